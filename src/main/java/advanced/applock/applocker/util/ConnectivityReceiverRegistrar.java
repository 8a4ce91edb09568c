/*
 * Keeps at most one connectivity-change receiver registered, held in a static field. register
 * creates and registers it only when none exists; unregister removes it and clears the field, so a
 * later register starts over with a new receiver.
 */
package advanced.applock.applocker.util;

import advanced.applock.applocker.receiver.ConnectivityChangeDynamicReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class ConnectivityReceiverRegistrar {
    private static ConnectivityChangeDynamicReceiver receiver;

    public ConnectivityReceiverRegistrar() {
    }

    public static void register(Context context) {
        if(receiver == null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityChangeDynamicReceiver();
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Context context) {
        if(receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

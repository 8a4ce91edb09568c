package advanced.applock.applocker.receiver;

import advanced.applock.applocker.util.AppLockUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by RegisterNetService; every connectivity change starts the lock service again.
 */
public class ConnectivityChangeDynamicReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLockUtils.startLockService(context);
    }
}

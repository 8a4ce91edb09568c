/*
 * Reports presses of Home or Recents to a listener by watching the system close-dialogs broadcast.
 * The owner creates the watcher with a context, sets a listener and calls register. The inner
 * receiver reads the broadcast's reason extra and calls the matching listener method. After the
 * first reported press the receiver is unregistered and dropped, so register does nothing on this
 * instance from then on.
 */
package advanced.applock.applocker.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private CloseDialogReceiver receiver;
    private Context context;
    private IntentFilter filter;
    private HomeKeyWatcher.CloseDialogListener listener;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.receiver = new CloseDialogReceiver();
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void register() {
        if(this.receiver != null) {
            this.context.registerReceiver(this.receiver, this.filter);
        }

    }

    public void setListener(HomeKeyWatcher.CloseDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing receiver turns a second unregister call into a no-op.
     */
    public void unregister() {
        if(this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    public interface CloseDialogListener {
        void onHomeKeyPressed();

        void onRecentAppsPressed();
    }

    class CloseDialogReceiver extends BroadcastReceiver {
        /**
         * The system puts the cause of the close-dialogs broadcast in the "reason" extra, and
         * these constants are compared against it.
         */
        final String reasonKey = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // A broadcast with no reason, or one arriving before setListener, is ignored and
                // the receiver stays registered.
                if(reason != null && HomeKeyWatcher.this.listener != null) {
                    // The receiver removes itself once Home or Recents has been reported; other
                    // reasons leave it listening.
                    if(reason.equals(homeKeyReason)) {
                        HomeKeyWatcher.this.listener.onHomeKeyPressed();
                        HomeKeyWatcher.this.unregister();
                    } else if(reason.equals(recentAppsReason)) {
                        HomeKeyWatcher.this.listener.onRecentAppsPressed();
                        HomeKeyWatcher.this.unregister();
                    }
                }
            }
        }
    }
}

/*
 * Gives every screen its bookkeeping: each activity registers with ActivityTracker on create and
 * unregisters on destroy. While resumed, each activity listens for the close-system-dialogs
 * broadcast so ActivityTracker learns when Home or Recents is pressed. The receiver removes itself
 * after any broadcast and is registered again on the next onResume. The receiverRegistered flag
 * keeps the register and unregister calls paired.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.util.ActivityTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * 基础activity，所有Activity的基类.主要作用:
 * <ol>
 * <li>注册HomeKey监听器并在切换到其它任务时移除</li>
 * <li>在{@link ActivityTracker#register}中注册当前Activity，销毁时注销</li>
 * </ol>
 *
 */
public abstract class AbstractActivity extends AppCompatActivity{

    private HomeKeyReceiver receiver;
    private boolean receiverRegistered = false;
    /**
     * Set to this in onCreate; subclasses use it to start activities and read preferences.
     */
    protected Context activityContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;

        ActivityTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The flag check avoids unregistering a receiver that onReceive already removed, which
        // would throw IllegalArgumentException.
        if(receiver != null && receiverRegistered){
            activityContext.unregisterReceiver(receiver);
            receiver = null;
            receiverRegistered = false;
        }

        ActivityTracker.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!receiverRegistered) {
            //监测HOME，Recent键行为
            receiver = new HomeKeyReceiver();
            registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            receiverRegistered = true;
        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {

        final String keyReason = "reason";
        final String valueGlobalActions = "globalactions";
        final String valueRecentApps = "recentapps";
        final String valueHomeKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                // The reason extra says what closed the dialogs; only homekey and recentapps reach
                // ActivityTracker, so globalactions and a missing reason are ignored.
                String reason = intent.getStringExtra(keyReason);
                if (reason != null) {
                    if (reason.equals(valueHomeKey)) {
                        //点击Home键
                        ActivityTracker.onHomeOrRecentPressed();
                    } else if (reason.equals(valueRecentApps)) {
                        //点击Recent键
                        ActivityTracker.onHomeOrRecentPressed();
                    }
                }
            }

            // Unregisters after the first broadcast of any kind, so each resume delivers at most
            // one notice.
            if(receiver != null && receiverRegistered){
                activityContext.unregisterReceiver(receiver);
                receiver = null;
                receiverRegistered = false;
            }
        }
    }

}

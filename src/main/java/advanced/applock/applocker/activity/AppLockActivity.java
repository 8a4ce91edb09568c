/*
 * Routes to a lock screen without showing anything itself. It opens face unlock when a face is
 * registered and the regular lock screen otherwise, then finishes at once so it is removed from
 * the back stack.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.LockSettings;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class AppLockActivity extends AbstractActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(LockSettings.isFacelockRegistered(activityContext)){
            FacePasswordActivity.start(activityContext);
        }else{
            AppLockLockActivity.start(activityContext);
        }

        finish();
        overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }
}

/*
 * Sets a new password using AbstractLockActivity. It supplies modify-mode pattern and numeric
 * fragments, a back arrow that closes the screen with the shared slide animation, and a toast
 * asking for the new password. VerifyPasswordActivity shows the matching prompt for the original
 * password when it is opened with the modify-password type.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.fragment.NumLockFragment;
import advanced.applock.applocker.fragment.PatternLockFragment;
import advanced.applock.applocker.util.AppLockUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ModifyPasswordActivity extends AbstractLockActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        // Back navigation finishes the screen and applies the same in/out animation pair that the
        // other screens in this package use.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
            }
        });
    }

    @Override
    protected Fragment createPatternFragment() {
        // Both factories pass true to newModifyInstance, so the two lock styles behave the same
        // way in modify mode.
        return PatternLockFragment.newModifyInstance(true);
    }

    @Override
    protected Fragment createNumFragment() {
        return NumLockFragment.newModifyInstance(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toast is shown after super.onCreate so that activityContext, which the base class
        // provides, is ready for AppLockUtils.showToast.
        AppLockUtils.showToast(activityContext, getString(R.string.text_applock_input_new_password));
    }
}

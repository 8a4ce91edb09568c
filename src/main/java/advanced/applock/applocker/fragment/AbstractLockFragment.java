/*
 * Handles lock-screen events for the password fragments. onCreate reads the password-change flag,
 * the flow type and the target package from the arguments, and each LockCallback method shows a
 * toast and, where a flow ends, navigates onward and finishes the hosting activity. The type
 * string decides what a verified password leads to: the app list or security question setup,
 * password change, marking a package as unlocked in LoopTopAppService, or saving a recommended
 * lock.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.AppListActivity;
import advanced.applock.applocker.activity.ModifyPasswordActivity;
import advanced.applock.applocker.activity.SecurityQuestionActivity;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.callback.LockCallback;
import advanced.applock.applocker.guard.GuardTimesDao;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.util.MonetizeViewFactory;
import advanced.applock.applocker.service.LoopTopAppService;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public abstract class AbstractLockFragment extends AbstractFragment implements LockCallback {
    protected boolean modifyPassword = false;
    protected String type = "";
    protected String unlockPackageName;

    /**
     * An empty or missing stored answer counts as none, so a user without one is sent to
     * SecurityQuestionActivity instead of the app list.
     */
    private boolean hasSecurityAnswer() {
        return !TextUtils.isEmpty(LockSettings.getSecurityAnswer(this.getContext()));
    }

    private void finishActivity() {
        // Skips finish when there is no activity or it is already finishing, so repeated callbacks
        // do not finish the activity twice.
        if(this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }

    }

    @Override
    public void onPasswordCreated() {
        AppLockUtils.showToast(this.activity, R.string.text_toast_new_password_success);
        if(this.hasSecurityAnswer()) {
            AppListActivity.start(this.activity);
        } else {
            SecurityQuestionActivity.start(this.activity);
        }

        this.finishActivity();
        this.activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    public void onConfirmMismatch() {
        AppLockUtils.showToast(this.activity, R.string.text_toast_not_match);
    }

    @Override
    public void onPasswordVerified() {
        if(this.type.equals("advanced.applock.applocker.type_app_list")) {
            if(this.hasSecurityAnswer()) {
                AppListActivity.start(this.activity);
            } else {
                SecurityQuestionActivity.start(this.activity);
            }
        } else if(this.type.equals("advanced.applock.applocker.type_modify_password")) {
            ModifyPasswordActivity.start(this.activity);
        } else if(this.type.equals("advanced.applock.applocker.type_verify_password")) {
            // The package goes into LoopTopAppService's static unlockedPackages set, which is
            // shared with that service.
            LoopTopAppService.unlockedPackages.add(this.unlockPackageName);
        } else if(this.type.equals("advanced.applock.applocker.type_recommend_lock")) {
            // Sets the recommend-lock flag in the default preferences and adds the package to
            // LockedPackageStore under the "lock" name.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("key_is_recommend_lock", true).apply();
            LockedPackageStore.getInstance(this.activity).addPackage("lock", this.unlockPackageName);
        }

        // Only the app-list and verify flows call onDestroyViews on the monetize factory.
        if(this.type.equals("advanced.applock.applocker.type_app_list") || this.type.equals("advanced.applock.applocker.type_verify_password")) {
            MonetizeViewFactory.getInstance().onDestroyViews();
        }

        this.finishActivity();
        this.activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    public void onPasswordWrong() {
        AppLockUtils.showToast(this.activity, R.string.text_toast_wrong_password);
        // Failed attempts are only recorded for other apps, not for this app itself.
        if(this.type.equals("advanced.applock.applocker.type_verify_password") && this.unlockPackageName != null && !TextUtils.equals(this.unlockPackageName, this.activity.getPackageName())) {
            GuardTimesDao.getInstance(this.getContext()).incrementTimes(this.unlockPackageName);
        }

    }

    @Override
    public void onPasswordReset() {
        AppLockUtils.showToast(this.activity, R.string.text_toast_reset_password_success);
        this.finishActivity();
        this.activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    public void onResetMismatch() {
        AppLockUtils.showToast(this.activity, R.string.text_toast_not_match);
    }

    @Override
    public boolean isModifyPassword() {
        return this.modifyPassword;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments;
        if((arguments = this.getArguments()) != null) {
            // If the flag is missing it defaults to false, which makes isModifyPassword return
            // false.
            this.modifyPassword = arguments.getBoolean("advanced.applock.applocker.arg_is_modify_password", false);
            this.type = arguments.getString("advanced.applock.applocker.arg_type");
            this.unlockPackageName = arguments.getString("advanced.applock.applocker.arg_unlock_app_packagename");
        }

    }
}

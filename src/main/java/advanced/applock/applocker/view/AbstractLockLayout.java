/*
 * The common base of the lock screens. It checks entered passwords against a string saved in
 * DefaultPrefs and runs the two-entry flows for creating or changing a password. Subclasses pass
 * each completed entry to onSetPassword, onConfirmPassword or onVerifyPassword, and outcomes go to
 * the optional LockCallback. Between calls, firstPassword holds the first entry of a pending flow.
 * A successful flow stores the password together with the subclass's getLockMode value.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.LockCallback;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.DefaultPrefs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 所有锁屏界面的公共操作
 */
public abstract class AbstractLockLayout extends ConstraintLayout {

    protected LockCallback operateListener;

    public AbstractLockLayout(Context context) {
        super(context);
    }

    public AbstractLockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "" when no password has ever been saved.
     */
    protected String getSavedPassword() {
        return DefaultPrefs.getString(getContext(), "advanced.applock.applocker.key_saved_password", "");
    }

    private void clearFirstPassword() {
        firstPassword = "";
    }

    private void savePassword(String pwd) {
        DefaultPrefs.putString(getContext(), "advanced.applock.applocker.key_saved_password", pwd);
    }

    /**
     * Example with "1234" saved: entering "1234" shows the same-password toast and resets.
     * Entering "5678" asks for a second entry. Then "5678" reports onPasswordReset and saves,
     * while "0000" reports onResetMismatch; either way the flow restarts from the first entry.
     */
    protected void onSetPassword(String newPassword) {
        if (TextUtils.isEmpty(firstPassword)) {
            // 第一次输入密码
            firstPassword = newPassword;
            // 如果新旧密码一样，则提示不能设置与旧密码相同的密码
            // 如果不一样，就等待用户第二次输入密码
            if (TextUtils.equals(getSavedPassword(), firstPassword)) {
                AppLockUtils.showToast(getContext(), getContext().getString(R.string.text_applock_cannot_use_the_same_password));
                clearFirstPassword();
            } else {
                if (operateListener != null) {
                    operateListener.showVerifyHint();
                }
            }
        } else {
            // 第二次输入密码
            if (TextUtils.equals(newPassword, firstPassword)) {
                // The callback fires before the new password and mode are written, so a listener
                // reading the saved password here still sees the old one.
                if (operateListener != null) {
                    operateListener.onPasswordReset();
                }
                savePassword(newPassword);
                DefaultPrefs.putString(getContext(), "advanced.applock.applocker.key_lock_mode", getLockMode());
            } else {
                if (operateListener != null) {
                    operateListener.onResetMismatch();
                }
            }
            // The first entry is cleared on both match and mismatch, so the next entry always
            // starts a new attempt.
            clearFirstPassword();
        }
    }

    protected abstract String getLockMode();

    protected void onVerifyPassword(String inputPassword) {
        if (TextUtils.equals(inputPassword, getSavedPassword())) {
            if (operateListener != null) {
                operateListener.onPasswordVerified();
            }
        } else {
            if (operateListener != null) {
                operateListener.onPasswordWrong();
            }
        }
    }

    /**
     * Unlike onSetPassword, the first entry is not compared with the saved password.
     */
    protected void onConfirmPassword(String confirmPassword) {
        if (TextUtils.isEmpty(firstPassword)) {
            // 第一次输入密码
            firstPassword = confirmPassword;
            if (operateListener != null) {
                operateListener.showVerifyHint();
            }
        } else {
            // 第二次输入密码
            if (TextUtils.equals(firstPassword, confirmPassword)) {
                if (operateListener != null) {
                    operateListener.onPasswordCreated();
                }
                savePassword(confirmPassword);
                DefaultPrefs.putString(getContext(), "advanced.applock.applocker.key_lock_mode", getLockMode());
            } else {
                if (operateListener != null) {
                    operateListener.onConfirmMismatch();
                }
            }
            clearFirstPassword();
        }
    }

    /**
     * The listener may stay null; every callback is guarded.
     */
    public void setOnPasswordOperateListener(LockCallback listener) {
        operateListener = listener;
    }

    /*
     * 表示第一步构明密码时，用户输入的第一次密码。
     */
    private String firstPassword = "";
}

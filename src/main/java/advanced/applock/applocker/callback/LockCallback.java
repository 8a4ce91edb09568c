package advanced.applock.applocker.callback;

/**
 * Password events that the lock layouts report to the fragment hosting them.
 */
public interface LockCallback {

    void showVerifyHint();

    void showShortPasswordHint();

    void onPasswordCreated();

    void onConfirmMismatch();

    void onPasswordReset();

    void onResetMismatch();

    void onPasswordVerified();

    void onPasswordWrong();

    boolean isModifyPassword();
}

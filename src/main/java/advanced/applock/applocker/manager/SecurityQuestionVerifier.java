/*
 * Checks a typed answer against the stored security question and, on a match, clears the saved
 * password and lock mode, then notifies the optional VerifyCallback. The question comes from
 * LockSettings, and the answer is compared by its hash.
 */
package advanced.applock.applocker.manager;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.SecurityCallback;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.DefaultPrefs;
import advanced.applock.applocker.util.Hasher;
import advanced.applock.applocker.util.LockSettings;

import android.content.Context;
import android.text.TextUtils;

public class SecurityQuestionVerifier implements SecurityCallback {

    public interface VerifyCallback {
        void onVerified();
    }

    private Context context;
    private VerifyCallback callback;

    public SecurityQuestionVerifier(Context context) {
        this.context = context;
    }

    @Override
    public String getQuestion() {
        return LockSettings.getSecurityQuestion(context);
    }

    /**
     * Optional. Without it, a correct answer still clears the stored values.
     */
    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean submit(String question, String answer) {
        boolean ok;
        // An empty answer is rejected with a toast before any hashing happens. The question
        // argument is not used.
        if (TextUtils.isEmpty(answer)) {
            AppLockUtils.showToast(context, R.string.text_securityquestion_cannot_submit_answer);
            ok = false;
        } else if (!Hasher.hash(answer).equals(LockSettings.getSecurityAnswer(context))) {
            AppLockUtils.showToast(context, R.string.text_securityquestion_wrong_answer);
            ok = false;
        } else {
            ok = true;
            // On a match, the saved password and the lock mode are overwritten with empty strings
            // before the callback runs, so the callback already sees them cleared.
            DefaultPrefs.putString(context, "advanced.applock.applocker.key_saved_password", "");
            DefaultPrefs.putString(context, "advanced.applock.applocker.key_lock_mode", "");

            if (null != callback) {
                callback.onVerified();
            }
        }

        return ok;
    }
}

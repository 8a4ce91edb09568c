/*
 * Handles the first-time setup of a security question and its answer. The constructor loads the
 * localized question list and builds a SecurityQuestionPopup around it, and bindView shows that
 * popup. The popup reports back through the SecurityCallback methods implemented here. A valid
 * submit stores the question and a hash of the answer in LockSettings, then notifies the optional
 * SubmitCallback.
 */
package advanced.applock.applocker.manager;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.LockViewCallback;
import advanced.applock.applocker.callback.SecurityCallback;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.Hasher;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.view.SecurityQuestionPopup;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class SecurityQuestionSetup implements SecurityCallback {

    /**
     * Used for resources, the toasts and LockSettings writes.
     */
    private Context context;
    private SecurityQuestionPopup questionPopup;
    /**
     * Stays null if the string array could not be loaded. getQuestion covers that case.
     */
    private List<String> questions;

    /**
     * The questions are loaded before the popup is constructed, because the popup receives the
     * list; if loading failed, it receives null.
     */
    public SecurityQuestionSetup(Context context, final ConstraintLayout holder, final LockViewCallback listener) {
        this.context = context;
        loadSecurityQuestions(context);
        questionPopup = new SecurityQuestionPopup(context, questions, holder, listener);
    }

    private void loadSecurityQuestions(Context context) {
        final String lang = AppLockUtils.getLanguageCode(context);
        int resId;

        // The language code selects which of the two question arrays is used.
        if (TextUtils.equals(lang, "")) {
            resId = R.array.security_questions_zh_CN;
        } else {
            resId = R.array.security_questions_en_US;
        }

        String[] qArray = null;
        // A resource failure is swallowed, so the object is still built, with a null question
        // list.
        try {
            qArray = context.getResources().getStringArray(resId);
        } catch (Exception e) {
        }

        if (null != qArray) {
            questions = Arrays.asList(qArray);
        }
    }

    public interface SubmitCallback {
        void onSubmitted();
    }

    private SubmitCallback submitCallback;

    /**
     * Optional. When it is not set, a successful submit still saves the question and answer but
     * notifies no one.
     */
    public void setSubmitCallback(SubmitCallback callback) {
        submitCallback = callback;
    }

    @Override
    public String getQuestion() {
        // Returns the first question in the list, or an empty string when the list is null or
        // empty.
        return (null != questions && questions.size() > 0) ? questions.get(0) : "";
    }

    /**
     * Shows the popup anchored to the given view.
     */
    public void bindView(View view) {
        questionPopup.show(view);
    }

    @Override
    public boolean submit(String question, String answer) {
        boolean ok;

        if (isSubmissionInvalid(question, answer)) {
            ok = false;
        } else {
            ok = true;
            saveQuestion(question);
            saveAnswer(answer);
            if (null != submitCallback) {
                submitCallback.onSubmitted();
            }
        }

        return ok;
    }

    /**
     * Only the hash is persisted. SecurityQuestionVerifier hashes the typed answer the same way
     * and compares the two results.
     */
    private void saveAnswer(String answer) {
        LockSettings.setSecurityAnswer(context, Hasher.hash(answer));
    }

    private void saveQuestion(String question) {
        LockSettings.setSecurityQuestion(context, question);
    }

    /**
     * Returns true when the input is invalid. The question is checked first, so when both fields
     * are empty only the question toast appears.
     */
    private boolean isSubmissionInvalid(String question, String answer) {
        boolean validateFail = true;

        if (TextUtils.isEmpty(question)) {
            AppLockUtils.showToast(context, R.string.text_securityquestion_cannot_submit_question);
        } else if (TextUtils.isEmpty(answer)) {
            AppLockUtils.showToast(context, R.string.text_securityquestion_cannot_submit_answer);
        } else {
            validateFail = false;
        }

        return validateFail;
    }
}

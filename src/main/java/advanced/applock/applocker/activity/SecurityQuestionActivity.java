/*
 * Hosts SecurityQuestionFragment inside AbstractSingleFragmentActivity and gives it the title for
 * setting a security question.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.fragment.SecurityQuestionFragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SecurityQuestionActivity extends AbstractSingleFragmentActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityQuestionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent() {
        // titleView comes from the base class and is set here in the setupContent hook.
        titleView.setText(R.string.text_securityquestion_set_security_question);
    }

    @Override
    protected Fragment createFragment() {
        return SecurityQuestionFragment.newInstance();
    }
}

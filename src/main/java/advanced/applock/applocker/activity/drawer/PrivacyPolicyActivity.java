/*
 * Shows the privacy policy screen: a WebFragment under a toolbar whose title is the privacy policy
 * string. Both are supplied through the AbstractSingleFragmentActivity hooks.
 */
package advanced.applock.applocker.activity.drawer;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.AbstractSingleFragmentActivity;
import advanced.applock.applocker.fragment.WebFragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PrivacyPolicyActivity extends AbstractSingleFragmentActivity {

    /**
     * Starts the screen with no extras and the default transition.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    protected void setupContent() {
        titleView.setText(R.string.text_privacy_policy);
    }

    @Override
    protected Fragment createFragment() {
        return WebFragment.newInstance("");
    }
}

/*
 * Opens the About screen, checks its version label, and follows the privacy-policy link. The
 * intent started by the click is handed to a new PrivacyPolicyActivity, so the policy screen is
 * built exactly as the link would launch it. The test then finds the WebView as the first child of
 * the simple-fragment container and checks the URL it last loaded.
 */
package advanced.applock.applocker.activity.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.R;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About, privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndOpensPrivacyPolicy() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version_name)).getText().toString());
        about.findViewById(R.id.tv_about_privacy_policy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());

        // Reusing the captured intent keeps any extras the About screen put on it.
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        assertFalse(policy.isFinishing());
        // The WebView is not found by id; it is taken as child 0 of the container, so a change to
        // that layout order breaks this cast.
        WebView web = (WebView) ((ViewGroup) policy.findViewById(R.id.fragment_container_simple_fragment)).getChildAt(0);
        assertEquals("", shadowOf(web).getLastLoadedUrl());
    }
}

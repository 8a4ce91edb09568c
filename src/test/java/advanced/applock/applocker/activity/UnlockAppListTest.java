/*
 * Drives the lock screen with a saved pattern through Robolectric and checks where each outcome
 * leads. The @Before step marks first start as done and saves the pattern "0124" before any
 * activity is built. Each test then builds AppLockLockActivity, feeds input through LockInput, and
 * reads the next started activity or the latest toast. A correct pattern goes to the security
 * question or the app list, depending on whether a security answer is stored; a wrong one only
 * shows a toast.
 */
package advanced.applock.applocker.activity;

import static advanced.applock.applocker.LockInput.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.LockInput;
import advanced.applock.applocker.R;
import advanced.applock.applocker.util.LockSettings;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** AppLockLockActivity with a saved password unlocks the app list. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAppListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each activity is created with first start already done and a
     * pattern password on record.
     */
    @Before
    public void savedPattern() {
        LockInput.markFirstStartDone(app);
        LockInput.savePassword(app, "pattern", "0124");
    }

    /**
     * Reads the intent that the activity queued most recently and returns its target class name;
     * it throws if nothing was started, so call it only where a start is expected.
     */
    private String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rightPatternWithoutAnswerOpensSecurityQuestion() {
        Activity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        // Cells 0, 1, 2, 4 match the saved "0124"; with no security answer stored, the unlock is
        // routed to set one up first.
        draw(activity, 0, 1, 2, 4);
        assertEquals(SecurityQuestionActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPatternWithAnswerOpensAppList() {
        // Storing an answer before the activity is built switches the successful route from the
        // security question to the app list.
        LockSettings.setSecurityAnswer(app, "answer");
        Activity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        draw(activity, 0, 1, 2, 4);
        assertEquals(AppListActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void wrongPatternShowsToastAndStays() {
        Activity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        // Ending on 5 instead of 4 gives "0125", which differs from the saved pattern, so no
        // activity may start and the screen must stay open.
        draw(activity, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.text_toast_wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgetPasswordLinkOpensSecurityQuestion() {
        Activity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        // The same TextView serves as mode switch and forgot-password link, so the test first
        // checks that it shows the forgot-password text.
        TextView link = activity.findViewById(R.id.tv_change_mode_and_forget_password);
        assertEquals(app.getString(R.string.text_applock_forget_password), link.getText().toString());
        LockInput.tapLink(activity);
        assertEquals(SecurityQuestionActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the first run of AppLockLockActivity with no saved password. Without the first-start flag
 * set, building the activity must put two preset packages into the locked list and write a guard
 * record for each. Patterns drawn on it must then show the verify, mismatch and too-short hints,
 * and two equal patterns must save the password and open the security question screen.
 */
package advanced.applock.applocker.activity;

import static advanced.applock.applocker.LockInput.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.LockInput;
import advanced.applock.applocker.R;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.guard.GuardTimesDao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** First password by pattern on AppLockLockActivity, and the first-start seeding. */
@RunWith(RobolectricTestRunner.class)
public class FirstPatternPasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartLocksMessagingAndEmailWithGuardRecords() throws Exception {
        Robolectric.buildActivity(AppLockLockActivity.class).setup();
        List<String> locked = LockedPackageStore.getInstance(app).loadPackages("lock");
        assertTrue(locked.contains("com.android.mms") && locked.contains("com.android.email"));
        // Waiting on an empty task submitted to GuardTimesDao.executor gives the guard records
        // time to be written before they are queried; the test relies on them being done when that
        // task completes.
        GuardTimesDao.executor.submit(() -> { }).get();
        assertNotNull(GuardTimesDao.getInstance(app).queryRecord("com.android.mms"));
        assertNotNull(GuardTimesDao.getInstance(app).queryRecord("com.android.email"));
    }

    @Test
    public void entriesGiveVerifyMismatchAndShortHints() {
        Activity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        draw(activity, 0, 1, 2, 4);
        assertEquals(app.getString(R.string.text_toast_pattern_hint_verify), ShadowToast.getTextOfLatestToast());
        // 0125 differs from the first entry 0124 only in the last dot, and that is enough to bring
        // the mismatch hint.
        draw(activity, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.text_toast_not_match), ShadowToast.getTextOfLatestToast());
        // Three dots are refused as too short, and nothing is stored after any of the three draws.
        draw(activity, 3, 4, 5);
        assertEquals(app.getString(R.string.text_toast_pattern_pw_short), ShadowToast.getTextOfLatestToast());
        assertEquals(null, LockInput.saved(app, "saved_password"));
    }

    @Test
    public void twoEqualPatternsSavePasswordAndOpenSecurityQuestion() {
        // With the first-start flag already set, only the password flow is under test here.
        LockInput.markFirstStartDone(app);
        Activity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        draw(activity, 0, 1, 2, 4);
        draw(activity, 0, 1, 2, 4);
        assertEquals("0124", LockInput.saved(app, "saved_password"));
        assertEquals("advanced.applock.applocker.lock_mode_pattern", LockInput.saved(app, "lock_mode"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

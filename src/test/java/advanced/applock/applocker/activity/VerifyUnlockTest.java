/*
 * Opens the verify screen for one locked package and checks both results of drawing there. Setup
 * installs a fake app with a label, saves the pattern "0124", and starts VerifyPasswordActivity
 * with a verify-type extra and the package name extra. A correct pattern adds the package to
 * LoopTopAppService's static unlocked set, so the service then lets that package through. A wrong
 * pattern shows a toast and raises the package's guard count through GuardTimesDao. Pressing back
 * sends the user to the home screen.
 */
package advanced.applock.applocker.activity;

import static advanced.applock.applocker.LockInput.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.AppListTest;
import advanced.applock.applocker.LockInput;
import advanced.applock.applocker.R;
import advanced.applock.applocker.guard.GuardRecord;
import advanced.applock.applocker.guard.GuardTimesDao;
import advanced.applock.applocker.service.LoopTopAppService;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Unlocking a locked app on the verify screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyUnlockTest {

    private static final String PKG = "com.example.locked";
    private final Application app = RuntimeEnvironment.getApplication();
    private VerifyPasswordActivity activity;

    @Before
    public void openVerifyScreen() throws Exception {
        // The label "Locked App" given here is what the title view is expected to show.
        AppListTest.install(PKG, "Locked App");
        LockInput.savePassword(app, "pattern", "0124");
        Intent intent = new Intent(app, VerifyPasswordActivity.class)
                .putExtra("advanced.applock.applocker.extra_type", "advanced.applock.applocker.type_verify_password")
                .putExtra("advanced.applock.applocker.extra_unlockapp_packagename", PKG);
        // Both extras are read at creation, so they must be on the intent before setup() runs.
        activity = Robolectric.buildActivity(VerifyPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void rightPatternUnlocksTheAppForTheService() {
        assertEquals("Locked App", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        draw(activity, 0, 1, 2, 4);
        assertTrue(LoopTopAppService.unlockedPackages.contains(PKG));
        assertTrue(activity.isFinishing());

        // Clears the activities queued by the unlock itself, so the null check below sees only
        // what the service starts.
        shadowOf(app).clearNextStartedActivities();
        // A fresh service gets the unlocked package as the foreground app; because the package is
        // in the static set it starts no lock screen.
        Robolectric.setupService(LoopTopAppService.class).onForegroundPackage(PKG);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongPatternIsCountedAndBackGoesHome() throws Exception {
        // Seeds a record with count 0, so the single wrong attempt below should leave a count of
        // exactly 1.
        GuardTimesDao.getInstance(app).addRecord(new GuardRecord(PKG, 0));
        draw(activity, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.text_toast_wrong_password), ShadowToast.getTextOfLatestToast());
        // The count is written on GuardTimesDao's executor; submitting an empty task and blocking
        // on it gives the earlier write time to finish before the query.
        GuardTimesDao.executor.submit(() -> { }).get();
        assertEquals(1, GuardTimesDao.getInstance(app).queryRecord(PKG).getTimes().intValue());

        activity.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}

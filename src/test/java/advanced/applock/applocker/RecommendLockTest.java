/*
 * Tests the prompt that offers to lock a newly used app, and the limits on when it appears. Each
 * test installs a package labelled Alpha. It then controls the prompt by writing the first-start
 * time, the prompt count, the current package and the per-package omit time into the
 * recommend-lock preferences file before calling RecommendLockActivity.show. Delays are released
 * by idling the main looper, and launches are read from the application's shadow. Answering yes
 * goes through VerifyPasswordActivity, which must add the package to the locked list once the
 * saved pattern is drawn.
 */
package advanced.applock.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.activity.RecommendLockActivity;
import advanced.applock.applocker.activity.VerifyPasswordActivity;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.PrefsHelper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Recommending to lock an app. */
@RunWith(RobolectricTestRunner.class)
public class RecommendLockTest {

    private static final String FILE = "advanced.applock.applocker.sp_file_recommend_lock";
    private static final String PKG = "com.example.alpha";
    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installApp() throws Exception {
        AppListTest.install(PKG, "Alpha");
        AppLockUtils.init(app);
    }

    /**
     * Backdates the first-start time by the given number of days plus one extra second, so the
     * elapsed time is just past the day boundary; setDay(10) stores now minus 864,001,000 ms.
     */
    private void setDay(long day) {
        PrefsHelper.putLong(app, FILE, "advanced.applock.applocker.key_first_start_app_timestamp",
                System.currentTimeMillis() - day * DAY - 1000);
    }

    /**
     * Asks for the prompt, lets 3.5 seconds of queued work run, and returns the launch this
     * produced, or null when none was started.
     */
    private Intent show() {
        RecommendLockActivity.show(app, PKG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void promptOpensOnceAndYesLocksTheAppAfterVerifying() {
        setDay(0);
        RecommendLockActivity.show(app, PKG);
        // The prompt is delayed: nothing has started after 3,400 ms, and the launch appears once
        // another 100 ms pass, at 3,500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, RecommendLockActivity.class), prompt.getComponent());
        assertEquals(PKG, prompt.getStringExtra("advanced.applock.applocker.extra_recommend_packagename"));
        // A second request for the same package right after the first prompt yields no launch.
        assertNull(show());

        Activity activity = Robolectric.buildActivity(RecommendLockActivity.class, prompt).setup().get();
        assertEquals("Lock Alpha?", ((TextView) activity.findViewById(R.id.tv_recommend_lock_text_1)).getText().toString());
        activity.findViewById(R.id.tv_recommend_lock_yes).performClick();
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, VerifyPasswordActivity.class), verify.getComponent());
        assertEquals("advanced.applock.applocker.type_recommend_lock",
                verify.getStringExtra("advanced.applock.applocker.extra_type"));
        assertEquals(PKG, verify.getStringExtra("advanced.applock.applocker.extra_unlockapp_packagename"));

        // The pattern is saved only now, before the verifier is built on the next line; drawing
        // 0-1-2-5 matches the stored string 0125.
        LockInput.savePassword(app, "pattern", "0125");
        Activity verifier = Robolectric.buildActivity(VerifyPasswordActivity.class, verify).setup().get();
        LockInput.draw(verifier, 0, 1, 2, 5);
        assertTrue(LockedPackageStore.getInstance(app).loadPackages("lock").contains(PKG));
        assertTrue(verifier.isFinishing());
    }

    @Test
    public void cancelStampsTheOmitTimeAndClearsTheCurrentPackage() {
        PrefsHelper.putString(app, FILE, "advanced.applock.applocker.key_current_lock_packagename", PKG);
        Intent prompt = new Intent(app, RecommendLockActivity.class)
                .putExtra("advanced.applock.applocker.extra_recommend_packagename", PKG);
        Activity activity = Robolectric.buildActivity(RecommendLockActivity.class, prompt).setup().get();
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.tv_recommend_lock_cancel).performClick();
        long omitted = PrefsHelper.getLong(app, FILE, "advanced.applock.applocker.key_last_omit_timestamp_pre_" + PKG, -1);
        assertTrue(omitted >= before && omitted <= System.currentTimeMillis());
        // Cancel leaves an empty string under the key rather than removing it, which is why the
        // expected value is the empty string and not the null default.
        assertEquals("", PrefsHelper.getString(app, FILE, "advanced.applock.applocker.key_current_lock_packagename", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeKeyAfterAnotherSystemDialogStillOmits() {
        Intent prompt = new Intent(app, RecommendLockActivity.class)
                .putExtra("advanced.applock.applocker.extra_recommend_packagename", PKG);
        Activity activity = Robolectric.buildActivity(RecommendLockActivity.class, prompt).setup().get();
        // A close-dialogs broadcast with another reason must not finish the prompt; the later
        // home-key broadcast does, and it also records the omit time.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNotEquals(-1, PrefsHelper.getLong(app, FILE, "advanced.applock.applocker.key_last_omit_timestamp_pre_" + PKG, -1));
    }

    @Test
    public void laterDaysLimitPromptsByCountAndOmitTime() {
        setDay(10);
        PrefsHelper.putInt(app, FILE, "advanced.applock.applocker.key_recommend_count", 1);
        // At day 10 a count of 1 still allows a prompt, and showing it raises the stored count by
        // one, to 2.
        assertNotNull(show());
        assertEquals(2, PrefsHelper.getInt(app, FILE, "advanced.applock.applocker.key_recommend_count", 0));

        // The current package is cleared so that the count of 3 is what decides the next check.
        PrefsHelper.putString(app, FILE, "advanced.applock.applocker.key_current_lock_packagename", "");
        PrefsHelper.putInt(app, FILE, "advanced.applock.applocker.key_recommend_count", 3);
        assertNull(show());

        setDay(20);
        // Between the next two checks only the omit age changes: an omit one hour old blocks the
        // prompt, and one two days old lets it through.
        PrefsHelper.putLong(app, FILE, "advanced.applock.applocker.key_last_omit_timestamp_pre_" + PKG,
                System.currentTimeMillis() - 3600000L);
        assertNull(show());
        PrefsHelper.putLong(app, FILE, "advanced.applock.applocker.key_last_omit_timestamp_pre_" + PKG,
                System.currentTimeMillis() - 2 * DAY);
        assertNotNull(show());
    }
}

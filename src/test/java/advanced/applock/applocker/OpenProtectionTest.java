/*
 * Exercises the screens that lead the user to the usage-access settings. The tests click buttons
 * and read the activity and service launches that the Robolectric shadows record. They advance the
 * main looper to release delayed work and feed activity results back with receiveResult, to check
 * how the reminder reacts to a denied and to a granted permission. The last test checks that a
 * closed usage reminder leaves no task queued on the main looper.
 */
package advanced.applock.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.activity.AppListActivity;
import advanced.applock.applocker.activity.OpenLockReminderActivity;
import advanced.applock.applocker.activity.UsagePermissionReminderActivity;
import advanced.applock.applocker.service.LoopTopAppService;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/** Turning protection on through the usage-access reminder. */
@RunWith(RobolectricTestRunner.class)
public class OpenProtectionTest {

    @Test
    public void openProtectionButtonShowsReminderThatIgnoreCloses() {
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        list.findViewById(R.id.open_protection).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only newer launches.
        Intent reminder = shadowOf(list).getNextStartedActivity();
        assertEquals(new ComponentName(list, OpenLockReminderActivity.class), reminder.getComponent());

        // Building the reminder from the recorded intent starts it the way the list screen asked
        // for it.
        Activity activity = Robolectric.buildActivity(OpenLockReminderActivity.class, reminder).setup().get();
        activity.findViewById(R.id.tv_open_protect_ignore).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAsksForUsageAccessAndRestartsMonitoringOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(OpenLockReminderActivity.class).setup().get();
        activity.findViewById(R.id.tv_open_protect_open).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        // The for-result launch is also recorded as a plain started activity; the null check right
        // after shows that clicking Open launched nothing else at once.
        assertEquals(settings.intent, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The usage reminder appears only after the looper moves forward 300 ms, so it is
        // scheduled with a delay rather than started together with the settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(new ComponentName(activity, UsagePermissionReminderActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());

        shadowOf(app).clearStartedServices();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());

        long now = System.currentTimeMillis();
        // One usage entry for a package, ending a second ago, is placed in the shadow usage
        // manager before the OK result. With it present, the reminder stops and then starts
        // LoopTopAppService and finishes.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(4,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.alpha")
                        .setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).build());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ComponentName service = new ComponentName(app, LoopTopAppService.class);
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedReminderStopsItsHandAnimation() {
        ActivityController<UsagePermissionReminderActivity> reminder =
                Robolectric.buildActivity(UsagePermissionReminderActivity.class).setup();
        reminder.get().findViewById(R.id.tv_settings_remind_i_know).performClick();
        reminder.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A zero next-task time means the main looper has nothing scheduled, so the hand animation
        // left no posted work behind after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}

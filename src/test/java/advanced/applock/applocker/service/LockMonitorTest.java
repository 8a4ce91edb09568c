/*
 * Checks that LockCheckScheduler's monitor reports the foreground package to its listener. Each
 * test sets a callback that pushes each reported name into a blocking queue, schedules the
 * monitor, and waits up to five seconds for the first report. With usage stats present the most
 * recently used package is reported; with usage access unavailable the report is an empty string.
 * The scheduler is shared through getInstance, so @After cancels it to keep tests from seeing each
 * other's monitor.
 */
package advanced.applock.applocker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.callback.PackageCallback;
import advanced.applock.applocker.util.LockCheckScheduler;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The scheduler's monitor reports the foreground app (the service then stops at the hidden key).
 */
@RunWith(RobolectricTestRunner.class)
public class LockMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<String> reported = new LinkedBlockingQueue<>();
    private final LockCheckScheduler scheduler = LockCheckScheduler.getInstance(app);

    /**
     * Returns null if no report arrives within five seconds; String.valueOf turns a null package
     * into the text "null", so a null report never looks like the empty result.
     */
    private String firstReport() throws InterruptedException {
        scheduler.setListener(new PackageCallback() {
            @Override
            public void onForegroundPackage(String packageName) {
                reported.add(String.valueOf(packageName));
            }
        });
        scheduler.schedule();
        return reported.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Cancels the shared scheduler so a monitor started in one test does not keep running into the
     * next.
     */
    @After
    public void stopMonitor() {
        scheduler.cancel();
    }

    @Test
    public void usageStatsMonitorReportsTheLastUsedApp() throws Exception {
        long now = System.currentTimeMillis();
        // Both packages share the same stats window; "old" was last used 30 s ago and "locked" 1 s
        // ago, so the newer one is expected.
        for (String pkg : new String[]{"com.example.old", "com.example.locked"}) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_MONTHLY,
                    UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 60000)
                            .setLastTimeStamp(now).setLastTimeUsed(pkg.endsWith("old") ? now - 30000 : now - 1000).build());
        }
        assertEquals("com.example.locked", firstReport());
    }

    @Test
    public void withoutUsageAccessTheProcessMonitorFindsNothing() throws Exception {
        // Registers an activity that answers the usage-access settings intent with the default
        // category, so that intent resolves.
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        assertEquals("", firstReport());
    }

    @Test
    public void schedulingAgainKeepsTheRunningMonitor() throws Exception {
        firstReport();
        scheduler.schedule();
        // Scheduling while a monitor already runs must add no task to the executor's queue.
        assertTrue(LockCheckScheduler.EXECUTOR.getQueue().isEmpty());
    }
}

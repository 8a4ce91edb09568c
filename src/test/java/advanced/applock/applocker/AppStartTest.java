/*
 * Checks what happens when the app starts under Robolectric. Creating the application must already
 * have started two background services and queued a job, and launching through Start.launch must
 * end on the lock activity showing the pattern fragment. The other two tests send system
 * broadcasts and idle the main looper so that receivers run before the assertions: a home-key
 * close-dialogs broadcast must finish the shown screen, and a connectivity change must start the
 * monitoring service again.
 */
package advanced.applock.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.activity.AppLockLockActivity;
import advanced.applock.applocker.fragment.PatternLockFragment;
import advanced.applock.applocker.service.LoopTopAppService;
import advanced.applock.applocker.service.MyJobService;
import advanced.applock.applocker.service.RegisterNetService;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * App start and background upkeep: the launcher leads to the pattern lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsPatternLockAndStartsTheServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> services = new ArrayList<>();
        // Nothing in this test starts a service before this loop, so the shadow's list holds what
        // was started while the application was being set up.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            services.add(intent.getComponent().getClassName());
        }
        assertTrue(services.contains(LoopTopAppService.class.getName()));
        assertTrue(services.contains(RegisterNetService.class.getName()));
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Only the first pending job is checked; an empty list makes get(0) throw
        // IndexOutOfBoundsException and fail the test.
        assertEquals(MyJobService.class.getName(), jobs.get(0).getService().getClassName());

        // Start.launch follows each activity that finishes and hands over, so the returned
        // activity is the last one left open.
        Activity shown = Start.launch();
        assertTrue(shown instanceof AppLockLockActivity);
        assertTrue(((AppCompatActivity) shown).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof PatternLockFragment);
    }

    @Test
    public void homeKeyFinishesTheOpenScreens() throws Exception {
        Activity shown = Start.launch();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void connectivityChangeRestartsTheLockService() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(RegisterNetService.class).create().startCommand(0, 1);
        // Clearing the record first makes the next started service the one caused by the
        // broadcast, not the one started on the line above.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoopTopAppService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

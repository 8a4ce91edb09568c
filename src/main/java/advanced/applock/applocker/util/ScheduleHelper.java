/*
 * Queues a single delayed run of MyJobService through the system JobScheduler, and calling it
 * again keeps the chain of runs going.
 */
package advanced.applock.applocker.util;

import advanced.applock.applocker.service.MyJobService;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules MyJobService's next run; each run schedules the one after it.
 */
public class ScheduleHelper {

    private static final int JOB_ID = 1;
    private static final long INTERVAL_MILLIS = 60 * 1000L;

    public static void scheduleNext(Context context) {
        // Because the id is always 1, a new schedule replaces any pending one instead of adding a
        // second; the run falls between 60000 and 120000 ms after this call.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, MyJobService.class))
                .setMinimumLatency(INTERVAL_MILLIS)
                .setOverrideDeadline(2 * INTERVAL_MILLIS)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}

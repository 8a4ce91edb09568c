/*
 * Each time the system runs this job, the service starts itself as a plain service, calls
 * AppLockUtils.refresh, schedules the next run through ScheduleHelper, and finishes the job.
 * onStartJob does no work itself. It passes the JobParameters to a Handler on the thread that
 * built this service, and the handler callback does all four steps. onStopJob drops the pending
 * message, so a stopped job skips the whole sequence.
 */
package advanced.applock.applocker.service;

import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.ScheduleHelper;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {

    public static void start(Context context) {
        context.startService(new Intent(context, MyJobService.class));
    }

    /**
     * The handler has no explicit Looper, so it uses the looper of the constructing thread. Its
     * callback handles the single message code, 1, that onStartJob sends.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            MyJobService.start(MyJobService.this);
            AppLockUtils.refresh(MyJobService.this);
            ScheduleHelper.scheduleNext(MyJobService.this);

            JobParameters parameters = (JobParameters) msg.obj;
            // Passing false asks for no retry; the next run comes only from scheduleNext above.
            jobFinished(parameters, false);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {
        // The params travel as msg.obj so the handler can finish this exact job. Returning true
        // tells the system the job is still running until jobFinished is called.
        handler.sendMessage(Message.obtain(handler, 1, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        handler.removeMessages(1);
        // Returning false means a job stopped by the system is not rescheduled here.
        return false;
    }

}

/*
 * Runs one app-monitoring task at a time on a single-thread executor. getInstance keeps the first
 * non-null application context. schedule builds a UsageStatsMonitor or a ProcessMonitor from that
 * context and the current listener, and submits it unless a task is still running; cancel stops
 * the task. Call setListener before schedule, because the listener is passed to a task only when
 * the task is created.
 */
package advanced.applock.applocker.util;

import advanced.applock.applocker.callback.PackageCallback;
import advanced.applock.applocker.task.AppMonitor;
import advanced.applock.applocker.task.ProcessMonitor;
import advanced.applock.applocker.task.UsageStatsMonitor;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LockCheckScheduler {
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);
    private static Context appContext;
    private AppMonitor task;
    private PackageCallback listener;
    /**
     * With one core thread and at most one thread, tasks run one after another; further
     * submissions wait in the 128-slot queue.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, WORK_QUEUE);

    private LockCheckScheduler(Context context) {
    }

    /**
     * appContext is set only once, from the first non-null context, and the application context is
     * kept so that no activity is held.
     */
    public static LockCheckScheduler getInstance(Context context) {
        if(context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }

        return LockCheckScheduler.InstanceHolder.INSTANCE;
    }

    // Uses the usage stats based monitor when usage access is granted, otherwise the process based one.
    private AppMonitor createTask(Context context) {
        boolean granted = UsageAccessChecker.isUsageAccessGranted(context);
        return granted ? new UsageStatsMonitor(context, this.listener) : new ProcessMonitor(context, this.listener);
    }

    public void schedule() {
        if(this.task == null || !this.task.isRunning()) {
            this.task = this.createTask(appContext);
            EXECUTOR.execute(this.task);
        }

    }

    public void setListener(PackageCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        EXECUTOR.remove(this.task);
        this.task.stop();
        this.task = null;
    }

    private static class InstanceHolder {
        /**
         * The holder class loads on the first getInstance call, after appContext has been set
         * there.
         */
        private static LockCheckScheduler INSTANCE = new LockCheckScheduler(LockCheckScheduler.appContext);
    }
}

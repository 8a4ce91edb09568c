/*
 * Polls for the foreground package on the thread that calls run. Every 300 ms it asks the
 * subclass's queryForegroundPackage and passes the result to the PackageCallback, which may be
 * null or empty. The loop ends after stop is called, or when no listener was given.
 */
package advanced.applock.applocker.task;

import advanced.applock.applocker.callback.PackageCallback;

import android.content.Context;

public abstract class AppMonitor implements Runnable {

    /**
     * Volatile so that a stop call from another thread is seen by the polling loop.
     */
    protected volatile boolean running = false;

    protected Context context;
    protected PackageCallback listener;

    public AppMonitor(Context context, PackageCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract String queryForegroundPackage(Context context);

    /**
     * Takes effect only after the current sleep and query finish.
     */
    public void stop() {
        this.running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // Set on entry, so isRunning turns true only once the thread has actually started.
        this.running = true;
        while (running) {
            try {
                // An interrupt is printed and ignored, so the loop keeps polling. Only stop or a
                // null listener ends it.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Without a listener the loop marks itself stopped and exits on the first iteration.
            if (null == listener) {
                this.running = false;
                break;
            } else {
                listener.onForegroundPackage(queryForegroundPackage(context));
            }
        }
    }
}

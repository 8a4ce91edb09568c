/*
 * Watches which app is in the foreground and decides, for each newly reported package, whether to
 * show a lock screen, show a suggestion to lock it, or do nothing. LockCheckScheduler delivers
 * package names through onForegroundPackage once onStartCommand has registered this service as its
 * listener and scheduled it. The locked list is first filled asynchronously in onCreate. It is
 * then reloaded synchronously whenever LockSettings.isEnabled reports a pending change. The static
 * currentPackage and unlockedPackages are shared process-wide and remember the last foreground app
 * and the apps already verified. Both onCreate and onStartCommand do their work only while
 * LockSettings.isSecondEnabled is true.
 */
package advanced.applock.applocker.service;

import advanced.applock.applocker.activity.FacePasswordActivity;
import advanced.applock.applocker.activity.RecommendLockActivity;
import advanced.applock.applocker.activity.VerifyPasswordActivity;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.applist.PackageQueryListener;
import advanced.applock.applocker.callback.PackageCallback;
import advanced.applock.applocker.task.LauncherAppLoader;
import advanced.applock.applocker.util.LockCheckScheduler;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.util.MonetizeViewFactory;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LoopTopAppService extends Service implements PackageCallback {

    /**
     * Packages that require verification. It is filled by the async query in onCreate and replaced
     * wholesale when the change flag is set.
     */
    private List<String> lockedPackages = new ArrayList<>();

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public synchronized void onForegroundPackage(String pkg) {
        // Empty names and repeats of the current package return at once, so a single switch into
        // an app triggers at most one prompt.
        if (TextUtils.isEmpty(pkg) || pkg.equals(currentPackage)) {
            return;
        }

        // A negative relock time is what the "every time" row stores (-1 minute, i.e. -60000 ms).
        // In that mode, every switch clears the verified set, unless the app being left is this
        // app itself, so returning from this app's own screen keeps the unlock.
        if (LockSettings.getRelockTime(this) < 0L
                && !TextUtils.equals(currentPackage, getPackageName())) {
            unlockedPackages.clear();
        }
        // currentPackage is updated before the verified check, so the next report of the same
        // package is ignored by the early return above.
        currentPackage = pkg;

        // An already verified package skips both the lock screen and the lock suggestion.
        if (unlockedPackages.contains(pkg)) {
            return;
        }

        // 需要时重新加载加锁App列表
        if (LockSettings.isEnabled(this)) {
            // The list is cleared before reloading so entries are not duplicated. The flag is then
            // reset, so later calls reuse this list until the flag is set again.
            lockedPackages.clear();
            List<String> temp = LockedPackageStore.getInstance(this).loadPackages("lock");
            lockedPackages.addAll(temp);
            LockSettings.setEnabled(this, false);
        }

        // A locked package prompts only when getLockInterval returns 1. For any other value,
        // control falls through to the suggestion check below.
        if (lockedPackages.contains(pkg) && LockSettings.getLockInterval(this) == 1) {
            Set<String> set = LockSettings.getFacelockLockedAppSet(this);
            // Packages in the face-lock set get the face screen; every other locked package gets
            // the password screen.
            if (set.contains(pkg)) {
                FacePasswordActivity.startWithPackage(this, pkg);
            } else {
                // Posted to the main looper so the cache is cleared on the UI thread, whichever
                // thread delivers this callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MonetizeViewFactory.getInstance().clearCache();
                    }
                });
                VerifyPasswordActivity.startWithPackage(this, "advanced.applock.applocker.type_verify_password", pkg);
            }
        } else if (!LauncherAppLoader.launcherPackages.isEmpty() && !LauncherAppLoader.launcherPackages.contains(pkg)) {
            // The suggestion is shown only after the launcher list has loaded (it is non-empty)
            // and the package is not one of the launchers.
            RecommendLockActivity.show(this, pkg);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both loads run off the calling thread: the launcher list on the AsyncTask pool, and the
        // locked list through the store's async query.
        if (LockSettings.isSecondEnabled(getApplicationContext())) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new LauncherAppLoader(this, null));
            LockedPackageStore.getInstance(this).loadPackagesAsync("lock",
                    new PackageQueryListener() {
                        @Override
                        public void onQueried(List<String> packages) {
                            lockedPackages.addAll(packages);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the scheduled foreground checks so no further callbacks reach a destroyed service.
        LockCheckScheduler.getInstance(getApplicationContext()).cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The listener is registered before scheduling, so the first check already has a receiver.
        // Each start command repeats both calls.
        if (LockSettings.isSecondEnabled(getApplicationContext())) {
            LockCheckScheduler.getInstance(getApplicationContext()).setListener(this);
            LockCheckScheduler.getInstance(getApplicationContext()).schedule();
        }

        // The default start mode from Service is returned.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts empty, and onForegroundPackage never accepts an empty package name, so the first real
     * report always passes the repeat check.
     */
    public static String currentPackage = "";
    /**
     * A package stays here after verification until the "every time" mode clears the list on a
     * switch.
     */
    public static List<String> unlockedPackages = new ArrayList<>();
}

/*
 * Runs application startup. attachBaseContext passes the base context to DaemonUtils before
 * onCreate runs. onCreate sets up lock services only in the main process, then calls the
 * subclass's onCreateExtras in every process.
 */
package advanced.applock.applocker;

import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.LockServiceManager;

import android.app.Application;
import android.content.Context;

import com.library.daemon.DaemonUtils;

public abstract class AbstractApplication extends Application {

    protected abstract void initLockServices();
    protected abstract void onCreateExtras();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DaemonUtils.initDaemonClient(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes skip both LockServiceManager.init and initLockServices, so subclass
        // setup placed there runs only in the main process.
        if (AppLockUtils.isMainProcess(this)) {
            LockServiceManager.getInstance().init(this);
            initLockServices();
        }

        onCreateExtras();
    }

}

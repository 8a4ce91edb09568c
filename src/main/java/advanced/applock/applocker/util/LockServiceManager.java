package advanced.applock.applocker.util;

import advanced.applock.applocker.service.RegisterNetService;

import android.content.Context;

/**
 * Sets up the lock services at application start: the lock service, the connectivity watch and
 * the periodic job that keeps them alive.
 */
public class LockServiceManager {

    private static final LockServiceManager instance = new LockServiceManager();

    private LockServiceManager() {
    }

    public static LockServiceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        AppLockUtils.startLockService(context);
        RegisterNetService.start(context);
        ScheduleHelper.scheduleNext(context);
    }
}

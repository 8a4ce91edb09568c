/*
 * Loads the stored list of locked packages and reports it to the callback as the locked packages.
 * RecommendManager uses that list to mark apps as locked.
 */
package advanced.applock.applocker.task;

import advanced.applock.applocker.callback.PackageListCallback;
import advanced.applock.applocker.applist.LockedPackageStore;

import android.content.Context;

import java.util.List;

public class LockedAppLoader implements Runnable {

    private Context context;
    private PackageListCallback listener;

    private List<String> lockedPackages;

    public LockedAppLoader(Context context, PackageListCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    private void loadLockedPackages(Context context) {
        // Reads the packages stored under the "lock" key in LockedPackageStore.
        lockedPackages = LockedPackageStore.getInstance(context).loadPackages("lock");
    }

    @Override
    public void run() {
        // Loads before notifying, so the callback always receives the result of this run.
        loadLockedPackages(context);
        if (null != listener) {
            listener.onLockedPackagesLoaded(lockedPackages);
        }
    }
}

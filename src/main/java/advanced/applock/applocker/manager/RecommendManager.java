/*
 * Builds the list of launcher apps offered for locking, marks the ones already locked, and hands
 * the list to an AppListCallback. loadRecommendations either replays the cached list or runs two
 * loader tasks on a thread pool. Each loader reports back through a PackageListCallback method,
 * and the second report builds the list on whichever pool thread delivered it. The first
 * getInstance call must pass a non-null context, because that is the context the singleton and its
 * loaders are constructed with.
 */
package advanced.applock.applocker.manager;

import advanced.applock.applocker.callback.AppListCallback;
import advanced.applock.applocker.callback.PackageListCallback;
import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.task.LauncherAppLoader;
import advanced.applock.applocker.task.LockedAppLoader;
import advanced.applock.applocker.util.AppLockUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecommendManager implements PackageListCallback {

    /**
     * This list is cached between loads and handed to the listener as the same object. The next
     * startLoading clears it and refills it.
     */
    private List<AppInfo> appList = new ArrayList<>();
    /**
     * Static but assigned in the constructor, so it is created once, together with the singleton
     * instance.
     */
    private static ExecutorService executor;

    private List<String> excludedPackages, lockedPackages;
    /**
     * Counts how many of the two loader reports have arrived for the current load.
     */
    private int refreshCount = 0;

    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep an Activity reachable.
     */
    private static Context appContext;

    private LauncherAppLoader launcherLoader;
    private LockedAppLoader lockedLoader;

    private AppListCallback listener;

    /**
     * Both loaders are given this manager as their PackageListCallback, which is how their results
     * reach onLockedPackagesLoaded and onExcludedPackagesLoaded.
     */
    private RecommendManager(final Context context) {
        executor = Executors.newFixedThreadPool(AppLockUtils.getThreadCount());
        launcherLoader = new LauncherAppLoader(context, this);
        lockedLoader = new LockedAppLoader(context, this);
    }

    /**
     * Records the application context only on the first call with a non-null context. The holder
     * class is initialised on the return line, after that assignment.
     */
    public static RecommendManager getInstance(Context context) {
        if (null != context && null == appContext) {
            appContext = context.getApplicationContext();
        }

        return InstanceHolder.instance;
    }

    /**
     * The instance is created lazily when the JVM first initialises this holder class, which
     * happens inside getInstance.
     */
    static class InstanceHolder {
        private static RecommendManager instance = new RecommendManager(appContext);
    }

    // Builds the list once both the locked and the excluded packages have arrived.
    private synchronized void maybeRefresh() {
        // The first report raises the count from 0 to 1, and the second builds the list and resets
        // the count to 0. The build therefore runs once per pair of reports, whichever loader
        // finishes first. The method is synchronized so the two pool threads cannot both see 0.
        if (refreshCount < 1) {
            refreshCount++;
        } else if (refreshCount == 1) {
            buildRecommendList();
            refreshCount = 0;
        }
    }

    /**
     * Runs on a pool thread after both package lists are set. It queries every activity that
     * handles ACTION_MAIN with CATEGORY_LAUNCHER and turns each one into an AppInfo.
     */
    private void buildRecommendList() {
        final PackageManager packageManager = appContext.getPackageManager();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        if (null != apps && !apps.isEmpty()) {
            for (ResolveInfo app : apps) {
                String name = app.activityInfo.packageName;
                // The excluded list comes from LauncherAppLoader, which holds the home-screen
                // packages plus this app's own package.
                if (null == name || excludedPackages.contains(name)) {
                    continue;
                }

                // This app's own launcher entry is never offered for locking.
                if (name.equals(appContext.getPackageName())
                        || (TextUtils.equals(name, "") && TextUtils.equals("com.android.camera", app.activityInfo.taskAffinity))
                        || (TextUtils.equals(name, "") && TextUtils.equals("com.android.camera", app.activityInfo.taskAffinity))) {
                    continue;
                }

                AppInfo appInfo = new AppInfo();
                // Packages found in the stored locked list start out marked as locked, so the UI
                // can show their current state.
                if (lockedPackages.contains(name)) {
                    appInfo.setLocked(true);
                }

                appInfo.setPackageName(name);
                appInfo.setLabel(app.loadLabel(packageManager).toString());
                appInfo.setIcon(app.loadIcon(packageManager));
                appList.add(appInfo);
            }

            // The callback fires only when the launcher query returned at least one activity. An
            // empty query leaves the listener without a call for that load.
            if (null != listener) {
                listener.onAppsLoaded(appList);
            }
        }
    }

    /**
     * Clears the cache first, because buildRecommendList appends to it. Both loaders then run in
     * parallel on the pool.
     */
    private void startLoading() {
        appList.clear();
        executor.execute(launcherLoader);
        executor.execute(lockedLoader);
    }

    /**
     * Example: if the flag is false and an earlier build filled appList, the callback fires right
     * away on the caller's thread. Otherwise it fires later on a pool thread.
     */
    public synchronized void loadRecommendations(AppListCallback callback) {
        listener = callback;

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A true value here forces a fresh load even when a list is cached.
        boolean needLoadAgain = preferences.getBoolean("key_is_recommend_lock", false);

        if (!appList.isEmpty() && !needLoadAgain) {
            if (null != listener) {
                listener.onAppsLoaded(appList);
            }
        } else {
            startLoading();
            // The flag is cleared as soon as a load starts, so the next call uses the cache unless
            // the flag is set to true again.
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("key_is_recommend_lock", false).apply();
        }
    }

    @Override
    public void onLockedPackagesLoaded(List<String> lockedPackages) {
        // Stores the list before counting the report, so that both fields are set by the time the
        // second report triggers the build.
        this.lockedPackages = lockedPackages;
        maybeRefresh();
    }

    @Override
    public void onExcludedPackagesLoaded(List<String> excludedPackages) {
        this.excludedPackages = excludedPackages;
        maybeRefresh();
    }
}

/*
 * Collects the packages of all home-screen activities, plus this app's own package, into a static
 * list. The list is filled once and reused on later runs. On each run the list is reported to the
 * callback as the excluded packages, which RecommendManager leaves out of its recommendations.
 */
package advanced.applock.applocker.task;

import advanced.applock.applocker.callback.PackageListCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppLoader implements Runnable {

    /**
     * Static and public, so every instance, and any other code, shares this one list.
     */
    public static List<String> launcherPackages = new ArrayList<>();

    private Context context;
    private PackageListCallback listener;

    public LauncherAppLoader(Context context, PackageListCallback callback) {
        this.listener = callback;
        this.context = context;
    }

    /**
     * The list is filled only while it is empty. A package installed or removed later is not
     * picked up until the list is emptied.
     */
    private synchronized void loadLauncherPackages() {
        if (launcherPackages.isEmpty()) {
            final PackageManager packageManager = context.getPackageManager();

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);

            final List<ResolveInfo> homeList = packageManager.queryIntentActivities(homeIntent, 0);
            if (null != homeList && !homeList.isEmpty()) {
                for (ResolveInfo info : homeList) {
                    // On Android N and later, the Settings package is left out even when it
                    // answers the home intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && TextUtils.equals("com.android.settings", info.activityInfo.packageName)) {
                        continue;
                    }

                    launcherPackages.add(info.activityInfo.packageName);
                }

                // This app's own package is added only when the home query returned something. An
                // empty query leaves the list empty, and the next run queries again.
                launcherPackages.add(context.getPackageName());
            }
        }
    }

    @Override
    public void run() {
        loadLauncherPackages();
        if (null != listener) {
            // Passes the shared static list itself, not a copy.
            listener.onExcludedPackagesLoaded(launcherPackages);
        }
    }
}

/*
 * Finds the foreground app on Lollipop and later by taking the package with the latest last-used
 * time in the system usage statistics. Below Lollipop it takes the first foreground or visible
 * process from ActivityManager. The result can be null or empty when nothing qualifies, or "" when
 * a query throws, and AppMonitor passes it on as it is.
 */
package advanced.applock.applocker.task;

import advanced.applock.applocker.callback.PackageCallback;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Foreground package monitor based on usage statistics.
 */
public class UsageStatsMonitor extends AppMonitor {

    public UsageStatsMonitor(Context context, PackageCallback listener) {
        super(context, listener);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String queryUsageStatsPackage() {
        String pkgName = null;

        // The query window runs from exactly one day ago to now.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, -1);
        long startTime = calendar.getTimeInMillis();

        // "usagestats" is the system service name for UsageStatsManager.
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        // Asks for monthly buckets that overlap the one-day window. The list can be empty when
        // usage access has not been granted.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_MONTHLY, startTime, endTime);
        if ((null != stats) && (!stats.isEmpty())) {
            UsageStats foregroundStats = null;
            for (UsageStats us : stats) {
                // Keeps the entry with the largest getLastTimeUsed. For example, with times 100,
                // 250 and 250 the first 250 entry wins, because the comparison is strict.
                if ((null == foregroundStats) || (foregroundStats.getLastTimeUsed() < us.getLastTimeUsed())) {
                    foregroundStats = us;
                }
            }

            // Stays null when the stats list is null or empty.
            pkgName = foregroundStats.getPackageName();
        }

        return pkgName;
    }

    /**
     * Returns the first foreground or visible process name, or null when there is none.
     */
    private String getRunningProcessName() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (null != appProcesses) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return appProcess.processName;
                }
            }
        }

        return null;
    }

    @Override
    protected String queryForegroundPackage(Context context) {
        // Starts as "", so an exception thrown before either lookup assigns a value leaves the
        // poll with an empty string.
        String pkgName = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pkgName = queryUsageStatsPackage();
            } else {
                pkgName = getRunningProcessName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pkgName;
    }


}

/*
 * Decides whether app detection based on usage stats can be used. It checks whether the platform
 * has a usage access settings screen and whether a usage stats query returns any entries, since an
 * app without usage access gets an empty list. isUsageAccessGranted combines both checks, and
 * LockCheckScheduler uses it to choose its monitor.
 */
package advanced.applock.applocker.util;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class UsageAccessChecker {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasUsageStats(Context context) {
        boolean hasStats = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long time = System.currentTimeMillis();
            UsageStatsManager statsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
            // Queries from time 0 up to now with INTERVAL_BEST, so any recorded usage at all makes
            // the list non-empty.
            List<UsageStats> stats = statsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0L, time);
            if (stats != null && !stats.isEmpty()) {
                hasStats = true;
            }
        }

        return hasStats;
    }

    public static boolean isUsageAccessSettingsAvailable(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> infos = context.getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves the usage access settings intent.
        return infos.size() > 0;
    }

    // Treated as granted when the device has no usage access settings screen.
    public static boolean isUsageAccessGranted(Context context) {
        // Devices below Lollipop also get true here, because the usage stats API starts at that
        // release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isUsageAccessSettingsAvailable(context)) {
            boolean isGranted = false;
            long time = System.currentTimeMillis();

            try {
                UsageStatsManager statsManager = (UsageStatsManager)context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
                List<UsageStats> stats = statsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0L, time);
                if (stats != null && !stats.isEmpty()) {
                    isGranted = true;
                }
                return isGranted;
            } catch (Exception exception) {
                return false;
            }
        } else {
            return true;
        }
    }
}

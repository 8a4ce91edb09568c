package advanced.applock.applocker.util;

import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.service.LoopTopAppService;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.library.common.analytics.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers shared by the screens and services.
 */
public class AppLockUtils {

    /**
     * Package name to AppInfo of every launchable app, filled by init at application start.
     */
    private static final Map<String, AppInfo> appInfoMap = new HashMap<>();

    public static void init(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(mainIntent, 0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackageName(info.activityInfo.packageName);
            appInfo.setLabel(info.loadLabel(pm).toString());
            appInfoMap.put(appInfo.getPackageName(), appInfo);
        }
    }

    public static Map<String, AppInfo> getAppInfoMap() {
        return appInfoMap;
    }

    public static boolean isMainProcess(Context context) {
        return DeviceUtils.isMainProcess(context);
    }

    public static String getVersionName(Context context, String packageName) {
        return DeviceUtils.getVersionName(context, packageName);
    }

    public static String getAppName(Context context, String packageName) {
        return DeviceUtils.getAppLabel(context, packageName);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void startLockService(Context context) {
        context.startService(new Intent(context, LoopTopAppService.class));
    }

    /**
     * MyJobService's periodic run: starting the lock service again keeps protection running.
     */
    public static void refresh(Context context) {
        startLockService(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Colours the first occurrence of target at or after fromIndex; src is returned unstyled when
     * there is none.
     */
    public static CharSequence highlight(String src, String target, int fromIndex, int color) {
        SpannableString text = new SpannableString(src);
        int start = src.indexOf(target, fromIndex);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * One thread, so RecommendManager's two loaders never report to its unsynchronized
     * maybeRefresh at once.
     */
    public static int getThreadCount() {
        return 1;
    }

    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Stand-in for the ad switch: the ad service is not rebuilt, so ads are always off.
     */
    public static boolean isMonetizeEnabled(Context context) {
        return false;
    }
}

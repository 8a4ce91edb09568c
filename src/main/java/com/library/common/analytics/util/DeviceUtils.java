/*
 * Static helpers that read device and package facts from Android system services, /proc files, APK
 * archives, system properties and shared preferences for analytics reporting. Each helper stands
 * alone and needs no setup or shared state, apart from the shared-preferences file named by
 * AnalyticsConfig. Most of them catch their own exceptions and return a fallback instead, such as
 * 0, "", null or "unknown", so callers must treat those values as unknown.
 */
package com.library.common.analytics.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceUtils {

    /**
     * Used percentage is (totalMem - availMem) * 100 / totalMem, computed in long arithmetic. For
     * example, 4,000,000,000 total and 1,000,000,000 available gives 75. It returns 0 below Jelly
     * Bean, because totalMem is missing there, or if the division throws.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static int memoryUsagePercent(Context context) {
        int percent = 0;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                percent = (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
            }
        } catch (Exception e) {
        }
        return percent;
    }

    /**
     * get app uid
     */
    public static int getAppUid(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            return ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds up the stored CRC-32 of every entry under META-INF/, where the signature files live.
     * The result is a long sum, not a CRC. An unreadable file gives 0.
     */
    public static long apkMetaCrc(String apkPath) {
        long crc = 0;
        try {
            ZipFile zf = new ZipFile(apkPath);
            zf.size();
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry each = entries.nextElement();
                String name = each.getName();
                if (name.startsWith("META-INF/")) {
                    crc += each.getCrc();
                }
            }
            zf.close();
        } catch (IOException e) {
        }
        return crc;
    }

    public static boolean isSystemApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isUpdatedSystemApp(PackageInfo pi) {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * A package counts as a user app only when neither the system flag nor the updated-system flag
     * is set.
     */
    public static boolean isUserApp(PackageInfo pi) {
        return !isSystemApp(pi) && !isUpdatedSystemApp(pi);
    }

    /**
     * Element 0 joins the tokens from the third onward of the first /proc/cpuinfo line, each
     * followed by a space. For example, "Processor : ARMv7 rev 2" gives "ARMv7 rev 2 ". Element 1
     * is the third token of the second line. Any failure leaves the fields "" or half filled.
     */
    public static String[] cpuInfo() {
        String[] cpuFields = {"", ""};
        try {

            FileReader fileReader = new FileReader("/proc/cpuinfo");

            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            try {
                String whitespace = "\\s+";
                String line = bufferedReader.readLine();
                String[] parts = line.split(whitespace);
                for (int i = 2; i < parts.length; i++) {
                    cpuFields[0] = (cpuFields[0] + parts[i] + " ");
                }
                line = bufferedReader.readLine();
                parts = line.split(whitespace);
                cpuFields[1] = (cpuFields[1] + parts[2]);
            } finally {
                bufferedReader.close();
            }
        } catch (Exception e) {
        }
        return cpuFields;
    }

    /**
     * Returns null rather than throwing when the package cannot be found.
     */
    public static PackageInfo getPackageInfoOrNull(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                return pi;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                return pi.versionName;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * get label for app
     */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                PackageManager pm = context.getPackageManager();
                return pi.applicationInfo.loadLabel(pm).toString();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return null;
    }

    /**
     * A process is the main one when its name equals the package name. Processes started with
     * their own name, such as "pkg:remote", fail this check.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(currentProcessName(context));
    }

    /**
     * Walks the running-process list until it finds the entry with this pid and a non-null name.
     * It returns null if none matches or the list is null.
     */
    private static String currentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = runningApps.iterator();
            ActivityManager.RunningAppProcessInfo info;
            do {
                if (!i.hasNext()) {
                    return null;
                }
                info = i.next();
            } while (info.pid != android.os.Process.myPid() || info.processName == null);
            return info.processName;
        }

        return null;
    }

    /**
     * get base band
     */
    public static String basebandVersion() {
        String ret = "";
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Object result = m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});

            ret = (String) result;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Diagonal in inches is sqrt((widthPx / xdpi)^2 + (heightPx / ydpi)^2), formatted to one
     * decimal place. For example, 1080x1920 at 480 dpi gives sqrt(2.25^2 + 4^2) = sqrt(21.0625),
     * which is about 4.589, shown as "4.6". It returns "" on failure.
     */
    public static String screenSize(Context context) {

        double x = 0, y = 0;
        String dimen = "";
        DecimalFormat df = new DecimalFormat("0.0");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(realSize);

                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                x = Math.pow(realSize.x / dm.xdpi, 2);
                y = Math.pow(realSize.y / dm.ydpi, 2);
                dimen += df.format(Math.sqrt(x + y));
            } else {
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                x = display.getWidth();
                y = display.getHeight();

                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                x = Math.pow(dm.widthPixels / dm.xdpi, 2);
                y = Math.pow(dm.heightPixels / dm.ydpi, 2);
                dimen += df.format(Math.sqrt(x + y));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dimen;
    }

    /**
     * A non-empty value saved in preferences wins over the manifest meta-data value. It returns
     * "unknown" if the lookup throws, for example when the app has no meta-data bundle, and may
     * return null when the bundle lacks the key.
     */
    public static String getChannel(Context context, String key) {
        try {
            return !TextUtils.isEmpty(getPrefString(context, key)) ? getPrefString(context, key) :
                    context.getPackageManager().getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return "unknown";
    }

    public static String getPrefString(Context context, String key) {
        // A missing key yields "", which getChannel treats the same as "not set".
        SharedPreferences prefs = context.getSharedPreferences(AnalyticsConfig.analyticsName, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
}

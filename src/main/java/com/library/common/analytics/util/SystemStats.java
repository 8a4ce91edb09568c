/*
 * Measures storage, RAM and partition usage and formats each one as "total:used" through
 * StreamUtils.formatSize. reportDeviceInfo packs these readings, the device id and status, and a
 * local timestamp into a TrafficReport and sends it through AnalyticsUploader. Each measurement
 * catches and logs its own errors and falls back to "", 0 or "0". A failing reading therefore
 * still lets the report go out, only with missing values.
 */
package com.library.common.analytics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.library.common.analytics.beans.DiskInfo;
import com.library.common.analytics.beans.TrafficReport;
import com.library.common.analytics.db.AnalyticsUploader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemStats {

    /**
     * Returns null instead of throwing when the path cannot be measured.
     */
    private static StatFs statFsFor(String path) {
        StatFs stats = null;
        try {
            stats = new StatFs(path);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return stats;
    }

    /**
     * Used space is the total minus available blocks times block size. For example, 1,000,000
     * blocks of 4096 bytes with 250,000 available gives 4,096,000,000 total and 3,072,000,000
     * used.
     */
    public static String storageUsage() {
        StringBuffer usage = new StringBuffer();

        try {
            File dataDir = Environment.getDataDirectory();
            StatFs stats = new StatFs(dataDir.getPath());
            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getAvailableBlocks();

            usage.append(StreamUtils.formatSize(totalStorage()));
            usage.append(":").append(StreamUtils.formatSize(totalStorage() - availableBlocks * blockSize));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return usage.toString();
    }

    /**
     * Uses total RAM from /proc/meminfo and available RAM from ActivityManager. If either read
     * fails, that value is 0 in the subtraction.
     */
    private static String ramUsage(Context context) {
        StringBuffer usage = new StringBuffer();
        try {
            usage.append(StreamUtils.formatSize(totalRam()));

            usage.append(":").append(StreamUtils.formatSize(totalRam() - availableRam(context)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return usage.toString();
    }

    /**
     * Gives "0" when StatFs cannot be built for the path. Otherwise it gives "total:used" for that
     * mount.
     */
    private static String partitionUsage(String info) {
        String res = "0";
        try {
            StatFs stats = statFsFor(info);
            if (stats != null) {
                long blockSize = stats.getBlockSize();
                long totalBlocks = stats.getBlockCount();
                long availableBlocks = stats.getAvailableBlocks();

                res = StreamUtils.formatSize(blockSize * totalBlocks) + ":" + StreamUtils.formatSize(totalBlocks * blockSize - availableBlocks * blockSize);

            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return res;
    }

    public static long totalStorage() {
        long totalBlocks = 0;
        long blockSize = 0;

        try {
            File dataDir = Environment.getDataDirectory();
            StatFs stats = new StatFs(dataDir.getPath());
            blockSize = stats.getBlockSize();
            totalBlocks = stats.getBlockCount();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return totalBlocks * blockSize;
    }

    /**
     * get total space for ram
     */
    private static long totalRam() {
        long total = 0;
        try {

            FileReader fileReader = new FileReader("/proc/meminfo");

            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);

            String whitespace = "\\s+";
            String str = bufferedReader.readLine();

            String[] parts = str.split(whitespace);
            total = Integer.valueOf(parts[1]).intValue() * 1024L;

            bufferedReader.close();
        } catch (IOException e) {
            ErrorLogger.log(e);
        }

        return total;
    }

    /**
     * get available space for ram
     */
    private static long availableRam(Context context) {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        try {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            manager.getMemoryInfo(outInfo);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return outInfo.availMem;
    }

    /**
     * Every failure inside is logged and not rethrown, so callers get no sign of whether the
     * upload happened.
     */
    public static void reportDeviceInfo(Context context) {
        try {
            TrafficReport report = new TrafficReport();
            report.packName = "";
            report.deviceId = DeviceIdentifiers.getDeviceId(context);
            report.storageUsage = storageUsage();
            report.ramUsage = ramUsage(context);
            report.reportTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()).format(new Date());
            try {
                // Each disk fills one of two fields, so when there are several non-data disks, the
                // last one listed is the one kept.
                for (DiskInfo disk : DiskLister.listDisks()) {
                    if (disk.isData) {
                        report.dataPartitionUsage = partitionUsage(disk.path);
                    } else {
                        report.otherPartitionUsage = partitionUsage(disk.path);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            report.status = DeviceIdentifiers.getStatus();
            new AnalyticsUploader(context).upload(report);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }
}

package com.library.common.analytics.util;

import java.util.Locale;

public class StreamUtils {

    /**
     * A byte count as readable text in steps of 1024, e.g. 1610612736 gives "1.5 GB" and 512
     * gives "512 B".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + " B";
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}

package com.library.common.analytics.helpers;

import android.content.Context;

import com.library.common.analytics.db.AnalyticsUploader;
import com.library.common.analytics.util.SystemStats;

public class Analytics {

    /**
     * Records the device report when no status row is stored yet; later starts find the row and
     * add none.
     */
    public static void checkSales(Context context) {
        if (new AnalyticsUploader(context).queryStatuses().isEmpty()) {
            SystemStats.reportDeviceInfo(context);
        }
    }
}

package com.library.common.analytics.util;

public class AnalyticsConfig {
    /**
     * Name of the preference file that DeviceUtils.getPrefString reads.
     */
    public static final String analyticsName = "analytics";
}

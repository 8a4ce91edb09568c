package com.library.common.analytics.beans;

/**
 * One row of the app table.
 */
public class TrafficSnapshot {
    public String accountId;
    public String sessionId;
    public String sourceUrl;
    public String packageName;
    public String networkType;
    public String carrier;
    public String appVersion;
}

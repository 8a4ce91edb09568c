package com.library.common.analytics.beans;

/**
 * One row of the status table. SystemStats.reportDeviceInfo reuses several fields for device data.
 */
public class TrafficReport {
    public String packName;
    public String tag;
    public String deviceId;
    public String channel;
    public String timestamp;
    public String networkType;
    public int status;
    public String extra;
}

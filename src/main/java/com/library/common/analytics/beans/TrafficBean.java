package com.library.common.analytics.beans;

/**
 * One row of the "trafic" table: per-package byte counters and times.
 */
public class TrafficBean {
    public int id;
    public int uid;
    public String packName;
    public String tag;
    public long curRecord;
    public long trafficMobile;
    public long trafficWifi;
    public long lastOpenWifi;
    public long lastCloseWifi;
    public long lastShutDown;
    public long offset;
}

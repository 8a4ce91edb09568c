package com.library.common.analytics.beans;

/**
 * One row of the status table: the device's id, storage, RAM and partition usage, and the time of
 * the report.
 */
public class TrafficReport {
    public String packName;
    public String deviceId;
    public String storageUsage;
    public String ramUsage;
    public String dataPartitionUsage;
    public String otherPartitionUsage;
    public int status;
    public String reportTime;
}

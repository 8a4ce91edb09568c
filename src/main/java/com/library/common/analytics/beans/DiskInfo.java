package com.library.common.analytics.beans;

/**
 * A mounted disk: its mount point, and whether that is the data directory.
 */
public class DiskInfo {
    public String path;
    public boolean isData;
}

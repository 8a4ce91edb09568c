package com.library.common.analytics.beans;

/**
 * One row of the app_op table. appLabel is not stored; it is looked up when a row is read.
 */
public class AppOpBean {
    public String packageName;
    public int opType;
    public String opDetail;
    public String opExtra;
    public String appLabel;
}

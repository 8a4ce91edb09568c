/*
 * Holds the string names under which analytics fields are sent or stored, so that producers and
 * the upload code spell them the same way. The class is only constants, with no behaviour.
 */
package com.library.common.analytics.util;

public class ParamKeys {
    public static final String midKey = "mid";
    public static final String moduleKey = "module";
    public static final String appvKey = "appv";
    public static final String appversionKey = "appversion";
    public static final String modelKey = "model";
    public static final String projectKey = "project";
    public static final String channelKey = "channel";
    public static final String productKey = "product";
    public static final String imeiKey = "imei";
    public static final String wifimacKey = "wifimac";
    public static final String operatorKey = "operator";
    public static final String sdklevelKey = "sdklevel";
    public static final String sdkversionKey = "sdkversion";
    public static final String apnKey = "apn";
    public static final String languageKey = "language";
    public static final String resolutionKey = "resolution";
    public static final String oemKey = "oem";
    public static final String cpuKey = "cpu";
    public static final String modemKey = "modem";
    public static final String brandKey = "brand";
    public static final String buildnumberKey = "buildnumber";
    public static final String phonesizeKey = "phonesize";
    public static final String romKey = "rom";
    public static final String ramKey = "ram";
    public static final String builtinsdsizeKey = "builtinsdsize";
    public static final String sdsizeKey = "sdsize";
    public static final String platformKey = "platform";
    public static final String appPositionKey = "appposition";
    public static final String uploadKey = "upload";
    /**
     * Both xxKey and the key below are referenced by name only, so their values must stay stable
     * for whatever reads the data.
     */
    public static final String xxKey = "xx";
    /**
     * This has the same value, "operator", as operatorKey, so both constants name one field.
     */
    public static final String operatorCodeKey = "operator";
    public static final String snKey = "sn";
    public static final String opLengthKey = "oplength";
    public static final String snLengthKey = "snlength";
    /**
     * These four values end with a colon, unlike the rest, so they are used as prefixes rather
     * than whole keys. The spelling "Moblile" is part of the value.
     */
    public static final String dcMobileStatusKey = "dcMoblileStatus:";
    public static final String dcAppKey = "dcApp:";
    public static final String dcAppOpKey = "dcAppOp:";
    public static final String dcAppFlowKey = "dcAppFlow:";
}

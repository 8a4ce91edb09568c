package com.library.common.analytics.util;

import android.content.Context;

import com.app.mid.Mid;

public class DeviceIdentifiers {

    /**
     * The device id kept by Mid.
     */
    public static String getDeviceId(Context context) {
        return Mid.getMid(context);
    }

    /**
     * The status stored with a report: 1 means recorded locally and not sent, as no sender exists.
     */
    public static int getStatus() {
        return 1;
    }
}

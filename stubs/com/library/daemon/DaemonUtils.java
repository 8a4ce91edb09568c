/*
 * Stand-in for the keep-alive daemon library, which no registry serves; it is not rebuilt.
 */
package com.library.daemon;

import android.content.Context;

public class DaemonUtils {

    /**
     * Does nothing; it only lets AbstractApplication run.
     */
    public static void initDaemonClient(Context context) {
    }
}

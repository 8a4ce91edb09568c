/*
 * Pluggable source of the mid string; Mid.getMid delegates to it once it has been installed with
 * Mid.setMid.
 */
package com.app.mid;

import android.content.Context;

public interface MidProvider {
    String provideMid(Context context);
}

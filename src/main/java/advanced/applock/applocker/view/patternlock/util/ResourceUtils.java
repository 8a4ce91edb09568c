/*
 * Thin static helpers that read a color and a dimension from the app's resources through the given
 * context.
 */
package advanced.applock.applocker.view.patternlock.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class ResourceUtils {

    /**
     * ContextCompat.getColor resolves the color in a way that works across platform versions.
     */
    public static int getColor(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Returns the dimension in pixels as a float, scaled by the display metrics; callers that cast
     * to int truncate it.
     */
    public static float getDimension2(@NonNull Context context, @DimenRes int id) {
        return context.getResources().getDimension(id);
    }
}

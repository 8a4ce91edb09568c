/*
 * Stores and reads plain string and boolean values in one fixed private preferences file. With a
 * null context the put methods do nothing and the get methods return the supplied default, so
 * callers may pass a context that might be gone. Writes use apply, so they are saved in the
 * background.
 */
package advanced.applock.applocker.util;

import android.content.Context;

public class DefaultPrefs {

    public DefaultPrefs() {
    }

    public static void putString(Context context, String key, String value) {
        if(context != null) {
            context.getSharedPreferences("advanced.applock.applocker.file_sp", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }

    }

    public static void putBoolean(Context context, String key, boolean value) {
        if(context != null) {
            context.getSharedPreferences("advanced.applock.applocker.file_sp", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }

    }

    public static String getString(Context context, String key, String def) {
        return context != null?context.getSharedPreferences("advanced.applock.applocker.file_sp", Context.MODE_PRIVATE).getString(key, def):def;
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context != null?context.getSharedPreferences("advanced.applock.applocker.file_sp", Context.MODE_PRIVATE).getBoolean(key, def):def;
    }
}

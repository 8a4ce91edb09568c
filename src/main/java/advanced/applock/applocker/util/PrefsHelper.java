/*
 * Static wrappers over Context.getSharedPreferences in private mode. Every call names both the
 * preferences file and the key, so several settings files can share this helper. Writes go through
 * apply, which updates the in-memory values at once and saves to disk in the background. No method
 * checks for a null context, so callers must pass a live one.
 */
package advanced.applock.applocker.util;

import android.content.Context;

import java.util.HashSet;

public class PrefsHelper {
    public static int getInt(Context context, String file, String key, int def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static long getLong(Context context, String file, String key, long def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static String getString(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    /**
     * A missing key gives the empty default set. In either case a new HashSet copy is returned,
     * because callers must not modify the set that SharedPreferences hands out.
     */
    public static HashSet<String> getStringSet(Context context, String file, String key) {
        HashSet<String> defaultSet = new HashSet<String>();
        HashSet<String> stringSet = (HashSet<String>) context.getSharedPreferences(file, Context.MODE_PRIVATE).getStringSet(key, defaultSet);
        return new HashSet<String>(stringSet);
    }

    public static void putStringSet(Context context, String file, String key, HashSet<String> set) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putStringSet(key, set).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String file, String key, long val) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, val).apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

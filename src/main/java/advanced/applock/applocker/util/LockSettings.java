/*
 * Typed getters and setters for lock state, all kept in one private preferences file named by
 * PREFS_NAME and reached through PrefsHelper. They cover the security question and answer, the
 * lock interval, two timestamps, two enabled flags and face lock data. Each getter returns its own
 * fallback when nothing has been stored: an empty string for text, 1 for the interval, 0 for
 * times, false for flags and an empty set for the face lock apps.
 */
package advanced.applock.applocker.util;

import android.content.Context;

import java.util.HashSet;

public class LockSettings {
    /**
     * Key constants. Some are passed through KeyEncoder.encode before use and others are used as
     * written.
     */
    private static final String PASSWORD_KEY = String.valueOf(new char[]{});
    private static final String SECURITY_ANSWER_KEY = String.valueOf(new char[]{});
    private static final String PREFS_NAME = KeyEncoder.encode(String.valueOf(new char[]{}));
    private static final String ENCODED_RESERVED_KEY = KeyEncoder.encode(String.valueOf(new char[]{}));
    private static final String ENCODED_SPARE_KEY = KeyEncoder.encode(String.valueOf(new char[]{}));
    private static final String RESET_PASSWORD_KEY = KeyEncoder.encode("RESET_PW_KEY");
    private static final String RESET_PASSWORD_MODE = KeyEncoder.encode("RESET_PW_MODE");
    private static final String LOCK_INTERVAL_KEY = String.valueOf(new char[]{});
    private static final String LAST_TIME_KEY = String.valueOf(new char[]{});
    private static final String LAST_UNLOCK_TIME_KEY = String.valueOf(new char[]{});
    public static final String ENABLED_KEY = String.valueOf(new char[]{});
    public static final String SECOND_ENABLED_KEY = String.valueOf(new char[]{});

    /**
     * Returns an empty string when no answer is stored, and AbstractLockFragment treats that as no
     * answer set.
     */
    public static String getSecurityAnswer(Context context) {
        return PrefsHelper.getString(context, PREFS_NAME, SECURITY_ANSWER_KEY, "");
    }

    public static void setLockInterval(Context context, int interval) {
        PrefsHelper.putInt(context, PREFS_NAME, LOCK_INTERVAL_KEY, interval);
    }

    public static void setLastTime(Context context, long time) {
        PrefsHelper.putLong(context, PREFS_NAME, LAST_TIME_KEY, time);
    }

    public static void setSecurityAnswer(Context context, String answer) {
        PrefsHelper.putString(context, PREFS_NAME, SECURITY_ANSWER_KEY, answer);
    }

    /**
     * The face lock app set uses a literal key rather than one of the constants, and
     * getFacelockLockedAppSet reads the same literal.
     */
    public static void setFacelockLockedAppSet(Context context, HashSet<String> packages) {
        PrefsHelper.putStringSet(context, PREFS_NAME, "key_facelock_locked_app_set", packages);
    }

    public static void setEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean(context, PREFS_NAME, ENABLED_KEY, enabled);
    }

    public static String getSecurityQuestion(Context context) {
        return PrefsHelper.getString(context, PREFS_NAME, PASSWORD_KEY, "");
    }

    /**
     * setRelockTime and getRelockTime share one key, so the getter returns the last value written
     * here, or 0 if none has been written.
     */
    public static void setRelockTime(Context context, long time) {
        PrefsHelper.putLong(context, PREFS_NAME, LAST_UNLOCK_TIME_KEY, time);
    }

    public static void setSecurityQuestion(Context context, String question) {
        PrefsHelper.putString(context, PREFS_NAME, PASSWORD_KEY, question);
    }

    public static void setSecondEnabled(Context context, boolean enabled) {
        PrefsHelper.putBoolean(context, PREFS_NAME, SECOND_ENABLED_KEY, enabled);
    }

    public static int getLockInterval(Context context) {
        return PrefsHelper.getInt(context, PREFS_NAME, LOCK_INTERVAL_KEY, 1);
    }

    public static long getLastTime(Context context) {
        return PrefsHelper.getLong(context, PREFS_NAME, LAST_TIME_KEY, 0L);
    }

    public static long getRelockTime(Context context) {
        return PrefsHelper.getLong(context, PREFS_NAME, LAST_UNLOCK_TIME_KEY, 0L);
    }

    public static boolean isEnabled(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, ENABLED_KEY, false);
    }

    public static boolean isSecondEnabled(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, SECOND_ENABLED_KEY, false);
    }

    public static boolean isFacelockRegistered(Context context) {
        return PrefsHelper.getBoolean(context, PREFS_NAME, "key_is_facelock_registered", false);
    }

    /**
     * PrefsHelper returns a copy, so changing the result does not change what is stored; pass the
     * changed set to setFacelockLockedAppSet to save it.
     */
    public static HashSet<String> getFacelockLockedAppSet(Context context) {
        return PrefsHelper.getStringSet(context, PREFS_NAME, "key_facelock_locked_app_set");
    }
}

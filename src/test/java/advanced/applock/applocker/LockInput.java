/*
 * Drives the lock screens the way a user would and seeds the shared preferences that those screens
 * read. A pattern is drawn as one synthetic touch gesture over a 3x3 grid of dots, numbered 0 to 8
 * row by row. Keypad digits are clicked through a lookup of button ids. Each input method idles
 * the main looper afterwards, so the screen's reaction has run before the caller asserts.
 */
package advanced.applock.applocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** Test helper: draws patterns and taps the keypad on a lock screen, and sets up saved passwords. */
public final class LockInput {

    /**
     * Indexed by digit, so tap accepts only 0 to 9.
     */
    private static final int[] KEYS = {R.id.tv_numlockview_keypad_0, R.id.tv_numlockview_keypad_1,
            R.id.tv_numlockview_keypad_2, R.id.tv_numlockview_keypad_3, R.id.tv_numlockview_keypad_4,
            R.id.tv_numlockview_keypad_5, R.id.tv_numlockview_keypad_6, R.id.tv_numlockview_keypad_7,
            R.id.tv_numlockview_keypad_8, R.id.tv_numlockview_keypad_9};

    private LockInput() {
    }

    public static void markFirstStartDone(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the flag is in place
        // before the activity under test reads it.
        context.getSharedPreferences("advanced.applock.applocker.sp_file_recommend_lock", 0).edit()
                .putBoolean("advanced.applock.applocker.key_is_first_start", false).commit();
    }

    public static void savePassword(Context context, String mode, String password) {
        context.getSharedPreferences("advanced.applock.applocker.file_sp", 0).edit()
                .putString("advanced.applock.applocker.key_lock_mode", "advanced.applock.applocker.lock_mode_" + mode)
                .putString("advanced.applock.applocker.key_saved_password", password).commit();
    }

    public static String saved(Context context, String key) {
        return context.getSharedPreferences("advanced.applock.applocker.file_sp", 0)
                .getString("advanced.applock.applocker.key_" + key, null);
    }

    /**
     * At least one dot is required, since the closing ACTION_UP reuses the last dot's position.
     */
    public static void draw(Activity activity, int... dots) {
        // Idling first lets pending layout run so the view has a size; with zero width every touch
        // would land at 0.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(R.id.patter_lock_view);
        if (view.getWidth() == 0) {
            throw new AssertionError("pattern view not laid out");
        }
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, down, action, dots[i]);
        }
        touch(view, down, MotionEvent.ACTION_UP, dots[dots.length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long down, int action, int dot) {
        // The dot's column and row pick the centre of its third of the view; dot 5 on a
        // 300-pixel-wide view gives column 2 and x = 2.5 * 300 / 3 = 250.
        float x = (dot % 3 + 0.5f) * view.getWidth() / 3;
        float y = (dot / 3 + 0.5f) * view.getHeight() / 3;
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(Activity activity, int... digits) {
        for (int digit : digits) {
            activity.findViewById(KEYS[digit]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static void tapLink(Activity activity) {
        activity.findViewById(R.id.tv_change_mode_and_forget_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

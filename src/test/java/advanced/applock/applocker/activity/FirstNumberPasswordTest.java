/*
 * Sets a first password on the keypad. The link switches AppLockLockActivity from pattern to
 * number entry and relabels itself, and two equal four-digit entries save the password with a num
 * prefix and finish the screen.
 */
package advanced.applock.applocker.activity;

import static advanced.applock.applocker.LockInput.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import advanced.applock.applocker.LockInput;
import advanced.applock.applocker.R;
import advanced.applock.applocker.fragment.NumLockFragment;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** First password by number after the link switches AppLockLockActivity to the keypad. */
@RunWith(RobolectricTestRunner.class)
public class FirstNumberPasswordTest {

    @Test
    public void linkSwitchesToKeypadAndTwoEqualEntriesSaveNumberPassword() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the build, so the activity reads the first start as already done.
        LockInput.markFirstStartDone(app);
        AppLockLockActivity activity = Robolectric.buildActivity(AppLockLockActivity.class).setup().get();
        LockInput.tapLink(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NumLockFragment);
        assertEquals(app.getString(R.string.text_applock_use_pattern_lock),
                ((TextView) activity.findViewById(R.id.tv_change_mode_and_forget_password)).getText().toString());

        tap(activity, 1, 2, 9);
        // Back removes the last digit, 9, leaving the entry 1 2 that the two display fields
        // reflect.
        activity.findViewById(R.id.framelayout_numlockview_keypad_back).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_numlockview_input2)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_numlockview_input1)).getText().toString());
        // Adding 3 and 4 makes 1234 a complete first entry, which brings up the verify hint.
        tap(activity, 3, 4);
        assertEquals(app.getString(R.string.text_toast_num_hint_verify), ShadowToast.getTextOfLatestToast());
        tap(activity, 1, 2, 3, 4);
        // The repeated 1234 confirms the first entry, and the number is stored as num1234.
        assertEquals("num1234", LockInput.saved(app, "saved_password"));
        assertEquals("advanced.applock.applocker.lock_mode_num", LockInput.saved(app, "lock_mode"));
        assertTrue(activity.isFinishing());
    }
}

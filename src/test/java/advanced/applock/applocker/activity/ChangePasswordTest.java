/*
 * Tests changing the saved password, which the setup sets to the pattern 0124. Verifying in modify
 * mode must hand over to ModifyPasswordActivity. That screen rejects the old pattern and asks for
 * each new password twice. It stores patterns as bare dot digits, and number passwords with a num
 * prefix, together with the matching lock mode.
 */
package advanced.applock.applocker.activity;

import static advanced.applock.applocker.LockInput.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.LockInput;
import advanced.applock.applocker.R;
import advanced.applock.applocker.fragment.NumLockFragment;
import advanced.applock.applocker.fragment.PatternLockFragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Change password through VerifyPasswordActivity (modify type) and ModifyPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void savedPattern() {
        LockInput.savePassword(app, "pattern", "0124");
    }

    @Test
    public void rightOldPasswordOpensModifyPassword() {
        Intent intent = new Intent(app, VerifyPasswordActivity.class)
                .putExtra("advanced.applock.applocker.extra_type", "advanced.applock.applocker.type_modify_password");
        Activity activity = Robolectric.buildActivity(VerifyPasswordActivity.class, intent).setup().get();
        // Drawing dots 0, 1, 2, 4 produces the same string 0124 that was saved, so verification
        // passes.
        draw(activity, 0, 1, 2, 4);
        assertEquals(ModifyPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newPatternMustDifferAndBeEnteredTwice() {
        Activity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The first draw repeats the saved pattern and is refused; the second draw is the new
        // pattern's first entry and the third its confirmation.
        draw(activity, 0, 1, 2, 4);
        assertEquals(app.getString(R.string.text_applock_cannot_use_the_same_password), ShadowToast.getTextOfLatestToast());
        draw(activity, 6, 7, 8, 5);
        assertEquals(app.getString(R.string.text_toast_pattern_hint_verify), ShadowToast.getTextOfLatestToast());
        draw(activity, 6, 7, 8, 5);
        assertEquals(app.getString(R.string.text_toast_reset_password_success), ShadowToast.getTextOfLatestToast());
        // The stored string follows the drawing order, so 6-7-8-5 is saved as 6785, not sorted.
        assertEquals("6785", LockInput.saved(app, "saved_password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkTogglesModeAndNumberPasswordReplacesPattern() {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The first two clicks on the link switch to the keypad and back, so the pattern fragment
        // is shown again before the third click leaves the keypad in place.
        LockInput.tapLink(activity);
        LockInput.tapLink(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PatternLockFragment);
        LockInput.tapLink(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NumLockFragment);
        // Both entries are the same four digits; the second confirms the first, and saving happens
        // after it.
        LockInput.tap(activity, 5, 6, 7, 8);
        LockInput.tap(activity, 5, 6, 7, 8);
        assertEquals("num5678", LockInput.saved(app, "saved_password"));
        assertEquals("advanced.applock.applocker.lock_mode_num", LockInput.saved(app, "lock_mode"));
    }
}

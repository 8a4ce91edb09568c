/*
 * Tests the security question screen in its two uses. With no saved answer, the screen sets one: a
 * question is chosen from a popup list or typed in, the answer is stored as Hasher.hash of its
 * text, and AppListActivity opens. With an answer already saved, the screen checks the typed
 * answer against it. A right answer clears the saved password and lock mode to empty strings and
 * opens the lock screen.
 */
package advanced.applock.applocker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.DefaultPrefs;
import advanced.applock.applocker.util.Hasher;
import advanced.applock.applocker.util.LockSettings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting the security question, and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the question popup and clicks one row; a negative row counts from the end, so with
     * five rows -1 selects index 4.
     */
    private void tapPopupRow(Activity activity, int row) {
        activity.findViewById(R.id.security_question).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.mlistview);
        ListAdapter adapter = list.getAdapter();
        int index = row < 0 ? adapter.getCount() + row : row;
        // The row view is built fresh from the adapter and its item text view is clicked directly,
        // so the popup's own on-screen rows are not touched.
        adapter.getView(index, null, list).findViewById(R.id.tv_popup_item).performClick();
    }

    /**
     * Setting the text before the click means the apply handler reads this answer.
     */
    private void submit(Activity activity, String answer) {
        ((EditText) activity.findViewById(R.id.security_answer)).setText(answer);
        activity.findViewById(R.id.security_apply).performClick();
    }

    private String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void presetQuestionAndAnswerAreStoredThenAppListOpens() {
        Activity activity = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        tapPopupRow(activity, 1);
        assertEquals("What is the name of your first pet?", text(activity, R.id.security_question));
        submit(activity, "Rex");
        // The stored value equals the hash of Rex, not the answer text itself.
        assertEquals(Hasher.hash("Rex"), LockSettings.getSecurityAnswer(app));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyQuestionOrAnswerShowsToastAndStoresNothing() {
        Activity activity = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        submit(activity, "");
        assertEquals(app.getString(R.string.text_securityquestion_cannot_submit_answer), ShadowToast.getTextOfLatestToast());
        tapPopupRow(activity, 0);
        // Picking the last row after the first leaves the question empty and editable, and the
        // empty question then blocks submit even when an answer is given.
        tapPopupRow(activity, -1);
        EditText question = activity.findViewById(R.id.security_question);
        assertEquals("", question.getText().toString());
        assertTrue(question.isFocusableInTouchMode());
        submit(activity, "Rex");
        assertEquals(app.getString(R.string.text_securityquestion_cannot_submit_question), ShadowToast.getTextOfLatestToast());
        // Neither refusal stored an answer; an unset answer reads back as an empty string.
        assertEquals("", LockSettings.getSecurityAnswer(app));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordRightAnswerClearsPasswordAndOpensLockScreen() {
        // With an answer hash and a pattern password already saved, submit compares the typed
        // answer with the saved one rather than storing a new one.
        LockSettings.setSecurityAnswer(app, Hasher.hash("blue"));
        DefaultPrefs.putString(app, "advanced.applock.applocker.key_saved_password", "0124");
        DefaultPrefs.putString(app, "advanced.applock.applocker.key_lock_mode", "advanced.applock.applocker.lock_mode_pattern");
        Activity activity = Robolectric.buildActivity(SecurityQuestionActivity.class).setup().get();
        submit(activity, "");
        assertEquals(app.getString(R.string.text_securityquestion_cannot_submit_answer), ShadowToast.getTextOfLatestToast());
        submit(activity, "red");
        // A wrong answer only shows a toast: the saved password is untouched and no screen opens.
        assertEquals(app.getString(R.string.text_securityquestion_wrong_answer), ShadowToast.getTextOfLatestToast());
        assertEquals("0124", DefaultPrefs.getString(app, "advanced.applock.applocker.key_saved_password", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        submit(activity, "blue");
        // The right answer resets both keys to empty strings rather than removing them.
        assertEquals("", DefaultPrefs.getString(app, "advanced.applock.applocker.key_saved_password", null));
        assertEquals("", DefaultPrefs.getString(app, "advanced.applock.applocker.key_lock_mode", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockLockActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Checks that the relock-time screen behaves like a single-choice list and saves its choice. Each
 * row holds its own checkbox, read through the checked helper in the order of ROWS. Clicking a row
 * unchecks the others and writes a relock time to LockSettings, and a newly built activity shows
 * the saved row checked again.
 */
package advanced.applock.applocker.activity.drawer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.LockSettings;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Relock time. */
@RunWith(RobolectricTestRunner.class)
public class SetLockTimeActivityTest {

    /**
     * Order matters: the indexes used in the tests, and the boolean arrays they compare, follow
     * this order.
     */
    private static final int[] ROWS = {R.id.setlocktimeitemview_after_screen_goes_off, R.id.setlocktimeitemview_every_time,
            R.id.setlocktimeitemview_after_3_minutes, R.id.setlocktimeitemview_after_15_minutes};

    /**
     * Looks up the shared checkbox id inside each row view, since every row uses the same child
     * id.
     */
    private static boolean[] checked(Activity activity) {
        boolean[] states = new boolean[ROWS.length];
        for (int i = 0; i < ROWS.length; i++) {
            states[i] = ((CheckBox) activity.findViewById(ROWS[i]).findViewById(R.id.cb_setlocktime_item_view_checkbox)).isChecked();
        }
        return states;
    }

    @Test
    public void choosingARowKeepsOneCheckedAndStoresRelockTime() {
        Activity activity = Robolectric.buildActivity(SetLockTimeActivity.class).setup().get();
        // With nothing saved, only the first row is checked.
        assertArrayEquals(new boolean[]{true, false, false, false}, checked(activity));
        activity.findViewById(ROWS[2]).performClick();
        assertArrayEquals(new boolean[]{false, false, true, false}, checked(activity));
        // The 3-minute row stores 3 × 60000 = 180000 milliseconds.
        assertEquals(180000L, LockSettings.getRelockTime(activity));

        // A second activity must restore the saved 3-minute choice from LockSettings rather than
        // the default.
        Activity reopened = Robolectric.buildActivity(SetLockTimeActivity.class).setup().get();
        assertArrayEquals(new boolean[]{false, false, true, false}, checked(reopened));
        reopened.findViewById(ROWS[1]).performClick();
        assertArrayEquals(new boolean[]{false, true, false, false}, checked(reopened));
        // The every-time row is expected to store -60000.
        assertEquals(-60000L, LockSettings.getRelockTime(reopened));
    }
}

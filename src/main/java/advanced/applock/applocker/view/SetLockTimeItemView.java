/*
 * One row of the relock-time choice, with a title, a description and a checkbox that cannot be
 * tapped directly. The view's tag must be an Integer from 0 to 3. It selects the preference key
 * that stores the row's checked state and, when checked, the relock delay written to LockSettings.
 * setChecked updates the box, the preference and the delay in that order, and loadCheckedState
 * restores the box from preferences.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.DefaultPrefs;
import advanced.applock.applocker.util.LockSettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

public class SetLockTimeItemView extends ConstraintLayout {

    public SetLockTimeItemView(Context context) {
        this(context, null);
    }

    public SetLockTimeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetLockTimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.view_set_lock_time_item_view, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetLockTimeItemView);
        String text_title = a.getString(R.styleable.SetLockTimeItemView_scliv_text_title);
        String text_description = a.getString(R.styleable.SetLockTimeItemView_scliv_text_description);
        // Used only until loadCheckedState or setChecked overwrites it.
        boolean checkbox_checked = a.getBoolean(R.styleable.SetLockTimeItemView_scliv_checkbox_checked, false);
        a.recycle();

        TextView titleView = findViewById(R.id.tv_setlocktime_item_view_text_title);
        TextView descView = findViewById(R.id.tv_setlocktime_item_view_text_description);
        checkBox = findViewById(R.id.cb_setlocktime_item_view_checkbox);

        titleView.setText(text_title);
        descView.setText(text_description);
        checkBox.setChecked(checkbox_checked);
        // Taps on the box itself do not toggle it, so its state changes only through setChecked or
        // loadCheckedState.
        checkBox.setClickable(false);
    }

    /**
     * 载入选中项
     */
    public void loadCheckedState() {
        boolean checked = false;
        // A missing tag fails on unboxing, and a non-Integer tag fails the cast. An Integer
        // outside 0..3 leaves the box unchecked.
        int type = (Integer) getTag();
        if (type == 0) {
            // With nothing stored, only the screen-off row (type 0) defaults to checked.
            checked = DefaultPrefs.getBoolean(getContext(), "key_setlocktime_after_screen_goes_off", true);
        } else if (type == 1) {
            checked = DefaultPrefs.getBoolean(getContext(), "key_setlocktime_every_time", false);
        } else if (type == 2) {
            checked = DefaultPrefs.getBoolean(getContext(), "key_setlocktime_after_3_minutes", false);
        } else if (type == 3) {
            checked = DefaultPrefs.getBoolean(getContext(), "key_setlocktime_after_15_minutes", false);
        }
        checkBox.setChecked(checked);
    }

    /**
     * 保存选中状态
     */
    private void setSpCheckedState(boolean checked) {
        // Types outside 0..3 write nothing.
        int type = (Integer) getTag();
        if (type == 0) {
            DefaultPrefs.putBoolean(getContext(), "key_setlocktime_after_screen_goes_off", checked);
        } else if (type == 1) {
            DefaultPrefs.putBoolean(getContext(), "key_setlocktime_every_time", checked);
        } else if (type == 2) {
            DefaultPrefs.putBoolean(getContext(), "key_setlocktime_after_3_minutes", checked);
        } else if (type == 3) {
            DefaultPrefs.putBoolean(getContext(), "key_setlocktime_after_15_minutes", checked);
        }
    }

    /**
     * Minutes are converted to milliseconds. Type 2 stores 180000, and type 1 stores -60000, a
     * negative value that LoopTopAppService treats as "relock on every switch". Unchecking leaves
     * the stored time unchanged.
     */
    private void setLockTime(boolean checked) {
        if (checked) {
            int type = (Integer) getTag();
            // The mapping is 0 to 0 minutes, 1 to -1, 2 to 3 and 3 to 15; any other type keeps 0.
            int minutes = 0;
            if (type == 0) {
                minutes = 0;
            } else if (type == 1) {
                minutes = -1;
            } else if (type == 2) {
                minutes = 3;
            } else if (type == 3) {
                minutes = 15;
            }

            // 保存什么时候重新上锁
            LockSettings.setRelockTime(getContext(), minutes * 60 * 1000);
        }
    }

    /**
     * 设置是否选中项
     */
    public void setChecked(boolean checked) {
        // Other rows are not touched here, so the caller keeps only one row checked.
        checkBox.setChecked(checked);
        setSpCheckedState(checked);
        setLockTime(checked);
    }

    private CheckBox checkBox;
}

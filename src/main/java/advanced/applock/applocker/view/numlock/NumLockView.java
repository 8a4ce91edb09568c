/*
 * A four-digit keypad view that keeps the entered digits only as the text of four slot views. It
 * inflates its keypad into itself in onFinishInflate and wires the keys there, so its listener
 * hooks work only once inflation from XML has finished. A digit press fills the first empty slot,
 * and once all four are filled it reports the digits to the listener. The delete key removes the
 * last digit entered, and clearInput empties every slot after a short delay.
 */
package advanced.applock.applocker.view.numlock;

import advanced.applock.applocker.R;
import advanced.applock.applocker.view.numlock.listener.NumLockListener;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NumLockView extends ConstraintLayout implements View.OnClickListener {

    /**
     * The four slots, filled left to right and emptied right to left, so the filled slots always
     * form an unbroken run from index 0.
     */
    private TextView[] inputViews = new TextView[4];
    private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9;
    private FrameLayout deleteKey;
    private NumLockListener listener;

    public NumLockView(Context context) {
        super(context);
    }

    public NumLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        inputViews[0] = findViewById(R.id.tv_numlockview_input0);
        inputViews[1] = findViewById(R.id.tv_numlockview_input1);
        inputViews[2] = findViewById(R.id.tv_numlockview_input2);
        inputViews[3] = findViewById(R.id.tv_numlockview_input3);
        key0 = findViewById(R.id.tv_numlockview_keypad_0);
        key1 = findViewById(R.id.tv_numlockview_keypad_1);
        key2 = findViewById(R.id.tv_numlockview_keypad_2);
        key3 = findViewById(R.id.tv_numlockview_keypad_3);
        key4 = findViewById(R.id.tv_numlockview_keypad_4);
        key5 = findViewById(R.id.tv_numlockview_keypad_5);
        key6 = findViewById(R.id.tv_numlockview_keypad_6);
        key7 = findViewById(R.id.tv_numlockview_keypad_7);
        key8 = findViewById(R.id.tv_numlockview_keypad_8);
        key9 = findViewById(R.id.tv_numlockview_keypad_9);
        deleteKey = findViewById(R.id.framelayout_numlockview_keypad_back);
        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        // Each tag holds the key's digit, which onClick reads back to fill a slot.
        key0.setTag(0);
        key1.setTag(1);
        key2.setTag(2);
        key3.setTag(3);
        key4.setTag(4);
        key5.setTag(5);
        key6.setTag(6);
        key7.setTag(7);
        key8.setTag(8);
        key9.setTag(9);
        deleteKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans from the right and clears only the last filled slot, like a backspace.
                for (int i = inputViews.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(inputViews[i].getText())) {
                        inputViews[i].setText("");
                        break;
                    }
                }
            }
        });
    }

    public void clearInput() {
        // The 200 ms delay leaves the fourth digit on screen briefly before all slots empty.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the delete key, this loop has no break, so it clears every filled slot.
                for (int i = inputViews.length - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(inputViews[i].getText())) {
                        inputViews[i].setText("");
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        // Only the ten digit keys use this listener, so the tag is always an Integer from 0 to 9.
        int tag = (Integer) v.getTag();
        boolean filled = false;
        for (TextView tv : inputViews) {
            if (TextUtils.isEmpty(tv.getText())) {
                tv.setText(tag + "");
                filled = true;
                break;
            }
        }
        if (listener != null && filled) {
            List<Integer> password = new ArrayList<>();
            // Collects digits up to the first empty slot, which holds the whole entry because the
            // slots never have gaps.
            for (TextView tv : inputViews) {
                if (TextUtils.isEmpty(tv.getText())) {
                    break;
                }
                password.add(Integer.parseInt(tv.getText().toString()));
            }
            // A fifth press before the delayed clear fills nothing and reports nothing.
            if (password.size() == 4) {
                listener.onNumbersChanged(password);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating here, after the XML children exist, places the keypad views inside this layout
        // before initViews looks them up. The constructors do no setup of their own.
        LayoutInflater.from(getContext()).inflate(R.layout.view_numlock, this, true);
        initViews();
    }

    public void setNumLockViewListener(NumLockListener listener) {
        this.listener = listener;
    }
}

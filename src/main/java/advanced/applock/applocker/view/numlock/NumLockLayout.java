/*
 * A lock screen layout that holds the number keypad and turns each entry it reports into a
 * password action. Each reported entry schedules the keypad slots to clear, then the digits are
 * joined into a string. Depending on length, saved state and the operate listener, the entry goes
 * to a short-password hint, to first-time confirmation, to setting a new password or to
 * verification in the base class.
 */
package advanced.applock.applocker.view.numlock;

import advanced.applock.applocker.R;
import advanced.applock.applocker.view.AbstractLockLayout;
import advanced.applock.applocker.view.numlock.listener.NumLockListener;
import advanced.applock.applocker.view.numlock.util.NumLockFormatter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumLockLayout extends AbstractLockLayout {

    public static final String TAG = NumLockLayout.class.getSimpleName();
    private NumLockView numLockView;
    private NumLockListener listener = new NumLockListener() {
        @Override
        public void onNumbersChanged(List<Integer> input) {
            // Works on its own copy of the reported digits, not on the list the keypad passed in.
            List<Integer> inputCopy = new ArrayList<>();
            inputCopy.addAll(input);
            numLockView.clearInput();
            String pass = NumLockFormatter.joinNumbers(inputCopy);
            // A single digit does nothing. Two or three digits only show the short-password hint.
            if (inputCopy.size() > 1) {
                if (inputCopy.size() < 4) {
                    if (operateListener != null) {
                        operateListener.showShortPasswordHint();
                    }
                } else if (TextUtils.isEmpty(getSavedPassword())) {
                    onConfirmPassword(pass);
                } else if (operateListener != null) {
                    if (operateListener.isModifyPassword()) {
                        onSetPassword(pass);
                    } else {
                        onVerifyPassword(pass);
                    }
                }
            }
        }
    };

    public NumLockLayout(Context context) {
        this(context, null);
    }

    public NumLockLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_numlocklayout, this);
        initViews();
    }

    private void initViews() {
        numLockView = findViewById(R.id.numlockview);
        numLockView.setNumLockViewListener(listener);
    }

    @Override
    protected String getLockMode() {
        // Returns the fixed mode string that identifies this number lock to the base class.
        return "advanced.applock.applocker.lock_mode_num";
    }
}

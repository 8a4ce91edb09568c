/*
 * Builds the pattern-unlock screen: it inflates its own layout, sets up a 3-by-3 dot grid and
 * reacts when a drawn pattern is finished. The finished dots are copied, the grid is cleared, and
 * PatternLockCodec turns the dots into a digit string. Two or three dots only bring up the
 * short-password hint. Four or more go to onConfirmPassword when no password is saved; otherwise
 * operateListener.isModifyPassword() picks onSetPassword or onVerifyPassword. Tapping the tips
 * text clears the grid.
 */
package advanced.applock.applocker.view.patternlock;

import advanced.applock.applocker.R;
import advanced.applock.applocker.view.AbstractLockLayout;
import advanced.applock.applocker.view.patternlock.listener.PatternLockListener;
import advanced.applock.applocker.view.patternlock.util.PatternLockCodec;
import advanced.applock.applocker.view.patternlock.util.ResourceUtils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockLayout extends AbstractLockLayout {
    private PatternLockView patternLockView;
    private TextView tipsView;

    /**
     * Only onPatternCompleted does any work; start, progress and clear events are ignored.
     */
    private PatternLockListener patternListener = new PatternLockListener() {
        @Override
        public void onPatternStarted() {
        }

        @Override
        public void onPatternProgress(List<PatternLockView.Dot> ids) {
        }

        @Override
        public void onPatternCompleted(List<PatternLockView.Dot> dotIds) {
            // The dots are copied before clearPattern, so the encoding below works on this list
            // whatever clearing does to the view's own state.
            final List<PatternLockView.Dot> pattern = new ArrayList<>();
            pattern.addAll(dotIds);
            patternLockView.clearPattern();
            // With 3 dots per row each dot becomes row*3+column, so top-left, center, bottom-right
            // encodes as "048".
            final String password = PatternLockCodec.encodePattern(patternLockView, pattern);
            // A pattern of zero or one dot is dropped silently, with no hint.
            if (pattern.size() > 1) {//解锁时，必须连接2个以上的点才算是连接成功
                if (pattern.size() < 4) {//解锁时，必须连接4个以上的点才算是解锁成功
                    if (operateListener != null) {
                        operateListener.showShortPasswordHint();
                    }
                } else {
                    // With no saved password the pattern always goes to onConfirmPassword; with a
                    // saved one but no operateListener, nothing happens.
                    if (TextUtils.isEmpty(getSavedPassword())) {
                        onConfirmPassword(password);
                    } else {
                        if (operateListener != null) {
                            if (operateListener.isModifyPassword()) {
                                onSetPassword(password);
                            } else {
                                onVerifyPassword(password);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPatternCleared() {
        }
    };

    public PatternLockLayout(Context context) {
        this(context, null);
    }

    public PatternLockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getLockMode() {
        // Mode key this layout reports through AbstractLockLayout's getLockMode.
        return "advanced.applock.applocker.lock_mode_pattern";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view first, because the findViewById calls below need
        // the children to exist.
        LayoutInflater.from(getContext()).inflate(R.layout.view_patternlocklayout, this);
        tipsView = findViewById(R.id.tv_patternlocklayout_tips);
        // The click handler only runs after onFinishInflate returns, so patternLockView, assigned
        // a few lines later, is set by then.
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                patternLockView.clearPattern();
            }
        });
        patternLockView = findViewById(R.id.patter_lock_view);
        // Three dots per side keeps each encoded index a single digit from 0 to 8, and
        // decodePattern depends on that because it reads one character per dot.
        patternLockView.setDotCount(3);
        // Dimension resources come back as float pixels, and the int cast drops any fraction.
        patternLockView.setDotNormalSize((int) ResourceUtils
                .getDimension2(getContext(), R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) ResourceUtils
                .getDimension2(getContext(), R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) ResourceUtils
                .getDimension2(getContext(), R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(2);
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(ResourceUtils.getColor(getContext(), R.color.white));
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        // Completed patterns are only checked once this listener is registered.
        patternLockView.addPatternLockListener(patternListener);
    }
}

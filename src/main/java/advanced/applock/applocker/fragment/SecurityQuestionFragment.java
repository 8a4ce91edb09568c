/*
 * Runs in one of two modes, chosen in onCreateView by whether a stored security answer exists.
 * With no answer it sets one up: SecurityQuestionSetup drives a question dropdown inside
 * animationLayout and opens the app list once submitted. With an answer it checks it:
 * SecurityQuestionVerifier opens the lock screen once verified. In both modes the apply button and
 * the keyboard's Done action submit the question and answer text to the chosen presenter.
 * dropdownCallback lets the setup presenter drive the question field.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.AppListActivity;
import advanced.applock.applocker.activity.AppLockLockActivity;
import advanced.applock.applocker.manager.SecurityQuestionSetup;
import advanced.applock.applocker.manager.SecurityQuestionVerifier;
import advanced.applock.applocker.callback.LockViewCallback;
import advanced.applock.applocker.callback.SecurityCallback;
import advanced.applock.applocker.util.LockSettings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class SecurityQuestionFragment extends AbstractFragment {

    private EditText questionInput;
    private EditText answerInput;
    private ConstraintLayout animationLayout;
    private TextView applyButton;
    private TextView omitButton;
    /**
     * True while the dropdown is closed. An arrow click sets it to false, and onInputCleared flips
     * it back.
     */
    private boolean dropdownClosed = true;

    private SecurityCallback presenter;

    private LockViewCallback dropdownCallback = new LockViewCallback() {
        @Override
        public void onInputCleared() {
            // Restores the down arrow after the dropdown closes.
            dropdownClosed = !dropdownClosed;
            questionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_security_question_arrow_drop_down, 0);
        }

        @Override
        public void onInputChanged(String s) {
            // A chosen question is shown read-only, so the field cannot be edited or focused.
            questionInput.setFocusable(false);
            questionInput.setCursorVisible(false);
            questionInput.setFocusableInTouchMode(false);
            questionInput.setText(s);
        }

        @Override
        public void onInputComplete() {
            // Empties the field and makes it editable again, with focus and a visible keyboard, so
            // the user can type into it.
            questionInput.setText("");
            questionInput.setFocusable(true);
            questionInput.setCursorVisible(true);
            questionInput.setFocusableInTouchMode(true);
            questionInput.requestFocus();
            questionInput.requestFocusFromTouch();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    };

    /**
     * identify whether a security answer has already been set
     */
    private boolean securityAnswerSet = true;

    public static SecurityQuestionFragment newInstance() {
        Bundle args = new Bundle();
        SecurityQuestionFragment fragment = new SecurityQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public SecurityQuestionFragment() {
    }

    private void bindViews(View view) {
        questionInput = view.findViewById(R.id.security_question);
        answerInput = view.findViewById(R.id.security_answer);
        animationLayout = view.findViewById(R.id.security_animation_layout);
        applyButton = view.findViewById(R.id.security_apply);
        omitButton = view.findViewById(R.id.security_omit);
    }

    private void setupListeners() {

        questionInput.setOnClickListener(new ArrowClickListener());

        omitButton.setVisibility(View.GONE);
        omitButton.setOnClickListener(new OmitClickListener());

        questionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_security_question_arrow_drop_down, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_question, container, false);

        // An empty or null stored answer switches this screen to setup mode.
        if (TextUtils.isEmpty(LockSettings.getSecurityAnswer(activity))) {
            securityAnswerSet = false;
        }

        // Views are bound first because the setup presenter needs animationLayout and the
        // listeners need the inputs.
        bindViews(view);

        if (!securityAnswerSet) {
            presenter = new SecurityQuestionSetup(activity, animationLayout, dropdownCallback);

            ((SecurityQuestionSetup) presenter).setSubmitCallback(new SecurityQuestionSetup.SubmitCallback() {
                @Override
                public void onSubmitted() {

                    AppListActivity.start(activity);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                }
            });
            // The dropdown arrow and its click listener are attached only in setup mode.
            setupListeners();

        } else {
            presenter = new SecurityQuestionVerifier(activity);

            ((SecurityQuestionVerifier) presenter).setCallback(new SecurityQuestionVerifier.VerifyCallback() {
                @Override
                public void onVerified() {

                    AppLockLockActivity.start(activity);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                }
            });
        }

        // The presenter must exist before this line. The shown text is whatever the chosen
        // presenter returns.
        questionInput.setText(presenter.getQuestion());

        answerInput.setOnEditorActionListener(new EditorActionListener());
        applyButton.setOnClickListener(new ApplyClickListener());

        return view;
    }

    private class OmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            AppListActivity.start(activity);
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
        }
    }

    private class ArrowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the dropdown only when it is closed, so repeated clicks do not bind it again.
            // The cast works because this listener is attached only in setup mode.
            if (dropdownClosed) {
                dropdownClosed = !dropdownClosed;
                questionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_security_question_arrow_drop_up, 0);
                ((SecurityQuestionSetup) presenter).bindView(questionInput);
            }
        }
    }

    private class ApplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            presenter.submit(questionInput.getText().toString(), answerInput.getText().toString());
        }
    }

    private class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Only the Done action submits. Returning false leaves the rest of the Done handling
            // to the system.
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                presenter.submit(questionInput.getText().toString(), answerInput.getText().toString());
            }

            return false;
        }
    }
}

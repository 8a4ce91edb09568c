/*
 * A drop-down popup that lists security questions, with a footer row for entering a custom
 * question. show() plays an enter animation on the list, whose start also animates the background
 * layout passed in; dismiss() plays the reverse pair. Only when the exit animation ends is the
 * window actually removed. Picking a question reports it through onInputChanged, and picking the
 * footer reports onInputComplete. Every animated dismissal also reports onInputCleared, so after a
 * pick the listener hears the pick first and the clear second.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;
import advanced.applock.applocker.manager.AnimationListenerAdapter;
import advanced.applock.applocker.callback.LockViewCallback;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class SecurityQuestionPopup extends PopupWindow {

    protected LockViewCallback listener;
    protected List<String> questions;
    protected Context context;
    private ConstraintLayout contentLayout;
    private Animation bgEnterAnim, bgExitAnim, contentEnterAnim, contentExitAnim;
    private View contentView;
    /**
     * Records whether a dismissal has already started, so a second dismiss during the exit
     * animation is ignored.
     */
    private boolean visible = true;

    public SecurityQuestionPopup(Context context, List<String> questions, ConstraintLayout contentLayout, LockViewCallback l) {
        super(context);
        // Later inflation and resource lookups all use this application context.
        this.context = context.getApplicationContext();
        this.questions = questions;
        listener = l;
        this.contentLayout = contentLayout;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets a non-null background so that touches outside the popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
        initAnimations();
        initViews();
    }

    private void initAnimations() {
        bgEnterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_security_question_spinner_bg_enter);
        bgExitAnim = AnimationUtils.loadAnimation(context, R.anim.anim_security_question_spinner_bg_exit);
        // With fill-after set, the background layout keeps the end state of whichever background
        // animation ran last, not snapping back to its start state.
        bgEnterAnim.setFillAfter(true);
        bgExitAnim.setFillAfter(true);
        contentEnterAnim = AnimationUtils.loadAnimation(context, R.anim.anim_security_question_spinner_content_top2bottom_enter);
        // Starting the list's enter animation also starts the background's exit animation, so the
        // two move together.
        contentEnterAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentLayout.startAnimation(bgExitAnim);
            }
        });
        contentExitAnim = AnimationUtils.loadAnimation(context, R.anim.anim_security_question_spinner_content_bottom2top_exit);
        // The exit pairing reverses the enter one: the background enters as the list leaves. The
        // window stays up until the list animation ends.
        contentExitAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentLayout.startAnimation(bgEnterAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the platform dismiss directly, which skips the overriding dismiss below
                // and so avoids a second onInputCleared and a second animation.
                SecurityQuestionPopup.super.dismiss();
            }
        });
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.popup_security, null);
        setContentView(contentView);
        ListView listView = contentView.findViewById(R.id.mlistview);
        listView.setAdapter(new QuestionAdapter());
        // The footer reuses the row layout of the question items, with its text replaced by the
        // custom-question label.
        ConstraintLayout footerView = (ConstraintLayout) inflater.inflate(R.layout.popup_item, null);
        TextView textView = footerView.findViewById(R.id.tv_popup_item);
        textView.setText(context.getResources().getString(R.string.text_securityquestion_set_custom_question));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInputComplete();
                }
                dismiss();
            }
        });
        listView.addFooterView(footerView);
    }

    /**
     * Resets the flag so that the dismissal after this showing animates again.
     */
    public void show(View anchor) {
        visible = true;
        showAsDropDown(anchor);
        contentView.startAnimation(contentEnterAnim);
    }

    @Override
    public void dismiss() {
        // Both outside touches and row clicks land here, and only the first call takes effect.
        // Unlike the click handlers, this method calls the listener without a null check.
        if (visible) {
            listener.onInputCleared();
            contentView.startAnimation(contentExitAnim);
            visible = false;
        }
    }

    private class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so only the custom-question footer appears.
            return questions != null ? questions.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return questions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and any recycled view is not reused.
            view = LayoutInflater.from(context).inflate(R.layout.popup_item, viewGroup, false);
            TextView question = view.findViewById(R.id.tv_popup_item);
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position i is captured when the row is bound, so the click reports
                        // the question shown in that row.
                        listener.onInputChanged(questions.get(i));
                    }
                    dismiss();
                }
            });
            question.setText(questions.get(i));
            return view;
        }
    }
}

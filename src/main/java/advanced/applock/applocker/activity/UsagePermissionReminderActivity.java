package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UsagePermissionReminderActivity extends AbstractActivity implements View.OnClickListener {
    private Button switchOffButton;
    private Button switchOnButton;
    private ImageView handImage;
    private TextView iKnowText;
    private TextView titleText;
    private TranslateAnimation handAnimation;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Each
     * message 0 restarts the animation and queues the next one 1000 ms later.
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Replay the hand animation every second
                    handImage.startAnimation(handAnimation);
                    animationHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    private String fromType;

    private void startHandAnimation() {
        // The hand moves from its place up by half its own height. It runs once for 500 ms and
        // stays at the end position until the next restart.
        handAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        handAnimation.setRepeatCount(0);
        handAnimation.setDuration(500);
        handAnimation.setFillAfter(true);
        handAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // During each 500 ms slide the "on" switch is shown in place of "off". With the
                // 1000 ms cycle, that gives roughly 500 ms on and 500 ms off.
                switchOffButton.setVisibility(View.INVISIBLE);
                switchOnButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switchOffButton.setVisibility(View.VISIBLE);
                switchOnButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The first message is sent immediately, which starts the repeating cycle.
        animationHandler.sendEmptyMessage(0);
    }

    public static void start(Context context, String fromType) {
        Intent intent = new Intent(context, UsagePermissionReminderActivity.class);
        intent.putExtra("advanced.applock.applocker.extra_from_reminder_type", fromType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settings_remind_i_know:
                finish();
                // Passing 0 for the enter animation means only the exit animation plays when
                // closing.
                overridePendingTransition(0, R.anim.anim_activity_out);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_reminder);
        if (getIntent() != null) {
            fromType = getIntent().getStringExtra("advanced.applock.applocker.extra_from_reminder_type");
        }

        titleText = findViewById(R.id.tv_settings_remind_title);
        switchOffButton = findViewById(R.id.btn_settings_remind_switch_off);
        switchOnButton = findViewById(R.id.btn_settings_remind_switch_on);
        handImage = findViewById(R.id.iv_settings_remind_hand);
        iKnowText = findViewById(R.id.tv_settings_remind_i_know);

        iKnowText.setOnClickListener(this);

        // Comparing on the literal tolerates a null fromType. Any other type keeps the layout's
        // default title.
        if ("advanced.applock.applocker.reminder_type_open_protection".equals(fromType)) {
            titleText.setText(R.string.text_usagepermission_usage_permission_apps);
        }
        startHandAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the one-second cycle, so the closed screen is not kept alive by queued messages.
        animationHandler.removeMessages(0);
    }
}

/*
 * Shows a reminder to grant usage access that can be dismissed only with its two buttons, since
 * back does nothing. "Open" starts the system usage-access settings for result with request code
 * 1. Shortly afterwards it layers UsagePermissionReminderActivity on top as a how-to hint. On
 * return, if the permission is now granted, it enables the setting, restarts lock monitoring and
 * closes itself.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.service.LoopTopAppService;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.util.UsageAccessChecker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public class OpenLockReminderActivity extends AbstractActivity implements View.OnClickListener {
    private TextView ignoreButton;
    private TextView openButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenLockReminderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick. If usage access is
        // still missing, nothing happens and the reminder stays open.
        if (requestCode == 1 && UsageAccessChecker.hasUsageStats(activityContext)) {
            LockSettings.setSecondEnabled(activityContext, true);
            // LoopTopAppService is stopped before AppLockUtils.startLockService runs, so the
            // restart happens only after the setting has been switched on.
            stopService(new Intent(activityContext, LoopTopAppService.class));
            AppLockUtils.startLockService(activityContext);
            finish();
            overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
        }
    }

    /**
     * Left empty so the back key cannot dismiss the reminder.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_protect_ignore:
                finish();
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                break;
            case R.id.tv_open_protect_open:
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                // The hint is posted 300 ms later through the button's view, so it is started
                // after the settings screen has been requested.
                openButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UsagePermissionReminderActivity.start(activityContext, "advanced.applock.applocker.reminder_type_open_protection");
                    }
                }, 300);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_protect_remind);

        ignoreButton = findViewById(R.id.tv_open_protect_ignore);
        openButton = findViewById(R.id.tv_open_protect_open);
        ignoreButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }
}

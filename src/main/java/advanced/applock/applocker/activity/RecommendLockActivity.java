/*
 * Shows a delayed prompt suggesting that the user lock a given app, then sends them to password
 * verification to do it. show filters the request through three checks before scheduling the
 * launch 3500 ms later. Those checks are: the package is in AppLockUtils' app map, a day-based
 * rate limit allows it, and it differs from the last package prompted. Those checks share the
 * recommend-lock preference file with omitRecommend. omitRecommend stamps a per-package omit time
 * and clears the last-prompted package whenever the prompt is cancelled, backed out of, or left
 * through Home or the recent-apps key.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.HomeKeyWatcher;
import advanced.applock.applocker.util.PrefsHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecommendLockActivity extends AbstractActivity implements HomeKeyWatcher.CloseDialogListener, View.OnClickListener {
    private String packageName;
    private TextView yesButton;
    private TextView titleText;
    private TextView tipText;
    private TextView cancelButton;
    private ImageView iconView;
    private HomeKeyWatcher homeKeyWatcher;

    public static void show(final Context context, final String packageName) {
        // Short-circuit order matters: isSameAsLastLocked writes the package name and
        // shouldSkipRecommend may bump the counter. Each runs only when the checks before it have
        // let the prompt through.
        if (isNotLocked(packageName) || shouldSkipRecommend(context, packageName) || isSameAsLastLocked(context,
                packageName)) {
            return;
        }

        scheduleShow(context, packageName);
    }

    private static boolean isNotLocked(String packageName) {
        // Returns true when the package is absent from the map returned by
        // AppLockUtils.getAppInfoMap().
        return !AppLockUtils.getAppInfoMap().containsKey(packageName);
    }

    /**
     * Side effect: on a mismatch it records packageName as the current package. A repeat call for
     * the same app is then suppressed until omitRecommend clears the key.
     */
    private static boolean isSameAsLastLocked(Context context, String packageName) {
        String lastPackageName = PrefsHelper.getString(context, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_current_lock_packagename", "");
        if (TextUtils.equals(lastPackageName, packageName)) {
            return true;
        }
        PrefsHelper.putString(context, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_current_lock_packagename", packageName);
        return false;
    }

    private void omitRecommend() {
        // The per-package omit timestamp starts the 24-hour quiet period that shouldSkipRecommend
        // checks for day 7 onward.
        PrefsHelper.putLong(activityContext, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_last_omit_timestamp_pre_" + packageName, System.currentTimeMillis());
        // Clearing the current package lets isSameAsLastLocked allow the same app again later.
        PrefsHelper.putString(activityContext, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_current_lock_packagename", "");
        finish();
        overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    private static void scheduleShow(final Context context, final String packageName) {
        // The launch runs on the main looper after 3500 ms. NEW_TASK is needed because the caller
        // may pass a non-activity context.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, RecommendLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("advanced.applock.applocker.extra_recommend_packagename", packageName);
                context.startActivity(intent);
            }
        }, 3500);
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_recommend_lock_text_1);
        tipText = findViewById(R.id.tv_recommend_lock_text_2);
        cancelButton = findViewById(R.id.tv_recommend_lock_cancel);
        yesButton = findViewById(R.id.tv_recommend_lock_yes);
        iconView = findViewById(R.id.iv_oppo_notification_reminder);

        yesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private static boolean shouldSkipRecommend(Context context, String packageName) {
        // With no stored first-start timestamp, the default of 0 makes the day count equal to the
        // days since the epoch, which lands in the last branch.
        long firstStartTimeTimestamp = PrefsHelper.getLong(context, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_first_start_app_timestamp", 0L);
        long userRunningDays = (System.currentTimeMillis() - firstStartTimeTimestamp) / DateUtils.DAY_IN_MILLIS;
        int count = PrefsHelper.getInt(context, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_recommend_count", 0);
        if (userRunningDays < 0)
            return true;
        // Days 0 to 6 allow one prompt in total. For example, day 3 with count 0 stores count 1
        // and shows the prompt, while day 3 with count 1 skips it.
        if (userRunningDays >= 0 && userRunningDays < 7) {
            if (count != 0) {
                return true;
            }
            PrefsHelper.putInt(context, "advanced.applock.applocker.sp_file_recommend_lock",
                    "advanced.applock.applocker.key_recommend_count", 1);
        } else if (userRunningDays >= 7 && userRunningDays < 15) {
            // Days 7 to 14 allow a prompt only while count is 1 or 2, so there are at most two
            // more. For example, day 10 with count 1, last omitted two days ago, stores count 2
            // and shows the prompt. The same day with count 3 skips it.
            if (count < 1 || count > 2) {
                return true;
            }

            long lastOmitTime = PrefsHelper.getLong(context, "advanced.applock.applocker.sp_file_recommend_lock",
                    "advanced.applock.applocker.key_last_omit_timestamp_pre_" + packageName, -1L);
            // The omit default of -1 makes the elapsed time larger than a day, so an app that was
            // never omitted is not held back.
            if ((System.currentTimeMillis() - lastOmitTime) < DateUtils.DAY_IN_MILLIS) {
                return true;
            }

            PrefsHelper.putInt(context, "advanced.applock.applocker.sp_file_recommend_lock",
                    "advanced.applock.applocker.key_recommend_count", count + 1);
        } else if (userRunningDays >= 15) {
            // From day 15 onward the count is ignored. Only the per-package 24-hour omit window
            // applies.
            long lastOmitTime = PrefsHelper.getLong(context, "advanced.applock.applocker.sp_file_recommend_lock",
                    "advanced.applock.applocker.key_last_omit_timestamp_pre_" + packageName, -1L);
            if ((System.currentTimeMillis() - lastOmitTime) < DateUtils.DAY_IN_MILLIS) {
                return true;
            }
        }

        return false;
    }

    private void updateContent() {
        final String appName = AppLockUtils.getAppName(activityContext, packageName);
        // The title always names the app. The tip and icon are changed only for the packages
        // listed below, and any other package keeps the layout's defaults.
        titleText.setText(getString(R.string.text_recommend_lock_what_app, appName));

        if (TextUtils.equals(packageName, "com.android.settings")) {
            tipText.setText(getString(R.string.text_recommend_lock_settings_tip));
            iconView.setImageResource(R.drawable.ic_recommend_lock_settings);
        } else if (TextUtils.equals(packageName, "com.android.gallery3d") || TextUtils.equals(packageName, "com.gionee.gallery") || TextUtils.equals(packageName, "com.miui.galley") || TextUtils.equals(packageName, "com.coloros.gallery3d") || TextUtils.equals(packageName, "com.vivo.gallery") || TextUtils.equals(packageName, "com.lenovo.scgmtk")) {
            tipText.setText(getString(R.string.text_recommend_lock_gallery_tip));
            iconView.setImageResource(R.drawable.ic_recommend_lock_gallery);
        } else if (TextUtils.equals(packageName, "com.eg.android.AlipayGphone")) {
            tipText.setText(getString(R.string.text_recommend_lock_alipay_tip));
            iconView.setImageResource(R.drawable.ic_recommend_lock_alipay);
        } else if (TextUtils.equals(packageName, "com.tencent.mobileqq")) {
            iconView.setImageResource(R.drawable.ic_recommend_lock_message);
            tipText.setText(getString(R.string.text_recommend_lock_qq_tip));
        } else if (TextUtils.equals(packageName, "com.facebook.katana")) {
            iconView.setImageResource(R.drawable.ic_recommend_lock_message);
            tipText.setText(getString(R.string.text_recommend_lock_facebook_tip));
        } else if (TextUtils.equals(packageName, "com.tencent.mm")) {
            iconView.setImageResource(R.drawable.ic_recommend_lock_message);
            tipText.setText(getString(R.string.text_recommend_lock_weixin_tip));
        } else if (TextUtils.equals(packageName, "com.facebook.orca") || TextUtils.equals(packageName, "com.skype.raider") || TextUtils.equals
                (packageName, "com.whatsapp")) {
            iconView.setImageResource(R.drawable.ic_recommend_lock_message);
            tipText.setText(getString(R.string.text_recommend_lock_messenger_skype_whatsapp_tip));
        }
    }

    @Override
    public void onHomeKeyPressed() {
        omitRecommend();
    }

    @Override
    public void onRecentAppsPressed() {
        omitRecommend();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back is treated like cancel, so the omit time is recorded.
        omitRecommend();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend_lock_yes:
                // Accepting hands the package to VerifyPasswordActivity with the recommend-lock
                // type. That screen then opens in a cleared new task.
                VerifyPasswordActivity.startWithPackage(activityContext,
                        "advanced.applock.applocker.type_recommend_lock",
                        packageName);
                finish();
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                break;
            case R.id.tv_recommend_lock_cancel:
                omitRecommend();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            packageName = getIntent().getStringExtra("advanced.applock.applocker.extra_recommend_packagename");
        }

        // A missing package extra closes the screen before the layout or views exist.
        if (TextUtils.isEmpty(packageName)) {
            finish();
        } else {
            setContentView(R.layout.activity_recommend_lock);
            bindViews();
            updateContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not created when the activity finishes in onCreate before onResume
        if (homeKeyWatcher != null) {
            homeKeyWatcher.setListener(null);
            homeKeyWatcher.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is registered while the screen is in the foreground, so Home and recent-apps
        // presses reach omitRecommend. The watcher of an earlier resume is released first.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
        }
        homeKeyWatcher = new HomeKeyWatcher(this);
        homeKeyWatcher.setListener(this);
        homeKeyWatcher.register();
    }
}

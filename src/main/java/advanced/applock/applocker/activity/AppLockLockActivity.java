/*
 * Serves as the lock screen for the app list, built on AbstractLockActivity. It overrides that
 * base class's toolbar and fragment hooks and, on the first start, seeds the lock store. That
 * first start locks two messaging and email packages, gives each a GuardTimesDao record and stores
 * a timestamp, then clears the first-start flag. RecommendLockActivity.shouldSkipRecommend later
 * counts its days from that timestamp.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.guard.GuardRecord;
import advanced.applock.applocker.guard.GuardTimesDao;
import advanced.applock.applocker.fragment.NumLockFragment;
import advanced.applock.applocker.fragment.PatternLockFragment;
import advanced.applock.applocker.util.MonetizeViewFactory;
import advanced.applock.applocker.util.PrefsHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

public class AppLockLockActivity extends AbstractLockActivity {
    private static final String TAG = AppLockLockActivity.class.getSimpleName();
    private int firstStartFlag;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppLockLockActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_locker_small_round_logo);
        // Clearing the listener leaves the logo as a plain icon, so tapping it does nothing on
        // this screen.
        toolbar.setNavigationOnClickListener(null);
    }

    @Override
    protected Fragment createPatternFragment() {
        // Both fragments get the app-list type and an empty package name, because this screen
        // guards the app list itself and no particular app.
        return PatternLockFragment.newInstance("advanced.applock.applocker.type_app_list", "");
    }

    @Override
    protected Fragment createNumFragment() {
        return NumLockFragment.newInstance("advanced.applock.applocker.type_app_list", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The monetize view cache is cleared only when the base class reports a non-empty lock
        // mode.
        if (!TextUtils.isEmpty(getLockMode())) {
            MonetizeViewFactory.getInstance().clearCache();
        }

        // The default of true means a missing key counts as a first start. Writing false at the
        // end of the block makes it run only once per stored preference file.
        boolean isFirstStart = PrefsHelper.getBoolean(activityContext, "advanced.applock.applocker.sp_file_recommend_lock",
                "advanced.applock.applocker.key_is_first_start", true);
        if (isFirstStart) {
            // On first start, lock the messaging and email apps by default
            PrefsHelper.putLong(activityContext, "advanced.applock.applocker.sp_file_recommend_lock",
                    "advanced.applock.applocker.key_first_start_app_timestamp", System.currentTimeMillis());
            firstStartFlag = 1;
            LockedPackageStore.getInstance(activityContext).addPackage("lock",
                    "com.android.mms");
            // Each package added to the lock store also gets a matching GuardTimesDao record for
            // the same package name.
            GuardTimesDao.getInstance(activityContext).addRecord(new GuardRecord("com.android.mms",
                    0));
            LockedPackageStore.getInstance(activityContext).addPackage("lock",
                    "com.android.email");
            GuardTimesDao.getInstance(activityContext).addRecord(new GuardRecord("com.android.email",
                    0));
            PrefsHelper.putBoolean(activityContext, "advanced.applock.applocker.sp_file_recommend_lock",
                    "advanced.applock.applocker.key_is_first_start", false);
        }
    }
}

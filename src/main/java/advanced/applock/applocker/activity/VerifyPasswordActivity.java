/*
 * Asks for the existing password before an action, using AbstractLockActivity. Callers pass a type
 * string, and optionally the package being unlocked, as extras. Those extras are read into
 * lockType and unlockPackageName before super.onCreate, and the fragment factories forward them
 * to the lock fragments. For the verify-password type, the screen shows the target app's label and
 * icon, and back leads to the home screen.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.fragment.NumLockFragment;
import advanced.applock.applocker.fragment.PatternLockFragment;
import advanced.applock.applocker.util.AppLockUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VerifyPasswordActivity extends AbstractLockActivity {
    private TextView titleView;
    private ImageView appIconView;
    private String unlockPackageName;

    public static void start(Context context, String lockType) {
        Intent intent = new Intent(context, VerifyPasswordActivity.class);
        intent.putExtra("advanced.applock.applocker.extra_type", lockType);
        context.startActivity(intent);
    }

    public static void startWithPackage(Context context, String lockType, String packageName) {
        Intent intent = new Intent(context, VerifyPasswordActivity.class);
        intent.putExtra("advanced.applock.applocker.extra_type", lockType);
        intent.putExtra("advanced.applock.applocker.extra_unlockapp_packagename", packageName);
        // NEW_TASK with CLEAR_TASK starts this screen alone in a cleared task, and lets callers
        // without an activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void bindViews() {
        // The app label and icon are loaded only for the verify-password type. If the package
        // cannot be found, the exception is printed and the views keep their layout contents.
        if (TextUtils.equals(lockType, "advanced.applock.applocker.type_verify_password")) {
            titleView = findViewById(R.id.tv_common_title);
            appIconView = findViewById(R.id.iv_app_icon);
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo;
            try {
                appInfo = pm.getApplicationInfo(unlockPackageName, 0);
                titleView.setText(appInfo.loadLabel(pm));
                appIconView.setImageDrawable(appInfo.loadIcon(pm));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void configureToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
            }
        });
    }

    @Override
    protected Fragment createPatternFragment() {
        // The fragments receive whatever type and package came from the intent. For example, the
        // app-list default arrives with a null package when only start was used.
        return PatternLockFragment.newInstance(lockType, unlockPackageName);
    }

    @Override
    protected Fragment createNumFragment() {
        return NumLockFragment.newInstance(lockType, unlockPackageName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For the verify-password type, closing also opens the launcher home screen through an
        // ACTION_MAIN and CATEGORY_HOME intent with NEW_TASK.
        if (TextUtils.equals(lockType, "advanced.applock.applocker.type_verify_password")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that lockType and unlockPackageName are
        // already set if the base class calls the fragment factories during its own onCreate.
        if (getIntent() != null) {
            lockType = getIntent().getStringExtra("advanced.applock.applocker.extra_type");
            unlockPackageName = getIntent().getStringExtra("advanced.applock.applocker.extra_unlockapp_packagename");
        }

        // A missing type falls back to the app-list type.
        if (TextUtils.isEmpty(lockType)) {
            lockType = "advanced.applock.applocker.type_app_list";
        }

        if (TextUtils.equals(lockType, "advanced.applock.applocker.type_modify_password")) {
            AppLockUtils.showToast(getApplicationContext(),
                    getString(R.string.text_applock_input_the_original_password));
        }
        super.onCreate(savedInstanceState);
        // bindViews runs after super.onCreate, where the views it looks up are expected to exist.
        bindViews();
    }
}

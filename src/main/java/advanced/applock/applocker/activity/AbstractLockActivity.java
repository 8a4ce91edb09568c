/*
 * Hosts the password entry screen. onCreate sets the layout, installs the toolbar, binds views,
 * then shows the pattern or number fragment chosen from the saved lock mode, using subclass
 * factories. One text link below the fragment either switches between pattern and number entry or,
 * once a mode is saved, leads to the security-question screen. currentMode records which fragment
 * is showing, so toggling knows what to swap in. ModifyPasswordActivity always starts in pattern
 * mode and keeps the switching behaviour.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.DefaultPrefs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 锁屏密码输入界面.
 *
 */
public abstract class AbstractLockActivity extends AbstractActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private TextView forgetPasswordView;
    /**
     * Holds one of the two mode strings. If the saved mode matches neither, it stays null, no
     * fragment is added and toggleLockMode does nothing.
     */
    private String currentMode;
    protected String lockType;

    private void bindViews(){
        fragmentManager = getSupportFragmentManager();
        forgetPasswordView = findViewById(R.id.tv_change_mode_and_forget_password);
    }

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar_base_lock);
        toolbar.setTitle("");
        TextView titleView = findViewById(R.id.tv_common_title);
        titleView.setText(R.string.app_name);

        setSupportActionBar(toolbar);

        configureToolbar(toolbar);
    }

    /**
     * For example, an empty saved mode opens pattern entry with the link offering number entry; a
     * saved number mode opens number entry with the link reading forget password.
     */
    private void initLockFragment(){
        if(activityContext instanceof ModifyPasswordActivity){
            forgetPasswordView.setText(R.string.text_applock_use_num_lock);
            currentMode = "advanced.applock.applocker.lock_mode_pattern";
            Fragment fragment = createPatternFragment();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }else{
            if(TextUtils.isEmpty(getLockMode())) {
                //首次输入密码界面
                forgetPasswordView.setText(R.string.text_applock_use_num_lock);
                currentMode = "advanced.applock.applocker.lock_mode_pattern";
                Fragment fragment = createPatternFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
            }else{
                //再次输入密码
                if(TextUtils.equals("advanced.applock.applocker.lock_mode_num", getLockMode())){
                    forgetPasswordView.setText(R.string.text_applock_forget_password);
                    currentMode = "advanced.applock.applocker.lock_mode_num";
                    fragmentManager.beginTransaction().replace(R.id.fragment_container, createNumFragment()).commit();
                }else if(TextUtils.equals("advanced.applock.applocker.lock_mode_pattern", getLockMode())){
                    forgetPasswordView.setText(R.string.text_applock_forget_password);
                    currentMode = "advanced.applock.applocker.lock_mode_pattern";
                    fragmentManager.beginTransaction().replace(R.id.fragment_container, createPatternFragment()).commit();
                }
            }
        }
    }

    private void toggleLockMode(){
        if(TextUtils.equals(currentMode, "advanced.applock.applocker.lock_mode_pattern")){
            // The link always names the other mode: after moving to number entry it offers the
            // pattern lock, and the reverse.
            forgetPasswordView.setText(R.string.text_applock_use_pattern_lock);
            currentMode = "advanced.applock.applocker.lock_mode_num";
            fragmentManager.beginTransaction().replace(R.id.fragment_container, createNumFragment()).commit();
        }else if(TextUtils.equals(currentMode, "advanced.applock.applocker.lock_mode_num")){
            forgetPasswordView.setText(R.string.text_applock_use_num_lock);
            currentMode = "advanced.applock.applocker.lock_mode_pattern";
            fragmentManager.beginTransaction().replace(R.id.fragment_container, createPatternFragment()).commit();
        }
    }

    protected String getLockMode(){
        // Returns an empty string when nothing is saved, which callers read as no password set
        // yet.
        return DefaultPrefs.getString(activityContext, "advanced.applock.applocker.key_lock_mode", "");
    }

    /**
     * Called after setSupportActionBar, so subclasses adjust the toolbar already installed.
     */
    protected abstract void configureToolbar(Toolbar toolbar);

    protected abstract Fragment createPatternFragment();

    protected abstract Fragment createNumFragment();

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_change_mode_and_forget_password){
            if(activityContext instanceof ModifyPasswordActivity){
                //切换密码输入模式
                toggleLockMode();
            }else {
                // With a saved mode the link acts as forgot password. This screen finishes before
                // the security-question screen starts, and the transition is applied after both.
                if(TextUtils.isEmpty(getLockMode())) {
                    //切换密码输入模式
                    toggleLockMode();
                }else{
                    //忘记密码
                    finish();
                    SecurityQuestionActivity.start(activityContext);
                    overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abstract_lock);

        // bindViews must come before initLockFragment, which writes forgetPasswordView and uses
        // fragmentManager.
        initToolbar();
        bindViews();
        initLockFragment();

        forgetPasswordView.setOnClickListener(this);
    }

}

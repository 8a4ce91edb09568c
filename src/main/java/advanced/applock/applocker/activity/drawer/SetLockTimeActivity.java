/*
 * Shows the lock time settings screen by giving AbstractSingleFragmentActivity a
 * SetLockTimeFragment and the matching toolbar title.
 */
package advanced.applock.applocker.activity.drawer;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.AbstractSingleFragmentActivity;
import advanced.applock.applocker.fragment.SetLockTimeFragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SetLockTimeActivity extends AbstractSingleFragmentActivity {

    /**
     * Starts the screen with no extras and the default transition.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SetLockTimeActivity.class));
    }

    @Override
    protected void setupContent() {
        titleView.setText(R.string.text_nav_set_lock_time);
    }

    @Override
    protected Fragment createFragment() {
        return SetLockTimeFragment.newInstance();
    }
}

/*
 * Shows the face lock settings screen and picks its fragment by whether a face is already
 * registered. Both the title and the fragment are supplied through the
 * AbstractSingleFragmentActivity hooks.
 */
package advanced.applock.applocker.activity.drawer;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.AbstractSingleFragmentActivity;
import advanced.applock.applocker.fragment.FaceLockResetDisableFragment;
import advanced.applock.applocker.fragment.FaceLockStartFragment;
import advanced.applock.applocker.util.LockSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class FaceLockActivity extends AbstractSingleFragmentActivity {

    /**
     * The caller must pass an Activity, because the context is cast to Activity to set the slide
     * animations. Any other Context throws ClassCastException after the start has already been
     * requested.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceLockActivity.class));
        ((Activity)context).overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    protected void setupContent() {
        titleView.setText(R.string.text_nav_face_lock);
    }

    /**
     * The registration state is read once, when the fragment is created. A registration made while
     * this screen is open does not swap the fragment.
     */
    @Override
    protected Fragment createFragment() {
        return LockSettings.isFacelockRegistered(activityContext) ? FaceLockResetDisableFragment.newInstance()
                : FaceLockStartFragment.newInstance();
    }
}

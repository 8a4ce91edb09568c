/*
 * Starts the face registration screen, which gets all of its behaviour from
 * AbstractFacelockActivity.
 */
package advanced.applock.applocker.activity.drawer;

import advanced.applock.applocker.activity.AbstractFacelockActivity;

import android.content.Context;
import android.content.Intent;

public class FaceLockRegisterActivity extends AbstractFacelockActivity {

    private static final String TAG = FaceLockRegisterActivity.class.getSimpleName();

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceLockRegisterActivity.class));
    }
}

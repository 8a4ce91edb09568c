/*
 * Provides entry points for the face-unlock screen built on AbstractFacelockActivity.
 * startWithPackage passes the target package as the "extra_face_packagename" extra.
 */
package advanced.applock.applocker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class FacePasswordActivity extends AbstractFacelockActivity {
    private static final String TAG = FacePasswordActivity.class.getSimpleName();

    private Handler handler = new Handler();
    protected boolean isRunning = false;
    private boolean isRetrying = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, FacePasswordActivity.class);
        context.startActivity(intent);
    }

    public static void startWithPackage(Context context, String packageName) {
        Intent intent = new Intent(context, FacePasswordActivity.class);
        intent.putExtra("extra_face_packagename", packageName);
        // NEW_TASK together with CLEAR_TASK opens the screen in a task emptied of earlier
        // activities, and it lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}

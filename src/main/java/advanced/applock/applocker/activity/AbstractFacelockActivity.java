/*
 * Adds nothing to AbstractActivity; onCreate only calls through, so face-lock screens share its
 * tracking and Home-key handling.
 */
package advanced.applock.applocker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 与人脸解锁相关的activity的基类.
 */
public abstract class AbstractFacelockActivity extends AbstractActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Receives each status view as MainFrameLayout shows or hides it.
 */
package advanced.applock.applocker.statusmanager;

import android.view.View;

public interface StatusChangeListener {

    void onStatusShown(View view, int status);

    void onStatusHidden(View view, int status);
}

/*
 * Receives the view inflated from the loading or error stub.
 */
package advanced.applock.applocker.statusmanager;

import android.view.View;

public abstract class StatusView {

    protected View view;

    protected void setView(View v) {
        view = v;
    }

}

/*
 * Base fragment that keeps the hosting Activity in activity once the fragment is attached. The
 * field is null until onAttach runs, and the cast there requires the host context to be an
 * Activity.
 */
package advanced.applock.applocker.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class AbstractFragment extends Fragment {
    protected Activity activity;

    public AbstractFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity)context;
    }
}

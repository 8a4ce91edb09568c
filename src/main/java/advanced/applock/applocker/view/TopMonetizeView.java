/*
 * A linear layout that fills itself from a layout resource and tracks whether it is currently
 * attached to a window.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.Observer;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class TopMonetizeView extends LinearLayout {
    private static final String TAG = TopMonetizeView.class.getSimpleName();
    private Activity activity;
    private boolean attached;

    public TopMonetizeView(Context context) {
        super(context);
        // The cast requires an Activity context; any other context throws a ClassCastException
        // here.
        activity = (Activity) context;
        inflate(context, R.layout.view_flavor_top_monetize, this);
    }

    public void setListener(Observer l) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set here and cleared on detach, so the flag is true only while the view is in a window.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}

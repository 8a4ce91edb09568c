/*
 * A LinearLayout that inflates view_flavor_top_monetize into itself at construction. All three
 * constructors chain to the three-argument one.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.Observer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlavorTopMonetizeView2 extends LinearLayout {

    public FlavorTopMonetizeView2(Context context) {
        this(context, null);
    }

    public FlavorTopMonetizeView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlavorTopMonetizeView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_flavor_top_monetize, this);
    }

    public void setAdListener(Observer listener) { }

    private static final String TAG = FlavorTopMonetizeView2.class.getSimpleName();
}

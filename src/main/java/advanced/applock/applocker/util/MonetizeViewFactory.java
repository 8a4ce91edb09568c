/*
 * Lazily created singleton that builds the top monetization views. Each create method makes a new
 * view for the given context, attaches the observer as its listener and returns it, and this class
 * keeps no reference to the views. getInstance builds the instance on first use and checks again
 * inside a lock on the class.
 */
package advanced.applock.applocker.util;

import advanced.applock.applocker.callback.Observer;
import advanced.applock.applocker.view.FlavorTopMonetizeView2;
import advanced.applock.applocker.view.TopMonetizeView;

import android.content.Context;
import android.view.View;

public class MonetizeViewFactory {
    private static final String TAG = MonetizeViewFactory.class.getSimpleName();
    private static MonetizeViewFactory instance;

    private MonetizeViewFactory() {
    }

    public static MonetizeViewFactory getInstance() {
        if(instance == null) {
            synchronized(MonetizeViewFactory.class) {
                if(instance == null) {
                    instance = new MonetizeViewFactory();
                }
            }
        }

        return instance;
    }

    /**
     * The flavor view takes the observer through setAdListener, while the label view in
     * createLabelView takes it through setListener.
     */
    public View createFlavorView(Context context, Observer observer) {
        FlavorTopMonetizeView2 monetizeView = new FlavorTopMonetizeView2(context);
        monetizeView.setAdListener(observer);
        return monetizeView;
    }


    public void preload(Context context) {
    }


    public View createLabelView(Context context, Observer observer) {
        TopMonetizeView monetizeView = new TopMonetizeView(context);
        monetizeView.setListener(observer);
        return monetizeView;
    }

    public void onDestroyViews() {
    }

    public void clearCache() {
    }
}

/*
 * A list item for the top monetize row, pairing the flavor_top_monetize layout with
 * FlavorTopMonetizeHolder. It keeps the Activity that the holder passes to MonetizeViewFactory
 * when it builds the view.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorTopMonetizeHolder;

import android.app.Activity;
import android.view.View;

public class TopMonetizeItem extends ListItemType {

    private Activity activity;

    public TopMonetizeItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flavor_top_monetize;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorTopMonetizeHolder(itemView);
    }

    public Activity getActivity() {
        return activity;
    }
}

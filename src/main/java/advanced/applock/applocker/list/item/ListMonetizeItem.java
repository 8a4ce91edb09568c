/*
 * A list item for a monetize row, pairing the flavor_list_monetize layout with
 * FlavorListMonetizeHolder. It keeps the Activity that the holder passes to MonetizeViewFactory
 * when it builds the label view.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorListMonetizeHolder;

import android.app.Activity;
import android.view.View;

public class ListMonetizeItem extends ListItemType {

    private Activity activity;

    public ListMonetizeItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flavor_list_monetize;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorListMonetizeHolder(itemView);
    }

    public Activity getActivity() {
        return activity;
    }
}

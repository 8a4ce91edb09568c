/*
 * Base for list rows: each item names its layout, which the adapter also uses as the view type,
 * and builds the matching holder.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.list.holder.AbstractViewHolder;

import android.view.View;

public abstract class ListItemType {

    public abstract int getLayoutId();

    public abstract AbstractViewHolder createViewHolder(View itemView);
}

/*
 * An item with no data that adds a spacer row, using the flavor_space layout and
 * FlavorSpaceHolder, which binds nothing.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorSpaceHolder;

import android.view.View;

public class SpaceItem extends ListItemType {

    @Override
    public int getLayoutId() {
        return R.layout.flavor_space;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorSpaceHolder(itemView);
    }
}

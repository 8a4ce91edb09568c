/*
 * Holder for a spacer row whose layout needs no binding, so both hooks are empty.
 */
package advanced.applock.applocker.list.holder;

import advanced.applock.applocker.list.item.SpaceItem;

import android.content.Context;
import android.view.View;

import java.util.List;

public class FlavorSpaceHolder extends AbstractViewHolder<SpaceItem> {

    public FlavorSpaceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void onBind(List<SpaceItem> items, int position, Context context) {

    }
}

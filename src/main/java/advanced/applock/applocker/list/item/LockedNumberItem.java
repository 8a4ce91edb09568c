/*
 * Carries the locked-app count for the header row, pairing the flavor_locked_number layout with
 * FlavorLockedAppNumberHolder. The holder reads the count through getCount.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorLockedAppNumberHolder;

import android.view.View;

public class LockedNumberItem extends ListItemType {

    private int count;

    public LockedNumberItem(int count) {
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flavor_locked_number;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorLockedAppNumberHolder(itemView);
    }

    public int getCount() {
        return count;
    }
}

/*
 * Carries the unlocked-app count for the header row, pairing the flavor_unlocked_number layout
 * with FlavorUnlockedAppNumberHolder. The holder reads the count through getCount.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorUnlockedAppNumberHolder;

import android.view.View;

public class UnlockedNumberItem extends ListItemType {

    private int count;

    public UnlockedNumberItem(int count) {
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flavor_unlocked_number;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorUnlockedAppNumberHolder(itemView);
    }

    public int getCount() {
        return count;
    }
}

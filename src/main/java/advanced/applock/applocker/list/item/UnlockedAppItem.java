/*
 * Wraps one app's AppInfo for the unlocked section, pairing the flavor_unlocked layout with
 * FlavorUnlockedAppHolder. The holder reads the entry back through getAppEntry when it binds.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorUnlockedAppHolder;

import android.view.View;

public class UnlockedAppItem extends ListItemType {

    private AppInfo appEntry;

    public UnlockedAppItem(AppInfo appEntry) {
        this.appEntry = appEntry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flavor_unlocked;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorUnlockedAppHolder(itemView);
    }

    public AppInfo getAppEntry() {
        return appEntry;
    }
}

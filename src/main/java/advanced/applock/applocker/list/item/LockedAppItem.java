/*
 * Wraps one app's AppInfo for the locked section, pairing the flavor_locked layout with
 * FlavorLockedAppHolder. The holder reads the entry back through getAppEntry when it binds.
 */
package advanced.applock.applocker.list.item;

import advanced.applock.applocker.R;
import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.holder.FlavorLockedAppHolder;

import android.view.View;

public class LockedAppItem extends ListItemType {

    private AppInfo appEntry;

    public LockedAppItem(AppInfo appEntry) {
        this.appEntry = appEntry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.flavor_locked;
    }

    @Override
    public AbstractViewHolder createViewHolder(View itemView) {
        return new FlavorLockedAppHolder(itemView);
    }

    public AppInfo getAppEntry() {
        return appEntry;
    }
}

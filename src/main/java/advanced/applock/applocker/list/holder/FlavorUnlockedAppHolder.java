/*
 * A row for an app in the unlocked section, showing its icon, label and a lock-state icon. onBind
 * keeps the item's AppInfo and makes the whole row clickable. onClick flips the app between locked
 * and unlocked in LockedPackageStore's "lock" table, then updates the icon and appEntry's flag to
 * match.
 */
package advanced.applock.applocker.list.holder;

import advanced.applock.applocker.R;
import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.guard.GuardRecord;
import advanced.applock.applocker.guard.GuardTimesDao;
import advanced.applock.applocker.list.item.UnlockedAppItem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FlavorUnlockedAppHolder extends AbstractViewHolder<UnlockedAppItem> implements View.OnClickListener {

    private ImageView iconView;
    private TextView nameView;
    private ImageView lockIconView;
    private AppInfo appEntry;

    public FlavorUnlockedAppHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {
        iconView = itemView.findViewById(R.id.iv_style_unlocked_app_icon);
        nameView = itemView.findViewById(R.id.tv_style_unlocked_app_name);
        lockIconView = itemView.findViewById(R.id.iv_style_unlocked_app_lock_state);
    }

    @Override
    public void onBind(List<UnlockedAppItem> items, int position, Context context) {
        AppInfo entry = items.get(position).getAppEntry();
        if (entry != null) {
            appEntry = entry;
            iconView.setImageDrawable(entry.getIcon());
            nameView.setText(entry.getLabel());
            itemView.setOnClickListener(this);
            if (entry.isLocked()) {
                lockIconView.setImageResource(R.drawable.ic_app_list_lock);
                // The locked state uses the lock image with the opaque ARGB tint 0xFF009385, the
                // same tint applied when locking on click.
                lockIconView.setColorFilter(0xFF009385);
            } else {
                lockIconView.setImageResource(R.drawable.ic_app_list_unlock);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (itemView.getContext() != null) {
            // Ignores clicks while the holder has no layout position, or before an entry was
            // bound.
            if (getLayoutPosition() > -1 && appEntry != null) {
                boolean toLock = !appEntry.isLocked();

                if (toLock) {
                    lockIconView.setImageResource(R.drawable.ic_app_list_lock);
                    lockIconView.setColorFilter(0xFF009385);
                    LockedPackageStore.getInstance(itemView.getContext()).
                            addPackage("lock", appEntry.getPackageName());
                    // A newly locked app starts with a GuardRecord of 0 protected times, which the
                    // locked rows read for their description.
                    GuardTimesDao.getInstance(itemView.getContext()).
                            addRecord(new GuardRecord(appEntry.getPackageName(), 0));
                } else {
                    lockIconView.setImageResource(R.drawable.ic_app_list_unlock);
                    LockedPackageStore.getInstance(itemView.getContext()).
                            removePackages("lock",
                                    new String[]{appEntry.getPackageName()});
                }
                LockedPackageStore.getInstance(itemView.getContext()).dropTable("lock");
                // Set last, so appEntry shows the new state once the store calls are done.
                appEntry.setLocked(toLock);
            }
        }
    }
}

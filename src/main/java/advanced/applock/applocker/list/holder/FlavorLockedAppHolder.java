/*
 * A row for one app, with separate lock and face-lock controls. onBind stores the item's AppInfo
 * in appEntry and fills in the icon, label, a protected-times description and the two state icons.
 * The row, the lock-state area and the face-lock area all send clicks to onClick. A click on the
 * row or the lock area toggles the package in LockedPackageStore's "lock" table. A click on the
 * face-lock area edits the face-lock set kept by LockSettings. Icons are changed straight away on
 * click, and appEntry's locked flag is kept in step, so later binds show the same state.
 */
package advanced.applock.applocker.list.holder;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.drawer.FaceLockActivity;
import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.guard.GuardRecord;
import advanced.applock.applocker.guard.GuardTimesDao;
import advanced.applock.applocker.list.item.LockedAppItem;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.LockSettings;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

public class FlavorLockedAppHolder extends AbstractViewHolder<LockedAppItem> implements View.OnClickListener {

    private ImageView appIcon;
    private TextView appName;
    private ImageView lockIcon;
    private ImageView faceLockIcon;
    private TextView description;
    /**
     * The entry from the last bind that had a non-null AppInfo; onClick reads and updates it.
     */
    private AppInfo appEntry;
    private View lockStateLayout;
    private View faceLockLayout;

    public FlavorLockedAppHolder(View itemView) {
        super(itemView);
    }

    private void bindClickListeners() {
        itemView.setOnClickListener(this);
        lockStateLayout.setOnClickListener(this);
        faceLockLayout.setOnClickListener(this);
    }

    private void bindFaceLockState() {
        HashSet<String> cacheSet = LockSettings.getFacelockLockedAppSet(itemView.getContext());
        // The face-lock icon shows "on" only when the app is locked and its package is in the
        // face-lock set. A package in the set whose app is unlocked shows "off".
        if (appEntry.isLocked() && cacheSet.contains(appEntry.getPackageName())) {
            faceLockIcon.setImageResource(R.drawable.ic_app_list_facelock_on);
        } else {
            faceLockIcon.setImageResource(R.drawable.ic_app_list_facelock_off);
        }
    }

    private void bindLockState() {
        if (appEntry.isLocked()) {
            lockIcon.setImageResource(R.drawable.ic_app_list_lock);
        } else {
            lockIcon.setImageResource(R.drawable.ic_app_list_unlock);
        }
    }

    private void bindDescription() {
        GuardRecord record = GuardTimesDao.getInstance(itemView.getContext()).queryRecord(appEntry.getPackageName());
        // With no stored record, the count is shown as 0.
        int times = record != null ? record.getTimes() : 0;
        String src = itemView.getContext().getResources().getString(R.string.text_applist_how_many_protect_times, times);
        // Highlights the count in yellow, searching from index 0. For example, with times 3 the
        // first "3" in the formatted string is highlighted.
        description.setText(AppLockUtils.highlight(src, String.valueOf(times),
                0, Color.rgb(240, 227, 26)));
    }

    private void bindName() {
        appName.setText(appEntry.getLabel());
    }

    private void bindIcon() {
        appIcon.setImageDrawable(appEntry.getIcon());
    }

    @Override
    public void findViews() {
        appIcon = itemView.findViewById(R.id.iv_style_locked_app_icon);
        appName = itemView.findViewById(R.id.tv_style_locked_app_name);
        lockIcon = itemView.findViewById(R.id.iv_style_locked_app_lock_state);
        description = itemView.findViewById(R.id.tv_style_locked_app_description);
        faceLockIcon = itemView.findViewById(R.id.iv_style_locked_app_facelock_state);
        lockStateLayout = itemView.findViewById(R.id.framelayout_flavor_locked_app_lock_state);
        faceLockLayout = itemView.findViewById(R.id.framelayout_flavor_locked_app_facelock_state);
    }

    @Override
    public void onBind(List<LockedAppItem> items, int position, Context context) {
        final AppInfo entry = items.get(position).getAppEntry();
        // A null entry leaves the views and appEntry as they were after the previous bind.
        if (entry != null) {
            appEntry = entry;
            bindIcon();
            bindName();
            bindDescription();
            bindClickListeners();
            bindLockState();
            bindFaceLockState();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == itemView || v == lockStateLayout) {
            if (itemView.getContext() != null) {
                // Ignores clicks while the holder has no layout position, or before any entry was
                // bound.
                if (getLayoutPosition() > -1 && appEntry != null) {
                    boolean toLock = !appEntry.isLocked();
                    boolean isFaceLocked = LockSettings.getFacelockLockedAppSet(itemView.getContext())
                            .contains(appEntry.getPackageName());
                    if (toLock) {
                        lockIcon.setImageResource(R.drawable.ic_app_list_lock);
                        LockedPackageStore.getInstance(itemView.getContext()).
                                addPackage("lock", appEntry.getPackageName());
                        // The face-lock set is not changed here. Unlocking only turns the icon
                        // off, and relocking turns it back on for a package still in the set.
                        if (isFaceLocked) {
                            faceLockIcon.setImageResource(R.drawable.ic_app_list_facelock_on);
                        }
                    } else {
                        lockIcon.setImageResource(R.drawable.ic_app_list_unlock);
                        LockedPackageStore.getInstance(itemView.getContext()).
                                removePackages("lock",
                                        new String[]{appEntry.getPackageName()});
                        if (isFaceLocked) {
                            faceLockIcon.setImageResource(R.drawable.ic_app_list_facelock_off);
                        }
                    }
                    // Set after the store write, so later binds of this entry match the new state.
                    appEntry.setLocked(toLock);
                }
            }
        } else if (v == faceLockLayout) {
            HashSet<String> cacheSet = LockSettings.getFacelockLockedAppSet(itemView.getContext());
            // Removing face lock leaves the app itself locked.
            if (cacheSet.contains(appEntry.getPackageName())) {
                faceLockIcon.setImageResource(R.drawable.ic_app_list_facelock_off);
                cacheSet.remove(appEntry.getPackageName());
                LockSettings.setFacelockLockedAppSet(itemView.getContext(), cacheSet);
            } else if (!LockSettings.isFacelockRegistered(itemView.getContext())) {
                // With no registered face, the set is left unchanged and the registration screen
                // is opened; nothing is toggled.
                FaceLockActivity.start(itemView.getContext());
            } else {
                faceLockIcon.setImageResource(R.drawable.ic_app_list_facelock_on);
                cacheSet.add(appEntry.getPackageName());
                LockSettings.setFacelockLockedAppSet(itemView.getContext(), cacheSet);
                // face lock implies the app itself is locked
                if (!appEntry.isLocked()) {
                    lockIcon.setImageResource(R.drawable.ic_app_list_lock);
                    LockedPackageStore.getInstance(itemView.getContext()).
                            addPackage("lock", appEntry.getPackageName());
                    appEntry.setLocked(true);
                }
            }
        }
    }
}

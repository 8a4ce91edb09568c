/*
 * Shows the app lock list: it loads app info asynchronously through RecommendManager, turns it
 * into one flat list of header, app and spacer items, and hands that list to the RecyclerView
 * adapter on the UI thread. A search submit reloads the apps and keeps only those whose label
 * contains the query, and closing the search reloads the full list. A protection button turns on
 * the second lock setting and starts the lock service, and is hidden depending on the SDK level
 * and usage access. onCreateView must run before any load callback arrives, because the callbacks
 * use statusManager and adapter, which it creates.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.OpenLockReminderActivity;
import advanced.applock.applocker.applist.AppInfo;
import advanced.applock.applocker.manager.RecommendManager;
import advanced.applock.applocker.callback.AppListCallback;
import advanced.applock.applocker.list.adapter.ApplockListAdapter;
import advanced.applock.applocker.list.item.ListItemType;
import advanced.applock.applocker.list.item.ListMonetizeItem;
import advanced.applock.applocker.list.item.LockedAppItem;
import advanced.applock.applocker.list.item.LockedNumberItem;
import advanced.applock.applocker.list.item.SpaceItem;
import advanced.applock.applocker.list.item.TopMonetizeItem;
import advanced.applock.applocker.list.item.UnlockedAppItem;
import advanced.applock.applocker.list.item.UnlockedNumberItem;
import advanced.applock.applocker.service.LoopTopAppService;
import advanced.applock.applocker.statusmanager.StatusViewManager;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.util.UsageAccessChecker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level fragment holding app lock list
 */

public class AppListFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Switches the area built in onCreateView among the content, empty and loading layouts.
     */
    private StatusViewManager statusManager;

    private RecyclerView listView;

    private ApplockListAdapter adapter;

    private SearchView searchView;

    private Button protectionButton;

    /**
     * Snapshot of the second-enabled setting, taken in onCreateView and read only there to decide
     * whether the protection button can be hidden.
     */
    private boolean protectionOpened = false;

    /**
     * Build item list
     *
     * @param apps appList
     * @return the list items matching query conditions
     */
    private ArrayList<ListItemType> buildListItems(List<AppInfo> apps, String queryString) {

        // The result is built in a fixed order: the top monetize item, the locked header and
        // locked rows, a spacer, then the unlocked header and unlocked rows, each in the order of
        // apps. Locked and unlocked rows are collected separately so each group stays together
        // whatever order the apps come in.
        ArrayList<ListItemType> itemList = new ArrayList<>();
        ArrayList<ListItemType> unlockedItemList = new ArrayList<>();
        ArrayList<ListItemType> lockedItemList = new ArrayList<>();

        // Added before any filtering, so the returned list always starts with this item.
        itemList.add(new TopMonetizeItem(activity));

        boolean flagLockMonetize = false;
        for (int i = 0; i < apps.size(); i++) {

            AppInfo app = apps.get(i);

            // An empty or null query matches every app. Otherwise the match is a case-sensitive
            // substring test on the label, so "Mail" does not match "mail".
            if (TextUtils.isEmpty(queryString) || app.getLabel().contains(queryString)) {

                if (app.isLocked()) {

                    lockedItemList.add(new LockedAppItem(app));

                    // Checked after the add, so the monetize row goes right after the third locked
                    // app and is inserted at most once. With four locked apps the list is L1, L2,
                    // L3, monetize, L4.
                    if (!flagLockMonetize && lockedItemList.size() >= 3) {

                        lockedItemList.add(new ListMonetizeItem(activity));
                        flagLockMonetize = true;
                    }

                } else {

                    unlockedItemList.add(new UnlockedAppItem(app));
                }
            }
        }

        /* Add Locked header */
        if (lockedItemList.size() >= 1 && lockedItemList.size() < 3) {

            itemList.add(new LockedNumberItem(lockedItemList.size()));
        } else if (lockedItemList.size() >= 3) {
            // Once the locked list reaches 3 entries the monetize row is in it, so one is
            // subtracted to count apps only. Four locked apps give a list of 5 and a header of 4.
            itemList.add(new LockedNumberItem(lockedItemList.size() - 1));
        }
        itemList.addAll(lockedItemList);

        // The spacer appears only when there is a locked section to separate from the unlocked
        // one.
        if (lockedItemList.size() > 0) {
            itemList.add(new SpaceItem());
        }

        /* Add Unlocked header */
        if (unlockedItemList.size() > 0) {
            itemList.add(new UnlockedNumberItem(unlockedItemList.size()));
        }
        itemList.addAll(unlockedItemList);

        return itemList;
    }

    @Override
    public void onClick(View view) {
        // Only the protection button is handled; any other view id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.open_protection:
                // On KitKat and below the button is simply hidden; on later versions the reminder
                // screen opens instead. Either way the second setting is enabled and the lock
                // service is started.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    protectionButton.setVisibility(View.GONE);
                } else {
                    OpenLockReminderActivity.start(activity);
                    activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
                }
                LockSettings.setSecondEnabled(activity, true);
                AppLockUtils.startLockService(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);

        // stop LoopTopAppService once usage access is granted
        if (UsageAccessChecker.hasUsageStats(activity)) {

            // With usage access granted, the LoopTopAppService polling service is stopped and the
            // lock service is started with the second setting turned on.
            LockSettings.setSecondEnabled(activity, true);
            activity.stopService(new Intent(activity, LoopTopAppService.class));
            AppLockUtils.startLockService(activity);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_app_list_search, menu);

        MenuItem item = menu.findItem(R.id.menu_item_search);
        // The search view is kept in a field so its listeners stay attached for the life of the
        // menu.
        searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning false leaves typing to the default behaviour; the list is filtered
                // only on submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {

                // Resets the status area before the reload, so the list is not left showing stale
                // results while apps load.
                statusManager.resetStatus();

                RecommendManager.getInstance(activity).loadRecommendations(new AppListCallback() {
                    @Override
                    public void onAppsLoaded(final List<AppInfo> apps) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The query captured from this submit is used as the filter, so a
                                // later submit builds its own list with its own query.
                                List<ListItemType> items = buildListItems(apps, query);

                                if (items.size() == 0) {

                                    statusManager.showEmpty(); /* 当前搜索项没找到需要显示Empty页面 */
                                } else {

                                    statusManager.showContent();

                                    adapter.setItems(items);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });

                // Toggles the soft keyboard after submit so it does not cover the results.
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                // Returning true marks the submit as handled.
                return true;
            }

        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                RecommendManager.getInstance(activity).loadRecommendations(new AppListCallback() {
                    @Override
                    public void onAppsLoaded(final List<AppInfo> apps) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // An empty query rebuilds the full, unfiltered list.
                                List<ListItemType> items = buildListItems(apps, "");

                                if (items.size() == 0) {

                                    statusManager.showEmpty();  /* empty view */

                                } else {

                                    statusManager.showContent(); /* content view */

                                    adapter.setItems(items);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                });

                // Returning false lets the SearchView carry out its default close.
                return false;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);

        // The status manager builds its own frame holding the content, empty and loading layouts;
        // the next lines add that frame to the main container.
        statusManager = StatusViewManager.builder(activity)
                .setContentLayout(R.layout.fragment_content)
                .setEmptyLayout(R.layout.fragment_empty)
                .setLoadingLayout(R.layout.fragment_loading)
                .build();


        LinearLayout mainContainer = view.findViewById(R.id.fragment_main_container);

        mainContainer.addView(statusManager.getFrameLayout());

        protectionOpened = LockSettings.isSecondEnabled(activity);

        listView = view.findViewById(R.id.applock_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new ApplockListAdapter(activity);
        listView.setAdapter(adapter);

        protectionButton = view.findViewById(R.id.open_protection);
        protectionButton.setOnClickListener(this);

        if (protectionOpened) {
            // The button is hidden only when the second setting is already on, and then either the
            // SDK is KitKat or below, or usage access settings exist and access is granted. The
            // else-if covers every level above KitKat, since Lollipop comes next.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                protectionButton.setVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (UsageAccessChecker.isUsageAccessSettingsAvailable(activity) && UsageAccessChecker.hasUsageStats(activity)) {
                    protectionButton.setVisibility(View.GONE);
                }
            }
        }

        // Reset before the first load is started, so it comes before the callback's showContent.
        statusManager.resetStatus();

        RecommendManager.getInstance(activity).loadRecommendations(new AppListCallback() {
            @Override
            public void onAppsLoaded(final List<AppInfo> apps) {


                /* 当回调回来的时候应该更新列表，切到主线程 */
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The first load always shows content, with no empty check.
                        statusManager.showContent(); /* 显示实际的页面 */

                        ArrayList<ListItemType> itemList = buildListItems(apps, "");

                        adapter.setItems(itemList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Hides the button when usage access is found on returning to this screen, even if it was
        // shown in onCreateView.
        if (UsageAccessChecker.hasUsageStats(activity)) {
            protectionButton.setVisibility(View.GONE);
        }

        // Redraws the existing rows without reloading the app list.
        adapter.notifyDataSetChanged();
    }

}

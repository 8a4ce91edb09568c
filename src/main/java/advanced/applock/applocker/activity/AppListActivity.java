/*
 * Shows AppListFragment under a toolbar with a navigation drawer. Picking a drawer item only
 * records its id and closes the drawer. The matching screen opens from the drawer listener once
 * the close finishes, and then the id is cleared. Back closes an open drawer before leaving. On
 * Lollipop and later the layout extends under a transparent status bar.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.drawer.AboutActivity;
import advanced.applock.applocker.activity.drawer.SetLockTimeActivity;
import advanced.applock.applocker.fragment.AppListFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class AppListActivity extends AbstractActivity implements NavigationView.OnNavigationItemSelectedListener{

    private Toolbar toolbar;
    /**
     * Zero means nothing pending. It is set in onNavigationItemSelected and reset in
     * onDrawerClosed, so closing the drawer by swipe or back starts nothing.
     */
    private int pendingNavItemId;
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener(){
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // For example, tapping change password stores nav_change_password. When the drawer
            // closes, VerifyPasswordActivity starts with the modify-password type and the id
            // returns to 0.
            if(pendingNavItemId == R.id.nav_set_lock_time){
                SetLockTimeActivity.start(activityContext);
            }else if(pendingNavItemId == R.id.nav_change_password){
                VerifyPasswordActivity.start(activityContext, "advanced.applock.applocker.type_modify_password");
            }else if(pendingNavItemId == R.id.nav_about){
                AboutActivity.start(activityContext);
            }

            // Runs on every close, even when no screen was started.
            AppListActivity.this.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
            pendingNavItemId = 0;
        }
    };

    private void initViews(){
        // The toolbar must be found first, because setupDrawer passes it to the drawer toggle.
        setupToolbar();
        setupDrawer();
        addListFragment();
    }

    public static void start(Context context){
        Intent starter = new Intent(context, AppListActivity.class);
        context.startActivity(starter);
    }

    private void addListFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container_app_list);
        // Skipped after recreation, when the fragment manager has already restored the list
        // fragment.
        if(fragment == null){
            fragment = new AppListFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container_app_list, fragment).commit();
        }
    }

    private void setupDrawer(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the toolbar icon to whether the drawer is currently open.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list shows the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        drawer.addDrawerListener(drawerListener);
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initViews();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        int navItemId = menuItem.getItemId();
        // Any other item leaves the pending id unchanged, though the drawer still closes.
        if(navItemId == R.id.nav_set_lock_time){
            pendingNavItemId = R.id.nav_set_lock_time;
        }else if(navItemId == R.id.nav_change_password){
            pendingNavItemId = R.id.nav_change_password;
        }else if(navItemId == R.id.nav_about){
            pendingNavItemId = R.id.nav_about;
        }

        // Returning true shows the tapped item as selected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

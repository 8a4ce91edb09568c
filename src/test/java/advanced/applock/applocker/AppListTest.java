/*
 * Robolectric tests that register fake launchable packages with the shadow package manager, open
 * AppListActivity and read its RecyclerView rows back as text. The test checks the grouping into
 * locked and unlocked apps with their counts, that tapping a row toggles its entry in
 * LockedPackageStore's "lock" set, that the face lock control starts FaceLockActivity, and that no
 * connection to lockedPackages.db is left open at the end.
 */
package advanced.applock.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.activity.AppListActivity;
import advanced.applock.applocker.activity.drawer.FaceLockActivity;
import advanced.applock.applocker.applist.LockedPackageStore;
import advanced.applock.applocker.guard.GuardRecord;
import advanced.applock.applocker.guard.GuardTimesDao;
import advanced.applock.applocker.view.LoadingView;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app list, locking and unlocking a row, and the face lock icon. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Public and static so that AppSearchTest can reuse it. The launcher intent filter lets a
     * MAIN/LAUNCHER query such as AppLockUtils.init's find the package, and the label comes from
     * nonLocalizedLabel.
     */
    public static void install(String pkg, String label) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), running the main looper each time so results
     * posted by background loading reach the list. It stops as soon as any row is attached.
     */
    static List<String> rows(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collectText(list.getChildAt(i), text);
            // A row's text is the text of all its TextViews joined by spaces and trimmed, so a row
            // with no text reads as "".
            rows.add(text.toString().trim());
        }
        return rows;
    }

    /**
     * Depth-first in child order, which fixes the order of the words within a row's string.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static int iconOf(View row, int id) {
        // Returns the resource id the ImageView's drawable was created from, which is how the lock
        // and unlock icons are told apart.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listGroupsAppsAndTapsToggleTheirLocks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        install("com.example.gamma", "Gamma");
        LockedPackageStore store = LockedPackageStore.getInstance(app);
        store.addPackage("lock", "com.example.beta");
        GuardTimesDao.getInstance(app).addRecord(new GuardRecord("com.example.beta", 5));
        // Waits on an empty task submitted to the same executor, so that the queued guard-count
        // write has run before the screen loads.
        GuardTimesDao.executor.submit(() -> { }).get();

        AppListActivity activity;
        RecyclerView list;
        // Holding the store's monitor makes any loader that synchronizes on the store wait, which
        // is why the loading view is still visible and the list still hidden at this point.
        synchronized (store) {
            activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
            list = activity.findViewById(R.id.applock_list);
            ViewGroup pages = (ViewGroup) list.getParent();
            View loading = null;
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i) instanceof LoadingView) {
                    loading = pages.getChildAt(i);
                }
            }
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(View.GONE, list.getVisibility());
        }
        // Expected order: a row with no text, the locked header with its count, Beta with its 5
        // guard times, another row with no text, then the unlocked header and the unlocked apps by
        // label.
        assertEquals(Arrays.asList("", "Locked apps (1)", "Beta Protected 5 times", "",
                "Unlocked apps (2)", "Alpha", "Gamma"), rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());

        // Index 2 is Beta's row in the order checked above.
        View beta = list.getChildAt(2);
        beta.findViewById(R.id.framelayout_flavor_locked_app_facelock_state).performClick();
        assertEquals(new ComponentName(activity, FaceLockActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());

        // Index 5 is Alpha's row, the first one under the unlocked header.
        View alpha = list.getChildAt(5);
        assertEquals(R.drawable.ic_app_list_unlock, iconOf(alpha, R.id.iv_style_unlocked_app_lock_state));
        alpha.performClick();
        assertEquals(R.drawable.ic_app_list_lock, iconOf(alpha, R.id.iv_style_unlocked_app_lock_state));
        // The tap writes to the store straight away, so the "lock" set already holds Alpha here.
        assertTrue(store.loadPackages("lock").contains("com.example.alpha"));
        GuardTimesDao.executor.submit(() -> { }).get();
        // A newly locked app starts at 0 guard times once the executor has drained.
        assertEquals(0, (int) GuardTimesDao.getInstance(app).queryRecord("com.example.alpha").getTimes());

        beta.performClick();
        assertEquals(R.drawable.ic_app_list_unlock, iconOf(beta, R.id.iv_style_locked_app_lock_state));
        assertFalse(store.loadPackages("lock").contains("com.example.beta"));
        // Counts connections whose path ends in lockedPackages.db; 0 means every connection the
        // store opened has been closed.
        assertEquals(0, openStoreConnections());
    }

    @SuppressWarnings("unchecked")
    private static long openStoreConnections() throws Exception {
        // getActiveDatabases is private and static, so it is reached by reflection and invoked
        // with a null receiver.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        return ((List<SQLiteDatabase>) active.invoke(null)).stream()
                .filter(db -> db.getPath().endsWith("lockedPackages.db")).count();
    }
}

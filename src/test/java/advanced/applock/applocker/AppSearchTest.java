/*
 * Installs three launchable apps, then checks that submitting a search query narrows the unlocked
 * group to the matching label and that closing the search restores all three rows.
 */
package advanced.applock.applocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import advanced.applock.applocker.activity.AppListActivity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Searching the app list. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    @Test
    public void submitFiltersByLabelAndCloseShowsAll() throws Exception {
        AppListTest.install("com.example.alpha", "Alpha");
        AppListTest.install("com.example.beta", "Beta");
        AppListTest.install("com.example.gamma", "Gamma");
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.applock_list);
        assertEquals(Arrays.asList("", "Unlocked apps (3)", "Alpha", "Beta", "Gamma"), AppListTest.rows(list));

        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Of Alpha, Beta and Gamma, only Gamma contains "mm", so the header count drops to 1.
        search.setQuery("mm", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("", "Unlocked apps (1)", "Gamma"), AppListTest.rows(list));

        search.findViewById(R.id.search_close_btn).performClick();
        // The first click empties the query and the second closes the search, after which the full
        // list must be shown again.
        search.findViewById(R.id.search_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("", "Unlocked apps (3)", "Alpha", "Beta", "Gamma"), AppListTest.rows(list));
    }
}

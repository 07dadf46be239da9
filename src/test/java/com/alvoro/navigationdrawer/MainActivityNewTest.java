/*
 * Checks MainActivity_New's bottom navigation. Each tab shows its own fragment in the nav host's
 * child manager, while the home fragment stays attached but hidden. Going back to home brings back
 * that same instance. Before each test, static view references on MainActivity and its companion
 * are set to null through reflection and setters, so this test's activity does not start with the
 * views of an earlier one.
 */
package com.alvoro.navigationdrawer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.home.view.HomeFragment;
import com.alvoro.menu.view.MenuFragment;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.navigationdrawer.view.MainActivity_New;
import com.alvoro.search.view.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest extends BackendTest {

    /** MainActivity's companion keeps the views of an earlier test's MainActivity: this one is the first main screen. */
    @Before
    public void forgetEarlierMainActivity() throws Exception {
        // Field.set with a null target works only on a static field, so this relies on
        // toolbar_layout being static on MainActivity.
        Field toolbar = MainActivity.class.getDeclaredField("toolbar_layout");
        toolbar.setAccessible(true);
        toolbar.set(null, null);
        MainActivity.Companion.setToolbarTitle(null);
        MainActivity.Companion.setBackIv(null);
        MainActivity.Companion.setBottomNavigationView(null);
    }

    @Test
    public void eachTabOpensAndHomeComesBackKeepingItsFragment() {
        MainActivity_New activity = Robolectric.buildActivity(MainActivity_New.class).setup().get();
        // The tab fragments live in the child manager of the fragment in nav_host_fragment, not in
        // the activity's own manager, so every lookup below goes through tabs.
        FragmentManager tabs = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        Fragment home = tabs.getPrimaryNavigationFragment();
        assertTrue(home instanceof HomeFragment);

        // items and screens are parallel arrays: selecting items[i] must leave an instance of
        // screens[i] as the primary fragment.
        int[] items = {R.id.nav_graph_search, R.id.nav_graph_category, R.id.nav_graph_menu};
        Class<?>[] screens = {SearchActivity.class, CategoriesFragment.class, MenuFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.getBottomNavigationView().setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(tabs.getPrimaryNavigationFragment()));
            // Home is hidden rather than removed on every other tab, which is what lets assertSame
            // below find the very same instance.
            assertTrue(home.isHidden());
        }

        activity.getBottomNavigationView().setSelectedItemId(R.id.nav_graph_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, tabs.getPrimaryNavigationFragment());
    }
}

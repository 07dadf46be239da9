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
import com.alvoro.navigationdrawer.view.MainActivity_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest extends BackendTest {

    @Test
    public void tabsAreShownAndHiddenKeepingTheirFragments() {
        MainActivity_New activity = Robolectric.buildActivity(MainActivity_New.class).setup().get();
        FragmentManager tabs = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        Fragment home = tabs.getPrimaryNavigationFragment();
        assertTrue(home instanceof HomeFragment);

        activity.getBottomNavigationView().setSelectedItemId(R.id.nav_graph_category);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getPrimaryNavigationFragment() instanceof CategoriesFragment);
        assertTrue(home.isHidden());

        activity.getBottomNavigationView().setSelectedItemId(R.id.nav_graph_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, tabs.getPrimaryNavigationFragment());
    }
}

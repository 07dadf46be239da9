/*
 * Checks favourites end to end against the backend that the BackendTest base runs. Toggling the
 * favourite button on the detail page adds the video to the user's list and then removes it. My
 * favourites, opened through the menu tab, shows its empty view, pages the list and opens a tapped
 * video. Both tests start with signInAs and then read and change the returned list directly to set
 * up or check what the backend holds. The main looper is idled after each navigation step so
 * posted fragment transactions finish before the screen is read.
 */
package com.alvoro.myfavourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.myfavourites.view.MyFavouritesActivity;
import com.alvoro.navigationdrawer.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends BackendTest {

    /** Signs a new subscribed user in; returns the user's favourites on the stand-in. */
    static List<Integer> signInAs(String email) throws Exception {
        signInSubscribed(email, "secret12");
        return server.findUserByEmail(email).favourites;
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, so posted work such as fragment
     * transactions completes before the caller reads the screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailPageFavouritesAndUnfavouritesItsVideo() throws Exception {
        List<Integer> favourites = signInAs("fay@example.com");
        Intent intent = new Intent().putExtra("video_id_int", 103);
        DetailPageActivity detail = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        detail.findViewById(R.id.favourite).performClick();
        // The result arrives later rather than during performClick, so the test waits for the
        // activity's isFavourite field to turn 1 before reading the backend's list.
        waitFor(() -> detail.isFavourite == 1);
        assertEquals(Arrays.asList(103), favourites);
        assertTrue(detail.favouriteStatus.isChecked());

        // Idling lets whatever the first toggle posted run first, so the second click starts from
        // the favourited state and should bring isFavourite back to 0.
        idle();
        detail.findViewById(R.id.favourite).performClick();
        waitFor(() -> detail.isFavourite == 0);
        assertTrue(favourites.isEmpty());
    }

    /** Opens the menu tab and taps My favourites; returns the screen shown. */
    static Fragment openFromMenu(MainActivity main, int position) {
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        idle();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        // Lays the menu out so the row at position has a bound view holder to click.
        layout(menu, 8000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // The activity's primary navigation fragment is the NavHostFragment. The primary fragment
        // in that host's child manager is the screen the click navigated to, and callers cast it
        // to MyFavouritesActivity.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void myFavouritesShowsEmptyThenPagesAndOpensTheVideo() throws Exception {
        List<Integer> favourites = signInAs("finn@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 0 of the signed-in menu opens My favourites. The user has no favourites yet, so
        // the screen must show its empty view.
        MyFavouritesActivity empty = (MyFavouritesActivity) openFromMenu(main, 0);
        waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);

        // Five favourites, newest first: a page of four, the fifth as the grid scrolls to its end.
        favourites.addAll(Arrays.asList(106, 105, 104, 102, 101));
        // Going back and opening the screen again gives a fresh load that sees the five ids added
        // just above.
        main.onBackPressed();
        idle();
        MyFavouritesActivity list = (MyFavouritesActivity) openFromMenu(main, 0);
        waitFor(() -> list.recents.size() == 4);
        // Scrolling to the bottom edge of the scroll view's only child is what triggers the second
        // page, which takes recents from 4 items to 5.
        list.scrollViewFavourite.scrollTo(0, list.scrollViewFavourite.getChildAt(0).getBottom());
        waitFor(() -> list.recents.size() == 5);
        assertEquals(101, list.recents.get(4).getId());

        // Laying out the grid binds its rows. In newest-first order, 106, 105, 104, position 2 is
        // video 104, so the started intent must carry 104 as its video id.
        layout(list.favouriteRecycler, 8000);
        list.favouriteRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(104, detail.getIntExtra(main.getString(R.string.video_id), 0));
    }
}

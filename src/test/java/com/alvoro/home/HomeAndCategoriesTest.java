/*
 * Tests the home tab, its rows' paging, the categories tab and the view-all grids, each against
 * the stub backend. Before each test a subscribed user is given one watched video and one
 * playlist, and only then is MainActivity built, so the home rows load that data. shown() reads
 * the fragment on screen from the navigation host nested in the main activity, and the tests
 * switch tabs through the companion's bottom navigation. Row paging is driven by laying out and
 * scrolling recyclers, with the main looper advanced while waiting.
 */
package com.alvoro.home;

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
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.home.presenter.HomeVideosAdapter;
import com.alvoro.home.presenter.MainRecyclerAdapter;
import com.alvoro.home.view.HomeFragment;
import com.alvoro.home.view.KidsFragment;
import com.alvoro.home.view.SpecialCategoryViewAllActivity;
import com.alvoro.home.view.ViewAllActivity;
import com.alvoro.livevideos.view.LiveVideosFragment;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.radio.view.RadioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.backend.BackendServer.PlaylistRec;

@RunWith(RobolectricTestRunner.class)
public class HomeAndCategoriesTest extends BackendTest {

    MainActivity main;

    @Before
    public void signInSubscribed() throws Exception {
        // Signing in and seeding the user come before MainActivity is built, because the home rows
        // are loaded when the activity is set up.
        signInSubscribed("ola@example.com", "secret12");
        // A watched video, so the recently watched row has data.
        server.findUserByEmail("ola@example.com").recent.add(0, 103);
        // A playlist with a video, so the playlist row has data.
        PlaylistRec playlist = new PlaylistRec();
        playlist.id = "1";
        playlist.name = "Evenings";
        playlist.videos.add(102);
        server.findUserByEmail("ola@example.com").playlists.add(playlist);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment shown() {
        // The navigation host is the primary navigation fragment of the activity, and the screen
        // on show is the primary fragment of the host's child manager.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void homeRowsKeepTitlesTypesAndVideosTogether() throws Exception {
        HomeFragment home = (HomeFragment) shown();
        // Tests wait for the playlist row type before reading the rows, so that the seeded data is
        // present.
        waitFor(() -> home.categoryTypes.contains("playlist"));
        // The titles, types and responses lists run in parallel, one entry per row, and each row's
        // models match its response's data in size.
        assertEquals(home.homeCategoryModels.size(), home.homePageResponses.size());
        assertEquals(home.homeCategoryModels.size(), home.categoryTypes.size());
        for (int i = 0; i < home.homePageResponses.size(); i++) {
            assertEquals(home.homePageResponses.get(i).getData().size(), home.homeCategoryModels.get(i).size());
        }
        assertTrue(home.categoryTypes.contains("recent"));

        // The playlist row shows the playlist's video; tapping it opens that video's page.
        layout(home.mainHomeRecycler, 8000);
        MainRecyclerAdapter.RecentVideosHolder row = (MainRecyclerAdapter.RecentVideosHolder)
                home.mainHomeRecycler.findViewHolderForAdapterPosition(home.categoryTypes.indexOf("playlist") + 1);
        assertEquals("My Playlist", row.titleText.getText().toString());
        layout(row.videosRecycler);
        ((HomeVideosAdapter.RecentVideosHolder) row.videosRecycler.findViewHolderForAdapterPosition(0)).parentLayoutRecommendations.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // The home row passes the video id as the string "102", not as an int extra.
        assertEquals("102", detail.getStringExtra("video_id"));

        home.profileImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the profile image switches the bottom navigation to the menu tab.
        assertEquals(R.id.nav_graph_menu, MainActivity.Companion.getBottomNavigation().getSelectedItemId());
    }

    @Test
    public void homeRowPagesAsItIsSwipedToItsEnd() throws Exception {
        HomeFragment home = (HomeFragment) shown();
        waitFor(() -> home.categoryTypes.contains("playlist"));
        // The New Videos row asked for its second page at its first layout, while Home's later
        // rows were loading; swiped to its end, it asks for the third. Ten new videos come in
        // pages of four.
        layout(home.mainHomeRecycler, 8000);
        MainRecyclerAdapter.RecentVideosHolder row = (MainRecyclerAdapter.RecentVideosHolder)
                home.mainHomeRecycler.findViewHolderForAdapterPosition(home.categoryTypes.indexOf("new") + 1);
        List newVideos = home.homeCategoryModels.get(home.categoryTypes.indexOf("new"));
        // Ten videos in pages of four load as 4, 8, then 10; each pass waits for one size, then
        // scrolls to that row's last item to ask for the next page.
        for (int size : new int[]{8, 10}) {
            waitFor(() -> {
                // Each check of the condition first advances the looper by 2 seconds so that
                // queued loads can finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return newVideos.size() == size;
            });
            row.videosRecycler.scrollToPosition(size - 1);
            layout(row.videosRecycler);
        }
    }

    @Test
    public void categoriesOpenLiveRadioAndKids() throws Exception {
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_category);
        shadowOf(Looper.getMainLooper()).idle();
        CategoriesFragment categories = (CategoriesFragment) shown();
        // More than four categories must be loaded, because the checks read the last four entries.
        waitFor(() -> categories.allCategories.size() > 4);
        RecyclerView list = categories.categoryRecyclerView;
        layout(list, 8000);
        int size = categories.allCategories.size();
        // The list ends in order with live, radio, kids and "Events", so entries are addressed
        // from the end.
        assertEquals("Events", categories.allCategories.get(size - 1).getTitle());

        list.findViewHolderForAdapterPosition(size - 4).itemView.performClick();
        // The live entry starts a component named LiveVideosFragment, and the radio entry starts
        // RadioActivity.
        assertEquals(LiveVideosFragment.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(size - 3).itemView.performClick();
        assertEquals(RadioActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.findViewHolderForAdapterPosition(size - 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The kids entry opens KidsFragment in the same navigation host rather than starting an
        // activity.
        KidsFragment kids = (KidsFragment) shown();
        waitFor(() -> !kids.homeCategoryModels.isEmpty());
        assertEquals(kids.homeCategoryModels.size(), kids.categoryTypes.size());
    }

    @Test
    public void viewAllGridsPageThroughTheirRows() throws Exception {
        Intent intent = new Intent().putExtra("type", "new").putExtra("title", "New Videos");
        ViewAllActivity viewAll = Robolectric.buildActivity(ViewAllActivity.class, intent).setup().get();
        // Nine new videos come in pages of four, the second as the grid scrolls to its end.
        waitFor(() -> viewAll.recents.size() == 8);

        Intent special = new Intent().putExtra("category_id", "1").putExtra("title", "Staff Picks");
        SpecialCategoryViewAllActivity picks = Robolectric.buildActivity(SpecialCategoryViewAllActivity.class, special).setup().get();
        // The "Staff Picks" special category is expected to show five videos.
        waitFor(() -> picks.recents.size() == 5);
    }
}

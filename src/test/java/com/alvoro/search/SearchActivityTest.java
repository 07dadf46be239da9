package com.alvoro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.search.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends BackendTest {

    SearchActivity search;

    /** Types the text into the search box and lets the debounce run out. */
    void type(String text) {
        search.searchView.setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets replies still on their way arrive. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingSearchesPagesDropsStaleRepliesAndBlankClears() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_search);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        search = (SearchActivity) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // Nothing is asked before the debounce runs out; then eleven titles hold an "e", four a page.
        search.searchView.setQuery("e", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(search.searchText);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> search.searchResult.size() == 4);
        search.nestedScrollView.scrollTo(0, search.nestedScrollView.getChildAt(0).getBottom());
        waitFor(() -> search.searchResult.size() == 8);
        search.nestedScrollView.scrollTo(0, search.nestedScrollView.getChildAt(0).getBottom());
        waitFor(() -> search.searchResult.size() == 11);

        RecyclerView list = search.searchRecyclerView;
        layout(list, 8000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_recommendations).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(search.searchResult.get(1).getId(), detail.getIntExtra(main.getString(R.string.video_id), 0));

        // A new text's first page is asked once, though the list shrinks from its scrolled end before it comes.
        layout(search.nestedScrollView, 100);
        search.nestedScrollView.scrollTo(0, search.nestedScrollView.getChildAt(0).getBottom());
        synchronized (server) {
            type("tide");
        }
        waitFor(() -> search.searchResult.size() >= 2);
        settle();
        assertEquals(2, search.searchResult.size());

        // The stand-in answers only after the user typed on: the reply for "deep" comes too late.
        synchronized (server) {
            type("deep");
            type("river");
        }
        waitFor(() -> search.searchResult.size() == 1);
        settle();
        assertEquals(1, search.searchResult.size());
        assertEquals("River Run", search.searchResult.get(0).getTitle());

        // Blank text clears the results, and the reply for the text before it is dropped too.
        synchronized (server) {
            type("night");
            type("   ");
        }
        settle();
        assertTrue(search.searchResult.isEmpty());
        assertEquals(View.GONE, search.searchRecyclerView.getVisibility());
    }

    ActivityController<MainActivity> mainScreen;

    /** Opens the search tab of a new main screen. */
    MainActivity openSearch() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_search);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        search = (SearchActivity) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return main;
    }

    /** Searches "e" and returns the second result's tap target, laid out on screen. */
    View secondResultShown() throws InterruptedException {
        type("e");
        waitFor(() -> search.searchResult.size() == 4);
        layout(search.searchRecyclerView, 8000);
        return search.searchRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent_recommendations);
    }

    /** Screens the home tab may have opened meanwhile are passed over; no detail page opens. */
    static void assertNoDetailPageOpened(MainActivity main) {
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(DetailPageActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aResultTappedAsANewTextEmptiesTheListOpensNothing() throws Exception {
        MainActivity main = openSearch();
        View shown = secondResultShown();

        // The new text empties the list; the old row is still on screen until the next layout.
        synchronized (server) {
            type("tide");
            shown.performClick();
        }
        assertNoDetailPageOpened(main);
    }

    @Test
    public void aNewTextTypedOfflineEmptiesTheListItsOldRowsOpenNothing() throws Exception {
        MainActivity main = openSearch();
        View shown = secondResultShown();

        setOnline(false);
        type("tide");
        shown.performClick();
        assertTrue(search.searchResult.isEmpty());
        assertNoDetailPageOpened(main);
    }

    @Test
    public void aTextLeftBeforeItsSearchRanIsNotSearched() {
        openSearch();
        search.searchView.setQuery("e", false);
        mainScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(search.searchText);
    }

    @Test
    public void aSearchThatCannotReachTheServerSaysSoAndCanPageAgain() throws Exception {
        openSearch();
        setServerReachable(false);
        try {
            type("e");
            // The home tab behind may show its own messages; this one is the search's.
            waitFor(() -> ShadowToast.getLatestToast() != null && search.getString(R.string.check_internet).contentEquals(
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText()));
            assertTrue(search.isLoading);
        } finally {
            setServerReachable(true);
        }
    }
}

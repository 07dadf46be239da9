/*
 * Covers the radio screens against the server. It reaches RadioActivity through the categories tab
 * and checks categories, the banner station, the paging of stations, See all, playback and
 * favourites. It also checks the offline retry of RadioActivity and, for RadioViewAllActivity, its
 * paging, opening a station in the player, and showing and retrying a server failure. The static
 * tap helper is shared with PlayerActivityRadioTest.
 */
package com.alvoro.radio;

import static com.alvoro.subcategory.CategoryVideosTest.categoriesTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.PlayerActivityRadio;
import com.alsavio.PlayerFragmentRadio;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.radio.view.RadioActivity;
import com.alvoro.radio.view.RadioViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioTest extends BackendTest {

    static void tap(RecyclerView list, int position) {
        // The list is laid out first so a holder exists at the position, and the click goes to the
        // row's parent_recommendations view.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parent_recommendations).performClick();
    }

    @Test
    public void radioListsPlaysAndFavouritesStations() throws Exception {
        // categoriesTab from CategoryVideosTest supplies the categories fragment for a signed-in
        // user.
        CategoriesFragment categories = categoriesTab("ravi@example.com");
        int size = categories.allCategories.size();
        // The radio entry is the third item from the end of the categories list.
        categories.categoryRecyclerView.findViewHolderForAdapterPosition(size - 3).itemView.performClick();
        Intent opened = shadowOf(categories.getActivity()).getNextStartedActivity();
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class, opened).setup().get();

        // Categories, the banner station, and the first category's stations (a page, then the next).
        waitFor(() -> radio.radioCategories.size() == 3 && radio.liveVideosList.size() == 4);
        // The banner station is the one with id 301.
        assertEquals(301, radio.currentVideo.getId());
        // Laying out the stations list reaches its end, and that requests the next page, raising
        // four stations to five.
        layout(radio.liveVideosRecycler);
        waitFor(() -> radio.liveVideosList.size() == 5);
        assertEquals(View.VISIBLE, radio.seeAllBtn.getVisibility());
        radio.seeAllBtn.performClick();
        Intent seeAll = shadowOf(radio).getNextStartedActivity();
        assertEquals(RadioViewAllActivity.class.getName(), seeAll.getComponent().getClassName());
        // See all opens the view-all screen for category id 1.
        assertEquals(1, seeAll.getIntExtra("id", 0));

        tap(radio.liveVideosRecycler, 1);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerFragmentRadio player = (PlayerFragmentRadio) radio.playerFrag;
        // The player streams from the local server on the port that server reports.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/radio/classic-hits/stream.m3u8", player.videoLink);
        assertTrue(player.player.getPlayWhenReady());

        // The playing station goes into the favourites, then out again.
        radio.btnAddToFav.performClick();
        waitFor(() -> radio.isFavourite == 1);
        assertEquals(radio.getString(R.string.remove_from_favourite), radio.btnAddToFav.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        radio.favoriteChannel.performClick();
        // Opening the favourites channel lists only the station just added, id 302, which was
        // tapped at position 1.
        waitFor(() -> radio.liveVideosList.size() == 1 && radio.liveVideosList.get(0).getId() == 302);
        shadowOf(Looper.getMainLooper()).idle();
        radio.btnAddToFav.performClick();
        // Removing that station empties the favourites list and shows the empty message.
        waitFor(() -> radio.emptyMessage.getVisibility() == View.VISIBLE && radio.liveVideosList.isEmpty());
        assertEquals(0, radio.isFavourite);

        // "All" lists the radio rows; the empty Talk category gets no row in any of the lists.
        radio.onSelectCategory(-1, "", "All");
        waitFor(() -> radio.homeCategoryModels.size() == 2);
        // Two sections, with News second; the empty Talk category adds none.
        assertEquals(2, radio.allVideoSections.size());
        assertEquals("News", radio.allVideoSections.get(1).getCategoryName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retryLoadsTheRadioScreen() throws Exception {
        setOnline(false);
        // The screen is created while offline, so it starts on the noInternet view.
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        assertEquals(View.VISIBLE, radio.noInternet.getVisibility());

        setOnline(true);
        radio.findViewById(R.id.retry_button).performClick();
        // What opening loads: the categories, the banner station and the first category's stations.
        waitFor(() -> radio.radioCategories.size() == 3 && radio.currentVideo != null && radio.liveVideosList.size() == 4);
        assertEquals(View.GONE, radio.noInternet.getVisibility());
    }

    @Test
    public void radioViewAllPagesStationsAndOpensThePlayer() throws Exception {
        Intent intent = new Intent().putExtra("title", "Music").putExtra("id", 1).putExtra("slug", "music");
        RadioViewAllActivity viewAll = Robolectric.buildActivity(RadioViewAllActivity.class, intent).setup().get();
        // The first page, then the second on its own, once: no scroll asks for it again.
        waitFor(() -> viewAll.recents.size() == 5 && viewAll.isLoading);
        // The sleep and idle give any further page request time to arrive; the count staying at
        // five shows the second page was not requested again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, viewAll.recents.size());
        tap(viewAll.favouriteRecycler, 4);
        Intent player = shadowOf(viewAll).getNextStartedActivity();
        assertEquals(PlayerActivityRadio.class.getName(), player.getComponent().getClassName());
        // Position 4 is station 305; its stream URL is passed under the uri extra and its id under
        // videoId.
        assertEquals(305, player.getIntExtra("videoId", 0));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/radio/piano-works/stream.m3u8", player.getStringExtra("uri"));
    }

    @Test
    public void radioViewAllShowsAServerFailureAndItsRetryListsTheStations() throws Exception {
        // The server is made unreachable only while the screen is built, and the finally block
        // restores it even if the wait fails.
        setServerReachable(false);
        Intent intent = new Intent().putExtra("title", "Music").putExtra("id", 1).putExtra("slug", "music");
        RadioViewAllActivity viewAll;
        try {
            viewAll = Robolectric.buildActivity(RadioViewAllActivity.class, intent).setup().get();
            waitFor(() -> viewAll.errorMessage.getVisibility() == View.VISIBLE);
        } finally {
            setServerReachable(true);
        }
        // The shimmer is hidden once the error message shows.
        assertEquals(View.GONE, viewAll.mShimmer.getVisibility());

        viewAll.findViewById(R.id.button_retry).performClick();
        // The retry lists all five stations and hides the error message again.
        waitFor(() -> viewAll.recents.size() == 5);
        assertEquals(View.GONE, viewAll.errorMessage.getVisibility());
    }
}

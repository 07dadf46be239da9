/*
 * Drives the live-channels screen end to end against the test server: opening it from the Live
 * category row, playing and favouriting the banner channel, paging a category, retrying after
 * starting offline, and laying out rows when one category is empty. Each test builds
 * LiveVideosFragment through Robolectric and waits on its public fields (homeCategories,
 * currentVideo, allVideoResponses, liveVideosList, isLoading) before acting, because the loads
 * finish in the background. Failures are simulated either with setOnline, which the screen sees
 * before it sends anything, or with setServerReachable, which makes a request fail on the way; the
 * latter is put back in a finally block so later steps and tests reach the server.
 */
package com.alvoro.livevideos;

import static com.alvoro.subcategory.CategoryVideosTest.categoriesTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsavio.PlayerFragmentLive;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.livevideos.view.LiveVideosFragment;
import com.alvoro.livevideos.view.LiveViewAllActivity;
import com.alvoro.model.HomePageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelsTest extends BackendTest {

    @Test
    public void liveChannelsListPlayAndFavourite() throws Exception {
        String email = "livechan@example.com";
        CategoriesFragment categories = categoriesTab(email);
        // Walks the category rows until the title equals the is_cat_live string, ignoring case; if
        // no row matches, get runs past the end and the test fails with an index error.
        int row = 0;
        while (!categories.allCategories.get(row).getTitle().equalsIgnoreCase(categories.getString(R.string.is_cat_live))) row++;
        categories.categoryRecyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The intent the row click started is handed to buildActivity, so the live screen is
        // created with the same extras it gets when opened from the app.
        Intent opened = shadowOf(categories.getActivity()).getNextStartedActivity();
        LiveVideosFragment live = Robolectric.buildActivity(LiveVideosFragment.class, opened).setup().get();

        // "All" plus three category chips, the banner channel, and the three category pages loaded
        // on their own.
        waitFor(() -> live.homeCategories.size() == 4 && live.currentVideo != null && live.allVideoResponses.size() == 2);
        // The banner channel is id 401; its stream path is what the play button is expected to
        // load next.
        assertEquals(401, live.currentVideo.getId());

        live.findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected link is built from server.getPort() because the test server's port is only
        // known at run time.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/live/city-news/stream.m3u8", ((PlayerFragmentLive) live.playerFrag).videoLink);

        live.btnAddToFav.performClick();
        // isFavourite becomes 1 only after the server replies, and the server's own user record is
        // then checked to prove the favourite was stored there.
        waitFor(() -> live.isFavourite == 1);
        assertTrue(server.findUserByEmail(email).favourites.contains(401));
        // Runs the main-thread work left over from the favourite reply before the chips are laid
        // out and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // News, scrolled to its end (its second page), then the favourites: the list shrinks, the
        // scroll view scrolls back and reports its end, and the favourite is still listed once.
        layout(live.categoryRecycler);
        // Position 1 is the first chip after "All"; its first page holds four channels.
        live.categoryRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        waitFor(() -> live.liveVideosList.size() == 4 && !live.isLoading);
        // Laying the window out 600 pixels tall makes the nested scroll view shorter than its
        // content, so scrolling to 10000 reaches its end and asks for the second page (four plus
        // one makes five).
        layout(live.getWindow().getDecorView(), 600);
        live.nestedScrollView.scrollTo(0, 10000);
        waitFor(() -> live.liveVideosList.size() == 5 && !live.isLoading);
        live.favoriteChannel.performClick();
        // Relaid out after switching to favourites because the list shrinks from five to one and
        // the scroll view must scroll back.
        layout(live.getWindow().getDecorView(), 600);
        waitFor(() -> !live.isLoading && live.categoryName.getText().toString().equals(live.getString(R.string.favourite_channel)));
        // The sleep gives background replies time to post, and idle then runs them, so the size
        // check sees the settled list.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // One entry, 401, shows the favourite is listed once and none of the five News channels
        // remain.
        assertEquals(1, live.liveVideosList.size());
        assertEquals(401, live.liveVideosList.get(0).getId());
    }

    @Test
    public void retryLoadsTheLiveScreen() throws Exception {
        // Offline before the screen is built, so its first load fails and the no-internet view is
        // shown.
        setOnline(false);
        LiveVideosFragment live = Robolectric.buildActivity(LiveVideosFragment.class).setup().get();
        assertEquals(View.VISIBLE, live.noInternet.getVisibility());

        setOnline(true);
        // The retry must redo everything opening does, which the same wait as a normal open
        // checks.
        live.findViewById(R.id.retry_button).performClick();
        // What opening loads: the chips, the banner channel and the rows.
        waitFor(() -> live.homeCategories.size() == 4 && live.currentVideo != null && live.allVideoResponses.size() == 2);
        assertEquals(View.GONE, live.noInternet.getVisibility());
    }

    @Test
    public void aCategoryPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        LiveVideosFragment live = Robolectric.buildActivity(LiveVideosFragment.class).setup().get();
        waitFor(() -> live.homeCategories.size() == 4 && live.currentVideo != null && live.allVideoResponses.size() == 2);
        layout(live.categoryRecycler);
        live.categoryRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        waitFor(() -> live.liveVideosList.size() == 4 && !live.isLoading);
        layout(live.getWindow().getDecorView(), 600);

        // News' second page fails to reach the server; scrolling to the end again asks for it again.
        setServerReachable(false);
        // The finally block puts the server back even if scrolling throws.
        try {
            live.nestedScrollView.scrollTo(0, 10000);
            // Sleeping and idling lets the page request finish failing before the server is
            // reachable again; otherwise it could succeed.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            setServerReachable(true);
        }
        layout(live.getWindow().getDecorView(), 600);
        // Scrolling to the top first makes the next scroll a real move to the end; a scroll to the
        // position it already has does not count as a scroll change, so no new page would be asked
        // for.
        live.nestedScrollView.scrollTo(0, 0);
        live.nestedScrollView.scrollTo(0, 10000);
        // Five means the four of page one plus the second page that failed before.
        waitFor(() -> live.liveVideosList.size() == 5);
    }

    @Test
    public void emptyLiveCategoryGetsNoRowAndRowsKeepTheirNames() throws Exception {
        LiveVideosFragment live = Robolectric.buildActivity(LiveVideosFragment.class).setup().get();
        // News, the empty Kids, then Sports: Kids gets no row, and Sports' row shows its own name
        // and channels.
        waitFor(() -> live.allVideoResponses.size() == 2 && live.homeCategoryModels.size() == 2);
        // Rows get view holders only after layout; before it, findViewHolderForAdapterPosition
        // returns null.
        layout(live.liveAllVideosRecycler);
        View sports = live.liveAllVideosRecycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sports", ((TextView) sports.findViewById(R.id.new_name)).getText().toString());
        // homeCategoryModels holds one list per row; the cast is needed to read the id, and 403
        // shows Sports' row holds Sports' channels.
        assertEquals(403, ((HomePageData) live.homeCategoryModels.get(1).get(0)).getId());
        // Sports has no more_videos button, while News' row (position 0) does and opens its
        // see-all grid with title "News" and id 1.
        assertEquals(View.GONE, sports.findViewById(R.id.more_videos).getVisibility());

        live.liveAllVideosRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_videos).performClick();
        Intent seeAll = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveViewAllActivity.class.getName(), seeAll.getComponent().getClassName());
        assertEquals("News", seeAll.getStringExtra("title"));
        assertEquals(1, seeAll.getIntExtra("id", 0));
    }
}

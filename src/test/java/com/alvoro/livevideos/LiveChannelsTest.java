package com.alvoro.livevideos;

import static com.alvoro.subcategory.CategoryVideosTest.categoriesTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alsavio.PlayerFragmentLive;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.categories.view.CategoriesFragment;
import com.alvoro.livevideos.view.LiveVideosFragment;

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
        int row = 0;
        while (!categories.allCategories.get(row).getTitle().equalsIgnoreCase(categories.getString(R.string.is_cat_live))) row++;
        categories.categoryRecyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent opened = shadowOf(categories.getActivity()).getNextStartedActivity();
        LiveVideosFragment live = Robolectric.buildActivity(LiveVideosFragment.class, opened).setup().get();

        // "All" plus three category chips, the banner channel, and the three category pages loaded
        // on their own; the empty Kids category gets no channel row.
        waitFor(() -> live.homeCategories.size() == 4 && live.currentVideo != null && live.allVideoResponses.size() == 3);
        assertEquals(401, live.currentVideo.getId());
        assertEquals(2, live.homeCategoryModels.size());

        live.findViewById(R.id.play_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/live/city-news/stream.m3u8", ((PlayerFragmentLive) live.playerFrag).videoLink);

        live.btnAddToFav.performClick();
        waitFor(() -> live.isFavourite == 1);
        assertTrue(server.findUserByEmail(email).favourites.contains(401));
        shadowOf(Looper.getMainLooper()).idle();
        live.favoriteChannel.performClick();
        waitFor(() -> live.liveVideosList.size() == 1 && live.liveVideosList.get(0).getId() == 401);
    }
}

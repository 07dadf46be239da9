/*
 * Opens the News see-all grid with the title, id and slug extras the rows screen sends, waits
 * until the second page is added, and plays the channel that came with it. currentPage reaching 3
 * along with five channels marks that second page as loaded. Position 4 is the fifth channel, so
 * its click must start PlayerActivity in live mode with that channel's id, 406.
 */
package com.alvoro.livevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.livevideos.view.LiveViewAllActivity;
import com.alsavio.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveViewAllTest extends BackendTest {

    @Test
    public void liveViewAllPagesChannelsAndPlaysLive() throws Exception {
        Intent intent = new Intent().putExtra("title", "News").putExtra("id", 1).putExtra("slug", "news");
        LiveViewAllActivity viewAll = Robolectric.buildActivity(LiveViewAllActivity.class, intent).setup().get();
        // The first page of four; its last channel shown asks for the second page.
        waitFor(() -> viewAll.recents.size() == 5 && viewAll.currentPage == 3);
        layout(viewAll.favouriteRecycler);
        viewAll.favouriteRecycler.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.parent_recommendations).performClick();
        Intent player = shadowOf(viewAll).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("isLive", false));
        assertEquals(406, player.getIntExtra("videoId", 0));
    }
}

/*
 * Tests casting a video and managing the cast queue with a test session started through the cast
 * SessionManager. The first test hands a paused local player's position to the session. It expects
 * the local player to be released, then restored at the same position when the session ends. The
 * second test builds a two-video queue from two detail pages and uses QueueListingActivity to jump
 * to one item and remove another. detailPage waits for the video's title so its play button acts
 * on the loaded video, and title reads a queue item's title from the remote client.
 */
package com.alvoro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsavio.PlayerActivity;
import com.alsavio.QueueListingActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CastQueueTest extends BackendTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DetailPageActivity detailPage(int videoId, String title) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), videoId);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, open).setup().get();
        // The title loads after setup, and the page is returned only once it matches.
        waitFor(() -> title.contentEquals(page.videoTextTitle.getText()));
        return page;
    }

    static String title(int index, RemoteMediaClient client) {
        // Index 0 is the first queued item, and the title comes from that item's KEY_TITLE
        // metadata.
        return client.getMediaQueue().getItemAtIndex(index).getMedia().getMetadata().getString(MediaMetadata.KEY_TITLE);
    }

    @Test
    public void aCastSessionTakesTheVideoAtItsPositionAndItsEndResumesItHere() throws Exception {
        register("castpl@example.com", "secret12");
        signIn("castpl@example.com", "secret12");
        DetailPageActivity page = detailPage(105, "Paper Boats");
        page.playButton.performClick();
        // peek waits without taking the intent; the next line takes it to build the player.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Pausing and seeking to 5000 ms gives a known position for the session to take over.
        player.player.setPlayWhenReady(false);
        player.player.seekTo(5000);

        SessionManager sessions = CastContext.getSharedInstance(player).getSessionManager();
        sessions.startTestSession();
        // Waits until the application reports casting as available, which happens after the test
        // session starts.
        waitFor(((AppController) player.getApplication())::isCastAvailable);
        RemoteMediaClient client = sessions.getCurrentCastSession().getRemoteMediaClient();
        assertEquals("Paper Boats", title(0, client));
        // The remote stream starts at the local 5000 ms, the local player is released to null, and
        // the cast layout shows.
        assertEquals(5000, client.getApproximateStreamPosition());
        assertNull(player.player);
        assertEquals(View.VISIBLE, player.castLayout.getVisibility());

        // Ending the session rebuilds the local player at 5000 ms and hides the cast layout.
        sessions.endCurrentSession(true);
        waitFor(() -> player.player != null);
        assertEquals(View.GONE, player.castLayout.getVisibility());
        assertEquals(5000, player.player.getCurrentPosition());
    }

    @Test
    public void theQueueListsItsVideosPlaysAPickAndRemovesOne() throws Exception {
        register("castq@example.com", "secret12");
        signIn("castq@example.com", "secret12");
        // The session is started before any detail page opens, so the play buttons below show the
        // cast dialog.
        SessionManager sessions = CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager();
        sessions.startTestSession();
        waitFor(((AppController) RuntimeEnvironment.getApplication())::isCastAvailable);
        // Cast one video, then add another from its detail page.
        DetailPageActivity first = detailPage(105, "Paper Boats");
        first.playButton.performClick();
        idle();
        // In the dialog, play sends the first video to the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        DetailPageActivity second = detailPage(203, "Seeds");
        second.playButton.performClick();
        idle();
        // add_to_queue appends the second video, leaving "Paper Boats" at 0 and "Seeds" at 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_to_queue).performClick();
        idle();
        RemoteMediaClient client = sessions.getCurrentCastSession().getRemoteMediaClient();

        QueueListingActivity queue = Robolectric.buildActivity(QueueListingActivity.class).setup().get();
        // Layout is needed before findViewHolderForAdapterPosition can return rows.
        layout(queue.queueRecyclerView);
        assertEquals(2, queue.queueRecyclerView.getAdapter().getItemCount());
        TextView row = queue.queueRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_title);
        assertEquals("Seeds", row.getText().toString());
        // Tapping row 1 makes "Seeds" the current item and closes the list.
        queue.queueRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Seeds", client.getCurrentItem().getMedia().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertTrue(queue.isFinishing());

        // The first list has finished, so a new one is built. Removing row 0 leaves one item,
        // "Seeds", at index 0.
        queue = Robolectric.buildActivity(QueueListingActivity.class).setup().get();
        layout(queue.queueRecyclerView);
        queue.queueRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_video).performClick();
        idle();
        assertEquals(1, client.getMediaQueue().getItemCount());
        assertEquals("Seeds", title(0, client));
        assertTrue(queue.isFinishing());
        // Ends the session and runs its queued callbacks before the test returns.
        sessions.endCurrentSession(true);
        idle();
    }
}

/*
 * Plays a live video over WebRTC as two viewers on separate detail pages and checks the viewer
 * count, that pausing leaves the stream and playing joins it again, and that fullscreen switches
 * orientation and back. play opens DetailPageActivity with video id 110 under the key from the
 * video_id string, waits for the title, presses the top or bottom play button and returns the
 * fragment placed in the transaction container. countShows moves the main looper's clock forward
 * while polling, so the periodic count refresh runs without real waiting.
 */
package com.alvoro.livevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.livevideos.view.LiveDemoWebrtcFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveWebrtcPlayTest extends BackendTest {

    /** Opens the live video's detail page as the cards do and presses a play button; returns its player. */
    LiveDemoWebrtcFragment play(boolean bottomButton) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), 110);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        waitFor(() -> "Town Hall".contentEquals(page.videoTextTitle.getText()));
        (bottomButton ? page.playButtonBottom : page.playButton).performClick();
        // Idling commits the fragment transaction the click queued; before that findFragmentById
        // returns nothing.
        shadowOf(Looper.getMainLooper()).idle();
        LiveDemoWebrtcFragment player = (LiveDemoWebrtcFragment) page.getSupportFragmentManager().findFragmentById(R.id.transaction);
        assertTrue(player.isVisible());
        return player;
    }

    /** Lets the 30-second refresh run until the viewer count shows the text. */
    static void countShows(LiveDemoWebrtcFragment player, String count) throws Exception {
        waitFor(() -> {
            // Each poll advances the fake clock by 30 seconds, one refresh period, and then reads
            // the count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            return count.contentEquals(player.countText.getText());
        });
    }

    @Test
    public void liveVideoPlaysOverWebrtcWithViewerCountPauseAndFullscreen() throws Exception {
        LiveDemoWebrtcFragment first = play(false);
        // The first viewer is streaming and alone, so the count is 1.
        waitFor(() -> first.webRTCClient.isStreaming() && "1".contentEquals(first.countText.getText()));

        LiveDemoWebrtcFragment second = play(true);
        waitFor(() -> "2".contentEquals(second.countText.getText()));
        // The first viewer learns of the second only on its next refresh, hence countShows and not
        // a plain check.
        countShows(first, "2");

        // pause leaves the stream, play joins it again
        second.playPauseButton.performClick();
        // Pausing stops streaming at once; the other viewer's count drops only after a refresh.
        assertFalse(second.webRTCClient.isStreaming());
        countShows(first, "1");
        second.playPauseButton.performClick();
        countShows(first, "2");

        first.fullscreen.performClick();
        assertTrue(first.mFullScreenDialog.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, first.getActivity().getRequestedOrientation());
        first.fullscreen.performClick();
        assertFalse(first.mFullScreenDialog.isShowing());
        // Leaving fullscreen puts rootView back into frameRoot and restores portrait.
        assertSame(first.frameRoot, first.rootView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, first.getActivity().getRequestedOrientation());
    }
}

/*
 * Drives the trailer screen under Robolectric. A helper opens a video's detail page, clicks its
 * trailer button, and builds the trailer activity from the intent that click recorded. The first
 * test checks that playback reaches the ready state with play-when-ready set, that fullscreen
 * switches the requested orientation to landscape and back to portrait, that a player error shows
 * a retry button whose click hides it and brings playback back, and that back finishes the
 * activity. The second test checks that the window's fullscreen flag is set on entering fullscreen
 * and cleared on leaving.
 */
package com.alvoro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.alsavio.TrailerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrailerActivityTest extends BackendTest {

    /** Opens River Run's detail page and, from its trailer button, the trailer. */
    private TrailerActivity openRiverRunsTrailer() throws Exception {
        // The extra's key is taken from the video_id string resource rather than written as a
        // literal; 101 is the video whose title the next wait expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), 101);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        // Blocking until the title reads River Run makes the trailer click below happen on a page
        // whose data has arrived.
        waitFor(() -> "River Run".contentEquals(page.videoTextTitle.getText()));
        page.trailerButton.performClick();
        // Idling the main looper runs work posted by the click, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities but does not launch them, so the trailer is built
        // from the intent the detail page recorded.
        return Robolectric.buildActivity(TrailerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void trailerPlaysGoesFullscreenRetriesAndGoesBack() throws Exception {
        TrailerActivity trailer = openRiverRunsTrailer();
        waitFor(() -> trailer.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(trailer.player.getPlayWhenReady());

        trailer.fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, trailer.getRequestedOrientation());
        assertEquals(View.VISIBLE, trailer.exitFullscreen.getVisibility());
        trailer.exitFullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, trailer.getRequestedOrientation());

        // The error is delivered by calling onPlayerError directly on a new PlayerEventListener
        // bound to this activity, using a source error that wraps an IOException.
        trailer.new PlayerEventListener().onPlayerError(ExoPlaybackException.createForSource(new IOException("gone")));
        assertEquals(View.VISIBLE, trailer.retryButton.getVisibility());
        trailer.retryButton.performClick();
        assertEquals(View.GONE, trailer.retryButton.getVisibility());
        // Waiting for STATE_READY again shows that the retry click restarted playback, not just
        // that it hid the button.
        waitFor(() -> trailer.player.getPlaybackState() == Player.STATE_READY);

        trailer.backButton.performClick();
        assertTrue(trailer.isFinishing());
    }

    @Test
    public void leavingFullscreenBringsTheStatusBarBack() throws Exception {
        TrailerActivity trailer = openRiverRunsTrailer();

        trailer.fullscreen.performClick();
        // FLAG_FULLSCREEN is one bit of the window flags, so it is masked out: nonzero here means
        // set, and exactly zero after leaving fullscreen means cleared.
        assertTrue((trailer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        trailer.exitFullscreen.performClick();
        assertEquals(0, trailer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

/*
 * Tests the radio player screen opened from the Music view-all list. The openStation helper
 * registers and signs in a user, waits for five stations, taps one, and builds PlayerActivityRadio
 * from the intent that tap recorded. One test picks another station from the player's own list
 * dialog and checks the stream, the title and the media player swap. The other test toggles the
 * playing station in and out of the user's favourites on the server.
 */
package com.alvoro.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.PlayerActivityRadio;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.radio.view.RadioViewAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.videolan.libvlc.MediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityRadioTest extends BackendTest {

    /** A signed-in user's tap on a station of the Music view all: the radio player on it. */
    PlayerActivityRadio openStation(String email, int position) throws Exception {
        register(email, "secret12");
        signIn(email, "secret12");
        // Title Music, category id 1 and slug music select the five-station list that the wait
        // below expects.
        Intent intent = new Intent().putExtra("title", "Music").putExtra("id", 1).putExtra("slug", "music");
        RadioViewAllActivity viewAll = Robolectric.buildActivity(RadioViewAllActivity.class, intent).setup().get();
        waitFor(() -> viewAll.recents.size() == 5);
        // Uses RadioTest's tap helper, which lays the list out and clicks the row's
        // parent_recommendations view.
        RadioTest.tap(viewAll.favouriteRecycler, position);
        return Robolectric.buildActivity(PlayerActivityRadio.class, shadowOf(viewAll).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aStationPickedFromTheListPlaysItsStream() throws Exception {
        PlayerActivityRadio radio = openStation("rlist@example.com", 0);
        // The player loads its own list of four stations, which the dialog below shows.
        waitFor(() -> radio.radioList.size() == 4);
        // videoLink is static on PlayerActivityRadio, so it is read through the class, and the
        // first value is kept for comparison.
        String firstStream = PlayerActivityRadio.videoLink;
        MediaPlayer first = radio.mMediaPlayer;
        assertTrue(first.isPlaying());

        radio.episodes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio.dialogRadioList.isShowing());
        RecyclerView list = radio.dialogRadioList.findViewById(R.id.episodes_recycler);
        layout(list);
        // Picks the fourth station in the dialog.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(radio.dialogRadioList.isShowing());
        // The static link now holds that station's HLS playlist URL, and the title shown is that
        // station's title.
        assertEquals(radio.radioList.get(3).getHlsPlaylistUrl(), PlayerActivityRadio.videoLink);
        assertEquals(radio.radioList.get(3).getTitle(), radio.titlePlayer.getText().toString());
        assertNotSame(firstStream, PlayerActivityRadio.videoLink);
        // A new MediaPlayer replaces the first one, which has stopped playing while the new one
        // plays.
        assertNotSame(first, radio.mMediaPlayer);
        assertFalse(first.isPlaying());
        assertTrue(radio.mMediaPlayer.isPlaying());
    }

    @Test
    public void favouriteAddsAndRemovesThePlayingStation() throws Exception {
        PlayerActivityRadio radio = openStation("rfav@example.com", 1);
        radio.favoriteLayout.performClick();
        // isFavouriteVal becomes 1 once the server has added the station, and the button text
        // changes to the remove label.
        waitFor(() -> radio.isFavouriteVal == 1);
        assertEquals(radio.getString(R.string.remove_from_favourite), radio.favoriteLayout.getText().toString());
        assertTrue(server.findUserByEmail("rfav@example.com").favourites.contains(radio.videoId));
        // Idling between the two clicks lets the first click's posted work finish before the
        // second click.
        shadowOf(Looper.getMainLooper()).idle();
        radio.favoriteLayout.performClick();
        waitFor(() -> radio.isFavouriteVal == 0);
        assertEquals(radio.getString(R.string.add_to_favourite), radio.favoriteLayout.getText().toString());
        assertFalse(server.findUserByEmail("rfav@example.com").favourites.contains(radio.videoId));
    }
}

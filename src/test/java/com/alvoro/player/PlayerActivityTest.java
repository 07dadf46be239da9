/*
 * Plays videos from a subscribed user's detail page and checks the player's controls. These cover
 * play and pause, the episodes dialog and its season picker, and the results for the next episode
 * and a picked episode. They also cover the starting track choices, X-ray, audio and caption
 * tracks, rewind and forward, quality and speed, and the position given back on back press and
 * sent to the server on stop. playFromDetailPage signs in, opens the page, waits for its title and
 * returns the player intent the play button records. It keeps the page in the page field so a test
 * can deliver the player's result to it. tapRow picks a track-dialog row by text prefix, and each
 * test builds PlayerActivity from the recorded intent.
 */
package com.alvoro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.PlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends BackendTest {

    /**
     * Set by playFromDetailPage and null until it runs;
     * anEpisodePickedInTheEpisodesDialogPlaysFromTheDetailPage uses it to hand the player's result
     * back.
     */
    DetailPageActivity page;

    /** A subscribed user's play button on the video's detail page: the player's intent. */
    Intent playFromDetailPage(String email, int videoId, String title) throws Exception {
        // Uses signInSubscribed, not the register and signIn pair the payment tests use, so the
        // page plays instead of asking for payment.
        signInSubscribed(email, "secret12");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), videoId);
        page = Robolectric.buildActivity(DetailPageActivity.class, open).setup().get();
        // The title loads after setup; the play button is pressed only after it matches.
        waitFor(() -> title.contentEquals(page.videoTextTitle.getText()));
        page.playButton.performClick();
        // The player may start after a delay, so peek polls without taking the intent and the
        // return then takes it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a track dialog (its "root" list) whose text starts with the given text. */
    static void tapRow(android.app.Dialog dialog, String text) {
        // Only direct children of root are searched, and only TextView rows. The first row whose
        // text starts with the prefix is clicked, so "En" also matches "English"; if no row
        // matches, an AssertionError is thrown.
        ViewGroup root = dialog.findViewById(R.id.root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View row = root.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().startsWith(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void episodeFromTheDetailPagePlaysPausesPicksASeasonAndGoesToTheNextEpisode() throws Exception {
        Intent play = playFromDetailPage("playkim@example.com", 201, "The Lamp Keeper");
        // The detail page learns the next episode of the season from the watch call.
        waitFor(() -> Integer.valueOf(205).equals(DetailPageActivity.nextVideoId));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // Setup leaves playback running; each button click is followed by idle so the posted
        // change has happened before playWhenReady is read.
        assertTrue(player.player.getPlayWhenReady());
        player.pauseButton.performClick();
        idle();
        assertFalse(player.player.getPlayWhenReady());
        player.playButton.performClick();
        idle();
        assertTrue(player.player.getPlayWhenReady());

        // Episodes: the dialog pauses; its season picker loads that season's episodes.
        player.tvEpisodes.performClick();
        idle();
        assertTrue(player.episodesDialog.isShowing());
        // as a person would, the season's five episodes (two pages) are in before another season is picked
        waitFor(() -> player.episodeList.size() == 5);
        // Opening the dialog paused playback.
        assertFalse(player.player.getPlayWhenReady());
        player.episodesDialog.findViewById(R.id.season).performClick();
        idle();
        ListView seasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks position 1, the second season. Its single episode has id 202, and the season
        // button then shows seasonList entry 1's title.
        seasons.performItemClick(null, 1, 0);
        waitFor(() -> player.episodeList.size() == 1 && player.episodeList.get(0).getId() == 202);
        assertEquals(player.seasonList.get(1).getTitle(), ((TextView) player.episodesDialog.findViewById(R.id.season)).getText().toString());
        // Closing the dialog hides it and resumes playback.
        player.episodesDialog.findViewById(R.id.back_button).performClick();
        assertFalse(player.episodesDialog.isShowing());
        assertTrue(player.player.getPlayWhenReady());

        player.btnSubscribe.performClick();
        // The subscribe button starts SubscriptionActivity.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // The next-episode button returns 1225, on which the detail page loads episode 205.
        player.episodeLayout.performClick();
        // The next-episode layout finishes the player with result code 1225.
        assertTrue(player.isFinishing());
        assertEquals(1225, shadowOf(player).getResultCode());
    }

    @Test
    public void anEpisodePickedInTheEpisodesDialogPlaysFromTheDetailPage() throws Exception {
        Intent play = playFromDetailPage("pickkim@example.com", 201, "The Lamp Keeper");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        player.tvEpisodes.performClick();
        waitFor(() -> player.episodeList.size() == 5);
        // The dialog's window is laid out so the recycler creates view holders.
        layout(player.episodesDialog.getWindow().getDecorView());
        // Scans episodeList for id 207's adapter position. If 207 is missing, get runs past the
        // end and throws.
        int lampOil = 0;
        while (player.episodeList.get(lampOil).getId() != 207) lampOil++;
        // Tapping the episode row's expandable layout finishes the player.
        player.episodeRecyclerview.findViewHolderForAdapterPosition(lampOil).itemView.findViewById(R.id.expandable_lay).performClick();
        assertTrue(player.isFinishing());

        // Only the result code is passed, with no data intent. The page then loads "Lamp Oil" and
        // starts a new player, and both are awaited together.
        shadowOf(page).receiveResult(play, shadowOf(player).getResultCode(), null);
        waitFor(() -> "Lamp Oil".contentEquals(page.videoTextTitle.getText()) && shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMovieStartsWithItsCaptionsOffAndItsPicturePinned() throws Exception {
        Intent play = playFromDetailPage("capmo@example.com", 101, "River Run");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // The first track report pins the picture to its first quality; the captions stay off.
        waitFor(() -> !player.onfirstTimeEntry);
        idle();
        // Renderer 2 is the text renderer, and it has no selection, so captions are off.
        assertEquals(C.TRACK_TYPE_TEXT, player.player.getRendererType(2));
        assertNull(player.player.getCurrentTrackSelections().get(2));
        // Video renderer 0 has an override that pins track group 0.
        TrackGroupArray videoGroups = player.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0);
        assertEquals(0, player.trackSelector.getSelectionOverride(0, videoGroups).groupIndex);
    }

    @Test
    public void movieShowsXrayPicksAnAudioTrackRewindsChangesCaptionsQualityAndSpeedAndReportsItsPosition() throws Exception {
        Intent play = playFromDetailPage("playmo@example.com", 101, "River Run");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = controller.get();

        // X-ray: the video's cast, once loaded, behind the X-Ray button.
        waitFor(() -> player.xRayButton.getVisibility() == View.VISIBLE);
        player.xRayButton.performClick();
        RecyclerView xray = player.findViewById(R.id.xray_recycler);
        assertEquals(View.VISIBLE, xray.getVisibility());
        assertEquals(2, xray.getAdapter().getItemCount());

        // Audio: the video's playlist has an English and a French rendition; a pick plays French.
        waitFor(() -> player.multiAudioImage.getVisibility() == View.VISIBLE);
        player.multiAudioImage.performClick();
        tapRow(player.subtitleTrackSelection.dialog, "French");
        idle();
        assertEquals("fr", player.player.getCurrentTrackSelections().get(1).getSelectedFormat().language);

        // Rewind shows once past the first 9 s; each arrow moves 10 s.
        player.pauseButton.performClick();
        player.player.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.rwdimage.performClick();
        assertEquals(20000, player.player.getCurrentPosition());
        player.fwdimage.performClick();
        player.fwdimage.performClick();
        assertEquals(40000, player.player.getCurrentPosition());

        // Settings: captions (the video's English subtitles), quality back to Auto, then speed.
        player.tvSettings.performClick();
        idle();
        // The captions entry is visible because the video has English subtitles. Picking "En"
        // selects the "en" format on renderer 2 and stores the row text in listSubtitleSelected.
        assertEquals(View.VISIBLE, player.dialogSettings.findViewById(R.id.captions).getVisibility());
        player.dialogSettings.findViewById(R.id.captions).performClick();
        tapRow(player.subtitleTrackSelection.dialog, "En");
        idle();
        assertEquals(C.TRACK_TYPE_TEXT, player.player.getRendererType(2));
        assertEquals("en", player.player.getCurrentTrackSelections().get(2).getSelectedFormat().language);
        assertTrue(player.listSubtitleSelected.startsWith("En"));

        player.tvSettings.performClick();
        player.dialogSettings.findViewById(R.id.quality).performClick();
        ViewGroup qualities = player.trackSelectionHelper.dialog.findViewById(R.id.root);
        // Child 1 of the quality rows sets override group 0 on renderer 0, and its text becomes
        // selectedTrack.
        qualities.getChildAt(1).performClick();
        TrackGroupArray videoGroups = player.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0);
        assertEquals(0, player.trackSelector.getSelectionOverride(0, videoGroups).groupIndex);
        assertEquals(((TextView) qualities.getChildAt(1)).getText().toString(), player.selectedTrack);

        player.tvSettings.performClick();
        player.dialogSettings.findViewById(R.id.playback_speed).performClick();
        ListView speeds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_speed_list);
        // Position 4 of the speed list sets playback to 1.5x.
        speeds.performItemClick(null, 4, 0);
        assertEquals(1.5f, player.player.getPlaybackParameters().speed, 0.001f);

        // Back returns the position; stopping reports it to the server for the signed-in user.
        player.onBackPressed();
        ShadowActivity shadow = shadowOf(player);
        assertEquals(PlayerActivity.RESULT_OK, shadow.getResultCode());
        assertEquals(40.0, shadow.getResultIntent().getDoubleExtra("seconds", -1), 0.01);
        // Pausing and stopping sends the position. The server's analytics list fills later, so it
        // is awaited before the entry is checked for video 101 and 40 seconds.
        controller.pause().stop();
        List<JsonObject> analytics = server.findUserByEmail("playmo@example.com").analytics;
        waitFor(() -> !analytics.isEmpty());
        assertEquals(101, analytics.get(0).get("video_id").getAsInt());
        assertEquals(40.0, analytics.get(0).get("seconds").getAsDouble(), 0.01);
    }
}

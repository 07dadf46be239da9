/*
 * Covers the video detail page: loading, gating of premium videos by sign-in and subscription,
 * playback, the parental PIN, the trailer, sharing, seasons, related videos, playing after
 * sign-in, casting and x-ray. open builds the page from a video id and waits for its title, after
 * which page holds that screen. click and the tests then read the activity the page started next.
 * Accounts are created and signed in on the test server before open, so the page loads as that
 * user. Casting tests run a test session through the shared CastContext and end it before
 * finishing, so later tests see no cast.
 */
package com.alvoro.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alsavio.PlayerActivity;
import com.alsavio.TrailerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alsavio.XrayRecyclerAdapter;
import com.alvoro.detailpage.view.CastWebView;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.HomePageData;
import com.alvoro.subscription.view.SubscriptionActivity;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.MediaQueue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest extends BackendTest {

    /**
     * Replaced by each call to open; click and the assertions always use the latest page.
     */
    DetailPageActivity page;

    /** Opens the detail page as the cards do, and waits until the video's details are shown. */
    void open(int videoId, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), videoId);
        page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        // contentEquals compares the expected title with the text view's CharSequence without
        // converting it to a String.
        waitFor(() -> title.contentEquals(page.videoTextTitle.getText()));
    }

    String click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        // Returns the started activity's class name, or null when the click started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loadsTheVideoWithItsTabs() throws Exception {
        open(101, "River Run");
        assertEquals(101, page.videoId);
        assertEquals(2, page.tabLayout.getTabCount());
        assertFalse(page.relatedList.isEmpty());
    }

    @Test
    public void premiumVideoIsGatedForGuestsAndUnsubscribedUsers() throws Exception {
        open(101, "River Run");
        // A guest pressing play on this video is sent to login.
        assertEquals(LoginActivity.class.getName(), click(page.playButton));

        register("tim@example.com", "secret12");
        signIn("tim@example.com", "secret12");
        // The page is opened again after sign-in so it loads as the new user. Without a
        // subscription, that user is sent to the subscription screen instead.
        open(101, "River Run");
        assertEquals(SubscriptionActivity.class.getName(), click(page.playButton));
    }

    @Test
    public void freeVideoPlaysAndIsRecordedAsWatched() throws Exception {
        register("uma@example.com", "secret12");
        signIn("uma@example.com", "secret12");
        open(105, "Paper Boats");
        page.playButton.performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The uri extra carries the stream address.
        assertTrue(play.getStringExtra("uri").endsWith("paper-boats/index.m3u8"));
        // Playing is also recorded on the server: the user's recent list gains video 105.
        waitFor(() -> server.findUserByEmail("uma@example.com").recent.contains(105));
    }

    @Test
    public void parentalVideoAsksForThePin() throws Exception {
        register("kai@example.com", "secret12");
        signIn("kai@example.com", "secret12");
        // The PIN is set on the server's user record before the page opens, so the page loads with
        // a PIN in place.
        server.findUserByEmail("kai@example.com").parentalPin = "1234";
        open(103, "Deep Reef");
        waitFor(() -> page.isParentalPinSet);
        page.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] pins = {R.id.pin_edit_1, R.id.pin_edit_2, R.id.pin_edit_3, R.id.pin_edit_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(pins[i])).setText("9");
        }
        dialog.findViewById(R.id.button_play).performClick();
        // The pause and idle give the PIN check time to complete. The wrong PIN 9999 leaves the
        // dialog showing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // The right PIN is 1, 2, 3, 4, entered as i + 1 across the four fields.
        for (int i = 0; i < 4; i++) {
            ((EditText) dialog.findViewById(pins[i])).setText(String.valueOf(i + 1));
        }
        dialog.findViewById(R.id.button_play).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trailerOpensAndBackCloses() throws Exception {
        open(101, "River Run");
        page.trailerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent trailer = shadowOf(page).getNextStartedActivity();
        assertEquals(TrailerActivity.class.getName(), trailer.getComponent().getClassName());
        // Only the presence of a trailer link is checked, not its value.
        assertTrue(trailer.getStringExtra("trailer_uri").length() > 0);
        page.findViewById(R.id.back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareOffersTheVideosLink() throws Exception {
        open(101, "River Run");
        assertTrue(page.shareUri != null);
        page.shareIntent.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The started intent is a chooser, and the actual share intent is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(page.shareUri.toString()));
    }

    @Test
    public void seasonPopupLoadsThatSeasonsEpisodes() throws Exception {
        signInSubscribed("bex@example.com", "secret12");
        open(201, "The Lamp Keeper");
        assertEquals(2, page.seasonsList.size());
        page.seasons.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The seasons appear in a popup window whose content view is the ListView picked from.
        ListView seasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 picks the second season. The wait then needs that season's id selected and
        // its first episode to be video 202.
        seasons.performItemClick(null, 1, 0);
        int second = page.seasonsList.get(1).getId();
        waitFor(() -> page.selectedSeasonId == second && !page.relatedList.isEmpty()
                && page.relatedList.get(0).getId() == 202);
    }

    @Test
    public void relatedVideoReloadsThePageForIt() throws Exception {
        open(101, "River Run");
        HomePageData related = page.relatedList.get(0);
        // Lays out the related list so that position 0 has a view holder to click.
        layout(page.recentRecyclerView);
        page.recentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_recommendations).performClick();
        waitFor(() -> page.videoId == related.getId() && !"River Run".contentEquals(page.videoTextTitle.getText()));
        // The shown title matches the related item's title once U+200E marks are removed from it.
        assertEquals(related.getTitle().replace("\u200E", ""), page.videoTextTitle.getText().toString());
    }

    @Test
    public void signingInFromTheGateReloadsThePageAndPlays() throws Exception {
        open(101, "River Run");
        page.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        signInSubscribed("ria@example.com", "secret12");
        // Delivers the login result under request code 121. The test then waits for isDemo to
        // reach 1 before pressing play again.
        shadowOf(page).receiveResult(login, 121, new Intent());
        waitFor(() -> page.isDemo == 1);
        page.playButton.performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens Paper Boats with a test cast session running and plays it to the cast. */
    private SessionManager playPaperBoatsToACastSession() throws Exception {
        open(105, "Paper Boats");
        // startTestSession starts a cast session in the cast framework used by the tests;
        // isCastAvailable has to turn true before play is pressed.
        SessionManager sessions = CastContext.getSharedInstance(page).getSessionManager();
        sessions.startTestSession();
        waitFor(((AppController) page.getApplication())::isCastAvailable);

        page.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play opens a dialog, and its play button sends the video to the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sessions;
    }

    @Test
    public void withACastSessionPlaySendsTheVideoToTheCastQueue() throws Exception {
        register("cas@example.com", "secret12");
        signIn("cas@example.com", "secret12");
        SessionManager sessions = playPaperBoatsToACastSession();
        MediaQueue queue = sessions.getCurrentCastSession().getRemoteMediaClient().getMediaQueue();
        // The queue holds one item: the video just sent.
        assertEquals(1, queue.getItemCount());
        // Ends the session and waits for the app to see it gone, so later tests start without a
        // cast.
        sessions.endCurrentSession(true);
        waitFor(() -> !((AppController) page.getApplication()).isCastAvailable());
    }

    @Test
    public void castingAgainResumesWhereTheLastCastOfTheVideoStopped() throws Exception {
        register("cid@example.com", "secret12");
        signIn("cid@example.com", "secret12");
        // An earlier cast of this video stopped a minute in.
        AppController.storeIntegerPreference("lastViewedVideoId", 105);
        AppController.storeLongPreference("castPlayerTime", 60000);
        SessionManager sessions = playPaperBoatsToACastSession();
        // The cast starts at the stored 60000 ms.
        assertEquals(60000, sessions.getCurrentCastSession().getRemoteMediaClient().getApproximateStreamPosition());
        sessions.endCurrentSession(true);
        waitFor(() -> !((AppController) page.getApplication()).isCastAvailable());
    }

    @Test
    public void parentalVideoContinuesWhereThePlayerStopped() throws Exception {
        register("kim@example.com", "secret12");
        signIn("kim@example.com", "secret12");
        server.findUserByEmail("kim@example.com").parentalPin = "1234";
        open(103, "Deep Reef");
        waitFor(() -> page.isParentalPinSet);
        int[] pins = {R.id.pin_edit_1, R.id.pin_edit_2, R.id.pin_edit_3, R.id.pin_edit_4};
        // Holds the latest play intent; the intent from round 0 is replaced in round 1.
        Intent play = null;
        // Round 0 plays and reports back 42 seconds; round 1 plays again, and its intent must
        // carry those seconds.
        for (int round = 0; round < 2; round++) {
            page.playButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 4; i++) {
                ((EditText) dialog.findViewById(pins[i])).setText(String.valueOf(i + 1));
            }
            dialog.findViewById(R.id.button_play).performClick();
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            play = shadowOf(page).getNextStartedActivity();
            if (round == 0) {
                // The player is left 42 seconds in.
                shadowOf(page).receiveResult(play, Activity.RESULT_OK, new Intent().putExtra("seconds", 42.0));
            }
        }
        // A delta of 0 demands exact equality.
        assertEquals(42.0, play.getDoubleExtra("seconds", 0), 0);
    }

    @Test
    public void xrayMemberOpensTheirPage() throws Exception {
        signInSubscribed("xen@example.com", "secret12");
        open(101, "River Run");
        // Play loads the video's x-ray list, which the player shows.
        page.playButton.performClick();
        // The list must hold exactly two members before the adapter is built from it.
        waitFor(() -> page.xRayList != null && page.xRayList.size() == 2);

        // Builds a list of its own over xRayList with XrayRecyclerAdapter, bound to the page so
        // that the click starts its activity from there.
        RecyclerView cast = new RecyclerView(page);
        cast.setLayoutManager(new LinearLayoutManager(page));
        cast.setAdapter(new XrayRecyclerAdapter(page, page.xRayList));
        layout(cast);
        // Clears the player start that play queued, so the next started activity is the one from
        // the x-ray click.
        shadowOf(page).clearNextStartedActivities();
        cast.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(CastWebView.class.getName(), web.getComponent().getClassName());
        // The first member's url link is passed on as the url extra.
        assertEquals(page.xRayList.get(0).getUrlLink(), web.getStringExtra("url"));
    }
}

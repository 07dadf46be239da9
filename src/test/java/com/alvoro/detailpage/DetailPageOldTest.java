/*
 * Robolectric tests of the older detail page activity, run against the stub backend from
 * BackendTest. Most tests register and sign in a user through inherited helpers, open the page for
 * a video id with open(), and drive its views with click(). They then check the activity the page
 * started, the attached PlayerFragment, or the server's record of the user. open() stores each new
 * activity in the shared page field, so started(), player() and the assertions read the page
 * opened last. Timed playback is simulated by advancing the main looper clock with idleFor rather
 * than by real waiting.
 */
package com.alvoro.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.alsavio.ChatPortraitFragment;
import com.alsavio.DemoDownloadService;
import com.alsavio.PlayerFragment;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.detailpage.view.ViewCountAlertDialogFragment;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.VideoDao;
import com.alvoro.livevideos.view.LiveDemoWebrtcFragment;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.HomePageData;
import com.alvoro.payment.view.CheckOutActivity;
import com.alvoro.purchasevideo.view.PurchaseVideoActivity;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DetailPageOldTest extends BackendTest {

    /**
     * Replaced by every open() call; tests that build the activity themselves assign it too,
     * because the helpers read this field.
     */
    DetailPageActivityOld page;

    /** Opens the old detail page for a video and waits until its details are shown. */
    void open(int videoId, String title) throws Exception {
        // The video id travels under the key held in the R.string.video_id resource, not under a
        // literal key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivityOld.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), videoId);
        // setup() drives the activity through create, start and resume before the test goes on.
        page = Robolectric.buildActivity(DetailPageActivityOld.class, intent).setup().get();
        // Waiting on both the resolved uri and the expected title shows the video's details have
        // loaded, not just the layout; contentEquals is used because getText returns a
        // CharSequence.
        waitFor(() -> page.uri != null && title.contentEquals(page.videoTextTitle.getText()));
    }

    void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click queued before the caller asserts on its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String started() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start and a later call does not see it again; null means nothing was started.
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    PlayerFragment player() {
        // Returns null unless the page's player slot holds a PlayerFragment that is attached, so a
        // test can assert that no player was shown.
        return page.playerFrag instanceof PlayerFragment && page.playerFrag.isAdded() ? (PlayerFragment) page.playerFrag : null;
    }

    @Test
    public void premiumVideoIsGatedAndAFreeOnePlaysInThePlayerFragment() throws Exception {
        open(101, "River Run");
        // The expected genre text keeps the page's formatting, with a leading space and " , "
        // between names.
        assertEquals(" Adventure , Nature", page.genreName.getText().toString());
        click(page.playButton);
        // Before sign-in, pressing play on premium video 101 sends the viewer to the login screen.
        assertEquals(LoginActivity.class.getName(), started());

        register("ann@example.com", "secret12");
        signIn("ann@example.com", "secret12");
        open(101, "River Run");
        click(page.playButton);
        // Signed in but without a subscription, the same video opens the subscription screen and
        // attaches no player.
        assertEquals(SubscriptionActivity.class.getName(), started());
        assertEquals(null, player());

        open(105, "Paper Boats");
        click(page.playButton);
        assertTrue(player().player.getPlayWhenReady());
        // videoLink is static on PlayerFragment, so it holds the link of the most recent playback.
        assertTrue(PlayerFragment.videoLink.endsWith("paper-boats/index.m3u8"));
        // Playing a video also adds it to the user's recent list on the server.
        waitFor(() -> server.findUserByEmail("ann@example.com").recent.contains(105));
    }

    @Test
    public void playerFragmentGoesFullscreenAndPlaysTheNextEpisodeThroughItsHost() throws Exception {
        register("ben@example.com", "secret12");
        signIn("ben@example.com", "secret12");
        open(203, "Seeds");
        // episodes play on by themselves
        waitFor(() -> player() != null && PlayerFragment.nextVideoId != null);
        // fullscreen is a static view on PlayerFragment; the first click opens the fullscreen
        // dialog and the second closes it.
        click(PlayerFragment.fullscreen);
        assertTrue(player().mFullScreenDialog.isShowing());
        click(PlayerFragment.fullscreen);
        assertFalse(player().mFullScreenDialog.isShowing());

        // Tapping the next-episode area makes the host page switch to episode 204 and start it in
        // a fresh player.
        click(player().episodeLayout);
        waitFor(() -> page.videoId == 204 && "Rain Day".contentEquals(page.videoTextTitle.getText()));
        waitFor(() -> player() != null && PlayerFragment.videoLink.endsWith("little-gardeners-s1e2/index.m3u8"));
    }

    @Test
    public void premiumVideoWithoutAPricePlaysOnlyAMinuteForANonSubscriber() throws Exception {
        // a purchase of a video that has no price lifts the page's gate but not the player's:
        // only a subscription or a priced (per-view) purchase plays past the first minute
        register("cai@example.com", "secret12");
        post("test/buy", "email=cai@example.com&video_id=101");
        signIn("cai@example.com", "secret12");
        open(101, "River Run");
        click(page.playButton);
        PlayerFragment fragment = player();
        waitFor(() -> fragment.player.getPlaybackState() == Player.STATE_READY);
        // 61 seconds of looper time takes playback just past the one-minute preview, after which
        // the player is expected back at position 0, paused, with the subscribe bar shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, fragment.player.getCurrentPosition());
        assertFalse(fragment.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, fragment.llSubscribe.getVisibility());
    }

    @Test
    public void afterSubscribingFromThePlayerOnlyTheFirstReturnStartsTheVideoOver() throws Exception {
        register("dee@example.com", "secret12");
        post("test/buy", "email=dee@example.com&video_id=101");
        signIn("dee@example.com", "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivityOld.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), 101);
        // The controller is kept so the test can pause and resume the same activity around the
        // returned result.
        ActivityController<DetailPageActivityOld> controller = Robolectric.buildActivity(DetailPageActivityOld.class, intent).setup();
        page = controller.get();
        waitFor(() -> page.uri != null && "River Run".contentEquals(page.videoTextTitle.getText()));
        click(page.playButton);
        PlayerFragment fragment = player();
        waitFor(() -> fragment.player.getPlaybackState() == Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, fragment.llSubscribe.getVisibility());

        // The viewer subscribes from the player and comes back: the video starts over once.
        click(fragment.btnSubscribe);
        // The subscribe button in the player starts SubscriptionActivity.
        Intent subscription = shadowOf(page).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), subscription.getComponent().getClassName());
        // The subscription is recorded on the server before the result comes back, so the page
        // sees a subscribed user on return.
        post("test/subscribe", "email=dee@example.com");
        // Pausing first, then delivering the result, then resuming follows the order Android uses
        // when an activity returns a result.
        controller.pause();
        // Request code 921 with no data intent stands for the return from the subscription screen.
        shadowOf(page).receiveResult(subscription, 921, null);
        controller.resume();
        assertEquals(0, fragment.player.getCurrentPosition());
        assertTrue(fragment.player.getPlayWhenReady());
        // 30 seconds of playback after the restart gives the later return a known position to
        // keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // A later return keeps the place.
        controller.pause().resume();
        // After the 30 seconds of play, the second pause and resume keeps the place: 30000 ms,
        // allowing 1000 ms either way.
        assertEquals(30000, fragment.player.getCurrentPosition(), 1000);
    }

    @Test
    public void likeAndDislikeAreKeptPerUser() throws Exception {
        register("dan@example.com", "secret12");
        signIn("dan@example.com", "secret12");
        open(105, "Paper Boats");
        click(page.likeLayout);
        waitFor(() -> server.findUserByEmail("dan@example.com").liked.contains(105));
        // One like from this user shows a like count of "1".
        assertEquals("1", page.tvLikeCount.getText().toString());
        click(page.dislikeLayout);
        waitFor(() -> server.findUserByEmail("dan@example.com").disliked.contains(105));
        assertFalse(server.findUserByEmail("dan@example.com").liked.contains(105));
        // Disliking removes the like on the server and hides the like count.
        assertEquals(View.GONE, page.tvLikeCount.getVisibility());

        open(105, "Paper Boats");
        // Reopening the page reads the flags back for the signed-in user, with the dislike set and
        // the like cleared.
        assertEquals(0, page.likeFlag);
        assertEquals(1, page.dislikeFlag);
        assertEquals("1", page.tvDislikeCount.getText().toString());
    }

    @Test
    public void aCountJustUnderAMillionShowsAsOneMillion() {
        // 999,999 is the boundary case just below a million, and it is expected to show as "1M".
        assertEquals("1M", Utils.withSuffix(999_999));
    }

    /** Writes a comment in the panel and sends it; waits until the list shows it first. */
    void sendComment(String text) throws Exception {
        page.writeComment.setText(text);
        click(page.sendCommentBtn);
        // The wait checks index 0 because the list shows the newest comment first.
        waitFor(() -> !page.dataList.isEmpty() && text.equals(page.dataList.get(0).getComment()));
    }

    @Test
    public void commentsAreSentPagedAndDeleted() throws Exception {
        register("eve@example.com", "secret12");
        signIn("eve@example.com", "secret12");
        open(105, "Paper Boats");
        // Opening the comments panel sets isShowingComments.
        click(page.findViewById(R.id.comment_sel_layout));
        assertTrue(page.isShowingComments);
        // A comment of only spaces is not sent, so the server keeps no comments for the user.
        page.writeComment.setText("  ");
        click(page.sendCommentBtn);
        assertTrue(server.findUserByEmail("eve@example.com").comments.isEmpty());

        for (int i = 1; i <= 5; i++) {
            sendComment("Comment " + i);
        }
        // four a page: showing the last row asks for the second page
        assertEquals(4, page.dataList.size());
        // Laying out the recycler shows its last row, which is what asks for the next page.
        layout(page.commentsRecycler);
        waitFor(() -> page.dataList.size() == 5);
        // Five comments sent newest first leave the oldest, "Comment 1", at index 4 once the
        // second page has loaded.
        assertEquals("Comment 1", page.dataList.get(4).getComment());

        // Deleting the top row removes "Comment 5", so the server keeps four comments and "Comment
        // 4" moves to the top.
        page.commentsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        waitFor(() -> server.findUserByEmail("eve@example.com").comments.size() == 4);
        waitFor(() -> page.dataList.size() == 4 && "Comment 4".equals(page.dataList.get(0).getComment()));
    }

    @Test
    public void aCommentsRepliesOpenAndAReplyIsSentAndDeleted() throws Exception {
        register("fay@example.com", "secret12");
        signIn("fay@example.com", "secret12");
        open(107, "High Pass");
        click(page.findViewById(R.id.comment_sel_layout));
        sendComment("Lovely boats");
        layout(page.commentsRecycler);
        // The reply control on a comment row opens the reply panel and shows the comment being
        // answered.
        click(page.commentsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.replay_to_comment));
        assertTrue(page.isShowingReply);
        assertEquals("Lovely boats", page.commentMessage.getText().toString());

        page.replyComment.setText("Thanks!");
        click(page.findViewById(R.id.reply_send_btn));
        // The reply is added to replyDataList, not to the main comment list.
        waitFor(() -> page.replyDataList.size() == 1);
        assertEquals("Thanks!", page.replyDataList.get(0).getComment());
        layout(page.replyRecycler);
        click(page.replyRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete));
        // After the reply is deleted, only the original comment is left on the server.
        waitFor(() -> server.findUserByEmail("fay@example.com").comments.size() == 1);
        waitFor(() -> page.replyDataList.isEmpty());

        // The title bar's close control shuts the reply panel.
        click(page.findViewById(R.id.title_bar_close));
        assertFalse(page.isShowingReply);
    }

    @Test
    public void buyingOpensCheckoutAndABoughtVideoIsMeteredUntilItsViewsAreUsedUp() throws Exception {
        register("gil@example.com", "secret12");
        signIn("gil@example.com", "secret12");
        open(102, "Night Train");
        assertEquals(View.VISIBLE, page.buyButton.getVisibility());
        click(page.buyButton);
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout receives the price and the video id as strings, plus a flag marking the order
        // as a purchase.
        assertEquals("3", checkout.getStringExtra("amount"));
        assertEquals("102", checkout.getStringExtra(page.getString(R.string.video_id)));
        assertTrue(checkout.getBooleanExtra("isPurchase", false));

        // The purchase is recorded on the server with price 3, so reopening the page hides the buy
        // button.
        post("test/buy", "email=gil@example.com&video_id=102&price=3");
        open(102, "Night Train");
        assertEquals(View.GONE, page.buyButton.getVisibility());
        click(page.playButton);
        PlayerFragment fragment = player();
        // the player plays the video as long as its playlist says (1:47:00)
        waitFor(() -> fragment.player.getPlaybackState() == Player.STATE_READY);
        // 107 × 60000 = 6,420,000 ms, the 1:47:00 the playlist declares.
        assertEquals(107 * 60000, fragment.player.getDuration());
        // a bought video plays past the preview minute; at 10-30 % the player reports a half view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(fragment.player.getCurrentPosition() > 60000);
        waitFor(() -> page.tvodData != null && "Active".equals(page.tvodData.getStatus()));
        // at 60-80 % a finished view, which the host meters: the purchase's one view is used up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(55));
        waitFor(() -> "Expired".equals(page.tvodData.getStatus()));
        // at the end the host stops the player of the used-up purchase
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        assertEquals(null, player());
        // The used-up purchase is reported in a ViewCountAlertDialogFragment added under the tag
        // "dialog"; its OK button opens the purchase screen.
        DialogFragment alert = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(alert instanceof ViewCountAlertDialogFragment);
        click(alert.getDialog().findViewById(R.id.ok_button));
        assertEquals(PurchaseVideoActivity.class.getName(), started());
        // the used-up purchase shows the buy button again
        waitFor(() -> page.isVideoBought == 0 && page.buyButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLiveVideosChatSlidesInForItsRoom() throws Exception {
        register("hal@example.com", "secret12");
        signIn("hal@example.com", "secret12");
        open(110, "Town Hall");
        // The chat fragment in chat_frame is given the live video's id as the string "110".
        ChatPortraitFragment chat = (ChatPortraitFragment) page.getSupportFragmentManager().findFragmentById(R.id.chat_frame);
        assertEquals("110", chat.videoId);
        assertEquals(View.VISIBLE, page.chatLayout.getVisibility());
        click(page.chatLayout);
        assertEquals(View.VISIBLE, page.chatRelative.getVisibility());
        // Opening the chat panel also sets isShowingReply, the same flag the reply panel uses.
        assertTrue(page.isShowingReply);
        click(page.playButton);
        // For a live video, play puts a LiveDemoWebrtcFragment in the player slot instead of a
        // PlayerFragment.
        assertTrue(page.playerFrag instanceof LiveDemoWebrtcFragment);
    }

    @Test
    public void shareFavouritePlaylistRelatedAndSeasonsWorkAsOnTheNewPage() throws Exception {
        register("ida@example.com", "secret12");
        signIn("ida@example.com", "secret12");
        open(105, "Paper Boats");
        waitFor(() -> page.shareUri != null);
        click(page.shareIntent);
        // The started intent is a chooser, so the actual share intent is read from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(page.shareUri.toString()));

        click(page.findViewById(R.id.favourite_layout));
        // The checkbox is checked once the server has accepted the favourite.
        waitFor(() -> page.favouriteStatus.isChecked());
        assertTrue(server.findUserByEmail("ida@example.com").favourites.contains(105));

        // with no playlist yet, the playlist dialog offers a new one, saved with the video
        click(page.playlistLayout);
        // The dialog is looked up again on each check until the one with a playlist title field
        // appears.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.playlist_title) != null);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.playlist_title)).setText("Boats");
        click(create.findViewById(R.id.save_tv));
        waitFor(() -> !server.findUserByEmail("ida@example.com").playlists.isEmpty());
        assertEquals(Arrays.asList(105), server.findUserByEmail("ida@example.com").playlists.get(0).videos);

        HomePageData related = page.relatedList.get(0);
        layout(page.recentRecyclerView);
        click(page.recentRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_recommendations));
        // The related title is compared after stripping the left-to-right mark U+200E, which the
        // page's title text does not contain.
        waitFor(() -> page.videoId == related.getId() && related.getTitle().replace("\u200E", "").contentEquals(page.videoTextTitle.getText()));

        open(201, "The Lamp Keeper");
        // Video 201 has two seasons.
        assertEquals(2, page.seasonsList.size());
        click(page.seasons);
        // The season picker is shown as a popup window whose content is a ListView.
        ListView seasons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is the second season; afterwards the page should load season 2's related
        // list, which starts with 202.
        seasons.performItemClick(null, 1, 0);
        waitFor(() -> page.selectedSeasonId == 2 && !page.relatedList.isEmpty() && page.relatedList.get(0).getId() == 202);
    }

    @Test
    public void saveStartsTheDownloadThroughTheTrackerStoresItsRowAndTheRingFollowsItsProgress() throws Exception {
        register("joe@example.com", "secret12");
        signIn("joe@example.com", "secret12");
        // a video the user may not play is not downloaded: the save button offers a plan
        open(105, "Paper Boats");
        click(page.saveLayout);
        // Video 105 cannot be played by this user, so save offers the subscription screen instead
        // of downloading.
        assertEquals(SubscriptionActivity.class.getName(), started());

        open(104, "Mountain Bees");
        click(page.saveLayout);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog qualities = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) qualities.findViewById(R.id.representation_list)).setItemChecked(0, true);
        click(qualities.getButton(AlertDialog.BUTTON_POSITIVE));
        // The row is stored under the signed-in user's id, read from preferences with 0 as the
        // default.
        int user = AppController.getIntegerPreferences("user_id", 0);
        VideoDao videos = AppDatabase.getAppDatabase(page).videoDao();
        // The queued row for video 104 and this user stores the page's current uri as its video
        // url.
        assertEquals(page.uri, videos.loadQueuedVideo(104, user).getVideoUrl());
        assertEquals(DemoDownloadService.class.getName(), shadowOf(page.getApplication()).getNextStartedService().getComponent().getClassName());

        // the download service marks the row and reports its progress
        videos.updateProgressStatus(page.uri, user);
        page.sendBroadcast(new Intent("progress_update").putExtra("progress", 42.5f));
        shadowOf(Looper.getMainLooper()).idle();
        // At 42.5 % the progress ring shows that value and the save button is hidden.
        assertEquals(View.VISIBLE, page.donutProgress.getVisibility());
        assertEquals(42.5f, page.donutProgress.getProgress(), 0.01f);
        assertEquals(View.GONE, page.saveLayout.getVisibility());
    }
}

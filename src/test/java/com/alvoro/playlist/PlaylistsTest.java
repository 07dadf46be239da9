/*
 * Exercises the playlist screens through the UI under Robolectric. A user is signed in, and
 * playlists are appended directly to that user's record on the server object so the screens load
 * them from there. The tests then navigate MainActivity's bottom navigation and its navigation
 * fragments, the add-to-list dialog of the detail page, and the playlist detail page. Static
 * helpers hold the shared steps: openMyPlaylists selects the menu tab and taps its second row,
 * openOnlyPlaylist goes on into the single playlist, and row lays a RecyclerView out before
 * fetching a holder. After each change, the tests check both the on-screen list and the server
 * record.
 */
package com.alvoro.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.playlist.view.DialogPlayList;
import com.alvoro.playlist.view.PlaylistItemActivity;
import com.alvoro.playlistdetailpage.view.PlaylistDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer.PlaylistRec;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest extends BackendTest {

    /** Signs a new subscribed user in; returns the user's playlists on the stand-in. */
    static List<PlaylistRec> signInAs(String email) throws Exception {
        // Every user signed in here gets the same password; the returned list is the live
        // playlists field of the server's user record, so adding to it changes what the screens
        // later load.
        signInSubscribed(email, "secret12");
        return server.findUserByEmail(email).playlists;
    }

    /** Stores a playlist for the user, as an earlier visit would have left it. */
    static void stored(List<PlaylistRec> playlists, String id, String name, Integer... videos) {
        PlaylistRec p = new PlaylistRec();
        p.id = id;
        p.name = name;
        p.videos.addAll(Arrays.asList(videos));
        playlists.add(p);
    }

    static void idle() {
        // Runs every task queued on the main looper; callers use it after clicks whose effects are
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // The list is laid out first because findViewHolderForAdapterPosition returns null for a
        // position with no bound holder, and this helper would then fail on itemView.
        layout(list, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Fragment shown(MainActivity main) {
        // The activity's primary navigation fragment is the NavHostFragment; its child manager's
        // primary navigation fragment is the destination currently shown, which callers cast to
        // the screen they expect.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the menu tab and taps My playlists. */
    /** Opens the user's one playlist from My Playlists; its first page holds four videos. */
    static PlaylistDetailActivity openOnlyPlaylist(MainActivity main) throws Exception {
        PlaylistItemActivity mine = openMyPlaylists(main);
        // This helper requires the user to have exactly one playlist on the server.
        waitFor(() -> mine.playlists.size() == 1);
        // The click goes to the row's parent_recommendations view rather than to the row itself.
        row(mine.playlist, 0).findViewById(R.id.parent_recommendations).performClick();
        idle();
        PlaylistDetailActivity detail = (PlaylistDetailActivity) shown(main);
        // Four is the first page for the five-video playlists these tests store; the fifth arrives
        // only after scrolling, as the paging test shows.
        waitFor(() -> detail.playlistVideos.size() == 4);
        return detail;
    }

    static PlaylistItemActivity openMyPlaylists(MainActivity main) {
        // The bottom navigation is reached through MainActivity's companion getter; selecting
        // nav_graph_menu shows the fragment whose menu_recycler is used next.
        MainActivity.Companion.getBottomNavigation().setSelectedItemId(R.id.nav_graph_menu);
        idle();
        // Row 1 of the menu list must lead to PlaylistItemActivity, or the cast below fails.
        row(main.findViewById(R.id.menu_recycler), 1).performClick();
        idle();
        return (PlaylistItemActivity) shown(main);
    }

    /** Opens the detail page of the video and taps its add-to-list button. */
    static DialogPlayList addToList(int videoId) {
        // Here the video id is passed under the literal key video_id_int, not under a string
        // resource key.
        DetailPageActivity detail = Robolectric.buildActivity(DetailPageActivity.class,
                new Intent().putExtra("video_id_int", videoId)).setup().get();
        detail.findViewById(R.id.add_to_list_btn).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialogs are searched from newest to oldest, so the second call in a test gets its
        // own DialogPlayList rather than the one an earlier call left shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof DialogPlayList) return (DialogPlayList) shown.get(i);
        }
        // Reached only when no shown dialog is a DialogPlayList.
        throw new AssertionError("no playlist dialog");
    }

    @Test
    public void myPlaylistsPageRenameAndDelete() throws Exception {
        List<PlaylistRec> playlists = signInAs("pam@example.com");
        // Eleven empty playlists with ids 91 to 101, named List 1 to List 11, one more than a
        // page.
        for (int i = 1; i <= 11; i++) stored(playlists, String.valueOf(90 + i), "List " + i);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistItemActivity mine = openMyPlaylists(main);
        // A page of ten, the eleventh as the list scrolls to its end.
        waitFor(() -> mine.playlists.size() == 10);
        // Scrolling the nested scroll view to the bottom of its only child is what requests the
        // next page.
        mine.scrollViewNested.scrollTo(0, mine.scrollViewNested.getChildAt(0).getBottom());
        waitFor(() -> mine.playlists.size() == 11);

        // Rename from the row's sheet: an empty title is refused in place, a new one is saved.
        row(mine.playlist, 0).findViewById(R.id.list_more).performClick();
        // The latest dialog is the row's more sheet; its edit entry opens the rename dialog, which
        // then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_history_bottom_sheet_edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText title = rename.findViewById(R.id.playlist_title);
        title.setText("");
        rename.findViewById(R.id.save_tv).performClick();
        // An empty title sets an error on the field and keeps the dialog open instead of saving.
        assertNotNull(title.getError());
        assertTrue(rename.isShowing());
        title.setText("Road trips");
        idle();
        rename.findViewById(R.id.save_tv).performClick();
        // After the save the screen holds ten rows again, not eleven, so the list is loaded afresh
        // from its first page.
        waitFor(() -> !rename.isShowing() && mine.playlists.size() == 10);
        assertEquals("Road trips", playlists.get(0).name);
        assertEquals("Road trips", mine.playlists.get(0).getName());

        // Delete the second from its sheet.
        row(mine.playlist, 1).findViewById(R.id.list_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fragment_history_bottom_sheet_delete).performClick();
        // The server drops to ten playlists while the screen shows nine, so the deleted row is
        // taken out of the ten already shown instead of the list being fetched again.
        waitFor(() -> playlists.size() == 10 && mine.playlists.size() == 9);
        // List 2 sat at position 1; once it is gone, List 3 moves up into that place.
        assertEquals("List 3", mine.playlists.get(1).getName());
    }

    @Test
    public void addToPlaylistCreatesAddsAndRemoves() throws Exception {
        List<PlaylistRec> playlists = signInAs("pia@example.com");

        // With no playlist yet the dialog gives way to the create popup; an empty title is refused.
        DialogPlayList first = addToList(101);
        // With no playlists yet, the dialog opens its create popup, kept in dialogCreatePopUp; the
        // null check guards the wait until the popup exists.
        waitFor(() -> first.dialogCreatePopUp != null && first.dialogCreatePopUp.isShowing());
        Dialog create = first.dialogCreatePopUp;
        EditText title = create.findViewById(R.id.playlist_title);
        create.findViewById(R.id.save_tv).performClick();
        assertNotNull(title.getError());
        title.setText("Trips");
        idle();
        create.findViewById(R.id.save_tv).performClick();
        waitFor(() -> first.playlists.size() == 1);
        // getIsAdded of 1 marks the video the dialog was opened for, 101, as already in the new
        // playlist, and the server record holds just that video.
        assertEquals(1, first.playlists.get(0).getIsAdded());
        assertEquals(Arrays.asList(101), playlists.get(0).videos);

        // Another video is not in it: ticking adds it, unticking removes that video only.
        DialogPlayList second = addToList(102);
        waitFor(() -> second.playlists.size() == 1);
        // Video 102 is not in Trips, so its row starts with getIsAdded 0.
        assertEquals(0, second.playlists.get(0).getIsAdded());
        CheckBox box = row(second.findViewById(R.id.recycler_list_playlist), 0).findViewById(R.id.playlist_text);
        box.setPressed(true);
        box.performClick();
        // Ticking sends 102 to the server, giving two videos.
        waitFor(() -> playlists.get(0).videos.size() == 2);
        box.performClick();
        waitFor(() -> playlists.get(0).videos.size() == 1);
        // Unticking brings the list back to exactly [101], so only 102 was removed.
        assertEquals(Arrays.asList(101), playlists.get(0).videos);
    }

    @Test
    public void playlistDetailPagesItsVideosOpensOneWithThePlaylistAndRemovesOne() throws Exception {
        List<PlaylistRec> playlists = signInAs("pete@example.com");
        // One playlist, id 77, holding videos 101 to 105 in that order.
        stored(playlists, "77", "Weekend", 101, 102, 103, 104, 105);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistDetailActivity detail = openOnlyPlaylist(main);
        // Scrolling to the end loads the second page, which holds the fifth video.
        detail.scrollViewPlaylist.scrollTo(0, detail.scrollViewPlaylist.getChildAt(0).getBottom());
        waitFor(() -> detail.playlistVideos.size() == 5);

        // Position 2 holds video 103.
        row(detail.playListRecyler, 2).findViewById(R.id.parent_recommendations).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), video.getComponent().getClassName());
        // The video id, playlist id, playlist flag and playlist title each travel under a key
        // taken from string resources.
        assertEquals(103, video.getIntExtra(main.getString(R.string.video_id), 0));
        assertEquals("77", video.getStringExtra(main.getString(R.string.playlist_id)));
        assertTrue(video.getBooleanExtra(main.getString(R.string.is_play_list), false));
        assertEquals("Weekend", video.getStringExtra(main.getString(R.string.play_list_title)));

        // The row's more button removes that video from the playlist.
        row(detail.playListRecyler, 2).findViewById(R.id.view_more).performClick();
        // The more button opens a popup window whose content view is a ListView of actions.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of that menu removes the video from the playlist.
        menu.performItemClick(null, 0, 0);
        waitFor(() -> detail.playlistVideos.size() == 4);
        assertEquals(Arrays.asList(101, 102, 104, 105), playlists.get(0).videos);
        // With 103 gone, 104 moves to index 2; video ids on this model are strings.
        assertEquals("104", detail.playlistVideos.get(2).getVideoId());
    }

    @Test
    public void playlistDetailRetryAfterAFailedPageShowsEachVideoOnce() throws Exception {
        List<PlaylistRec> playlists = signInAs("pat@example.com");
        stored(playlists, "78", "Mornings", 101, 102, 103, 104, 105);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistDetailActivity detail = openOnlyPlaylist(main);

        // The second page is asked for offline; back online, Retry starts again from page 1.
        setOnline(false);
        detail.scrollViewPlaylist.scrollTo(0, detail.scrollViewPlaylist.getChildAt(0).getBottom());
        idle();
        assertEquals(View.VISIBLE, detail.noInternet.getVisibility());
        setOnline(true);
        detail.noInternet.findViewById(R.id.retry_button).performClick();
        // Once Retry is clicked the screen restarts from page 1, so four videos starting with 101
        // show that the first page replaced the old rows instead of being appended to them.
        waitFor(() -> detail.isLoading);
        assertEquals(4, detail.playlistVideos.size());
        assertEquals("101", detail.playlistVideos.get(0).getVideoId());
    }
}

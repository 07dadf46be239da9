/*
 * Tests the offline download flow end to end against a local HLS backend. It covers refusal for
 * guests and unsubscribed users, and downloading a chosen quality into an encrypted cache that
 * plays with the server stopped. It also covers pausing, resuming and deleting from the
 * downloading list, and opening, deleting and clearing from the offline list without touching
 * another user's downloads. queue starts each download through the app's tracker and answers the
 * quality dialog. runService then feeds queued start intents to one DemoDownloadService instance,
 * so downloads run only when a test calls it. Per-user Room rows, read through videoDao, record
 * each video's state, and broadcasts collects progress and result intents.
 */
package com.alvoro.offlinevideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.DemoDownloadService;
import com.alsavio.PlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.VideoDao;
import com.alvoro.offlinevideo.view.OfflineDownloadingActivity;
import com.alvoro.offlinevideo.view.OfflineVideoFragment;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

/**
 * Downloads as the old detail page starts them (its tracker call), offline play, the downloading
 * list and the offline list.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideoTest extends BackendTest {

    /**
     * Filled by the receiver that the encryption test registers. It is read from its end, because
     * only the latest intents decide whether a download finished or failed.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    /**
     * Builds the HLS master playlist URL for a slug, for example /media/paper-boats/index.m3u8 on
     * 127.0.0.1. The port is read on every call, so a restarted server is picked up.
     */
    static String media(String slug) {
        return "http://127.0.0.1:" + server.getPort() + "/media/" + slug + "/index.m3u8";
    }

    /**
     * Starts a download as the save button does (the tracker AppController gives, with the page as
     * its listener) and picks a quality; returns the offered qualities.
     */
    ListView queue(int videoId, String slug, String title, int quality) throws Exception {
        // oldPage waits for the page to finish loading before the tracker is handed it as the
        // context and as the status listener.
        DetailPageActivityOld page = oldPage(videoId, media(slug));
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // Resetting the dialog shadow drops any earlier dialog, so the wait below can only succeed
        // on the one this download opens.
        ShadowAlertDialog.reset();
        app.getDownloadTracker().startDownload(page, title, Uri.parse(media(slug)), "");
        app.getDownloadTracker().setStatusListener(page);
        // The quality dialog does not appear during startDownload itself, so its arrival is polled
        // for rather than assumed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView qualities = dialog.findViewById(R.id.representation_list);
        // quality is an index into the offered list: for paper-boats, 0 picks 360p and 1 picks
        // 720p.
        qualities.setItemChecked(quality, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, which includes starting
        // DemoDownloadService. The start intent then waits for runService.
        shadowOf(Looper.getMainLooper()).idle();
        return qualities;
    }

    /**
     * Hands the intents the app started DemoDownloadService with to one running service, without
     * running the main looper (so nothing the downloads post is handled yet).
     */
    DemoDownloadService service;
    /**
     * Counts onStartCommand calls so each call gets a new start id. The count carries over between
     * runService calls within a test.
     */
    int startId;

    void runService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only the first intent builds and creates the service. Later intents reach the same
            // instance, so its downloads and its isStoppedBySelf state carry over.
            if (service == null) {
                service = Robolectric.buildService(DemoDownloadService.class, intent).create().get();
            }
            // onStartCommand is called directly with flags 0 and the next start id, because
            // Robolectric records service starts but does not deliver them by itself.
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    static VideoDao videoDao() {
        // Returns the DAO of the app's Room database, which holds each user's queued, paused,
        // interrupted and downloaded videos that the tests check.
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).videoDao();
    }

    DetailPageActivityOld oldPage(int videoId, String url) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, DetailPageActivityOld.class)
                .putExtra(app.getString(R.string.video_id), videoId).putExtra("url", url);
        DetailPageActivityOld page = Robolectric.buildActivity(DetailPageActivityOld.class, open).setup().get();
        // A non-null videoDesc is taken as the sign that the page has finished loading the video.
        waitFor(() -> page.videoDesc != null);
        return page;
    }

    @Test
    public void guestAndVideoNotAllowedAreRefused() throws Exception {
        String url = media("paper-boats");
        // Nobody is signed in yet, so this page belongs to a guest.
        DetailPageActivityOld guest = Robolectric.buildActivity(DetailPageActivityOld.class,
                new Intent().putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), 105)
                        .putExtra("url", url)).setup().get();
        guest.startVideoDownload();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        register("unpaid@example.com", "secret12");
        signIn("unpaid@example.com", "secret12");
        DetailPageActivityOld page = oldPage(105, url);
        page.startVideoDownload();
        // A signed-in but unsubscribed user is sent to SubscriptionActivity instead of getting a
        // download.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Idling first lets anything the refusal posted run, so a late dialog or service start
        // would still be caught by the two checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void downloadsTheChosenQualityEncryptedAndPlaysItOffline() throws Exception {
        signInSubscribed("saver@example.com", "secret12");
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // The signed-in user's id keys every Room lookup below.
        int userId = AppController.getIntegerPreferences("user_id", 0);
        String url = media("paper-boats");
        ListView qualities = queue(105, "paper-boats", "Paper Boats", 1);
        // paper-boats offers two variants, so the index of 1 passed to queue picked 720p.
        assertEquals(2, qualities.getCount());
        assertEquals("360p", qualities.getItemAtPosition(0));
        assertEquals("720p", qualities.getItemAtPosition(1));
        // The tracker reports the video as downloaded once it is queued, before runService has
        // fetched a single byte.
        assertTrue(app.getDownloadTracker().isDownloaded(Uri.parse(url)));
        assertEquals(url, videoDao().loadQueuedVideo(105, userId).getVideoUrl());

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // One receiver takes all three actions, so every intent lands in broadcasts in the order
        // it arrived.
        app.registerReceiver(receiver, new IntentFilter("progress_update"));
        app.registerReceiver(receiver, new IntentFilter("download_complete"));
        app.registerReceiver(receiver, new IntentFilter("download_incomplete"));
        // peekNextStartedService leaves the start intent in place for runService to take.
        assertEquals(DemoDownloadService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        runService();
        // Completion is awaited as the latest broadcast. The one before it must be the final
        // progress_update, carrying 100.
        waitFor(() -> !broadcasts.isEmpty() && "download_complete".equals(broadcasts.get(broadcasts.size() - 1).getAction()));
        assertEquals(100f, broadcasts.get(broadcasts.size() - 2).getFloatExtra("progress", 0), 0.01);
        assertEquals("Download complete", broadcasts.get(broadcasts.size() - 1).getStringExtra("message"));
        assertNotNull(videoDao().loadDownloadedVideo(105, userId));

        // The cache holds the master, the 720p playlist and its three segments, all encrypted.
        String segment = "http://127.0.0.1:" + server.getPort() + "/media/paper-boats/720/segment1.ts";
        // The segment exactly as the server sends it, compared below with every cached file and
        // with what offline play reads.
        byte[] served = fetch(segment);
        // Only files ending in .exo under downloads/videos in the app's files dir are counted.
        File[] cached = new File(app.getFilesDir(), "downloads/videos").listFiles((dir, name) -> name.endsWith(".exo"));
        assertEquals(5, cached.length);
        for (File file : cached) {
            // ISO-8859-1 maps each byte to one char, so a playlist stored in plain form would
            // expose its #EXTM3U header here.
            assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("#EXTM3U"));
            assertFalse(Arrays.equals(served, Files.readAllBytes(file.toPath())));
        }

        // Offline play: the player's data comes from the cache, with the server gone; a download
        // queued before it went fails.
        queue(107, "high-pass", "High Pass", 0);
        // High Pass was queued just above, but its service start is held back until the runService
        // call after the server is stopped.
        Intent open = new Intent(app, DetailPageActivity.class).putExtra(app.getString(R.string.video_id), 105);
        DetailPageActivity detail = Robolectric.buildActivity(DetailPageActivity.class, open).setup().get();
        // The title filling in shows that the detail page has loaded video 105 from the backend.
        waitFor(() -> "Paper Boats".contentEquals(detail.videoTextTitle.getText()));
        detail.playButton.performClick();
        // The play button's activity start is awaited and then taken off the list to build
        // PlayerActivity from it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent play = shadowOf(detail).getNextStartedActivity();
        // Stopping the server, clearing AppHost.server and calling setOnline(false) together mean
        // anything read below can only come from the cache.
        server.stop();
        AppHost.server = null;
        setOnline(false);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertTrue(player.isOfflineMode);
        assertEquals(url, player.videoLink);
        // The bytes read through the player's own data source must equal the served segment, even
        // though every cached file differs from it.
        assertArrayEquals(served, read(player.mediaDataSourceFactory.createDataSource(), segment));
        // The held High Pass start now runs with no server to fetch from, so it has to end in
        // download_incomplete.
        runService();
        waitFor(() -> "download_incomplete".equals(broadcasts.get(broadcasts.size() - 1).getAction()));
        assertEquals("Download failed", broadcasts.get(broadcasts.size() - 1).getStringExtra("message"));
        // A failed download stays in Room, marked interrupted, and never becomes a downloaded row.
        assertTrue(videoDao().loadVideo(107, userId).isInterrupted());
        assertNull(videoDao().loadDownloadedVideo(107, userId));
        // server is shared through BackendTest, so it is started again for the tests that follow.
        server = AppHost.startBackend();
    }

    @Test
    public void downloadingListPausesResumesAndDeletesAfterConfirming() throws Exception {
        signInSubscribed("queue@example.com", "secret12");
        int userId = AppController.getIntegerPreferences("user_id", 0);
        queue(105, "paper-boats", "Paper Boats", 0);
        queue(107, "high-pass", "High Pass", 0);
        // Both videos are queued but not yet run, so the screen lists both and shows the first one
        // as queued.
        OfflineDownloadingActivity screen = Robolectric.buildActivity(OfflineDownloadingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.offline_video_list);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Paper Boats", ((TextView) first.findViewById(R.id.video_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.queued).getVisibility());

        // The service starts the first download; pausing stops it before it ends.
        runService();
        // After runService, 105 has a Room row that pauseDownload can act on.
        assertTrue(videoDao().loadVideo(105, userId) != null);
        screen.pauseDownload(105);
        // The sleep gives the download threads time to react before idling delivers what they
        // posted, so the paused state is written before it is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing takes 105 out of the queued state and marks it paused, with no downloaded row
        // yet.
        assertTrue(videoDao().loadQueuedVideo(105, userId) == null && videoDao().listOfflineVideos(userId).get(0).isPaused());
        assertNull(videoDao().loadDownloadedVideo(105, userId));
        // Work is still left, so the service must not have stopped itself.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Deleting the second one asks first; yes removes it from Room and from the downloads.
        layout(list);
        // Row 1 is High Pass. Its delete button opens a confirmation dialog instead of deleting at
        // once.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_offline_video).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();
        // runService delivers whatever the confirmed deletion handed to the service, before the
        // list and Room are checked.
        runService();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, videoDao().listOfflineVideos(userId).size());

        // Resuming lets 105 finish. With nothing left to do, the service then stops itself.
        screen.resumeDownload(105);
        waitFor(() -> videoDao().loadDownloadedVideo(105, userId) != null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // High Pass is gone from the tracker as well as from Room.
        assertFalse(((AppController) RuntimeEnvironment.getApplication()).getDownloadTracker().isDownloaded(Uri.parse(media("high-pass"))));
    }

    @Test
    public void offlineListOpensTheOfflinePageDeletesOneAndClearsAll() throws Exception {
        signInSubscribed("shelf@example.com", "secret12");
        int userId = AppController.getIntegerPreferences("user_id", 0);
        queue(105, "paper-boats", "Paper Boats", 0);
        queue(107, "high-pass", "High Pass", 0);
        queue(108, "salt-road", "Salt Road", 0);
        runService();
        // All three downloads run after one runService, and the wait is for three Room rows under
        // this user.
        waitFor(() -> videoDao().loadAllByIds(userId).size() == 3);

        OfflineVideoFragment screen = Robolectric.buildActivity(OfflineVideoFragment.class).setup().get();
        layout(screen.offlineVideoList);
        assertEquals(3, screen.offlineVideoList.getAdapter().getItemCount());
        // Tapping row 0 opens the old detail page in offline mode for 105, the first video queued.
        screen.offlineVideoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailPageActivityOld.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(screen.getString(R.string.is_offline), false));
        assertEquals(105, open.getIntExtra(screen.getString(R.string.video_id), 0));

        // Row 1's close button removes High Pass at once, with no confirmation dialog.
        screen.offlineVideoList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.close).performClick();
        layout(screen.offlineVideoList);
        assertEquals(2, screen.offlineVideoList.getAdapter().getItemCount());
        assertNull(videoDao().loadDownloadedVideo(107, userId));

        // Clear all empties the list and Room straight away, while removing the files waits for
        // runService.
        screen.btnClearAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertTrue(videoDao().listOfflineVideos(userId).isEmpty());
        runService();
        waitFor(() -> ((AppController) screen.getApplication()).getDownloadManager().getTaskCount() == 0);
        // No file of any kind is left under downloads/videos.
        assertEquals(0, new File(screen.getFilesDir(), "downloads/videos").list().length);
    }

    @Test
    public void clearAllLeavesAnotherUsersDownloads() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        signInSubscribed("elder@example.com", "secret12");
        // Each sign-in changes user_id, so elder and younger end up with one download each.
        int elder = AppController.getIntegerPreferences("user_id", 0);
        queue(108, "salt-road", "Salt Road", 0);
        runService();
        waitFor(() -> videoDao().loadAllByIds(elder).size() == 1);
        signInSubscribed("younger@example.com", "secret12");
        int younger = AppController.getIntegerPreferences("user_id", 0);
        queue(105, "paper-boats", "Paper Boats", 0);
        runService();
        waitFor(() -> videoDao().loadAllByIds(younger).size() == 1);

        // Clear all runs while the younger user is signed in, and it must leave the elder's Salt
        // Road in both the tracker and Room.
        Robolectric.buildActivity(OfflineVideoFragment.class).setup().get().btnClearAll.performClick();
        runService();
        waitFor(() -> !app.getDownloadTracker().isDownloaded(Uri.parse(media("paper-boats"))) && app.getDownloadManager().getTaskCount() == 0);
        assertTrue(app.getDownloadTracker().isDownloaded(Uri.parse(media("salt-road"))));
        assertEquals(1, videoDao().loadAllByIds(elder).size());
    }

    static byte[] fetch(String url) throws Exception {
        // Reads the whole response body. Try-with-resources closes the stream even if the read
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static byte[] read(DataSource source, String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // open must come before read. The DataSpec carries only the URI, so the whole resource is
        // read from the start.
        source.open(new DataSpec(Uri.parse(url)));
        int read;
        // read returns C.RESULT_END_OF_INPUT at the end. Any other value is the number of bytes
        // just placed in buffer.
        while ((read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
            out.write(buffer, 0, read);
        }
        source.close();
        return out.toByteArray();
    }
}

/*
 * Runs the two download services under Robolectric against the server from BackendTest. One test
 * feeds DownloadFileService three intents built by file(), then uses the shadow DownloadManager to
 * check that only the two whose path stays inside the user's folder are enqueued, and where each
 * lands. The other test signs a subscribed user in, opens the detail page of video 105 and follows
 * its play button into PlayerActivity. It then checks the service intent that restartDownload
 * starts and the restart mode DownloadVideo reports.
 */
package com.alvoro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageButton;

import com.alsavio.PlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest extends BackendTest {

    @Test
    public void fileServiceSavesDocumentsAndAudioUnderTheUsersFolderOnly() {
        Context app = RuntimeEnvironment.getApplication();
        DownloadFileService service = Robolectric.buildService(DownloadFileService.class).create().get();
        // Points each file at the server's /files/ path on the loopback address, using whatever
        // port the server took.
        String base = "http://127.0.0.1:" + server.getPort() + "/files/";
        service.onHandleIntent(file(app, base + "guide", "pdf", "docs", "Guide", "ana"));
        service.onHandleIntent(file(app, base + "song", "audio", "music", "Song", "ana"));
        // This path climbs out of the user's folder; the request count below expects this one to
        // be refused, leaving two.
        service.onHandleIntent(file(app, base + "escape", "pdf", "../../other", "Escape", "ana"));
        // Runs anything the service posted to the main looper before the download manager is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoDownloads/ana");
        // The test takes referenceDownload as the id of the last enqueued request (the audio) and
        // the PDF's as one before it; the audio type ends up with .mp3, the PDF keeps .pdf, both
        // under VideoDownloads/<user>.
        assertEquals(new File(folder, "docs/Guide.pdf").getPath(), shadowOf(downloads.getRequest(service.referenceDownload - 1)).getDestination().getPath());
        assertEquals(new File(folder, "music/Song.mp3").getPath(), shadowOf(downloads.getRequest(service.referenceDownload)).getDestination().getPath());
    }

    /**
     * Builds the intent DownloadFileService reads; every extra is keyed by a string resource
     * rather than a literal, so renaming a resource moves both sides.
     */
    static Intent file(Context app, String url, String type, String path, String title, String user) {
        return new Intent(app, DownloadFileService.class)
                .putExtra(app.getString(R.string.url), url)
                .putExtra(app.getString(R.string.key), type)
                .putExtra(app.getString(R.string.path), path)
                .putExtra(app.getString(R.string.title_name), title)
                .putExtra(app.getString(R.string.user_id), user);
    }

    @Test
    public void playerStartsTheDownloadVideoServiceWithItsExtras() throws Exception {
        signInSubscribed("dl@example.com", "secret12");
        Context app = RuntimeEnvironment.getApplication();
        // Opens the detail page as if launched with video id 105; the wait below holds until the
        // server's reply fills in the title.
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class,
                new Intent(app, DetailPageActivity.class).putExtra(app.getString(R.string.video_id), 105)).setup().get();
        waitFor(() -> "Paper Boats".contentEquals(page.videoTextTitle.getText()));
        page.playButton.performClick();
        // Play only starts the player after replies arrive, so the test polls until a start is
        // queued, then builds the player from that very intent.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        // Nothing in player_activity binds restartDownload's two progress views (and nothing calls
        // it): give it two, to reach the service start.
        player.downloadButton = new ImageButton(player);
        player.donutProgress = new DonutProgress(player, null);
        player.restartDownload();
        Intent started = shadowOf(player).getNextStartedService();
        assertEquals(DownloadVideo.class.getName(), started.getComponent().getClassName());
        // Only the playlist suffix is checked, since the host part depends on the server's port.
        assertTrue(started.getStringExtra(app.getString(R.string.download_url)).endsWith("/media/paper-boats/index.m3u8"));
        assertEquals("105", started.getStringExtra("videoId"));
        // Builds the service from the started intent and calls onStartCommand with flags 0 and
        // start id 1; START_REDELIVER_INTENT tells Android to hand the intent back if the process
        // dies mid-download.
        int redeliver = Robolectric.buildService(DownloadVideo.class, started).create().get().onStartCommand(started, 0, 1);
        assertEquals(Service.START_REDELIVER_INTENT, redeliver);
    }
}

/*
 * Drives a radio station from a home-screen card through MusicService to the radio player screen,
 * and checks that the service stops itself when its stream ends. Three shadows link Robolectric's
 * media session and controller. JoinedSession records each session under its token when metadata
 * is set, JoinedController reads metadata back through that map, and JoinedControls routes play,
 * pause and seek straight to the session's callback. The map is filled only in setMetadata, so a
 * controller finds its session only after the service has published metadata. Streams are
 * registered with ShadowMediaPlayer before playback so the platform player can prepare them.
 */
package com.alvoro.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.audioplayer.MusicService;
import com.alsavio.audioplayer.RadioPlayerActivity;
import com.alvoro.BackendTest;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.home.presenter.MainRecyclerAdapter;
import com.alvoro.home.view.HomeFragment;
import com.alvoro.model.HomePageData;
import com.alvoro.model.Song;
import com.alvoro.navigationdrawer.view.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicServiceTest.JoinedSession.class, MusicServiceTest.JoinedController.class,
        MusicServiceTest.JoinedControls.class})
public class MusicServiceTest extends BackendTest {

    /**
     * Robolectric's MediaSession and MediaController are not joined: a controller neither sees its
     * session's metadata nor reaches its callback. These three shadows join them as the platform does.
     */
    @Implements(MediaSession.class)
    public static class JoinedSession extends ShadowMediaSession {
        /**
         * Static, so it is shared by every session and controller in the run; only setMetadata
         * adds entries. A token maps to the last session that set metadata under it.
         */
        static final Map<MediaSession.Token, MediaSession> BY_TOKEN = new HashMap<>();
        @RealObject MediaSession session;
        MediaMetadata metadata;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // Keeps the metadata on this shadow, where JoinedController reads it. It also
            // registers the session under its token so that controllers built from that token can
            // find it.
            this.metadata = metadata;
            BY_TOKEN.put(session.getSessionToken(), session);
        }
    }

    @Implements(MediaController.class)
    public static class JoinedController extends ShadowMediaController {
        @RealObject MediaController controller;

        @Implementation
        protected MediaMetadata getMetadata() {
            // Falls back to the stock shadow's metadata while no session with this token has set
            // metadata.
            MediaSession session = JoinedSession.BY_TOKEN.get(controller.getSessionToken());
            return session == null ? super.getMetadata() : ((JoinedSession) Shadow.extract(session)).metadata;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class JoinedControls {
        @RealObject MediaController.TransportControls controls;

        @Implementation
        protected void play() throws Exception {
            // Each control calls the matching method of the session's callback directly, on the
            // calling thread, so an idle afterwards is enough to see its effects.
            callback().onPlay();
        }

        @Implementation
        protected void pause() throws Exception {
            callback().onPause();
        }

        @Implementation
        protected void seekTo(long position) throws Exception {
            callback().onSeekTo(position);
        }

        MediaSession.Callback callback() throws Exception {
            // TransportControls is an inner class of MediaController, so its synthetic this$0
            // field holds the owning controller.
            MediaController controller = (MediaController) field(controls, "this$0");
            MediaSession session = JoinedSession.BY_TOKEN.get(controller.getSessionToken());
            // Reads the session's mCallback field, then that object's own mCallback field, to
            // reach the app's MediaSession.Callback. A session missing from BY_TOKEN gives a null
            // owner, and field() then throws.
            return (MediaSession.Callback) field(field(session, "mCallback"), "mCallback");
        }

        static Object field(Object owner, String name) throws Exception {
            // getDeclaredField sees only fields declared on the owner's own class, not inherited
            // ones; an unknown name throws NoSuchFieldException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        }
    }


    static boolean isStations(List<?> row) {
        // A row counts as the stations row when its first item has isLiveVideo equal to 2; empty
        // rows never count.
        return !row.isEmpty() && ((HomePageData) row.get(0)).getIsLiveVideo() == 2;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the service starts the app asked for, as the system would. */
    static void deliverStarts(Application app, ServiceController<MusicService> controller) {
        // Takes each queued start intent in order and delivers it with start id 2; the loop ends
        // once the queue is empty.
        for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
            controller.withIntent(start).startCommand(0, 2);
        }
        // Idles afterwards so that work posted by the starts runs before the caller checks state.
        idle();
    }

    static String notificationTitle(MusicService service) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        return shadowOf(notification).getContentTitle().toString();
    }

    @Test
    public void aRadioCardOnHomePlaysThroughTheServiceWhoseNotificationOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The platform player (Robolectric's) knows these streams: ten minutes each, ready at once.
        for (String station : new String[]{"morning-jazz", "late-lounge"}) {
            // The stream URL is keyed by its DataSource, so it has to match the URL the app hands
            // the player; the host and port come from the local test server.
            String stream = "http://127.0.0.1:" + server.getPort() + "/radio/" + station + "/stream.m3u8";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        register("tune@example.com", "secret12");
        signIn("tune@example.com", "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found as the primary child of the navigation host.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The scroll below needs the first category rows loaded before the list can reach its end.
        waitFor(() -> home.homeCategoryModels.size() >= 2);
        // Scrolling to the end loads the special rows, among them the stations "On Air".
        layout(home.mainHomeRecycler, 1500);
        home.mainHomeRecycler.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> home.homeCategoryModels.stream().anyMatch(MusicServiceTest::isStations));
        int row = 0;
        while (!isStations(home.homeCategoryModels.get(row))) row++;
        // A tall layout so that the holder at row + 1 is bound before it is fetched.
        layout(home.mainHomeRecycler, 20000);
        RecyclerView stations = ((MainRecyclerAdapter.RecentVideosHolder) home.mainHomeRecycler.findViewHolderForAdapterPosition(row + 1)).videosRecycler;
        layout(stations, 600);
        // Robolectric does not run services on its own, so the click only queues the MusicService
        // start that is picked up next.
        stations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_recommendations).performClick();

        // The service plays the station with the platform's player and shows its notification.
        Intent start = shadowOf(app).getNextStartedService();
        // Builds the service from that exact intent and delivers it with start id 1; later starts
        // go through deliverStarts with id 2.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);
        MusicService service = controller.get();
        idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mState);
        assertTrue(service.mPlayer.isPlaying());
        assertTrue(notificationTitle(service).endsWith("Morning Jazz"));

        // Its content intent opens the radio player, which connects and shows the playing station.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RadioPlayerActivity.class.getName(), open.getComponent().getClassName());
        // Binding is wired by hand. The app's bindService for MusicService receives the binder
        // from this service's own onBind for the media browser interface, so the player's browser
        // connects to the same running instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        RadioPlayerActivity player = Robolectric.buildActivity(RadioPlayerActivity.class, open).setup().get();
        // The player's media controller exists only after its browser has connected.
        waitFor(() -> MediaControllerCompat.getMediaController(player) != null);
        assertTrue(player.tvTitle.getText().toString().endsWith("Morning Jazz"));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, player.songPlayingState);

        // Play/pause and seek reach the service's player.
        player.playPauseButton.performClick();
        idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, player.songPlayingState);
        assertFalse(service.mPlayer.isPlaying());
        player.playPauseButton.performClick();
        idle();
        assertTrue(service.mPlayer.isPlaying());
        // Stations hide the seek bar; the screen's controller seeks as the bar would for a song.
        MediaControllerCompat.getMediaController(player).getTransportControls().seekTo(120000);
        idle();
        assertTrue(service.mPlayer.getCurrentPosition() >= 120000);

        // A station picked from the list replaces the queue.
        player.findViewById(R.id.radio_list).performClick();
        // The dialog lists four stations. The last, at position 3, is the one whose title is
        // checked below.
        waitFor(() -> player.radioList.size() == 4);
        RecyclerView list = player.dialogRadioList.findViewById(R.id.episodes_recycler);
        layout(list);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Picking a station issues new service starts, which deliverStarts hands to the running
        // service.
        deliverStarts(app, controller);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mState);
        assertTrue(notificationTitle(service).endsWith("Late Lounge"));
        assertTrue(player.tvTitle.getText().toString().endsWith("Late Lounge"));
    }

    @Test
    public void theServiceStopsItselfOnceItsLastStationHasPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String stream = "http://127.0.0.1:" + server.getPort() + "/radio/morning-jazz/stream.m3u8";
        // This stream lasts 60000 ms, one minute, so idling 61 seconds below carries playback past
        // its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Song song = new Song();
        song.setId("301");
        song.setAudioUrl(stream);
        song.setName("Morning Jazz");
        // playSong is given a bare activity; it queues the service start read on the next line.
        AppController.playSong(Robolectric.buildActivity(Activity.class).setup().get(), song);
        MusicService service = Robolectric.buildService(MusicService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, service.mState);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Once the only queued song has ended, the service is stopped and has called stopSelf
        // itself.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, service.mState);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

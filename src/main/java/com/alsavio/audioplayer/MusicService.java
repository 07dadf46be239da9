/*
 * Runs the audio queue as a started media browser service. An ACTION_PLAY intent replaces the
 * queue and plays the matching item, while ACTION_STOP or reaching the end of the queue stops it.
 * playItem, the MediaPlayer callbacks and the session callback all go through setState, which
 * records mState and publishes it with the allowed actions. They also go through
 * updateNotification, which picks a foreground or a plain notification from mState. mPlayer and
 * mPrepared are shared by all these paths: mPrepared says whether the current player may be
 * started, paused or seeked, and releasePlayer resets both.
 */
package com.alsavio.audioplayer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.alsavio.audioplayer.utils.LogHelper;
import com.alvoro.R;
import com.alvoro.app.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio queue (radio stations and songs) with the platform's MediaPlayer and publishes
 * it in a media session: the session's metadata is the item playing and its playback state follows
 * play, pause, seek and stop. While an item is loaded the service shows its media notification,
 * which opens RadioPlayerActivity. Screens connect with a MediaBrowserCompat and control it through
 * the session.
 */
public class MusicService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String TAG = LogHelper.makeLogTag(MusicService.class);

    public static final String ACTION_PLAY = "com.alsavio.audioplayer.ACTION_PLAY";
    public static final String ACTION_STOP = "com.alsavio.audioplayer.ACTION_STOP";
    public static final String EXTRA_MEDIA_ID = "media_id";
    public static final String EXTRA_QUEUE = "queue";
    /** Metadata key of a downloaded copy of the item, played instead of its URL when present. */
    public static final String CUSTOM_METADATA_CACHE_DIR = "__CACHE_DIR__";
    public static final String CHANNEL_ID = "audio_playback";
    /**
     * One id is used for both the foreground and the plain notification, so each update replaces
     * the same notification.
     */
    public static final int NOTIFICATION_ID = 412;
    private static final String MEDIA_ROOT_ID = "__ROOT__";

    /** Whether an instance exists, so stopPlay does not start the service only to stop it. */
    private static boolean sRunning;

    public MediaSessionCompat mSession;
    public MediaPlayer mPlayer;
    public boolean mPrepared;
    public final List<MediaMetadataCompat> mQueue = new ArrayList<>();
    /**
     * Stays -1 until the first play, and updateNotification skips its work while it is -1.
     */
    public int mCurrentIndex = -1;
    /**
     * Holds the last state passed to setState. onPrepared and updateNotification branch on it.
     */
    public int mState = PlaybackStateCompat.STATE_NONE;

    /** Plays the songs, starting with the one whose media id is mediaId (the first if none is). */
    public static void playSongs(Activity activity, String mediaId, ArrayList<MediaMetadataCompat> songs) {
        Intent intent = new Intent(activity, MusicService.class);
        intent.setAction(ACTION_PLAY);
        intent.putExtra(EXTRA_MEDIA_ID, mediaId);
        intent.putParcelableArrayListExtra(EXTRA_QUEUE, songs);
        activity.startService(intent);
    }

    /** Stops playback if the service is running. */
    public static void stopPlay(Context context) {
        if (sRunning) {
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction(ACTION_STOP);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRunning = true;
        mSession = new MediaSessionCompat(this, TAG);
        mSession.setCallback(new SessionCallback());
        mSession.setSessionActivity(contentIntent());
        setSessionToken(mSession.getSessionToken());
        // Publishes an initial state, with its allowed actions, as soon as the session exists.
        setState(PlaybackStateCompat.STATE_NONE, 0, null);
        // From Android O on, a notification needs its channel to exist before it is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.radio_list), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            ArrayList<MediaMetadataCompat> songs = intent.getParcelableArrayListExtra(EXTRA_QUEUE);
            String mediaId = intent.getStringExtra(EXTRA_MEDIA_ID);
            mQueue.clear();
            if (songs != null) {
                mQueue.addAll(songs);
            }
            // Falls back to the first item when no media id matches. TextUtils.equals treats two
            // nulls as equal, so a null mediaId matches only an item that has no media id.
            int index = 0;
            for (int i = 0; i < mQueue.size(); i++) {
                if (TextUtils.equals(mediaId, mQueue.get(i).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                    index = i;
                    break;
                }
            }
            // A missing or empty queue extra stops playback instead of playing.
            if (mQueue.isEmpty()) {
                handleStop();
            } else {
                playItem(index);
            }
        } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            handleStop();
            // A play sent right after this stop (a new station) keeps the service.
            stopSelf(startId);
        }
        // If the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        // The player is released before the session it reports to.
        releasePlayer();
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        mSession.setActive(false);
        mSession.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only this app browses its queue.
        return getPackageName().equals(clientPackageName) ? new BrowserRoot(MEDIA_ROOT_ID, null) : null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        // Only the root has children, so any other parent id gets an empty list.
        if (MEDIA_ROOT_ID.equals(parentId)) {
            for (MediaMetadataCompat metadata : mQueue) {
                items.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
        result.sendResult(items);
    }

    /** Makes mQueue[index] the session's item and prepares it; it starts once prepared. */
    private void playItem(int index) {
        mCurrentIndex = index;
        MediaMetadataCompat metadata = mQueue.get(index);
        // The previous player is released first, so at most one MediaPlayer exists at a time.
        releasePlayer();
        mSession.setMetadata(metadata);
        mSession.setActive(true);
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            mPlayer.setDataSource(this, sourceOf(metadata));
            // prepareAsync returns at once, and onPrepared starts playback when the source is
            // ready.
            mPlayer.prepareAsync();
            setState(PlaybackStateCompat.STATE_BUFFERING, 0, null);
        } catch (Exception e) {
            Logger.logError(e);
            // A failed setDataSource or prepareAsync is reported in the session with the app's
            // error text.
            setState(PlaybackStateCompat.STATE_ERROR, 0, getString(R.string.error));
        }
        updateNotification();
    }

    /** The downloaded copy when there is one, else the item's URL. */
    private static Uri sourceOf(MediaMetadataCompat metadata) {
        String localPath = metadata.getString(CUSTOM_METADATA_CACHE_DIR);
        // The local path is used only when it is non-empty and the file exists. Otherwise the
        // item's media URI is parsed.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return Uri.fromFile(new File(localPath));
        }
        return Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        mPrepared = true;
        // A pause asked for while buffering keeps the item paused.
        if (mState == PlaybackStateCompat.STATE_BUFFERING) {
            player.start();
            // Reports the player's actual position at the moment playback starts.
            setState(PlaybackStateCompat.STATE_PLAYING, player.getCurrentPosition(), null);
        } else {
            setState(PlaybackStateCompat.STATE_PAUSED, player.getCurrentPosition(), null);
        }
        updateNotification();
    }

    /** The queue plays on; after its last item the service stops. */
    @Override
    public void onCompletion(MediaPlayer player) {
        // For example, a queue of 3 at index 2 gives 3 < 3, which is false, so the service stops.
        if (mCurrentIndex + 1 < mQueue.size()) {
            playItem(mCurrentIndex + 1);
        } else {
            handleStop();
            // stopSelf without an id stops the service whatever start requests came before.
            stopSelf();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        LogHelper.e(TAG, null, "MediaPlayer error ", what, " ", extra);
        mPrepared = false;
        setState(PlaybackStateCompat.STATE_ERROR, 0, getString(R.string.error));
        updateNotification();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void handlePlay() {
        if (mPlayer == null) {
            return;
        }
        if (!mPrepared) {
            // Playing before preparation finishes records BUFFERING, so onPrepared starts the item
            // once it is ready.
            setState(PlaybackStateCompat.STATE_BUFFERING, 0, null);
            return;
        }
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING, mPlayer.getCurrentPosition(), null);
            updateNotification();
        }
    }

    private void handlePause() {
        if (mPlayer == null) {
            return;
        }
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // Before preparation finishes the position is reported as 0. Setting PAUSED makes
        // onPrepared leave the item paused.
        setState(PlaybackStateCompat.STATE_PAUSED, mPrepared ? mPlayer.getCurrentPosition() : 0, null);
        updateNotification();
    }

    private void handleStop() {
        releasePlayer();
        setState(PlaybackStateCompat.STATE_STOPPED, 0, null);
        // Passing true also removes the notification.
        stopForeground(true);
    }

    private void handleSeekTo(long positionMs) {
        // Live streams have no known length and cannot be seeked.
        if (!isSeekable()) {
            return;
        }
        // Clamps the request to the track. For example, with a 180000 ms track, 200000 becomes
        // 180000 and -500 becomes 0.
        int position = (int) Math.max(0, Math.min(positionMs, mPlayer.getDuration()));
        mPlayer.seekTo(position);
        // Keeps the current state and updates only the position.
        setState(mState, position, null);
    }

    private boolean isSeekable() {
        return mPlayer != null && mPrepared && mPlayer.getDuration() > 0;
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Reset even when there is no player, so the next player starts as unprepared.
        mPrepared = false;
    }

    private void setState(int state, long positionMs, @Nullable String error) {
        mState = state;
        // Play, pause and stop are always offered. Seek is added only if the current player is
        // seekable at the moment of the call.
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP;
        if (isSeekable()) {
            actions |= PlaybackStateCompat.ACTION_SEEK_TO;
        }
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, positionMs, state == PlaybackStateCompat.STATE_PLAYING ? 1.0f : 0f,
                        SystemClock.elapsedRealtime());
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
        }
        mSession.setPlaybackState(builder.build());
    }

    /** Opens the radio player screen, which connects back to this service. */
    private PendingIntent contentIntent() {
        // Request code 0 with FLAG_UPDATE_CURRENT means the session and every notification share
        // one PendingIntent, refreshed on each call.
        return PendingIntent.getActivity(this, 0, RadioPlayerActivity.intent(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The media notification of the loaded item. While it plays the service runs in the
     * foreground; paused, the notification stays and can be swiped away.
     */
    private void updateNotification() {
        if (mCurrentIndex < 0) {
            return;
        }
        MediaMetadataCompat metadata = mQueue.get(mCurrentIndex);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_round_play_arrow_24)
                .setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setContentIntent(contentIntent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mSession.getSessionToken()))
                .build();
        // Buffering counts as playing, so the service runs in the foreground as soon as an item
        // starts loading.
        if (mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_BUFFERING) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            // Passing false keeps the notification when leaving the foreground, and notify then
            // re-posts it as an ordinary notification.
            stopForeground(false);
            NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Maps play, pause, stop and seek from the session's controllers onto the handle methods.
     * onStop releases playback but does not stop the service.
     */
    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            handlePlay();
        }

        @Override
        public void onPause() {
            handlePause();
        }

        @Override
        public void onStop() {
            handleStop();
        }

        @Override
        public void onSeekTo(long pos) {
            handleSeekTo(pos);
        }
    }
}

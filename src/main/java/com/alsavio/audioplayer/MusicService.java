package com.alsavio.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.alsavio.audioplayer.utils.LogHelper;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio queue (radio stations and songs) through libVLC and publishes it in a media
 * session: the session's metadata is the item playing and its playback state follows play, pause,
 * seek and stop. Screens connect with a MediaBrowserCompat and control it through the session.
 */
public class MusicService extends MediaBrowserServiceCompat {

    public static final String TAG = LogHelper.makeLogTag(MusicService.class);

    public static final String ACTION_PLAY = "com.alsavio.audioplayer.ACTION_PLAY";
    public static final String ACTION_STOP = "com.alsavio.audioplayer.ACTION_STOP";
    public static final String EXTRA_MEDIA_ID = "media_id";
    public static final String EXTRA_QUEUE = "queue";
    /** Metadata key of a downloaded copy of the item, played instead of its URL when present. */
    public static final String CUSTOM_METADATA_CACHE_DIR = "__CACHE_DIR__";
    private static final String MEDIA_ROOT_ID = "__ROOT__";

    /** Whether an instance exists, so stopPlay does not start the service only to stop it. */
    private static boolean sRunning;

    public MediaSessionCompat mSession;
    public LibVLC mLibVLC;
    public MediaPlayer mPlayer;
    public final List<MediaMetadataCompat> mQueue = new ArrayList<>();
    public int mCurrentIndex = -1;
    public int mState = PlaybackStateCompat.STATE_NONE;
    // Position in ms at mPositionUpdateTime (elapsedRealtime); it advances while playing.
    public long mPosition;
    public long mPositionUpdateTime;

    /**
     * Plays the songs, starting with the one whose media id is mediaId (the first if none is),
     * and opens the player screen unless the caller is that screen.
     */
    public static void playSongs(Activity activity, String mediaId, ArrayList<MediaMetadataCompat> songs) {
        Intent intent = new Intent(activity, MusicService.class);
        intent.setAction(ACTION_PLAY);
        intent.putExtra(EXTRA_MEDIA_ID, mediaId);
        intent.putParcelableArrayListExtra(EXTRA_QUEUE, songs);
        activity.startService(intent);
        if (!(activity instanceof RadioPlayerActivity)) {
            RadioPlayerActivity.startActivity(activity);
        }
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
        mLibVLC = new LibVLC(this, new ArrayList<String>());
        mPlayer = new MediaPlayer(mLibVLC);
        mSession = new MediaSessionCompat(this, TAG);
        mSession.setCallback(new SessionCallback());
        setSessionToken(mSession.getSessionToken());
        setState(PlaybackStateCompat.STATE_NONE, 0, null);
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
            int index = 0;
            for (int i = 0; i < mQueue.size(); i++) {
                if (TextUtils.equals(mediaId, mQueue.get(i).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                    index = i;
                    break;
                }
            }
            if (mQueue.isEmpty()) {
                handleStop();
            } else {
                playItem(index);
            }
        } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            handleStop();
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        mPlayer.stop();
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
        if (MEDIA_ROOT_ID.equals(parentId)) {
            for (MediaMetadataCompat metadata : mQueue) {
                items.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(),
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        }
        result.sendResult(items);
    }

    /** Makes mQueue[index] the session's item and starts it from the beginning. */
    private void playItem(int index) {
        mCurrentIndex = index;
        MediaMetadataCompat metadata = mQueue.get(index);
        mPlayer.stop();
        mPlayer.setMedia(new Media(mLibVLC, sourceOf(metadata)));
        mSession.setMetadata(metadata);
        mSession.setActive(true);
        mPosition = 0;
        handlePlay();
    }

    /** The downloaded copy when there is one, else the item's URL. */
    private static Uri sourceOf(MediaMetadataCompat metadata) {
        String localPath = metadata.getString(CUSTOM_METADATA_CACHE_DIR);
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return Uri.fromFile(new File(localPath));
        }
        return Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
    }

    private void handlePlay() {
        if (mCurrentIndex < 0 || mPlayer.isPlaying()) {
            return;
        }
        mPlayer.play();
        if (mPlayer.getPlayerState() == Media.State.Error) {
            setState(PlaybackStateCompat.STATE_ERROR, mPosition, "Cannot play this item");
        } else {
            setState(PlaybackStateCompat.STATE_PLAYING, mPosition, null);
        }
    }

    private void handlePause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            setState(PlaybackStateCompat.STATE_PAUSED, currentPosition(), null);
        }
    }

    private void handleStop() {
        mPlayer.stop();
        setState(PlaybackStateCompat.STATE_STOPPED, 0, null);
    }

    private void handleSeekTo(long positionMs) {
        // Live streams have no known length and cannot be seeked.
        if (!mPlayer.isSeekable()) {
            return;
        }
        long length = mPlayer.getLength();
        long position = Math.max(0, Math.min(positionMs, length));
        mPlayer.setPosition(position / (float) length);
        setState(mState, position, null);
    }

    private long currentPosition() {
        return mState == PlaybackStateCompat.STATE_PLAYING
                ? mPosition + SystemClock.elapsedRealtime() - mPositionUpdateTime : mPosition;
    }

    private void setState(int state, long positionMs, @Nullable String error) {
        mState = state;
        mPosition = positionMs;
        mPositionUpdateTime = SystemClock.elapsedRealtime();
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP;
        if (mPlayer.isSeekable()) {
            actions |= PlaybackStateCompat.ACTION_SEEK_TO;
        }
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, positionMs, state == PlaybackStateCompat.STATE_PLAYING ? 1.0f : 0f,
                        mPositionUpdateTime);
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
        }
        mSession.setPlaybackState(builder.build());
    }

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

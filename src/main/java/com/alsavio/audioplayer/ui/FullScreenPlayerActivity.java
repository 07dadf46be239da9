/*
 * Drives the player screen for media served by MusicService. onCreate inflates the layout, binds
 * and wires the views and creates a MediaBrowserCompat, which connects in onStart and disconnects
 * in onStop. Once connected, connectToSession builds a MediaControllerCompat from the session
 * token, registers mCallback and pushes the current state and metadata into the views; later
 * changes arrive through mCallback. updatePlaybackState switches the button, spinner and
 * controllers by state and starts or stops a once-a-second progress task on a single-thread
 * scheduler, which posts updateProgress to the main thread through mHandler. getSongInfo,
 * onMetadataChanged and onPlaybackStateChanged are public no-op hooks a subclass can override.
 */
package com.alsavio.audioplayer.ui;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alsavio.audioplayer.AlbumArtCache;
import com.alsavio.audioplayer.MusicService;
import com.alsavio.audioplayer.utils.LogHelper;
import com.alvoro.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Full screen player activity.
 * This class holds the MediaBrowser and the MediaController instances. It will create a MediaBrowser
 * when it is created and connect/disconnect on start/stop. Thus, a MediaBrowser will be always
 * connected while this activity is running.
 */
public class FullScreenPlayerActivity extends AppCompatActivity{

    public static final String TAG = LogHelper.makeLogTag(FullScreenPlayerActivity.class);

    /**
     * Period in milliseconds between seek bar refreshes while the progress task runs; the next
     * constant is the delay before the first refresh.
     */
    public static final long PROGRESS_UPDATE_INTERNAL = 1000L;
    public static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100L;

    public ImageView playPauseButton;
    public TextView startText;
    public TextView endText;
    public SeekBar seekBar;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so
     * runnables posted here may touch views.
     */
    public final Handler mHandler = new Handler();
    /**
     * Runs only the progress ticks; it is shut down in onDestroy, after which
     * scheduleSeekbarUpdate schedules nothing.
     */
    public final ScheduledExecutorService mExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Holds the current periodic tick; scheduleSeekbarUpdate cancels the previous one first, so at
     * most one is active.
     */
    public ScheduledFuture<?> mScheduleFuture;
    /**
     * Snapshot that updateProgress extrapolates from; it is replaced on every state update.
     */
    public PlaybackStateCompat mLastPlaybackState;
    public final Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * URL of the most recently requested album art; fetch results for any other URL are dropped.
     */
    public String mCurrentArtUrl;
    // Receive callbacks from the MediaController. Here we update the current description,
    // the duration and the PlaybackState.
    public final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            LogHelper.d(TAG, "onPlaybackstate changed", state);
            updatePlaybackState(state);
            // updateAnimationState only forwards to the onPlaybackStateChanged hook.
            updateAnimationState(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Null metadata is ignored, so the previous title, art and duration stay on screen.
            if (metadata == null) {
                return;
            }
            updateMediaDescription(metadata.getDescription());
            updateDuration(metadata);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            super.onShuffleModeChanged(shuffleMode);
        }
    };
    public MediaBrowserCompat mMediaBrowser;
    // Receive callbacks from the MediaBrowser. Here we receive the correct token for
    // the MediaController to connect to the session.
    public final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    LogHelper.d(TAG, "onConnected");

                    try {
                        // connectToSession may finish the activity when the session has no
                        // metadata.
                        connectToSession(mMediaBrowser.getSessionToken());
                    } catch (RemoteException e) {
                        LogHelper.e(TAG, e, "could not connect media controller");
                    }
                }
            };

    public View controllersView;
    public ProgressBar progressBar;
    public Drawable playDrawable;
    public Drawable pauseDrawable;
    /**
     * Not assigned in this class; fetched art is shown only when a subclass sets this view.
     */
    public ImageView albumArtView;

    public FullScreenPlayerActivity() {
        super();
    }

    /**
     * No-op hook that receives the state code and current media id on connect and on every state
     * update.
     */
    public void getSongInfo(int state,String mediaId){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews so findViewById can find the views; a subclass
        // can override onCreateActivity to use another layout.
        onCreateActivity();

        bindViews();
        prepareViews();

        // bindViews here assigns both drawables, so these fallbacks apply only when an overriding
        // bindViews leaves them null. playDrawable is the icon shown while playing (a pause icon),
        // and pauseDrawable the one shown while paused.
        if(playDrawable == null)
        playDrawable =
                ContextCompat.getDrawable(FullScreenPlayerActivity.this,R.drawable.uamp_ic_pause_white_24dp);

        if(pauseDrawable == null)
        pauseDrawable =
                ContextCompat.getDrawable(FullScreenPlayerActivity.this, R.drawable.uamp_ic_play_arrow_white_24dp);


        // Only created here; connecting waits for onStart.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MusicService.class), mConnectionCallback, null);

    }

    public void onCreateActivity() {
        setContentView(R.layout.activity_player);

    }
    public void bindViews(){

        playDrawable =
                ContextCompat.getDrawable(FullScreenPlayerActivity.this, R.drawable.ic_round_pause_24);

        pauseDrawable =
                ContextCompat.getDrawable(FullScreenPlayerActivity.this, R.drawable.ic_round_play_arrow_24);

        playPauseButton = (ImageView) findViewById(R.id.play_pause);
        startText = (TextView) findViewById(R.id.startText);
        endText = (TextView) findViewById(R.id.endText);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        controllersView = findViewById(R.id.controllers);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mMediaBrowser!=null)
            mMediaBrowser.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mMediaBrowser!=null)
            mMediaBrowser.disconnect();
        // Unregistering stops updates after onStop; the next onStart connects again and
        // connectToSession registers the callback anew.
        if (MediaControllerCompat.getMediaController(FullScreenPlayerActivity.this) != null) {
            MediaControllerCompat.getMediaController(FullScreenPlayerActivity.this).unregisterCallback(mCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tick is cancelled before the executor is shut down, and later scheduleSeekbarUpdate
        // calls see isShutdown and do nothing.
        stopSeekbarUpdate();
        mExecutorService.shutdown();
    }

    // Callback to be called if metadata of the playing song changes
    public void onMetadataChanged(@NonNull MediaDescriptionCompat mediaDescriptionCompat){

    }
    public void updateAnimationState(PlaybackStateCompat stateCompat){
        onPlaybackStateChanged(stateCompat);

    }

    // Callback to be called if playback state of the playing song changes
    public void onPlaybackStateChanged(@NonNull PlaybackStateCompat playbackStateCompat){

    }

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        // Without metadata there is nothing to show, so the activity closes instead of opening
        // empty.
        if (mediaController.getMetadata() == null) {
            finish();
            return;
        }
        // Storing the controller on the activity lets getMediaController(this) return it in the
        // click listeners, the seek listener and updatePlaybackState.
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mCallback);
        PlaybackStateCompat state = mediaController.getPlaybackState();
        // updatePlaybackState calls getSongInfo again just below, so the hook runs twice on
        // connect.
        getSongInfo(state.getState(),mediaController.getMetadata().getDescription().getMediaId());
        updatePlaybackState(state);
        updateAnimationState(state);
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            updateMediaDescription(metadata.getDescription());
            updateDuration(metadata);
        }
        // Draws the position once right away. For PLAYING, updatePlaybackState already scheduled
        // the tick; for BUFFERING it stopped it, and the check below starts it again.
        updateProgress();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING ||
                state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            scheduleSeekbarUpdate();
        }
    }

    private void updateMediaDescription(MediaDescriptionCompat description) {
        if (description != null) {
            LogHelper.d(TAG, "updateMediaDescription called ");
            fetchImageAsync(description);
            onMetadataChanged(description);
        }
    }

    private void updateDuration(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        LogHelper.d(TAG, "updateDuration called ");
        // Duration is in milliseconds and becomes the seek bar maximum. The end label shows
        // seconds: 215000 ms gives 215, shown as 03:35.
        int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        if (seekBar != null)
            seekBar.setMax(duration);
        if (endText != null)
            endText.setText(DateUtils.formatElapsedTime(duration / 1000));
        // Passes true only when the key holds exactly 1; any other value, including an absent key,
        // which reads as 0, hides the seek bar.
        setSeekControlsShown(1 == metadata.getLong("__IS_JINGLE__"));
    }


    private void fetchImageAsync(@NonNull MediaDescriptionCompat description) {
        // Without an icon URI nothing is fetched, and mCurrentArtUrl keeps the previous URL.
        if (description.getIconUri() == null) {
            return;
        }
        String artUrl = description.getIconUri().toString();
        mCurrentArtUrl = artUrl;
        AlbumArtCache cache = AlbumArtCache.getInstance();
        Bitmap art = cache.getBigImage(artUrl);
        if (art == null) {
            art = description.getIconBitmap();
        }

        // The fetch runs asynchronously, so the callback may arrive after another track has
        // started; the URL check inside drops such stale results.
        cache.fetch(this, artUrl, new AlbumArtCache.FetchListener() {
            @Override
            public void onFetched(String artUrl, Bitmap bitmap, Bitmap icon) {
                if (artUrl.equals(mCurrentArtUrl)) {
                    // Only update the album art if the media is still the same
                    if (albumArtView != null) {
                        albumArtView.setImageBitmap(bitmap);
                    }
                }
            }
        });
    }

    private void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        // Stored before the switch so updateProgress extrapolates from this state.
        mLastPlaybackState = state;
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null && controller.getExtras() != null) {
            // updateLoadingText is a no-op in this class.
            updateLoadingText("");
        }

        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(FullScreenPlayerActivity.this);
        getSongInfo(state.getState(),mediaController.getMetadata().getDescription().getMediaId());

        switch (state.getState()) {
            // Playing hides the spinner, shows the pause icon and the controllers, and starts the
            // progress ticks.
            case PlaybackStateCompat.STATE_PLAYING: {
                setLoadingVisibility(View.INVISIBLE);
                updatePlayButtonState(View.VISIBLE,playDrawable);
                setControllersVisibility(View.VISIBLE);
                scheduleSeekbarUpdate();
                break;
            }
            // Paused shows the play arrow and freezes the seek bar at its last position.
            case PlaybackStateCompat.STATE_PAUSED: {
                setControllersVisibility(View.VISIBLE);
                setLoadingVisibility(View.INVISIBLE);
                updatePlayButtonState(View.VISIBLE,pauseDrawable);
                stopSeekbarUpdate();
                break;
            }
            // Buffering hides the button, shows the spinner and freezes progress.
            case PlaybackStateCompat.STATE_BUFFERING: {
                hidePlayButton();
                setLoadingVisibility(View.VISIBLE);
                updateLoadingText(getResources().getText(R.string.loading));
                stopSeekbarUpdate();
                break;
            }
            // Unlike PAUSED, this case leaves the controllers' visibility unchanged.
            case PlaybackStateCompat.STATE_STOPPED:
            {
                setLoadingVisibility(View.INVISIBLE);
                updatePlayButtonState(View.VISIBLE,pauseDrawable);
                stopSeekbarUpdate();
                break;
            }
            // Any other state is only logged, and the views keep their previous look.
            default:
                LogHelper.d(TAG, "Unhandled state ", state.getState());
        }
    }

    private void updateLoadingText(CharSequence loadingText){
    }
    private void hidePlayButton(){
        if(playPauseButton!=null){
            playPauseButton.setVisibility(View.INVISIBLE);
        }
    }
    private void updatePlayButtonState(int visibility,Drawable drawable){
        if(playPauseButton!=null){
            playPauseButton.setVisibility(visibility);
            playPauseButton.setImageDrawable(drawable);
        }
    }
    private void setLoadingVisibility(int visibility){
        if(progressBar != null) {
            // The spinner is tinted with the accent color each time its visibility changes.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    getResources().getColor(R.color.bt_accent), PorterDuff.Mode.SRC_IN);
            progressBar.setVisibility(visibility);
        }
    }
    private void setControllersVisibility(int visibility){
        if(controllersView!=null)
            controllersView.setVisibility(visibility);
    }

    private void prepareViews(){
        if(playPauseButton != null) {
            playPauseButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen from the controller's current state, not from
                        // mLastPlaybackState.
                        PlaybackStateCompat stateObj = MediaControllerCompat.getMediaController(
                                FullScreenPlayerActivity.this).getPlaybackState();
                        if(stateObj!=null) {
                            final int state = stateObj.getState();
                            MediaControllerCompat.TransportControls controls =
                                    MediaControllerCompat.getMediaController(FullScreenPlayerActivity.this).getTransportControls();
                            switch (state) {
                                // Paused or stopped starts playback, and playing or buffering
                                // pauses it. The progress ticks start or stop at once, without
                                // waiting for the state callback.
                                case PlaybackStateCompat.STATE_PAUSED:
                                case PlaybackStateCompat.STATE_STOPPED:
                                    controls.play();
                                    scheduleSeekbarUpdate();
                                    break;
                                case PlaybackStateCompat.STATE_PLAYING:
                                case PlaybackStateCompat.STATE_BUFFERING:
                                    controls.pause();
                                    stopSeekbarUpdate();
                                    break;
                                default:
                                    LogHelper.d(TAG, "onClick with state ", stateObj.getState());
                            }
                        }
                    }
                });
        }
        if(seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (startText != null) {
                        // Progress is in milliseconds: 90500 gives 90 seconds, shown as 01:30.
                        startText.setText(DateUtils.formatElapsedTime(progress / 1000));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Stops the ticks so they do not move the thumb while the user drags it.
                    stopSeekbarUpdate();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks in milliseconds, matching the maximum set from the duration.
                    MediaControllerCompat.getMediaController(FullScreenPlayerActivity.this).getTransportControls()
                            .seekTo(seekBar.getProgress());
                    scheduleSeekbarUpdate();
                }
            });
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish. The stale future stays in the
     * field, and cancelling it again is harmless.
     */
    private void stopSeekbarUpdate() {
        if(mScheduleFuture != null) {
            mScheduleFuture.cancel(false);
        }
    }
    /**
     * Hiding sets only the seek bar to GONE; the time labels keep their current visibility.
     */
    public void setSeekControlsShown(boolean show) {
        if (show) {
            if (startText != null) {
                startText.setVisibility(View.VISIBLE);
            }
            if (endText != null) {
                endText.setVisibility(View.VISIBLE);
            }
            if (seekBar != null)
            seekBar.setVisibility(View.VISIBLE);
        } else {
            if (seekBar != null)
            seekBar.setVisibility(View.GONE);
        }
        // A shown seek bar is not seekable; a hidden one is enabled again
        if (seekBar != null)
        seekBar.setEnabled(!show);
    }
    /**
     * Stops the old task first so repeated calls never stack periodic tasks.
     */
    private void scheduleSeekbarUpdate() {
        stopSeekbarUpdate();
        if (!mExecutorService.isShutdown()) {
            mScheduleFuture = mExecutorService.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The executor thread must not touch views, so each tick is posted to
                            // the main thread.
                            mHandler.post(mUpdateProgressTask);
                        }
                    }, PROGRESS_UPDATE_INITIAL_INTERVAL,
                    PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS);
        }
    }
    private void updateProgress() {
        if (mLastPlaybackState == null) {
            return;
        }
        // The position is in milliseconds as of the state's last position update time.
        long currentPosition = mLastPlaybackState.getPosition();
        if (mLastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Calculate the elapsed time between the last position update and now and unless
            // paused, we can assume (delta * speed) + current position is approximately the
            // latest position. This ensure that we do not repeatedly call the getPlaybackState()
            // on MediaControllerCompat.
            long timeDelta = SystemClock.elapsedRealtime() -
                    mLastPlaybackState.getLastPositionUpdateTime();
            // Only timeDelta is cast before being multiplied by the float speed, and the compound
            // assignment converts the result back to long. For example, a position of 10000
            // updated 1500 ms ago at speed 1.0 gives 11500.
            currentPosition += (int) timeDelta * mLastPlaybackState.getPlaybackSpeed();
        }
        if(seekBar != null) {
            // The seek bar takes an int, so the position is narrowed to match the millisecond
            // maximum.
            seekBar.setProgress((int) currentPosition);
        }
    }
}

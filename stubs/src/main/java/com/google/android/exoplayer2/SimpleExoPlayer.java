// Stand-in for ExoPlayer's SimpleExoPlayer (2.9-era API): keeps state, no decoding, no rendering.
// The position advances with the elapsed real time while playing; listeners are called in line,
// and a source's preparation is taken on this player's looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player, TrackSelector.InvalidationListener {

    /** Renderer layout of the default renderers factory: video, audio, text, metadata. */
    private static final int[] RENDERER_TYPES = {
            C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_METADATA};

    public final Context context;
    public final RenderersFactory renderersFactory;
    public final TrackSelector trackSelector;
    public final LoadControl loadControl;

    private final Handler handler;
    private final Runnable endAction = this::onEndReached;
    private final Runnable reselectAction = this::reselect;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners =
            new CopyOnWriteArraySet<>();

    private MediaSource mediaSource;
    // Counts prepare calls, so that only the last source's report is taken.
    private int preparations;
    private boolean seekedWhilePreparing;
    private Timeline timeline = Timeline.EMPTY;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private TrackSelectionArray trackSelections = new TrackSelectionArray();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private int windowIndex;
    // The position was positionMs at elapsed real time positionRealtimeMs.
    private long positionMs;
    private long positionRealtimeMs;
    private float volume = 1f;
    private AudioAttributes audioAttributes;
    private boolean handleAudioFocus;
    private int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int videoWidth = Format.NO_VALUE;
    private int videoHeight = Format.NO_VALUE;
    private boolean released;

    public SimpleExoPlayer(Context context, RenderersFactory renderersFactory,
                           TrackSelector trackSelector, LoadControl loadControl) {
        this.context = context;
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        trackSelector.init(this);
    }

    // Listeners

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    // Preparation

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * Goes BUFFERING and prepares the source; once it is prepared (told on this player's looper)
     * takes its timeline and tracks, selects tracks and goes READY, or, when it fails to load,
     * tells the error and goes IDLE. A seek made meanwhile keeps its position.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        handler.removeCallbacks(endAction);
        positionMs = resetPosition ? 0 : getCurrentPosition();
        positionRealtimeMs = now();
        if (resetPosition) {
            windowIndex = 0;
        }
        // Clearing the timeline and tracks is told to no listener here. In ExoPlayer, a reset that
        // changes them is reported through onTimelineChanged with TIMELINE_CHANGE_REASON_RESET and
        // through onTracksChanged.
        if (resetState) {
            timeline = Timeline.EMPTY;
            trackGroups = TrackGroupArray.EMPTY;
            trackSelections = new TrackSelectionArray();
        }
        this.mediaSource = mediaSource;
        int preparation = ++preparations;
        seekedWhilePreparing = false;
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : listeners) listener.onLoadingChanged(true);
        mediaSource.prepareSource(handler, new MediaSource.Callback() {
            @Override
            public void onPrepared() {
                if (!released && preparation == preparations) onSourcePrepared(resetPosition);
            }

            @Override
            public void onError(IOException error) {
                if (!released && preparation == preparations) onSourceError(error);
            }
        });
    }

    private void onSourcePrepared(boolean resetPosition) {
        timeline = mediaSource.getTimeline();
        if (windowIndex >= timeline.getWindowCount()) {
            windowIndex = 0;
        }
        if (resetPosition && !seekedWhilePreparing && !timeline.isEmpty()) {
            positionMs = window(windowIndex).getDefaultPositionMs();
        }
        positionMs = clampToDuration(positionMs);
        positionRealtimeMs = now();
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
        }
        trackGroups = mediaSource.getTrackGroups();
        updateTrackSelections();
        for (EventListener listener : listeners) listener.onLoadingChanged(false);
        // READY comes as soon as the source reports it is prepared, with no media loaded.
        // ExoPlayer stays BUFFERING until its load control has enough media buffered, and it goes
        // back to BUFFERING when data runs short.
        setPlaybackState(STATE_READY);
    }

    /** As the library does, a source that failed is let go: playing again needs a new prepare. */
    private void onSourceError(IOException error) {
        mediaSource = null;
        ExoPlaybackException exception = ExoPlaybackException.createForSource(error);
        for (EventListener listener : listeners) listener.onPlayerError(exception);
        for (EventListener listener : listeners) listener.onLoadingChanged(false);
        setPlaybackState(STATE_IDLE);
    }

    // State

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        positionRealtimeMs = now();
        this.playWhenReady = playWhenReady;
        notifyPlayerState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (EventListener listener : listeners) listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
        positionMs = getCurrentPosition();
        positionRealtimeMs = now();
        this.playbackParameters =
                playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(this.playbackParameters);
        }
        scheduleEnd();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    /**
     * These are only stored, and no audio focus is requested here. ExoPlayer with handleAudioFocus
     * set requests focus while playing, and it pauses or lowers the volume when focus is lost.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
        this.handleAudioFocus = handleAudioFocus;
    }

    /**
     * The mode is only stored here. ExoPlayer passes it on to its video renderers.
     */
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    // Seeking and position

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, C.TIME_UNSET);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0
                || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            // This stub throws IllegalArgumentException for a bad window index. ExoPlayer throws
            // IllegalSeekPositionException, an IllegalStateException, instead.
            throw new IllegalArgumentException("Invalid window index " + windowIndex);
        }
        this.windowIndex = windowIndex;
        seekedWhilePreparing |= playbackState == STATE_BUFFERING && positionMs != C.TIME_UNSET;
        if (positionMs == C.TIME_UNSET) {
            positionMs = timeline.isEmpty() ? 0 : window(windowIndex).getDefaultPositionMs();
        }
        this.positionMs = clampToDuration(Math.max(0, positionMs));
        positionRealtimeMs = now();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        long duration = getDuration();
        // Here a seek from ENDED goes straight to READY, and onSeekProcessed follows at once. In
        // ExoPlayer the seek runs on the playback thread, the state usually passes through
        // BUFFERING, and onSeekProcessed arrives later.
        if (playbackState == STATE_ENDED && (duration == C.TIME_UNSET || this.positionMs < duration)) {
            setPlaybackState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (EventListener listener : listeners) listener.onSeekProcessed();
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) {
            position += (long) ((now() - positionRealtimeMs) * playbackParameters.speed);
        }
        return clampToDuration(position);
    }

    @Override
    public long getDuration() {
        return timeline.isEmpty() ? C.TIME_UNSET : window(windowIndex).getDurationMs();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    // Renderers and tracks

    public int getRendererCount() {
        // This stub keeps four renderers whatever the extension mode. With extension renderers
        // turned on, ExoPlayer's default factory may build more than these four.
        return RENDERER_TYPES.length;
    }

    @Override
    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return trackGroups;
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return trackSelections;
    }

    /** Selects again on the next loop turn, as the library does from its playback thread. */
    @Override
    public void onTrackSelectionsInvalidated() {
        handler.removeCallbacks(reselectAction);
        handler.post(reselectAction);
    }

    private void reselect() {
        if (!released && mediaSource != null) {
            updateTrackSelections();
        }
    }

    @Override
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        positionMs = getCurrentPosition();
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        analyticsListeners.clear();
    }

    // Internal

    private void updateTrackSelections() {
        trackSelections = trackSelector.selectTracks(RENDERER_TYPES, trackGroups);
        AnalyticsListener.EventTime eventTime = eventTime();
        for (EventListener listener : listeners) {
            listener.onTracksChanged(trackGroups, trackSelections);
        }
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onTracksChanged(eventTime, trackGroups, trackSelections);
        }
        // Without decoding, the video size is the one the selected video format declares.
        for (int i = 0; i < RENDERER_TYPES.length; i++) {
            TrackSelection selection = trackSelections.get(i);
            if (RENDERER_TYPES[i] != C.TRACK_TYPE_VIDEO || selection == null) continue;
            Format format = selection.getSelectedFormat();
            if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE
                    && (format.width != videoWidth || format.height != videoHeight)) {
                videoWidth = format.width;
                videoHeight = format.height;
                for (AnalyticsListener listener : analyticsListeners) {
                    listener.onVideoSizeChanged(eventTime, videoWidth, videoHeight, 0, 1f);
                }
            }
        }
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            notifyPlayerState();
        }
    }

    private void notifyPlayerState() {
        AnalyticsListener.EventTime eventTime = eventTime();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
        }
        scheduleEnd();
    }

    private boolean isAdvancing() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /** Posts the end of the window when playing media of known duration. */
    private void scheduleEnd() {
        handler.removeCallbacks(endAction);
        long duration = getDuration();
        if (isAdvancing() && duration != C.TIME_UNSET) {
            long remainingMs = duration - getCurrentPosition();
            handler.postDelayed(endAction, Math.max(0, (long) (remainingMs / playbackParameters.speed)));
        }
    }

    private void onEndReached() {
        long duration = getDuration();
        if (!isAdvancing() || duration == C.TIME_UNSET) {
            return;
        }
        if (getCurrentPosition() < duration) {
            scheduleEnd();
            return;
        }
        int count = timeline.getWindowCount();
        int next = repeatMode == REPEAT_MODE_ONE ? windowIndex : windowIndex + 1;
        if (next >= count && repeatMode == REPEAT_MODE_ALL) {
            next = 0;
        }
        positionRealtimeMs = now();
        if (next < count) {
            windowIndex = next;
            positionMs = 0;
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleEnd();
        } else {
            positionMs = duration;
            setPlaybackState(STATE_ENDED);
        }
    }

    private long clampToDuration(long position) {
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    private Timeline.Window window(int index) {
        return timeline.getWindow(index, new Timeline.Window());
    }

    private AnalyticsListener.EventTime eventTime() {
        return new AnalyticsListener.EventTime(now(), windowIndex, getCurrentPosition());
    }

    private static long now() {
        return SystemClock.elapsedRealtime();
    }
}

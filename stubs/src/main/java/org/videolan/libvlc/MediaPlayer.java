// Stand-in for libVLC's MediaPlayer: keeps its media, play/pause/stop state and position, and
// binds a video view; nothing is decoded, so a stream has no known length and cannot be seeked.
package org.videolan.libvlc;

import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {

    private final LibVLC libVLC;
    private final Vout vout = new Vout();
    private Media media;
    private int state = Media.State.NothingSpecial;
    private float position;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
        this.position = 0f;
        this.state = Media.State.NothingSpecial;
    }

    public void play() {
        state = media != null ? Media.State.Playing : Media.State.Error;
    }

    public void pause() {
        if (state == Media.State.Playing) {
            state = Media.State.Paused;
        }
    }

    public void stop() {
        if (media != null) {
            state = Media.State.Stopped;
        }
        position = 0f;
    }

    /** Stops and lets go of the media; the player is not used again. */
    public void release() {
        stop();
        media = null;
    }

    public boolean isPlaying() {
        return state == Media.State.Playing;
    }

    public int getPlayerState() {
        return state;
    }

    /** Length in ms: -1 with no media, 0 for a stream whose length is unknown (never decoded). */
    public long getLength() {
        return media == null ? -1 : 0;
    }

    public boolean isSeekable() {
        return getLength() > 0;
    }

    public void setPosition(float pos) {
        if (isSeekable()) {
            position = Math.max(0f, Math.min(1f, pos));
        }
    }

    /** Keeps the bound view and whether it is attached. */
    private static class Vout implements IVLCVout {
        private SurfaceView videoView;
        private boolean attached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void attachViews() {
            attached = videoView != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }
    }
}

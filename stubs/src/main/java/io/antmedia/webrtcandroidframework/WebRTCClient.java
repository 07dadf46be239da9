// Stand-in for the Ant Media WebRTC client: keeps the init parameters and the streaming and
// recording state, and calls the listener's callbacks. No media server, no network, no rendering.
package io.antmedia.webrtcandroidframework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.audio.WebRtcAudioRecord;

public class WebRTCClient {

    public static final String MODE_PUBLISH = "publish";
    public static final String MODE_PLAY = "play";

    private final IWebRTCListener listener;
    private final WebRtcAudioRecord.IAudioRecordStatusListener audioRecordListener;

    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullscreenRenderer;

    private String serverUrl;
    private String streamId;
    private String mode;
    private String token;
    private Intent intent;

    private boolean streaming;
    private boolean recording;

    public WebRTCClient(IWebRTCListener listener, Context context,
                        WebRtcAudioRecord.IAudioRecordStatusListener audioRecordListener) {
        this.listener = listener;
        this.audioRecordListener = audioRecordListener;
    }

    public void setVideoRenderers(SurfaceViewRenderer pipRenderer, SurfaceViewRenderer fullscreenRenderer) {
        this.pipRenderer = pipRenderer;
        this.fullscreenRenderer = fullscreenRenderer;
    }

    /** Keeps the signalling URL, stream id, mode ("play" or "publish"), token and options intent. */
    public void init(String url, String streamId, String mode, String token, Intent intent) {
        this.serverUrl = url;
        this.streamId = streamId;
        this.mode = mode;
        this.token = token;
        this.intent = intent;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getMode() {
        return mode;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void startStream() {
        if (streaming) {
            return;
        }
        if (serverUrl == null) {
            listener.onError("Client is not initialized");
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            if (MODE_PLAY.equals(mode)) {
                listener.noStreamExistsToPlay();
            } else {
                listener.onError("No stream id");
            }
            return;
        }
        streaming = true;
        listener.onConnected();
        if (MODE_PUBLISH.equals(mode)) {
            if (audioRecordListener != null) {
                audioRecordListener.audioRecordStarted();
            }
            listener.onPublishStarted();
        } else {
            listener.onPlayStarted();
        }
    }

    public void stopStream() {
        if (!streaming) {
            return;
        }
        streaming = false;
        if (MODE_PUBLISH.equals(mode)) {
            if (audioRecordListener != null) {
                audioRecordListener.audioRecordStopped();
            }
            listener.onPublishFinished();
        } else {
            listener.onPlayFinished();
        }
        listener.onDisconnected();
    }

    /** Scaling applies to the full-screen renderer, as set by setVideoRenderers. */
    public void switchVideoScaling(RendererCommon.ScalingType scalingType) {
        if (fullscreenRenderer != null) {
            fullscreenRenderer.setScalingType(scalingType);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(String filePath, int videoBitrate, int audioBitrate) {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    /** Drops the renderers; a stream still running is stopped quietly first. */
    public void releaseResources() {
        streaming = false;
        recording = false;
        pipRenderer = null;
        fullscreenRenderer = null;
    }
}

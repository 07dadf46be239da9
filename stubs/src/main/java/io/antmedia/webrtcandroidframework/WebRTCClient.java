// Stand-in for the Ant Media WebRTC client: keeps the init parameters and the streaming and
// recording state, and calls the listener's callbacks on the main thread. Its signalling is a
// plain HTTP form post (command, streamId, token, viewer) to the server URL with ws/wss read as
// http/https, so the backend stand-in counts the viewers; no media, no rendering.
package io.antmedia.webrtcandroidframework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    /** This client's id on the signalling server, so its plays and stops pair up. */
    private final String viewer = UUID.randomUUID().toString();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** One signalling thread for all clients, so each client's commands reach the server in order. */
    private static final ExecutorService SIGNALLING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signalling");
        t.setDaemon(true);
        return t;
    });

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

    /**
     * Sends the play (or publish) command; the server's answer arrives on the main thread:
     * onConnected and onPlayStarted, noStreamExistsToPlay (404), or onDisconnected.
     */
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
        SIGNALLING.execute(() -> {
            int status = signal(mode);
            main.post(() -> {
                if (!streaming) {
                    // stopped while the command was on its way
                    return;
                }
                if (status == 200) {
                    listener.onConnected();
                    if (MODE_PUBLISH.equals(mode)) {
                        if (audioRecordListener != null) {
                            audioRecordListener.audioRecordStarted();
                        }
                        listener.onPublishStarted();
                    } else {
                        listener.onPlayStarted();
                    }
                    return;
                }
                streaming = false;
                if (status == 404 && MODE_PLAY.equals(mode)) {
                    listener.noStreamExistsToPlay();
                } else {
                    listener.onDisconnected();
                }
            });
        });
    }

    public void stopStream() {
        if (!streaming) {
            return;
        }
        streaming = false;
        signalStop();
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

    private void signalStop() {
        SIGNALLING.execute(() -> signal("stop"));
    }

    /** Posts one command to the signalling server; its HTTP status, or -1 when unreachable. */
    private int signal(String command) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl.replaceFirst("^ws", "http")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "command=" + command + "&streamId=" + encode(streamId)
                    + "&token=" + encode(token) + "&viewer=" + viewer;
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            return status;
        } catch (IOException e) {
            return -1;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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

    /** Drops the renderers; a stream still running is stopped quietly (no callbacks) first. */
    public void releaseResources() {
        if (streaming) {
            signalStop();
        }
        streaming = false;
        recording = false;
        pipRenderer = null;
        fullscreenRenderer = null;
    }
}

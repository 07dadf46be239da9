// Stand-in for the Ant Media WebRTC client's listener interface: the callbacks its callers implement.
package io.antmedia.webrtcandroidframework;

import de.tavendo.autobahn.WebSocket;

public interface IWebRTCListener {

    void onDisconnected();

    void onPublishFinished();

    void onPlayFinished();

    void onPublishStarted();

    void onPlayStarted();

    void noStreamExistsToPlay();

    void onError(String description);

    void onSignalChannelClosed(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code);

    void onConnected();

    void onSurfaceInitialized();
}

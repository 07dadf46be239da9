package com.alsavio;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Drives the queue of the current cast session. It follows the session manager: while a session
 * is connected its RemoteMediaClient is used, and the listener is told when one becomes available
 * or goes away. Without a session the queue calls do nothing.
 */
public class CastPlayer {

    /**
     * Told when a cast session becomes available or unavailable.
     */
    public interface SessionAvailabilityListener {
        void onCastSessionAvailable();

        void onCastSessionUnavailable();
    }

    // Cast receiver repeat modes (MediaStatus.REPEAT_MODE_REPEAT_*).
    private static final int CAST_REPEAT_OFF = 0;
    private static final int CAST_REPEAT_ALL = 1;
    private static final int CAST_REPEAT_SINGLE = 2;

    public final CastContext castContext;
    public final Context context;
    public RemoteMediaClient remoteMediaClient;
    public SessionAvailabilityListener sessionAvailabilityListener;
    /** Last known position, kept so it can still be read once the session has ended. */
    public long lastPosition;

    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            if (remoteMediaClient != null) {
                lastPosition = remoteMediaClient.getApproximateStreamPosition();
            }
        }
    };

    public CastPlayer(CastContext castContext, Context context) {
        this.castContext = castContext;
        this.context = context.getApplicationContext();
        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(new SessionListener(), CastSession.class);
        CastSession session = sessionManager.getCurrentCastSession();
        setRemoteMediaClient(session != null ? session.getRemoteMediaClient() : null);
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return remoteMediaClient != null;
    }

    /**
     * Replaces the cast queue and starts at items[startIndex], positionMs in. repeatMode is a
     * Player.REPEAT_MODE_* value.
     */
    public void loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
        if (remoteMediaClient == null) {
            return;
        }
        lastPosition = Math.max(0, positionMs);
        remoteMediaClient.queueLoad(items, startIndex, toCastRepeatMode(repeatMode), positionMs, null);
    }

    /** Appends the items at the end of the cast queue. */
    public void addItems(MediaQueueItem... items) {
        if (remoteMediaClient != null) {
            remoteMediaClient.queueInsertItems(items, MediaQueueItem.INVALID_ITEM_ID, null);
        }
    }

    /** Removes the queue item with that item id. */
    public void removeItem(int itemId) {
        if (remoteMediaClient != null) {
            remoteMediaClient.queueRemoveItem(itemId, null);
        }
    }

    /** Plays the queue item with that item id from its start. */
    public void playSelectedVideo(int itemId) {
        if (remoteMediaClient != null) {
            remoteMediaClient.queueJumpToItem(itemId, 0, null);
        }
    }

    /** The session's queue, or null when no session is available. */
    @Nullable
    public MediaQueue getAllQueueItems() {
        return remoteMediaClient != null ? remoteMediaClient.getMediaQueue() : null;
    }

    /** Position in ms of the current cast item; the last known one when no session is left. */
    public long getCurrentPosition() {
        if (remoteMediaClient != null) {
            lastPosition = remoteMediaClient.getApproximateStreamPosition();
        }
        return lastPosition;
    }

    private static int toCastRepeatMode(int playerRepeatMode) {
        switch (playerRepeatMode) {
            case 1: // Player.REPEAT_MODE_ONE
                return CAST_REPEAT_SINGLE;
            case 2: // Player.REPEAT_MODE_ALL
                return CAST_REPEAT_ALL;
            default:
                return CAST_REPEAT_OFF;
        }
    }

    private void setRemoteMediaClient(@Nullable RemoteMediaClient client) {
        if (client == remoteMediaClient) {
            return;
        }
        if (remoteMediaClient != null) {
            lastPosition = remoteMediaClient.getApproximateStreamPosition();
            remoteMediaClient.unregisterCallback(statusCallback);
        }
        remoteMediaClient = client;
        if (client != null) {
            client.registerCallback(statusCallback);
        }
        if (sessionAvailabilityListener != null) {
            if (client != null) {
                sessionAvailabilityListener.onCastSessionAvailable();
            } else {
                sessionAvailabilityListener.onCastSessionUnavailable();
            }
        }
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setRemoteMediaClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            setRemoteMediaClient(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            setRemoteMediaClient(null);
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
            setRemoteMediaClient(null);
        }
    }
}

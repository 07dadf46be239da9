// Stand-in for Google Cast's SessionManager. With no cast device here no session starts unless a
// test's own call connects one (startTestSession); listeners hear its start and end.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession session;

    SessionManager() {
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession ended = session;
        session = null;
        if (ended != null) {
            for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
                listener.onSessionEnded(ended, 0);
            }
        }
    }

    /** Connects a session as a cast device would; there is no device here, so only a test does. */
    public void startTestSession() {
        session = new CastSession();
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, "test-session");
        }
    }

    public void addSessionManagerListener(@NonNull SessionManagerListener<CastSession> listener,
                                          @NonNull Class<CastSession> sessionClass) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(@NonNull SessionManagerListener<CastSession> listener,
                                             @NonNull Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }
}

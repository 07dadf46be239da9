// Stand-in for Google Cast's SessionManager. With no cast device here no session starts: the
// current session is null, ending it does nothing, and listeners are kept without being called.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();

    SessionManager() {
    }

    @Nullable
    public CastSession getCurrentCastSession() {
        return null;
    }

    public void endCurrentSession(boolean stopCasting) {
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

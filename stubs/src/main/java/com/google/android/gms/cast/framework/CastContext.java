// Stand-in for Google Cast's CastContext. There is no cast device here: the state stays
// NO_DEVICES_AVAILABLE and no session ever starts, so state listeners are kept but never called.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext() {
    }

    @NonNull
    public static synchronized CastContext getSharedInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    @NonNull
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(@NonNull CastStateListener listener) {
        if (!castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(@NonNull CastStateListener listener) {
        castStateListeners.remove(listener);
    }
}

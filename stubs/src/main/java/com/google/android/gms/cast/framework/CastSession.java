// Stand-in for Google Cast's CastSession: a connection to a receiver and its media client.
// Only a connected device would make one, and there is none here.
package com.google.android.gms.cast.framework;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession() {
    }

    public boolean isConnected() {
        return true;
    }

    @NonNull
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}

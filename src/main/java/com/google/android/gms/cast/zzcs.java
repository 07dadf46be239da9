package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request for a single queue item. It calls the same zzw channel method used for
 * whole arrays.
 */
public final class zzcs extends zzdp {
    public final RemoteMediaPlayer j;
    public final MediaQueueItem f;
    public final int g;
    public final long h;
    public final JSONObject i;

    @Override
    public final void zza(zzw client) throws zzao {
        // The lone item is wrapped in a new one-element array to fit zzw's array parameter. The
        // two slots after startIndex are fixed at 0 and 0, followed by the caller's position.
        this.j.zzb.zzw(a(), new MediaQueueItem[]{this.f}, this.g, 0, 0, this.h, this.i);
    }

    public zzcs(RemoteMediaPlayer player, GoogleApiClient client, MediaQueueItem item, int startIndex, long position, JSONObject customData) {
        super(player, client);
        this.j = player;
        this.f = item;
        this.g = startIndex;
        this.h = position;
        this.i = customData;
    }
}

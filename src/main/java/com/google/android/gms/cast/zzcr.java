package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that passes a queue item array and a start index to zzw on the player's
 * zzb channel.
 */
public final class zzcr extends zzdp {
    public final RemoteMediaPlayer i;
    public final MediaQueueItem[] f;
    public final int g;
    public final JSONObject h;

    @Override
    public final void zza(zzw client) throws zzao {
        // Only the items, the start index and the custom data come from the caller. The three
        // slots between them are always the constants 0, -1 and -1.
        this.i.zzb.zzw(a(), this.f, this.g, 0, -1, -1, this.h);
    }

    public zzcr(RemoteMediaPlayer player, GoogleApiClient client, MediaQueueItem[] items, int startIndex, JSONObject customData) {
        super(player, client);
        this.i = player;
        this.f = items;
        this.g = startIndex;
        this.h = customData;
    }
}

package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that passes a queue item array, two indexes, a position and custom data
 * to zzx on the player's zzb channel. Every value comes from the constructor unchanged.
 */
public final class zzcq extends zzdp {
    public final RemoteMediaPlayer k;
    public final MediaQueueItem[] f;
    public final int g;
    public final int h;
    public final long i;
    public final JSONObject j;

    @Override
    public final void zza(zzw client) {
        // Argument order is fixed: items, startIndex, currentIndex, position, then customData. The
        // callback from a() comes first. Swapping g and h would silently pass the wrong indexes,
        // since both are ints.
        this.k.zzb.zzx(a(), this.f, this.g, this.h, this.i, this.j);
    }

    public zzcq(RemoteMediaPlayer player, GoogleApiClient client, MediaQueueItem[] items, int startIndex, int currentIndex, long position, JSONObject customData) {
        super(player, client);
        this.k = player;
        this.f = items;
        this.g = startIndex;
        this.h = currentIndex;
        this.i = position;
        this.j = customData;
    }
}

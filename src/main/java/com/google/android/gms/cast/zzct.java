package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that hands a queue item array to zzA on the player's zzb channel. It
 * goes with custom data and otherwise fixed arguments.
 */
public final class zzct extends zzdp {
    public final RemoteMediaPlayer h;
    public final MediaQueueItem[] f;
    public final JSONObject g;

    @Override
    public final void zza(zzw client) throws zzao {
        // The items go in zzA's fourth slot. The other slots are the constants 0, -1, 0, null and
        // null, so only f and g vary between calls.
        this.h.zzb.zzA(a(), 0, -1, this.f, 0, null, null, this.g);
    }

    public zzct(RemoteMediaPlayer player, GoogleApiClient client, MediaQueueItem[] items, JSONObject customData) {
        super(player, client);
        this.h = player;
        this.f = items;
        this.g = customData;
    }
}

package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that calls zzA with one caller-given item id, custom data and constants
 * for every other argument.
 */
public final class zzcz extends zzdp {
    public final RemoteMediaPlayer h;
    public final int f;
    public final JSONObject g;

    @Override
    public final void zza(zzw client) throws zzao {
        // The item id goes in the seventh slot. This differs from zzdb, which puts its id in the
        // first slot and sends the constant -1 here instead of a position.
        this.h.zzb.zzA(a(), 0, -1, null, 0, null, this.f, this.g);
    }

    public zzcz(RemoteMediaPlayer player, GoogleApiClient client, int itemId, JSONObject customData) {
        super(player, client);
        this.h = player;
        this.f = itemId;
        this.g = customData;
    }
}

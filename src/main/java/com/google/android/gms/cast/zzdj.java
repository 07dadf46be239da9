package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that passes a muted flag and custom data to zzF on the player's zzb
 * channel.
 */
public final class zzdj extends zzdp {
    public final RemoteMediaPlayer h;
    public final boolean f;
    public final JSONObject g;

    @Override
    public final void zza(zzw client) throws zzao {
        // The flag goes through as given, so true and false use the same path.
        this.h.zzb.zzF(a(), this.f, this.g);
    }

    public zzdj(RemoteMediaPlayer player, GoogleApiClient client, boolean muted, JSONObject customData) {
        super(player, client);
        this.h = player;
        this.f = muted;
        this.g = customData;
    }
}

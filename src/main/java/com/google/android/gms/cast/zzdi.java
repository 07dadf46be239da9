package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that passes a double playback rate and custom data to zzG on the
 * player's zzb channel.
 */
public final class zzdi extends zzdp {
    public final RemoteMediaPlayer h;
    public final double f;
    public final JSONObject g;

    @Override
    public final void zza(zzw client) throws zzao {
        // The rate is passed unchanged. No range or NaN check happens in this class.
        this.h.zzb.zzG(a(), this.f, this.g);
    }

    public zzdi(RemoteMediaPlayer player, GoogleApiClient client, double playbackRate, JSONObject customData) {
        super(player, client);
        this.h = player;
        this.f = playbackRate;
        this.g = customData;
    }
}

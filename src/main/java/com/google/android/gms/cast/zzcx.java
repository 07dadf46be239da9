package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that calls zzA with only custom data from the caller. Every other
 * argument is a constant.
 */
public final class zzcx extends zzdp {
    public final RemoteMediaPlayer g;
    public final JSONObject f;

    @Override
    public final void zza(zzw client) throws zzao {
        // The fifth argument is 1 here. It is the only difference from the otherwise identical
        // call in zzcw.
        this.g.zzb.zzA(a(), 0, -1, null, 1, null, null, this.f);
    }

    public zzcx(RemoteMediaPlayer player, GoogleApiClient client, JSONObject customData) {
        super(player, client);
        this.g = player;
        this.f = customData;
    }
}

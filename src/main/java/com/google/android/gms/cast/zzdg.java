package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that sends only caller custom data through zzr on the player's zzb
 * channel, with the shared callback from a().
 */
public final class zzdg extends zzdp {
    public final RemoteMediaPlayer g;
    public final JSONObject f;

    @Override
    public final void zza(zzw client) throws zzao {
        this.g.zzb.zzr(a(), this.f);
    }

    public zzdg(RemoteMediaPlayer player, GoogleApiClient client, JSONObject customData) {
        super(player, client);
        this.g = player;
        this.f = customData;
    }
}

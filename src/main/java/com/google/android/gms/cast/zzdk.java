package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Defines a player request that calls zzB on the player's zzb channel. It passes only the callback
 * from a() and no caller data.
 */
public final class zzdk extends zzdp {
    public final RemoteMediaPlayer f;

    @Override
    public final void zza(zzw client) {
        this.f.zzb.zzB(a());
    }

    public zzdk(RemoteMediaPlayer player, GoogleApiClient client) {
        super(player, client);
        this.f = player;
    }
}

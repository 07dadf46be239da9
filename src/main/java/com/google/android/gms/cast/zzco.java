/*
 * Defines a player request that passes a stored array of track ids to zzD on the player's zzb
 * channel. It also passes the callback from a(), so the channel's reply completes this request.
 */
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The constructor keeps the player twice, once in zzdp.e and once in g. Only g is read to reach
 * the channel.
 */
public final class zzco extends zzdp {
    public final long[] f;
    public final RemoteMediaPlayer g;

    @Override
    public final void zza(zzw client) throws zzao {
        this.g.zzb.zzD(a(), this.f);
    }

    public zzco(RemoteMediaPlayer player, GoogleApiClient client, long[] trackIds) {
        super(player, client);
        this.g = player;
        this.f = trackIds;
    }
}

package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Defines a player request that passes one TextTrackStyle to zzH on the player's zzb channel. The
 * shared callback from a() goes with it, so the reply settles this request's result.
 */
public final class zzcp extends zzdp {
    public final TextTrackStyle f;
    public final RemoteMediaPlayer g;

    @Override
    public final void zza(zzw client) throws zzao {
        // The style is passed exactly as the constructor received it. No copy or check is made
        // here.
        this.g.zzb.zzH(a(), this.f);
    }

    public zzcp(RemoteMediaPlayer player, GoogleApiClient client, TextTrackStyle textTrackStyle) {
        super(player, client);
        this.g = player;
        this.f = textTrackStyle;
    }
}

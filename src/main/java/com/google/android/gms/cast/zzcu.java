package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that passes an int array of queue item ids, plus custom data, to zzy on
 * the player's zzb channel.
 */
public final class zzcu extends zzdp {
    public final RemoteMediaPlayer h;
    public final int[] f;
    public final JSONObject g;

    @Override
    public final void zza(zzw client) throws zzao {
        // The array is passed as given. An empty or null array reaches zzy without being checked
        // here.
        this.h.zzb.zzy(a(), this.f, this.g);
    }

    public zzcu(RemoteMediaPlayer player, GoogleApiClient client, int[] itemIds, JSONObject customData) {
        super(player, client);
        this.h = player;
        this.f = itemIds;
        this.g = customData;
    }
}

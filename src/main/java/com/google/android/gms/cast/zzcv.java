package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a player request that passes an int array of queue item ids, one further item id and
 * custom data to zzz on the player's zzb channel.
 */
public final class zzcv extends zzdp {
    public final RemoteMediaPlayer i;
    public final int[] f;
    public final int g;
    public final JSONObject h;

    @Override
    public final void zza(zzw client) throws zzao {
        // g fills the slot after the ids. zzdc computes that same slot as the id of a queue item,
        // or 0 when none is found.
        this.i.zzb.zzz(a(), this.f, this.g, this.h);
    }

    public zzcv(RemoteMediaPlayer player, GoogleApiClient client, int[] itemIds, int insertBefore, JSONObject customData) {
        super(player, client);
        this.i = player;
        this.f = itemIds;
        this.g = insertBefore;
        this.h = customData;
    }
}

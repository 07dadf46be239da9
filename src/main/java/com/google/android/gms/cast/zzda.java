package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Defines a player request for one queue item id that may finish without contacting the channel.
 * When RemoteMediaPlayer.a returns -1 for the id, the request ends at once with status code 0,
 * which Status counts as success. Otherwise the id is passed to zzy on the channel.
 */
public final class zzda extends zzdp {
    public final RemoteMediaPlayer h;
    public final int f;
    public final JSONObject g;

    @Override
    public final void zza(zzw client) throws zzao {
        com.google.android.gms.common.api.Status status;
        // The -1 check happens before anything is sent. The caller therefore receives a success
        // result without any message being built.
        if (RemoteMediaPlayer.a(this.h, this.f) == -1) {
            status = new Status(0);
            setResult(new zzdo(status));
            return;
        }
        zzaq channel = this.h.zzb;
        zzat resultCallback = a();
        // zzy takes an array, so the single id is wrapped in a one-element array. This is the same
        // call zzcu makes with a caller-supplied array.
        int[] itemIds = new int[1];
        itemIds[0] = this.f;
        channel.zzy(resultCallback, itemIds, this.g);
    }

    public zzda(RemoteMediaPlayer player, GoogleApiClient client, int itemId, JSONObject customData) {
        super(player, client);
        this.h = player;
        this.f = itemId;
        this.g = customData;
    }
}

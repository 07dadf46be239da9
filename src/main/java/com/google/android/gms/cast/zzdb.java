package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Defines a player request that takes an item id and a position. It finishes with a success status
 * when RemoteMediaPlayer.a returns -1 for that id. Otherwise it forwards the values to zzA with
 * constants for the rest.
 */
public final class zzdb extends zzdp {
    public final RemoteMediaPlayer i;
    public final int f;
    public final long g;
    public final JSONObject h;

    @Override
    public final void zza(zzw client) throws zzao {
        com.google.android.gms.common.api.Status status;
        // Returning before zzA means the channel callback from a() is never created for this path.
        // The result is set directly instead.
        if (RemoteMediaPlayer.a(this.i, this.f) == -1) {
            status = new Status(0);
            setResult(new zzdo(status));
            return;
        }
        // The item id and the position take zzA's first two slots. The remaining slots are null,
        // 0, null, null, followed by the custom data.
        this.i.zzb.zzA(a(), this.f, this.g, null, 0, null, null, this.h);
    }

    public zzdb(RemoteMediaPlayer player, GoogleApiClient client, int itemId, long position, JSONObject customData) {
        super(player, client);
        this.i = player;
        this.f = itemId;
        this.g = position;
        this.h = customData;
    }
}

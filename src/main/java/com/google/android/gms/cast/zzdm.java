package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzar;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sends channel messages for a RemoteMediaPlayer. It uses whichever GoogleApiClient was last
 * handed to zzc, and numbers requests from a counter. zzdp.doExecute calls zzc on the player's zzc
 * field with a client before each request and with null after it. Sending therefore works only
 * while a request runs.
 */
public final class zzdm implements zzar {
    public final RemoteMediaPlayer a;
    @Nullable
    public GoogleApiClient zzb;
    public long zzc;

    @Override
    public final long zza() {
        // The counter is incremented before it is returned. Starting from 0, the first id is 1,
        // then 2, and so on.
        long next = this.zzc + 1;
        this.zzc = next;
        return next;
    }

    @Override
    public final void zzb(String namespace, String message, long requestId, @Nullable String playerId) {
        // Calling zzb when no client is set, or after zzc(null), throws instead of sending.
        if (this.zzb == null) {
            throw new IllegalStateException("No GoogleApiClient available");
        }
        // playerId is not used. Each send gets its own zzdl, so a failure can be tied back to
        // requestId.
        Cast.CastApi.sendMessage(this.zzb, namespace, message).setResultCallback(new zzdl(this, requestId));
    }

    public final void zzc(@Nullable GoogleApiClient client) {
        this.zzb = client;
    }

    public zzdm(RemoteMediaPlayer player) {
        this.a = player;
        this.zzc = 0;
    }
}

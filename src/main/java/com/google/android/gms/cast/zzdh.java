package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a seek-style request. It packs a position, a resume state and custom data into a
 * MediaSeekOptions and passes the built options to zzC on the player's zzb channel.
 */
public final class zzdh extends zzdp {
    public final RemoteMediaPlayer i;
    public final long f;
    public final int g;
    public final JSONObject h;

    @Override
    public final void zza(zzw client) throws zzao {
        // A new builder is made on each execution. The three stored values are copied into it, so
        // running the request again rebuilds identical options.
        MediaSeekOptions.Builder builder = new MediaSeekOptions.Builder();
        builder.setPosition(this.f);
        builder.setResumeState(this.g);
        builder.setCustomData(this.h);
        this.i.zzb.zzC(a(), builder.build());
    }

    public zzdh(RemoteMediaPlayer player, GoogleApiClient client, long position, int resumeState, JSONObject customData) {
        super(player, client);
        this.i = player;
        this.f = position;
        this.g = resumeState;
        this.h = customData;
    }
}

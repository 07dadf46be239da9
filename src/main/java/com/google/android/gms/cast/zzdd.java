package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Defines a request that loads a MediaInfo onto the player. Its autoplay flag, start time, active
 * track ids and custom data are packed into a MediaLoadRequestData and sent through zzp on the
 * player's zzb channel.
 */
public final class zzdd extends zzdp {
    public final RemoteMediaPlayer k;
    public final MediaInfo f;
    public final boolean g;
    public final long h;
    public final long[] i;
    public final JSONObject j;

    @Override
    public final void zza(zzw client) {
        // This takes the same player lock that zzdp.doExecute already holds while it calls zza.
        // Java monitors are reentrant, so the nested lock does not block.
        synchronized (this.k.zza) {
            MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
            builder.setMediaInfo(this.f);
            builder.setAutoplay(this.g);
            builder.setCurrentTime(this.h);
            builder.setActiveTrackIds(this.i);
            builder.setCustomData(this.j);
            // All five builder fields are set before build(). Any builder field not set here keeps
            // whatever default the builder provides.
            this.k.zzb.zzp(a(), builder.build());
        }
    }

    public zzdd(RemoteMediaPlayer player, GoogleApiClient client, MediaInfo mediaInfo, boolean autoplay, long currentTime, long[] activeTrackIds, JSONObject customData) {
        super(player, client);
        this.k = player;
        this.f = mediaInfo;
        this.g = autoplay;
        this.h = currentTime;
        this.i = activeTrackIds;
        this.j = customData;
    }
}

package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Wraps a bare Status as a RemoteMediaPlayer.MediaChannelResult. It is used for failures and early
 * exits that carry no custom data.
 */
public final class zzdo implements RemoteMediaPlayer.MediaChannelResult {
    public final Status a;

    @Override
    @Nullable
    public final JSONObject getCustomData() {
        // Always null. Results that carry custom data use zzdq instead.
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.a;
    }

    public zzdo(Status status) {
        this.a = status;
    }
}

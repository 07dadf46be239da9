package com.google.android.gms.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzap;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Serves as the channel callback for one zzdp request and turns the channel's replies into that
 * request's result. zza builds a zzdq from an error code and optional custom data. zzb ends the
 * request with status code 2103. The request's a() hands the same instance to every channel call
 * it makes.
 */
public final class zzdn implements zzat {
    public final zzdp a;

    @Override
    public final void zza(long mediaRequestId, int errorCode, @Nullable Object jsonObject) {
        // Any object that is not a zzap, including null, is treated as carrying no custom data.
        // Example: errorCode 0 with a zzap whose zza holds JSON gives zzdq(Status(0), that JSON).
        zzap response = jsonObject instanceof zzap ? (zzap) jsonObject : null;
        try {
            // The error code becomes the status code as it is. mediaRequestId is not consulted,
            // because this callback belongs to a single request.
            com.google.android.gms.common.api.Status status = new Status(errorCode);
            JSONObject customData;
            if (response != null) {
                customData = response.zza;
            } else {
                customData = null;
            }
            zzdq result = new zzdq(status, customData);
            this.a.setResult(result);
        } catch (IllegalStateException e) {
            // The result was already set.
        }
    }

    @Override
    public final void zzb(long mediaRequestId) {
        // mediaRequestId is ignored here too. Every call sets the same 2103 status, and only the
        // first result set on the request sticks.
        try {
            zzdp request = this.a;
            Status status = new Status(2103);
            zzdo result = new zzdo(status);
            request.setResult(result);
        } catch (IllegalStateException e) {
            // The result was already set.
        }
    }

    public zzdn(zzdp request) {
        this.a = request;
    }
}

package com.google.android.gms.cast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Handles the Status returned by Cast.CastApi.sendMessage for one request id. When sending fails,
 * it reports that id and the status code to zzP on the zzb field of the player held by its zzdm.
 */
public final class zzdl implements ResultCallback {
    public final zzdm a;
    public final long zzb;

    @Override
    public final void onResult(Result result) {
        // The cast holds because this callback is only attached, in zzdm.zzb, to the PendingResult
        // from sendMessage, which yields a Status.
        Status status = (Status) result;
        // A successful send does nothing here. Only failures are passed on, together with their
        // status code.
        if (!status.isSuccess()) {
            this.a.a.zzb.zzP(this.zzb, status.getStatusCode());
        }
    }

    public zzdl(zzdm messageSender, long requestId) {
        this.a = messageSender;
        this.zzb = requestId;
    }
}

package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzc;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;

/**
 * Base for every player request above. Each subclass only implements zza, which calls one zzb
 * channel method with the callback from a(). doExecute runs zza while holding the player's zza
 * lock. The player's zzc field is given the request's client first and null after, and errors are
 * turned into results.
 */
@VisibleForTesting
public abstract class zzdp extends zzc {
    public final RemoteMediaPlayer e;
    /**
     * The client is held weakly, so a pending request does not keep it alive. doExecute checks
     * whether it is still there.
     */
    public final WeakReference d;
    public zzat zza;

    public abstract void zza(zzw client) throws zzao;

    public zzdp(RemoteMediaPlayer player, GoogleApiClient client) {
        super(client);
        this.e = player;
        this.d = new WeakReference(client);
    }

    public final zzat a() {
        // Created on first use and then reused, so all channel calls of one request report to a
        // single zzdn tied to this request.
        if (this.zza == null) {
            this.zza = new zzdn(this);
        }
        return this.zza;
    }

    @Override
    public final Result createFailedResult(Status status) {
        // The framework gets a zzdo for failures, so the result type matches what the subclasses
        // set themselves.
        return new zzdo(status);
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        zzw client2 = (zzw) client;
        // Holding the player lock across set, run and clear means no other request of the same
        // player can change the client stored on zzc in between.
        synchronized (this.e.zza) {
            GoogleApiClient apiClient = (GoogleApiClient) this.d.get();
            // A client that has been garbage collected ends the request with code 2100 without
            // calling zza.
            if (apiClient == null) {
                Status status = new Status(2100);
                setResult(new zzdo(status));
                return;
            }
            this.e.zzc.zzc(apiClient);
            try {
                zza(client2);
            } catch (IllegalArgumentException e2) {
                // IllegalArgumentException is rethrown to the caller. Every other Throwable from
                // zza becomes a 2100 result instead.
                throw e2;
            } catch (Throwable th) {
                Status status2 = new Status(2100);
                setResult(new zzdo(status2));
            }
            // Clearing the client afterwards means later sends through zzc fail until the next
            // request sets it again.
            this.e.zzc.zzc(null);
        }
    }
}

/*
 * Proxy over a remote flag-provider IBinder: a() opens a request carrying the descriptor, and
 * a(code, data) makes a blocking call and returns the reply.
 */
package com.google.android.gms.internal.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder zza;
    public final String zzb = "com.google.android.gms.flags.IFlagProvider";

    public zza(IBinder binder) {
        this.zza = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    public final Parcel a() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.zzb);
        return request;
    }

    /**
     * data is always recycled; the reply is returned for the caller to read and recycle, and is
     * recycled here only when a RuntimeException is rethrown.
     */
    public final Parcel a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zza.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}

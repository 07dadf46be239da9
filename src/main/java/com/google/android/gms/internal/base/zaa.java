/*
 * Client proxy around a remote IBinder: a() starts a request Parcel stamped with the zab
 * descriptor, and a(code, data) sends it.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zaa implements IInterface {
    public final IBinder zaa;
    public final String zab;

    public zaa(IBinder binder, String descriptor) {
        this.zaa = binder;
        this.zab = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.zaa;
    }

    public final Parcel a() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.zab);
        return request;
    }

    /**
     * Blocking call (flags 0) that rethrows any remote exception via readException and recycles
     * both parcels, so data must not be reused and no reply is returned.
     */
    public final void a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zaa.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}

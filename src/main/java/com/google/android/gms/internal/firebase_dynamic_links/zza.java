/*
 * Proxy over a remote IBinder whose a(code, data) makes a blocking transaction, rethrows any
 * remote exception and recycles both parcels; zzb holds the interface descriptor, but no method
 * here writes it into a Parcel.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder zza;
    public final String zzb = "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";

    public zza(IBinder binder) {
        this.zza = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    public final void a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zza.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}

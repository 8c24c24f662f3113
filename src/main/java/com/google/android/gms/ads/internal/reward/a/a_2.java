/*
 * Defines a one-method Binder interface under the IRewardedVideoAdCreator descriptor. Its stub,
 * a_3, decodes incoming calls, and its proxy, a_4, encodes outgoing ones. Callers turn a raw
 * IBinder into an a_2 through a_3.a, which returns the in-process object when the binder has one
 * registered and otherwise wraps the binder in the proxy. Both sides must agree on transaction
 * code 1 and on the argument order: two strong binders, then an int, with one strong binder coming
 * back.
 */
package com.google.android.gms.ads.internal.reward.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.c;
import com.google.android.gms.internal.bi;

public interface a_2 extends IInterface {
    IBinder a(c wrapper, bi adInfo, int i) throws RemoteException;

    public static abstract class a_3 extends Binder implements a_2 {

        private static class a_4 implements a_2 {
            /**
             * Remote binder that every call is forwarded to; asBinder also returns it.
             */
            private IBinder a;

            a_4(IBinder remote) {
                this.a = remote;
            }

            public IBinder asBinder() {
                return this.a;
            }

            public IBinder a(c context, bi info, int size) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
                    // A null argument is sent as a null binder rather than being rejected.
                    _data.writeStrongBinder(context != null ? context.asBinder() : null);
                    if (info != null) {
                        iBinder = info.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    _data.writeInt(size);
                    // Flags 0 make this a blocking call. readException then rethrows any exception
                    // the remote side wrote before the result binder.
                    this.a.transact(1, _data, _reply, 0);
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static a_2 a(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
            // A matching local interface means the object lives in this process and is called
            // directly, without marshalling.
            if (iin == null || !(iin instanceof a_2)) {
                return new a_4(obj);
            }
            return (a_2) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
                    // Arguments are read in the same order the proxy writes them; changing either
                    // side alone would misalign the parcel.
                    IBinder _result = a(c.a_2.a(data.readStrongBinder()), bi.a_2.a(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                // This code only asks for the interface descriptor, which is written back without
                // reading any data.
                case 1598968902:
                    reply.writeString("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdCreator");
                    return true;
                default:
                    // Codes not handled here fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

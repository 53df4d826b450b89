/*
 * Defines a two-method Binder callback by hand in the shape of generated AIDL code, so a result or
 * error string can be delivered across processes. The caller-side Proxy writes the interface token
 * and one string into a Parcel and sends it with a transaction code; the receiving Stub's
 * onTransact checks the token, reads the string in the same order and dispatches to onResponse or
 * onFailure.
 */
package com.elmelix.platform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Callback extends IInterface{

    void onResponse(String response) throws RemoteException;
    void onFailure(String error) throws RemoteException;

    public abstract static class Stub extends Binder implements Callback {
        private static final String DESCRIPTOR = "com.elmelix.platform.Callback";
        /**
         * Transaction codes must match between the Proxy transact calls and the cases in
         * onTransact: 1 for onResponse, 2 for onFailure.
         */
        static final int TRANSACTION_onResponse = 1;
        static final int TRANSACTION_onFailure = 2;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface can
            // return it directly within the same process.
            this.attachInterface(this, "com.elmelix.platform.Callback");
        }

        public static Callback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.elmelix.platform.Callback");
                // Returns null for a null binder, the object itself when it lives in this process,
                // and otherwise a Proxy that marshals every call through transact.
                return (Callback) (iin != null && iin instanceof Callback ? (Callback) iin : new Callback.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface rejects a parcel whose interface token does not match the
                    // descriptor written by Proxy.
                    data.enforceInterface("com.elmelix.platform.Callback");
                    String response = data.readString();
                    this.onResponse(response);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.elmelix.platform.Callback");
                    String error = data.readString();
                    this.onFailure(error);
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone, without checking a token
                // or writing a no-exception marker.
                case 1598968902:
                    reply.writeString("com.elmelix.platform.Callback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements Callback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.elmelix.platform.Callback";
            }

            public void onResponse(String response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.elmelix.platform.Callback");
                    _data.writeString(response);
                    // Flags 0 makes the call synchronous: transact blocks until the remote side
                    // returns, and readException then rethrows any exception it reported.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are returned in finally even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onFailure(String error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.elmelix.platform.Callback");
                    _data.writeString(error);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Hand-written Binder interface through which a client passes a JSON string and a Callback binder
 * to a service, possibly in another process. Proxy packs the token, the string and the callback's
 * binder; the Stub unpacks them in the same order, rebuilds the Callback with
 * Callback.Stub.asInterface and calls request, so the service can answer later through that
 * callback.
 */
package com.elmelix.platform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceProvider extends IInterface {

    void request(String jsonString,Callback callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IServiceProvider {
        private static final String DESCRIPTOR = "com.elmelix.platform.IServiceProvider";
        static final int TRANSACTION_request = 1;

        public Stub() {
            this.attachInterface(this, "com.elmelix.platform.IServiceProvider");
        }

        public static IServiceProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.elmelix.platform.IServiceProvider");
                // A null binder yields null; a binder in this process yields the implementation
                // itself, and any other yields a Proxy.
                return (IServiceProvider) (iin != null && iin instanceof IServiceProvider ? (IServiceProvider) iin : new IServiceProvider.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.elmelix.platform.IServiceProvider");
                    String jsonString = data.readString();
                    // A null binder written by Proxy comes back here as a null Callback, which
                    // request receives unchanged.
                    Callback callback = Callback.Stub.asInterface(data.readStrongBinder());
                    this.request(jsonString,callback);
                    reply.writeNoException();
                    return true;
                // Answered with the descriptor string only, without a token check or a
                // no-exception marker.
                case 1598968902:
                    reply.writeString("com.elmelix.platform.IServiceProvider");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IServiceProvider {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.elmelix.platform.IServiceProvider";
            }

            public void request(String jsonString, Callback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.elmelix.platform.IServiceProvider");
                    _data.writeString(jsonString);
                    // The callback travels as its binder, so the remote side calls back into this
                    // process; a null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Synchronous call with code 1, matching the case in onTransact; readException
                    // rethrows what the remote side reported.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}

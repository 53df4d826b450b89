// Stands in for the host's "platform_service_center" binder: records each request and answers as a host that holds no plug-in serving it.
package com.qihoo360.replugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HostServiceCenter extends Binder {

    private static final String PROVIDER_DESCRIPTOR = "com.elmelix.platform.IServiceProvider";
    private static final String CALLBACK_DESCRIPTOR = "com.elmelix.platform.Callback";
    private static final int TRANSACTION_REQUEST = 1;
    private static final int TRANSACTION_ON_FAILURE = 2;

    /** Every request the host was sent, in order. */
    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();

    public static class Request {
        public final String serviceName;
        public final String serviceFunc;
        public final String params;

        Request(String serviceName, String serviceFunc, String params) {
            this.serviceName = serviceName;
            this.serviceFunc = serviceFunc;
            this.params = params;
        }
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_REQUEST) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(PROVIDER_DESCRIPTOR);
        String json = data.readString();
        IBinder callback = data.readStrongBinder();
        String serviceName = null;
        String error;
        try {
            JSONObject body = new JSONObject(json);
            serviceName = body.optString("serviceName", null);
            REQUESTS.add(new Request(serviceName, body.optString("serviceFunc", null),
                    body.optString("params", null)));
            error = "404 : no plug-in serves " + serviceName;
        } catch (JSONException | NullPointerException e) {
            error = "400 : bad request " + json;
        }
        if (reply != null) {
            reply.writeNoException();
        }
        if (callback != null) {
            Parcel out = Parcel.obtain();
            Parcel in = Parcel.obtain();
            try {
                out.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                out.writeString(error);
                callback.transact(TRANSACTION_ON_FAILURE, out, in, 0);
                in.readException();
            } finally {
                in.recycle();
                out.recycle();
            }
        }
        return true;
    }
}

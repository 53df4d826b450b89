// Stands in for the host's "platform_service_center" binder: records each request; a host with a signed-in user answers that user's info, net code and password, every other request as a host that holds no plug-in serving it.
package com.qihoo360.replugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.net.HttpReply;
import com.solrodor.sdk_login.service.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HostServiceCenter extends Binder {

    private static final String PROVIDER_DESCRIPTOR = "com.elmelix.platform.IServiceProvider";
    private static final String CALLBACK_DESCRIPTOR = "com.elmelix.platform.Callback";
    private static final int TRANSACTION_REQUEST = 1;
    private static final int TRANSACTION_ON_RESPONSE = 1;
    private static final int TRANSACTION_ON_FAILURE = 2;
    /** The user the host has signed in (employee number and password), if any. */
    public static final String USER_PROPERTY = "leafnet.host.user";
    public static final String PASSWORD_PROPERTY = "leafnet.host.password";

    /** The sign-in answer of the host's user (the backend's envelope with the user as obj), and who that is. */
    private static String signedIn;
    private static String signedInUser;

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
        String answer = null;
        String error;
        try {
            JSONObject body = new JSONObject(json);
            serviceName = body.optString("serviceName", null);
            String serviceFunc = body.optString("serviceFunc", null);
            REQUESTS.add(new Request(serviceName, serviceFunc, body.optString("params", null)));
            answer = answer(serviceName, serviceFunc);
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
                out.writeString(answer != null ? answer : error);
                callback.transact(answer != null ? TRANSACTION_ON_RESPONSE : TRANSACTION_ON_FAILURE, out, in, 0);
                in.readException();
            } finally {
                in.recycle();
                out.recycle();
            }
        }
        return true;
    }

    /** The host's user info, its net code, or its password, when the host has a signed-in user; otherwise null. */
    private static String answer(String serviceName, String serviceFunc) throws JSONException {
        boolean userInfo = "leafnet_user_info_service".equals(serviceName) && "leafnet_get_user_info".equals(serviceFunc);
        boolean netCode = "user_info_service".equals(serviceName) && "goto_select_net_code".equals(serviceFunc);
        boolean password = "leafnet_app_service".equals(serviceName) && "get_password".equals(serviceFunc);
        String user = userInfo || netCode || password ? signedIn() : null;
        if (user == null) {
            return null;
        }
        if (password) {
            return System.getProperty(PASSWORD_PROPERTY, "");
        }
        return userInfo ? user : new JSONObject(user).getJSONObject("obj").optString("netCode");
    }

    /** Signs the host's user in at the backend stand-in (CAS, then casLogin with the ticket) once. */
    private static synchronized String signedIn() {
        String user = System.getProperty(USER_PROPERTY, "");
        if (user.isEmpty() || user.equals(signedInUser)) {
            return user.isEmpty() ? null : signedIn;
        }
        final String base = "http://127.0.0.1:" + System.getProperty("leafnet.server.port", "18080");
        final String[] ticket = new String[1];
        LoginService cas = new LoginService();
        cas.init(base, null);
        cas.appLogin(user, System.getProperty(PASSWORD_PROPERTY, ""), base + "/", "emp", null, new HttpReply<AppLoginRsBean>() {
            @Override
            public void onFinished(AppLoginRsBean rsBean) {
                ticket[0] = rsBean.getSt();
            }

            @Override
            public void onError(Exception e) {
            }
        });
        if (ticket[0] == null) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/apis-auth/login/casLogin").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("ticket", ticket[0]).toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            String answer = bytes.toString(StandardCharsets.UTF_8.name());
            if (!new JSONObject(answer).optBoolean("success")) {
                return null;
            }
            signedIn = answer;
            signedInUser = user;
            return signedIn;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}

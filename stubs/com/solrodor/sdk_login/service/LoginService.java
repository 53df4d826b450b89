// Stands in for the sign-in SDK's service: signs in at the CAS of the sign-in address it is given (/cas/login), and asks the same CAS for the device check (user info, codes, phone change); ticket validation fails.
package com.solrodor.sdk_login.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.GrantServiceTicketRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.ModifyPhoneRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.bean.rs.SendPhoneMessageRsBean;
import com.solrodor.sdk_login.bean.rs.TicketValidateRsBean;
import com.solrodor.sdk_login.net.HttpReply;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class LoginService {

    private static final Gson GSON = new Gson();
    private String casUrl;
    private String tgc;

    public void init(String casUrl, Context context) {
        this.casUrl = casUrl;
    }

    private void unavailable(HttpReply<?> reply) {
        reply.onError(new IOException("no such sign-in service at " + casUrl));
    }

    private static <T> T bean(Class<T> type, String... fields) {
        JsonObject json = new JsonObject();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            json.addProperty(fields[i], fields[i + 1]);
        }
        return GSON.fromJson(json, type);
    }

    public void initLoginConfigure(String serviceId, HttpReply<AppGetConfigureRsBean> reply) {
        reply.onFinished(bean(AppGetConfigureRsBean.class, "status", "SUCCESS", "transition", "N", "appid", serviceId));
    }

    /** The login form (lt, execution, session), the credentials, then a service ticket for service. */
    public void appLogin(String userName, String password, String service, String acctype,
                         String deviceId, HttpReply<AppLoginRsBean> reply) {
        try {
            HttpURLConnection form = post(casUrl + "/cas/login", "", null);
            String lt = form.getHeaderField("lt");
            String execution = form.getHeaderField("execution");
            String session = cookie(form, "JSESSIONID");
            form.disconnect();
            HttpURLConnection login = post(casUrl + "/cas/login",
                    "username=" + enc(userName) + "&password=" + enc(password) + "&lt=" + enc(lt) + "&execution=" + enc(execution) + "&deviceId=" + enc(deviceId),
                    "JSESSIONID=" + session);
            String error = login.getHeaderField("error");
            tgc = cookie(login, "TGC");
            login.disconnect();
            if ("DeviceChangedException".equals(error)) {
                reply.onFinished(bean(AppLoginRsBean.class, "status", "DEVICE_ERROR"));
                return;
            }
            if (tgc == null) {
                reply.onFinished(bean(AppLoginRsBean.class, "status",
                        "AccountNotFoundException".equals(error) ? "REQUIRE_USERNAME_PASSWORD" : "INVALID_PASSWORD"));
                return;
            }
            String st = ticket(service);
            reply.onFinished(bean(AppLoginRsBean.class, "status", "SUCCESS", "tgt", tgc, "st", st));
        } catch (IOException e) {
            reply.onError(e);
        }
    }

    public void grantServiceTicket(String service, String deviceId, HttpReply<GrantServiceTicketRsBean> reply) {
        try {
            String st = tgc == null ? null : ticket(service);
            reply.onFinished(st == null ? bean(GrantServiceTicketRsBean.class, "status", "TGT_INVALID")
                    : bean(GrantServiceTicketRsBean.class, "status", "SUCCESS", "st", st));
        } catch (IOException e) {
            reply.onError(e);
        }
    }

    private String ticket(String service) throws IOException {
        HttpURLConnection grant = post(casUrl + "/cas/login?service=" + enc(service), "", "TGC=" + tgc);
        String redirect = grant.getHeaderField("redirecturl");
        grant.disconnect();
        int at = redirect == null ? -1 : redirect.indexOf("ticket=");
        return at < 0 ? null : redirect.substring(at + "ticket=".length());
    }

    private static HttpURLConnection post(String url, String form, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        connection.getResponseCode();
        return connection;
    }

    private static String cookie(HttpURLConnection connection, String name) {
        for (int i = 1; connection.getHeaderFieldKey(i) != null || connection.getHeaderField(i) != null; i++) {
            String key = connection.getHeaderFieldKey(i);
            String value = connection.getHeaderField(i);
            if (key != null && key.equalsIgnoreCase("Set-Cookie") && value.startsWith(name + "=")) {
                int end = value.indexOf(';');
                return value.substring(name.length() + 1, end < 0 ? value.length() : end);
            }
        }
        return null;
    }

    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    public void ticketValidate(String service, HttpReply<TicketValidateRsBean> reply) {
        unavailable(reply);
    }

    public void getUserInfo(HttpReply<GetUserInfoRsBean> reply) {
        ask("/cas/userInfo", GetUserInfoRsBean.class, reply);
    }

    public void sendMessage(String ifcId, HttpReply<SendMessageRsBean> reply) {
        ask("/cas/sendMessage", SendMessageRsBean.class, reply, "ifcId", ifcId);
    }

    public void validateMessage(String code, String deviceId, HttpReply<MessageValidateRsBean> reply) {
        ask("/cas/validateMessage", MessageValidateRsBean.class, reply, "code", code, "deviceId", deviceId);
    }

    public void sendPhoneMessage(String type, String iniId, HttpReply<SendPhoneMessageRsBean> reply) {
        ask("/cas/sendPhoneMessage", SendPhoneMessageRsBean.class, reply, "type", type, "iniId", iniId);
    }

    public void modifyPhone(String code, String phone, String deviceId, HttpReply<ModifyPhoneRsBean> reply) {
        ask("/cas/modifyPhone", ModifyPhoneRsBean.class, reply, "code", code, "phone", phone, "deviceId", deviceId);
    }

    /** Posts the fields (name, value, ...) with this login's TGC and reads the CAS's JSON answer. */
    private <T> void ask(String path, Class<T> type, HttpReply<T> reply, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(enc(fields[i + 1]));
            }
            HttpURLConnection connection = post(casUrl + path, form.toString(), "TGC=" + tgc);
            try (InputStream in = connection.getInputStream()) {
                reply.onFinished(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            reply.onError(e);
        }
    }
}

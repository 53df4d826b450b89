// Part of the backend stand-in (stubs/server): the CAS sign-in service (com.sf.caslogin) and the user-info login it hands on to.
package server;

import static server.Store.criteria;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /cas/login: a bare POST opens a login form (headers lt and execution, session cookie); a POST of
 * the form with username and password sets the TGC cookie, or answers the "error" header (an empty
 * password, or one other than the "password" of the user's record in store collection "users"); a POST
 * with ?service= and the TGC cookie answers header "redirecturl: service?ticket=ST-...".
 * /cas/logout ends the TGC. /user/cas/login takes a service ticket once and answers the user's
 * info with a new token (fields of the user's record in store collection "users", if any), both
 * at the top and as "obj".
 * A login that names a device (form field deviceId) other than the one the user's record binds
 * ("deviceId") answers header "error: DeviceChangedException" with a TGC that grants no service
 * ticket, only the device check: /cas/userInfo answers the record's phone ("mobile");
 * /cas/sendMessage keeps a 6-digit code for that phone (store collection "casCodes": empNum,
 * phone, code) and /cas/validateMessage takes it with the deviceId, which the record then binds;
 * /cas/sendPhoneMessage keeps a code for a new phone (iniId) and /cas/modifyPhone takes it with the
 * phone, which the record then holds with the deviceId. These answer JSON {"status":...}.
 */
final class CasRoutes {

    /** lt of an open login form -> session id. */
    private static final Map<String, String> FORMS = new ConcurrentHashMap<>();
    /** TGC -> user. */
    private static final Map<String, String> GRANTS = new ConcurrentHashMap<>();
    /** service ticket -> user. */
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    /** TGC of a login from a device other than the user's -> user (device check only). */
    private static final Map<String, String> CHECKS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private CasRoutes() {
    }

    static void register(final StubServer server) {
        server.route("/cas/login", request -> login(server, request));
        server.route("/cas/logout", request -> {
            String tgc = request.cookies.get("TGC");
            if (tgc != null) {
                GRANTS.remove(tgc);
            }
            return Reply.text(200, "logout");
        });
        server.route("/user/cas/login", request -> userInfo(server, request));
        server.route("/cas/userInfo", request -> {
            JsonObject user = signedIn(server, request);
            return user == null ? status("USER_INFO_ERROR") : status("SUCCESS", "phone", text(user, "mobile"));
        });
        server.route("/cas/sendMessage", request -> sendCode(server, request, null));
        server.route("/cas/sendPhoneMessage", request -> sendCode(server, request, request.form.get("iniId")));
        server.route("/cas/validateMessage", request -> takeCode(server, request, null));
        server.route("/cas/modifyPhone", request -> takeCode(server, request, request.form.get("phone")));
    }

    /** The user's record of the TGC cookie (signed in, or held at the device check), or null. */
    private static JsonObject signedIn(StubServer server, StubRequest request) {
        String tgc = String.valueOf(request.cookies.get("TGC"));
        String user = GRANTS.containsKey(tgc) ? GRANTS.get(tgc) : CHECKS.get(tgc);
        if (user == null) {
            return null;
        }
        List<JsonObject> records = server.store().find("users", criteria("empNum", user));
        if (records.isEmpty()) {
            JsonObject record = new JsonObject();
            record.addProperty("empNum", user);
            return server.store().add("users", record);
        }
        return records.get(records.size() - 1);
    }

    /** Keeps a new code for phone (the record's own phone when null). */
    private static Reply sendCode(StubServer server, StubRequest request, String phone) {
        JsonObject user = signedIn(server, request);
        if (user == null) {
            return status("USER_INFO_ERROR");
        }
        String to = phone == null ? text(user, "mobile") : phone;
        if (to.isEmpty()) {
            return status(phone == null ? "MSG_SEND_ERROR" : "REQ_INVALID");
        }
        JsonObject code = new JsonObject();
        code.addProperty("empNum", text(user, "empNum"));
        code.addProperty("phone", to);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        server.store().add("casCodes", code);
        return status("SUCCESS");
    }

    /** Takes the last code kept for phone (the record's own phone when null) and binds the device. */
    private static Reply takeCode(StubServer server, StubRequest request, String phone) {
        JsonObject user = signedIn(server, request);
        if (user == null) {
            return status("USER_INFO_ERROR");
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty("empNum", text(user, "empNum"));
        criteria.addProperty("phone", phone == null ? text(user, "mobile") : phone);
        List<JsonObject> sent = server.store().find("casCodes", criteria);
        String given = String.valueOf(request.form.get("code"));
        if (sent.isEmpty() || !given.equals(text(sent.get(sent.size() - 1), "code"))) {
            return status("CODE_ERROR");
        }
        server.store().remove("casCodes", sent.get(sent.size() - 1));
        if (phone != null) {
            user.addProperty("mobile", phone);
        }
        user.addProperty("deviceId", String.valueOf(request.form.get("deviceId")));
        return status("SUCCESS");
    }

    private static Reply status(String status, String... fields) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            answer.addProperty(fields[i], fields[i + 1]);
        }
        return Reply.json(200, answer);
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : "";
    }

    private static Reply login(StubServer server, StubRequest request) {
        String service = request.query.get("service");
        if (service != null) {
            String user = GRANTS.get(String.valueOf(request.cookies.get("TGC")));
            if (user == null) {
                return openForm();
            }
            String ticket = "ST-" + UUID.randomUUID();
            TICKETS.put(ticket, user);
            return Reply.text(200, "").header("redirecturl", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
        }
        String lt = request.form.get("lt");
        if (lt == null) {
            return openForm();
        }
        String session = FORMS.remove(lt);
        if (session == null || !session.equals(request.cookies.get("JSESSIONID"))) {
            return openForm();
        }
        String username = request.form.get("username");
        String password = request.form.get("password");
        if (username == null || username.isEmpty()) {
            return Reply.text(200, "").header("error", "AccountNotFoundException");
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty("empNum", username);
        String device = request.form.get("deviceId");
        boolean otherDevice = false;
        for (JsonObject user : server.store().find("users", criteria)) {
            if (user.has("password") && !user.get("password").getAsString().equals(password)) {
                return Reply.text(200, "").header("error", "FailedLoginException");
            }
            otherDevice = device != null && !device.isEmpty() && !text(user, "deviceId").isEmpty() && !text(user, "deviceId").equals(device);
        }
        if (password == null || password.isEmpty()) {
            return Reply.text(200, "").header("error", "FailedLoginException");
        }
        String tgc = "TGT-" + UUID.randomUUID();
        (otherDevice ? CHECKS : GRANTS).put(tgc, username);
        Reply reply = Reply.text(200, "").header("Set-Cookie", "TGC=" + tgc + "; Path=/");
        return otherDevice ? reply.header("error", "DeviceChangedException") : reply;
    }

    private static Reply openForm() {
        String session = UUID.randomUUID().toString();
        String lt = "LT-" + UUID.randomUUID();
        FORMS.put(lt, session);
        return Reply.text(200, "")
                .header("lt", lt)
                .header("execution", "e1s1")
                .header("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
    }

    private static Reply userInfo(StubServer server, StubRequest request) {
        JsonObject body = request.json();
        String ticket = body.has("ticket") ? body.get("ticket").getAsString() : "";
        String user = TICKETS.remove(ticket);
        if (user == null) {
            JsonObject fail = new JsonObject();
            fail.addProperty("success", false);
            fail.addProperty("errorCode", "401");
            fail.addProperty("errorMessage", "invalid ticket " + ticket);
            return Reply.json(200, fail);
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty("empNum", user);
        JsonObject info = new JsonObject();
        for (JsonObject record : server.store().find("users", criteria)) {
            info = record.deepCopy();
        }
        String token = "TK-" + UUID.randomUUID();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("empNum", user);
        server.store().add("sessions", session);
        info.remove("password");
        info.addProperty("empNum", user);
        info.addProperty("token", token);
        JsonObject answer = info.deepCopy();
        answer.addProperty("success", true);
        answer.add("obj", info);
        return Reply.json(200, answer);
    }
}

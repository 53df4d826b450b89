// Part of the backend stand-in (stubs/server): the CAS sign-in service (com.sf.caslogin) and the user-info login it hands on to.
package server;

import com.google.gson.JsonObject;

import java.util.Map;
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
 */
final class CasRoutes {

    /** lt of an open login form -> session id. */
    private static final Map<String, String> FORMS = new ConcurrentHashMap<>();
    /** TGC -> user. */
    private static final Map<String, String> GRANTS = new ConcurrentHashMap<>();
    /** service ticket -> user. */
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();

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
        for (JsonObject user : server.store().find("users", criteria)) {
            if (user.has("password") && !user.get("password").getAsString().equals(password)) {
                return Reply.text(200, "").header("error", "FailedLoginException");
            }
        }
        if (password == null || password.isEmpty()) {
            return Reply.text(200, "").header("error", "FailedLoginException");
        }
        String tgc = "TGT-" + UUID.randomUUID();
        GRANTS.put(tgc, username);
        return Reply.text(200, "").header("Set-Cookie", "TGC=" + tgc + "; Path=/");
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

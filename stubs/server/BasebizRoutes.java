// Part of the backend stand-in (stubs/server): the account endpoints of com.sf.basebiz (SMS verify code and phone change).
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/**
 * Under the common service path (COMMON_URL = base + "/iss-common/"):
 * accountMgt/verifyCode sends (keeps) a 6-digit code for account + phone and answers
 * {"succ":"ok"}; a request without phone answers {"succ":"fail","msg":...}.
 * accountMgt/phoneModify takes account, commonPhone and verifyCode: with the code last sent for
 * that account and phone it keeps the new phone in collection "users" and answers "ok", otherwise
 * "fail" with a message. checkup/checkMixResUser answers the user record (collection "users",
 * key empNum, with the outlets netAndSubInfo it holds) of the empCode asked for, or a failure when
 * there is none.
 */
final class BasebizRoutes {

    static final String COMMON = "/iss-common/";
    private static final Random RANDOM = new Random();

    private BasebizRoutes() {
    }

    static void register(final StubServer server) {
        server.route(COMMON + "accountMgt/verifyCode", request -> {
            JsonObject body = request.json();
            String phone = text(body, "commonPhone");
            if (phone.isEmpty()) {
                return Reply.envelopeOk(result("fail", "phone number is empty"));
            }
            JsonObject code = new JsonObject();
            code.addProperty("account", text(body, "account"));
            code.addProperty("commonPhone", phone);
            code.addProperty("areaCode", text(body, "areaCode"));
            code.addProperty("verifyCode", String.format("%06d", RANDOM.nextInt(1000000)));
            server.store().add("verifyCodes", code);
            return Reply.envelopeOk(result("ok", ""));
        });
        server.route(COMMON + "accountMgt/phoneModify", request -> {
            JsonObject body = request.json();
            JsonObject criteria = new JsonObject();
            criteria.addProperty("account", text(body, "account"));
            criteria.addProperty("commonPhone", text(body, "commonPhone"));
            List<JsonObject> sent = server.store().find("verifyCodes", criteria);
            String given = text(body, "verifyCode");
            if (given.isEmpty() || sent.isEmpty() || !given.equals(text(sent.get(sent.size() - 1), "verifyCode"))) {
                return Reply.envelopeOk(result("fail", "verify code is wrong"));
            }
            JsonObject criteriaUser = new JsonObject();
            criteriaUser.addProperty("empNum", text(body, "account"));
            JsonObject user = new JsonObject();
            for (JsonObject record : server.store().find("users", criteriaUser)) {
                user = record.deepCopy();
                server.store().remove("users", record);
            }
            user.addProperty("empNum", text(body, "account"));
            user.addProperty("mobile", text(body, "commonPhone"));
            server.store().add("users", user);
            return Reply.envelopeOk(result("ok", ""));
        });
        server.route(COMMON + "checkup/checkMixResUser", request -> {
            String empCode = request.form.containsKey("empCode") ? request.form.get("empCode") : text(request.json(), "empCode");
            if (empCode == null || empCode.isEmpty()) {
                return Reply.envelopeFail(200, "400", "empCode is empty");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("empNum", empCode);
            List<JsonObject> users = server.store().find("users", criteria);
            if (users.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no user " + empCode);
            }
            JsonObject record = users.get(users.size() - 1);
            JsonObject user = new JsonObject();
            user.addProperty("username", empCode);
            for (String key : new String[]{"name", "mobile", "positionName", "serviceDept", "hqCode", "cityCode", "netAndSubInfo",
                    "enforceStatus", "permissions", "trainStatus", "netCode", "netName", "belongDeptCode", "belongDeptName"}) {
                if (record.has(key)) {
                    user.add(key, record.get(key));
                }
            }
            if (!record.has("netName") && record.has("deptName")) {
                user.add("netName", record.get("deptName"));
            }
            return Reply.envelopeOk(user);
        });
    }

    private static JsonObject result(String succ, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("succ", succ);
        result.addProperty("msg", msg);
        return result;
    }

    private static String text(JsonObject json, String key) {
        return json != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}

// Part of the backend stand-in (stubs/server): what the start and the main shell call (sign-in user info, switches, departments, work grid, common info, basic data, outlets, password reset, shared accounts, devices, combat value).
package server;

import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Everything answers from what the server holds (collections of {@link Store}) and what it is sent;
 * the sender's department and employee come from the request headers orgCode and operateEmpCode.
 * <ul>
 * <li>/apis-auth/login/casLogin: the user of a service ticket that /cas/login issued (the ticket is
 * taken by /user/cas/login), as the envelope's obj: the user's record of "users" (key empNum) with
 * a new token.</li>
 * <li>checkup/queryDeptAllSwitch: the "switches" record of the sender's department ({} when none);
 * checkup/queryDeptType: the "depts" record of orgCode (key deptCode), a failure when unknown;
 * checkup/matchOrgCodeByInput: the department codes of "depts" that contain the text sent;
 * checkup/queryNetSiteInfo: the "netSites" records (outlets with childSiteList) of empCode.</li>
 * <li>appIconConfig/uploadConfig keeps the sender's work grid ({iconConfig, hiddenIconConfig}, one
 * per employee in "iconConfigs"); appIconConfig/queryConfigByEmpCode answers it (null when none).</li>
 * <li>/oss/{empCode}/CommonInfo: a PUT keeps the document it sends (the employee's common outlet and
 * query list, whole, in place of the one held; "commonInfos", as commonInfo of empCode), a GET answers
 * that document as it is (an empty body when none is held).</li>
 * <li>Basic data of the department or city: tranShipPointInfo/getTranShipPointInfoV1 ("basicsConfig",
 * paged by pageNum and pageSize), gisCmsMergeService/getGisCmsInfo ("cgDepts", paged),
 * checkup/querySFSite ("sfSites"), csmService/queryAllNsCfg ("nsCfgs"), and under /iss-pkg/
 * sortCellPlan/queryAllByVersion ("sortCellPlans" of deptCode), sortCellPlan/queryAllByCityVersion
 * (of cityCode), sortCellPlan/queryAllIntraBatchSortByVersion ("intraBatchSortPlans"),
 * specialBuildBagCfg/queryAllByVersion ("specialBuildBagCfgs" of buildBagDeptCode).
 * checkup/appAddress keeps the device's report and answers true; appSgsProxy/upgrade answers the newest "upgrades"
 * record above the versionCode sent (null when none).</li>
 * <li>/resource/res/sendSmsCode keeps a 6-digit code for the user name; /resource/res/resetPwd
 * takes it with the new password, which it keeps on the user's record; both refuse a user name
 * no record of "users" holds.</li>
 * <li>share/addUser adds a temporary employee to the shared account (shardUserId) it was sent;
 * share/getUserCount, share/getUserList answer them (status 0 online, 1 offline); share/offlineTmpUser
 * (a JSON array of tmpUserIds) ends their authorization.</li>
 * <li>accountMgt/getUserEquipList, editEquip and unbindEquip: the account's devices ("equipments").</li>
 * <li>warehouseScoreLevelRank/queryWarehouseScoreLevelRank: the newest "combatValues" record of
 * empCode, of the month asked for (incMon) when one is.</li>
 * <li>weatherForecast/queryWeatherForecast: the newest "weatherForecasts" record of the sender's
 * department (header orgCode), null when none.</li>
 * <li>appAuth/getAppMenusByPosts: the menuCode of each "appMenus" record of the positionName and
 * areaCode sent, as a JSON array encrypted under the sender's orgCode.</li>
 * </ul>
 * It also answers network time (SNTP over UDP) on 127.0.0.1 at the port of the system property
 * leafnet.ntp.port (default 18123; a free port, written back to the property, when that one is taken).
 */
final class StartRoutes {

    static final String COMMON = "/iss-common/";
    static final String PKG = "/iss-pkg/";
    static final String OSS = "/oss/";
    private static final Random RANDOM = new Random();

    private StartRoutes() {
    }

    static final String NTP_PORT_PROPERTY = "leafnet.ntp.port";
    private static DatagramSocket ntpSocket;

    static void register(final StubServer server) {
        startNtp();
        final Store store = server.store();
        server.route("/apis-auth/login/casLogin", request -> casLogin(store, request));

        server.route(COMMON + "checkup/queryDeptAllSwitch", request -> {
            JsonObject found = last(store.find("switches", criteria("deptCode", request.header("orgCode"))));
            JsonObject switches = found == null ? new JsonObject() : found.deepCopy();
            switches.remove("deptCode");
            return Reply.envelopeOk(switches);
        });
        server.route(COMMON + "weatherForecast/queryWeatherForecast", request -> {
            JsonObject found = last(store.find("weatherForecasts", criteria("deptCode", request.header("orgCode"))));
            return Reply.envelopeOk(found == null ? JsonNull.INSTANCE : found);
        });
        server.route(COMMON + "checkup/queryDeptType", request -> {
            String orgCode = text(request.json(), "orgCode");
            JsonObject dept = orgCode.isEmpty() ? null : last(store.find("depts", criteria("deptCode", orgCode)));
            return dept == null ? Reply.envelopeFail(200, "404", "no department " + orgCode) : Reply.envelopeOk(dept);
        });
        server.route(COMMON + "checkup/matchOrgCodeByInput", request -> {
            String input = request.body.trim().toUpperCase(Locale.ROOT);
            JsonArray codes = new JsonArray();
            if (!input.isEmpty()) {
                for (JsonObject dept : store.find("depts", new JsonObject())) {
                    String code = text(dept, "deptCode");
                    if (code.toUpperCase(Locale.ROOT).contains(input)) {
                        codes.add(code);
                    }
                }
            }
            return Reply.envelopeOk(codes);
        });
        server.route(COMMON + "checkup/queryNetSiteInfo",
                request -> Reply.envelopeOk(array(store.find("netSites", criteria("empCode", field(request, "empCode"))))));

        server.route(COMMON + "appIconConfig/uploadConfig", request -> {
            String empCode = request.header("operateEmpCode");
            for (JsonObject old : store.find("iconConfigs", criteria("empCode", empCode))) {
                store.remove("iconConfigs", old);
            }
            JsonObject config = new JsonObject();
            config.addProperty("empCode", empCode);
            config.addProperty("iconConfig", text(request.json(), "iconConfig"));
            config.addProperty("hiddenIconConfig", text(request.json(), "hiddenIconConfig"));
            store.add("iconConfigs", config);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "appIconConfig/queryConfigByEmpCode", request -> {
            JsonObject config = last(store.find("iconConfigs", criteria("empCode", request.header("operateEmpCode"))));
            return Reply.envelopeOk(config == null ? JsonNull.INSTANCE : config);
        });
        server.route(OSS, request -> {
            if (!request.path.matches(OSS + "[^/]+/CommonInfo")) {
                return Reply.envelopeFail(404, "404", "no route " + request.method + " " + request.path);
            }
            String empCode = request.path.split("/")[2];
            JsonObject held = last(store.find("commonInfos", criteria("empCode", empCode)));
            if (!"PUT".equals(request.method)) {
                return held == null ? Reply.text(200, "") : Reply.json(200, held.get("commonInfo"));
            }
            if (held != null) {
                store.remove("commonInfos", held);
            }
            JsonObject info = new JsonObject();
            info.addProperty("empCode", empCode);
            info.add("commonInfo", request.json());
            store.add("commonInfos", info);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });

        server.route(COMMON + "tranShipPointInfo/getTranShipPointInfoV1", request -> {
            JsonObject body = request.json();
            List<JsonObject> rows = store.find("basicsConfig", criteria("cityCode", text(body, "cityCode")));
            JsonObject page = new JsonObject();
            page.addProperty("dataVersion", String.valueOf(rows.size()));
            page.addProperty("count", rows.size());
            page.add("detailList", page(rows, number(body, "pageNum", 1), number(body, "pageSize", rows.size()), 1));
            return Reply.envelopeOk(page);
        });
        server.route(COMMON + "gisCmsMergeService/getGisCmsInfo", request -> {
            JsonObject body = request.json();
            List<JsonObject> rows = store.find("cgDepts", criteria("cityCode", text(body, "cityCode")));
            JsonArray infos = new JsonArray();
            for (JsonElement row : page(rows, number(body, "pageNum", 0), number(body, "pageSize", rows.size()), 0)) {
                infos.add(text(row.getAsJsonObject(), "deptInfo"));
            }
            JsonObject page = new JsonObject();
            page.addProperty("dataVersion", String.valueOf(rows.size()));
            page.addProperty("count", String.valueOf(rows.size()));
            page.add("dataList", infos);
            return Reply.envelopeOk(page);
        });
        server.route(COMMON + "checkup/querySFSite", request -> {
            JsonArray sites = new JsonArray();
            for (JsonObject site : store.find("sfSites", criteria("orgCode", text(request.json(), "orgCode")))) {
                sites.add(text(site, "siteCode"));
            }
            JsonObject result = new JsonObject();
            result.add("siteList", sites);
            return Reply.envelopeOk(result);
        });
        server.route(COMMON + "csmService/queryAllNsCfg", request -> Reply.envelopeOk(array(store.find("nsCfgs", new JsonObject()))));
        server.route(PKG + "sortCellPlan/queryAllByVersion",
                request -> Reply.envelopeOk(array(store.find("sortCellPlans", criteria("deptCode", text(request.json(), "deptCode"))))));
        server.route(PKG + "sortCellPlan/queryAllByCityVersion",
                request -> Reply.envelopeOk(array(store.find("sortCellPlans", criteria("cityCode", text(request.json(), "cityCode"))))));
        server.route(PKG + "sortCellPlan/queryAllIntraBatchSortByVersion",
                request -> Reply.envelopeOk(array(store.find("intraBatchSortPlans", criteria("deptCode", text(request.json(), "deptCode"))))));
        server.route(PKG + "specialBuildBagCfg/queryAllByVersion", request -> Reply.envelopeOk(array(
                store.find("specialBuildBagCfgs", criteria("buildBagDeptCode", text(request.json(), "buildBagDeptCode"))))));
        server.route(COMMON + "checkup/appAddress", request -> {
            store.add("appAddresses", request.json());
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "appSgsProxy/upgrade", request -> {
            int current = number(request.json(), "versionCode", 0);
            JsonObject newest = null;
            for (JsonObject upgrade : store.find("upgrades", criteria("packageName", text(request.json(), "packageName")))) {
                int code = number(upgrade, "versionCode", 0);
                if (code > current && (newest == null || code > number(newest, "versionCode", 0))) {
                    newest = upgrade;
                }
            }
            return Reply.envelopeOk(newest == null ? JsonNull.INSTANCE : newest);
        });

        server.route("/resource/res/sendSmsCode", request -> {
            String userName = field(request, "username");
            if (userName.isEmpty()) {
                return Reply.envelopeFail(200, "400", "username is empty");
            }
            if (store.find("users", criteria("empNum", userName)).isEmpty()) {
                return Reply.envelopeFail(200, "400", "This employee number does not exist");
            }
            JsonObject code = new JsonObject();
            code.addProperty("username", userName);
            code.addProperty("smsCode", String.format("%06d", RANDOM.nextInt(1000000)));
            store.add("smsCodes", code);
            return Reply.envelopeOk(new JsonPrimitive("sent"));
        });
        server.route("/resource/res/resetPwd", request -> {
            String userName = field(request, "username");
            JsonObject sent = last(store.find("smsCodes", criteria("username", userName)));
            String given = field(request, "smsCode");
            if (sent == null || given.isEmpty() || !given.equals(text(sent, "smsCode"))) {
                return Reply.envelopeFail(200, "400", "verify code is wrong");
            }
            store.remove("smsCodes", sent);
            JsonObject user = last(store.find("users", criteria("empNum", userName)));
            if (user == null) {
                return Reply.envelopeFail(200, "400", "This employee number does not exist");
            }
            user.addProperty("password", field(request, "newPwd"));
            return Reply.envelopeOk(new JsonPrimitive("reset"));
        });

        server.route(COMMON + "share/addUser", request -> {
            JsonObject body = request.json();
            JsonObject user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("shardUserId", text(body, "shardUserId"));
            user.addProperty("tmpUserName", text(body, "tmpUserName"));
            user.addProperty("tmpUserId", text(body, "tmpUserId"));
            user.addProperty("status", 0);
            user.addProperty("authorizeTime", System.currentTimeMillis());
            user.addProperty("deviceId", request.header("deviceId") == null ? "" : request.header("deviceId"));
            store.add("sharedUsers", user);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "share/getUserCount", request -> {
            int online = 0;
            int all = 0;
            for (JsonObject user : store.find("sharedUsers", criteria("shardUserId", field(request, "shardUserId")))) {
                all++;
                if (number(user, "status", 0) == 0) {
                    online++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("onlineCount", online);
            count.addProperty("authorizeCount", all);
            return Reply.envelopeOk(count);
        });
        server.route(COMMON + "share/getUserList",
                request -> Reply.envelopeOk(array(store.find("sharedUsers", criteria("shardUserId", field(request, "shardUserId"))))));
        server.route(COMMON + "share/offlineTmpUser", request -> {
            JsonElement ids = JsonParser.parseString(request.body.isEmpty() ? "[]" : request.body);
            int ended = 0;
            for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                for (JsonObject user : store.find("sharedUsers", criteria("tmpUserId", id.getAsString()))) {
                    user.addProperty("status", 1);
                    user.addProperty("logoutTime", String.valueOf(System.currentTimeMillis()));
                    ended++;
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(ended));
        });

        server.route(COMMON + "accountMgt/getUserEquipList",
                request -> Reply.envelopeOk(array(store.find("equipments", criteria("account", field(request, "account"))))));
        server.route(COMMON + "accountMgt/editEquip", request -> {
            JsonObject device = equipment(store, request);
            if (device == null) {
                return Reply.envelopeOk(result("fail", "no such device"));
            }
            device.addProperty("note", field(request, "note"));
            device.addProperty("updateBy", field(request, "updateBy"));
            return Reply.envelopeOk(result("ok", ""));
        });
        server.route(COMMON + "accountMgt/unbindEquip", request -> {
            JsonObject device = equipment(store, request);
            if (device == null) {
                return Reply.envelopeOk(result("fail", "no such device"));
            }
            store.remove("equipments", device);
            return Reply.envelopeOk(result("ok", ""));
        });

        server.route(COMMON + "warehouseScoreLevelRank/queryWarehouseScoreLevelRank", request -> {
            JsonObject criteria = criteria("empCode", field(request, "empCode"));
            criteria.addProperty("incMon", field(request, "incMon"));
            JsonObject value = last(store.find("combatValues", criteria));
            return value == null ? Reply.envelopeFail(200, "404", "no combat value") : Reply.envelopeOk(value);
        });

        server.route(COMMON + "appAuth/getAppMenusByPosts", request -> {
            JsonObject criteria = criteria("positionName", field(request, "positionName"));
            criteria.addProperty("areaCode", field(request, "areaCode"));
            JsonArray codes = new JsonArray();
            for (JsonObject menu : store.find("appMenus", criteria)) {
                codes.add(text(menu, "menuCode"));
            }
            return Reply.envelopeOk(new JsonPrimitive(encrypt(codes.toString(), request.header("orgCode"))));
        });
    }

    /** The menu list as the app decrypts it: AES/CBC/PKCS5 under the key made of the org code's MD5, Base64. */
    private static String encrypt(String content, String orgCode) {
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((orgCode == null ? "" : orgCode).getBytes(StandardCharsets.UTF_8));
            String key = String.format("%032x", new java.math.BigInteger(1, md5)).substring(8, 24);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new javax.crypto.spec.IvParameterSpec("2563685752365010".getBytes(StandardCharsets.US_ASCII)));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers each SNTP request with this machine's time (server mode 4, stratum 1). */
    private static synchronized void startNtp() {
        if (ntpSocket != null) {
            return;
        }
        try {
            try {
                ntpSocket = new DatagramSocket(Integer.getInteger(NTP_PORT_PROPERTY, 18123), InetAddress.getLoopbackAddress());
            } catch (SocketException e) {
                ntpSocket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            }
        } catch (SocketException e) {
            throw new IllegalStateException("time server cannot listen", e);
        }
        System.setProperty(NTP_PORT_PROPERTY, String.valueOf(ntpSocket.getLocalPort()));
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[48];
            while (!ntpSocket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    ntpSocket.receive(packet);
                    long received = System.currentTimeMillis();
                    byte[] answer = new byte[48];
                    answer[0] = 0x1C; // LI 0, version 3, mode 4 (server)
                    answer[1] = 1;
                    System.arraycopy(buffer, 40, answer, 24, 8); // originate = the client's transmit
                    timeStamp(answer, 32, received);
                    timeStamp(answer, 40, System.currentTimeMillis());
                    ntpSocket.send(new DatagramPacket(answer, answer.length, packet.getAddress(), packet.getPort()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-ntp");
        thread.setDaemon(true);
        thread.start();
    }

    private static void timeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + 2208988800L;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--, seconds >>= 8, fraction >>= 8) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
        }
    }

    /** Hands the ticket to the CAS service (which takes it once) and answers the user it names. */
    private static Reply casLogin(Store store, StubRequest request) {
        String ticket = text(request.json(), "ticket");
        JsonObject ask = new JsonObject();
        ask.addProperty("ticket", ticket);
        JsonObject answer;
        try {
            answer = JsonParser.parseString(post(StubServer.baseUrl() + "/user/cas/login", ask.toString())).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return Reply.envelopeFail(200, "500", "cas service: " + e);
        }
        if (!answer.has("success") || !answer.get("success").getAsBoolean()) {
            return Reply.envelopeFail(200, text(answer, "errorCode"), text(answer, "errorMessage"));
        }
        String empNum = text(answer, "empNum");
        JsonObject record = last(store.find("users", criteria("empNum", empNum)));
        JsonObject user = record == null ? new JsonObject() : record.deepCopy();
        user.remove("password");
        user.addProperty("empNum", empNum);
        user.addProperty("token", text(answer, "token"));
        return Reply.envelopeOk(user);
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    private static JsonObject equipment(Store store, StubRequest request) {
        JsonObject criteria = criteria("account", field(request, "account"));
        criteria.addProperty("equipmentId", field(request, "equipmentId"));
        return last(store.find("equipments", criteria));
    }

    /** rows from page (counted from first) of size; all rows when size is 0 or less. */
    private static JsonArray page(List<JsonObject> rows, int page, int size, int first) {
        JsonArray out = new JsonArray();
        int from = size <= 0 ? 0 : Math.max(0, (page - first) * size);
        int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        for (int i = from; i < to; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }

    private static JsonObject result(String succ, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("succ", succ);
        result.addProperty("msg", msg);
        return result;
    }

    private static JsonObject last(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    /** A field of the JSON body or, for a form body, of the form. */
    private static String field(StubRequest request, String key) {
        String value = text(request.json(), key);
        return value.isEmpty() && request.form.containsKey(key) ? request.form.get(key) : value;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static int number(JsonObject object, String key, int fallback) {
        try {
            return Integer.parseInt(text(object, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

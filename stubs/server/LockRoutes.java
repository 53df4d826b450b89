// Part of the backend stand-in (stubs/server): the electronic lock endpoints of the handover service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Locks are records of collection "locks" ({lockCode, mac, available, unavailableReason,
 * recycle}), vehicles of "vehicles" ({plateNumber, carDoorNum}); both are the registry the
 * backend holds. Binding a lock to a vehicle's requirement gives a record of "lockBindings"
 * ({requireId, plateNumber, lockCode, lockMac, status OPEN or CLOSE}).
 * <ul>
 * <li>lockInfo/checkIfLockAvailable: the lock by code or address, and whether it may be used; a
 * seal code of the requirement (parentTaskNo, OmcsUnsealRoutes) may be lifted until it is.</li>
 * <li>lockInfo/queryStatusAndBindLocks: binds the lock to the vehicle's requirement (unless the
 * vehicle already has all its doors locked by other locks) and answers the vehicle's locks.</li>
 * <li>lockInfo/maintainVirtualLock: keeps one lock operation's report (collection "lockReports")
 * and sets the lock's binding for the requirement open (opType 2) or closed (opType 1).</li>
 * <li>lockInfo/completeLockUnlock: completes the requirement's lock task (collection
 * "lockOperations"); a request without a lock switches the requirement to a seal code, a virtual
 * lock.</li>
 * <li>lockInfo/unbindLockAndCar: removes the lock's binding to the vehicle.</li>
 * <li>lockInfo/recoveryLock: whether the lock is to be taken back.</li>
 * <li>omcsHandover/queryLockInfoByRequireId (and handover/queryLockInfoByRequireIdV1): the locks
 * bound to a requirement, then the seal codes it is sealed with (OmcsUnsealRoutes).</li>
 * </ul>
 */
final class LockRoutes {

    static final String HANDOVER = "/iss-handover/";

    private LockRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "lockInfo/checkIfLockAvailable", request -> {
            String code = PrintRoutes.param(request, "lockCode");
            JsonObject lock = findLock(server, code);
            JsonObject seal = null; // or a seal code of the requirement, closed (0) until lifted
            for (JsonElement held : OmcsUnsealRoutes.sealLocks(server, PrintRoutes.param(request, "parentTaskNo"))) {
                seal = code.equals(PrintRoutes.text(held.getAsJsonObject(), "lockCode")) ? held.getAsJsonObject() : seal;
            }
            if (lock == null && seal == null) {
                return Reply.envelopeFail(200, "404", "no lock " + code);
            }
            JsonObject res = new JsonObject();
            res.addProperty("available", lock != null ? available(lock) : "0".equals(PrintRoutes.text(seal, "lockStatus")));
            res.add("lockInfo", lock != null ? lockInfo(lock, server) : seal);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "lockInfo/queryStatusAndBindLocks", request -> {
            JsonObject body = request.json();
            String mac = PrintRoutes.text(body, "lockMac");
            JsonObject lock = findLock(server, mac.isEmpty() ? PrintRoutes.text(body, "lockCode") : mac);
            if (lock == null) {
                return Reply.envelopeFail(200, "404", "no lock " + mac);
            }
            String plate = PrintRoutes.text(body, "plateNumber");
            String requireId = PrintRoutes.text(body, "requireId");
            JsonObject res = new JsonObject();
            res.addProperty("lockStatus", available(lock) ? "AVAILABLE" : "UNAVAILABLE");
            res.addProperty("lockUnavailableReason", PrintRoutes.text(lock, "unavailableReason"));
            int doors = carDoorNum(server, plate);
            res.addProperty("carDoorNum", doors);
            List<JsonObject> bound = bindings(server, plate, "");
            if (available(lock) && bound.size() < doors && binding(server, plate, PrintRoutes.text(lock, "mac")) == null) {
                JsonObject record = new JsonObject();
                record.addProperty("requireId", requireId);
                record.addProperty("plateNumber", plate);
                record.addProperty("lockCode", PrintRoutes.text(lock, "lockCode"));
                record.addProperty("lockMac", PrintRoutes.text(lock, "mac"));
                record.addProperty("status", "OPEN");
                server.store().add("lockBindings", record);
                bound = bindings(server, plate, "");
            }
            JsonArray bindLocks = new JsonArray();
            for (JsonObject record : bound) {
                JsonObject detail = new JsonObject();
                detail.addProperty("lockCode", PrintRoutes.text(record, "lockCode"));
                detail.addProperty("lockMac", PrintRoutes.text(record, "lockMac"));
                detail.addProperty("currentRequireStatus", requireId.equals(PrintRoutes.text(record, "requireId"))
                        ? PrintRoutes.text(record, "status") : "OPEN");
                detail.addProperty("currentDeptOperateFlag", requireId.equals(PrintRoutes.text(record, "requireId")));
                bindLocks.add(detail);
            }
            res.addProperty("carBindLockFlag", bindLocks.size() > 0);
            res.add("bindLocks", bindLocks);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "lockInfo/maintainVirtualLock", request -> {
            JsonObject body = request.json();
            String status = "1".equals(PrintRoutes.text(body, "opType")) ? "CLOSE" : "OPEN";
            String mac = PrintRoutes.text(body, "mac");
            for (JsonObject record : mac.isEmpty() ? new java.util.ArrayList<JsonObject>() : bindings(server, "", mac)) {
                if (PrintRoutes.text(body, "parentTaskNo").equals(PrintRoutes.text(record, "requireId"))) {
                    record.addProperty("status", status);
                }
            }
            server.store().add("lockReports", body);
            JsonObject res = new JsonObject();
            res.addProperty("parentTaskNo", PrintRoutes.text(body, "parentTaskNo"));
            res.addProperty("virtualLockCode", "");
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "lockInfo/completeLockUnlock", request -> {
            JsonObject body = request.json();
            String requireId = PrintRoutes.text(body, "parentTaskNo");
            if (requireId.isEmpty()) {
                return Reply.envelopeFail(200, "400", "parentTaskNo is empty");
            }
            server.store().add("lockOperations", body);
            String virtualLockCode = "";
            if (PrintRoutes.text(body, "mac").isEmpty()) {
                virtualLockCode = PrintRoutes.text(body, "lockCode").isEmpty() ? "V" + requireId : PrintRoutes.text(body, "lockCode");
            }
            JsonObject res = new JsonObject();
            res.addProperty("parentTaskNo", requireId);
            res.addProperty("virtualLockCode", virtualLockCode);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "lockInfo/unbindLockAndCar", request -> {
            JsonObject body = request.json();
            String plate = PrintRoutes.text(body, "plateNumber");
            JsonObject record = binding(server, plate, PrintRoutes.text(body, "lockMac"));
            if (record == null) {
                return Reply.envelopeFail(200, "404", "lock not bound to " + plate);
            }
            server.store().remove("lockBindings", record);
            server.store().add("unbinds", body);
            JsonObject res = new JsonObject();
            res.addProperty("lockCode", PrintRoutes.text(record, "lockCode"));
            res.addProperty("plateNumber", plate);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "lockInfo/recoveryLock", request -> {
            JsonObject lock = findLock(server, PrintRoutes.text(request.json(), "lockMac"));
            JsonObject res = new JsonObject();
            res.addProperty("status", lock != null && lock.has("recycle") && lock.get("recycle").getAsBoolean());
            return Reply.envelopeOk(res);
        });
        StubServer.Route locksOfRequire = request -> {
            String requireId = PrintRoutes.param(request, "requireId");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("requireId", requireId);
            JsonArray locks = new JsonArray();
            for (JsonObject record : requireId.isEmpty() ? new java.util.ArrayList<JsonObject>()
                    : server.store().find("lockBindings", criteria)) {
                JsonObject lock = findLock(server, PrintRoutes.text(record, "lockMac"));
                if (lock != null) {
                    locks.add(lockInfo(lock, server));
                }
            }
            locks.addAll(OmcsUnsealRoutes.sealLocks(server, requireId)); // its seal codes
            return Reply.envelopeOk(locks);
        };
        server.route(HANDOVER + "omcsHandover/queryLockInfoByRequireId", locksOfRequire);
        server.route(HANDOVER + "handover/queryLockInfoByRequireIdV1", locksOfRequire);
    }

    /** The registered lock whose code or address is codeOrMac; null when there is none. */
    private static JsonObject findLock(StubServer server, String codeOrMac) {
        if (codeOrMac.isEmpty()) {
            return null;
        }
        for (String key : new String[]{"mac", "lockCode"}) {
            JsonObject criteria = new JsonObject();
            criteria.addProperty(key, codeOrMac);
            for (JsonObject lock : server.store().find("locks", criteria)) {
                if (codeOrMac.equalsIgnoreCase(PrintRoutes.text(lock, key))) {
                    return lock;
                }
            }
        }
        return null;
    }

    private static boolean available(JsonObject lock) {
        return !lock.has("available") || lock.get("available").getAsBoolean();
    }

    /** LockInfo: code, address and status "1" open or "0" closed (its latest binding's state). */
    private static JsonObject lockInfo(JsonObject lock, StubServer server) {
        JsonObject info = new JsonObject();
        info.addProperty("lockCode", PrintRoutes.text(lock, "lockCode"));
        info.addProperty("mac", PrintRoutes.text(lock, "mac"));
        List<JsonObject> bound = bindings(server, "", PrintRoutes.text(lock, "mac"));
        info.addProperty("lockStatus", !bound.isEmpty() && "CLOSE".equals(PrintRoutes.text(bound.get(bound.size() - 1), "status")) ? "0" : "1");
        return info;
    }

    private static int carDoorNum(StubServer server, String plate) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("plateNumber", plate);
        List<JsonObject> vehicles = plate.isEmpty() ? null : server.store().find("vehicles", criteria);
        if (vehicles == null || vehicles.isEmpty() || !vehicles.get(0).has("carDoorNum")) {
            return 1;
        }
        return vehicles.get(0).get("carDoorNum").getAsInt();
    }

    private static List<JsonObject> bindings(StubServer server, String plate, String mac) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("plateNumber", plate);
        criteria.addProperty("lockMac", mac);
        return server.store().find("lockBindings", criteria);
    }

    private static JsonObject binding(StubServer server, String plate, String mac) {
        if (mac.isEmpty()) {
            return null;
        }
        List<JsonObject> found = bindings(server, plate, mac);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}

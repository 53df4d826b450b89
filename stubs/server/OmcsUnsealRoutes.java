// Part of the backend stand-in (stubs/server): the OMCS handover's seal and unseal of a requirement with seal codes (omcsHandover/sealCarV1, unSealCar, completeLockUnlock) and the vehicle's photo after them, as the seal and unseal screens with and without seal photos send them.
package server;

import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.array;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A requirement's seals are the seal codes the seal flows kept for it ("omcsSeals": requireId,
 * sealCodeList; omcsSealUnSealService/sealCar keeps them there too); a seal is lifted by an unseal
 * of that code ("omcsLockUnseals": requireId, lockCode, chinaPlateSerial, loaderType, taskCodes) or
 * by an unseal of the whole requirement ("omcsUnseals").
 * <ul>
 * <li>omcsHandover/sealCarV1 keeps the scanned seal code (lockCode) as a seal of the requirement
 * and answers the requirement's load tasks sealed (taskCodes), with what was loaded on each
 * ("omcsLoadContents") and its destination ("omcsLoadTasks").</li>
 * <li>omcsHandover/unSealCar lifts one of the requirement's seals (lockCode) and answers its seals,
 * those lifted with lock status 2 and the others 1; a code that seals nothing of the requirement is
 * refused.</li>
 * <li>omcsHandover/completeLockUnlock keeps the end of the seal (opType 1) or unseal (opType 2) of
 * the requirement (parentTaskNo) ("omcsLockCompletions").</li>
 * <li>uisqsRestService/bulkCollectDepartImage (and omcsSealUnSealService/sealUnSealImageUpload,
 * Load unload's unseal photo) keeps the photo taken of the vehicle after its seal or unseal
 * (imageType 0 / 1) without its bytes, counted ("carriagePhotos"), and answers its address.</li>
 * </ul>
 * The lock query of a requirement (LockRoutes) answers its seals as locks, closed (lockStatus 0)
 * until lifted (1).
 */
final class OmcsUnsealRoutes {

    private OmcsUnsealRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/sealCarV1", request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            String lockCode = text(body, "lockCode");
            if (requireId.isEmpty() || lockCode.isEmpty()) {
                return Reply.envelopeFail(200, "400", "requireId and lockCode are needed");
            }
            JsonObject seal = body.deepCopy();
            JsonArray codes = new JsonArray();
            codes.add(lockCode);
            seal.add("sealCodeList", codes);
            server.store().add("omcsSeals", seal);
            JsonArray tasks = new JsonArray();
            for (JsonElement taskCode : array(body, "taskCodes")) {
                tasks.add(sealedTask(server, text(taskCode.getAsJsonObject(), "taskCode")));
            }
            JsonObject res = new JsonObject();
            res.addProperty("requireId", requireId);
            res.add("sealTaskInfoRespList", tasks);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsHandover/unSealCar", request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            Map<String, Boolean> seals = seals(server, requireId);
            if (!seals.containsKey(text(body, "lockCode"))) {
                return Reply.envelopeFail(200, "404", "seal " + text(body, "lockCode") + " does not seal requirement " + requireId);
            }
            server.store().add("omcsLockUnseals", body);
            seals.put(text(body, "lockCode"), true);
            JsonArray details = new JsonArray();
            for (Map.Entry<String, Boolean> seal : seals.entrySet()) {
                JsonObject lock = new JsonObject();
                lock.addProperty("lockNo", seal.getKey());
                JsonObject detail = new JsonObject();
                detail.addProperty("lockStatus", seal.getValue() ? "2" : "1");
                detail.add("lockInfoResp", lock);
                details.add(detail);
            }
            JsonObject res = new JsonObject();
            res.addProperty("parentTaskNo", requireId);
            res.addProperty("virtualLockCode", "");
            res.add("lockDetails", details);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsHandover/completeLockUnlock", request -> {
            JsonObject body = params(request);
            if (text(body, "parentTaskNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "parentTaskNo is empty");
            }
            server.store().add("omcsLockCompletions", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        StubServer.Route photo = request -> {
            JsonObject body = params(request);
            JsonElement file = body.remove("imageFile");
            if (text(body, "requireId").isEmpty() || file == null || file.isJsonNull()) {
                return Reply.envelopeFail(200, "400", "requireId and imageFile are needed");
            }
            body.addProperty("bytes", file.isJsonArray() ? file.getAsJsonArray().size() : file.getAsString().length());
            String url = "/uisqs/carriage/" + (server.store().find("carriagePhotos", new JsonObject()).size() + 1) + "/" + text(body, "imageName");
            body.addProperty("url", url);
            server.store().add("carriagePhotos", body);
            return Reply.envelopeOk(new JsonPrimitive(url));
        };
        server.route(HandoverRoutes.COMMON + "uisqsRestService/bulkCollectDepartImage", photo);
        server.route(HANDOVER + "omcsSealUnSealService/sealUnSealImageUpload", photo);
    }

    /** The requirement's seal codes, in the order they were sealed, each true once lifted. */
    static Map<String, Boolean> seals(StubServer server, String requireId) {
        Map<String, Boolean> seals = new LinkedHashMap<>();
        if (requireId.isEmpty()) {
            return seals;
        }
        JsonObject criteria = criteria("requireId", requireId);
        boolean unsealed = !server.store().find("omcsUnseals", criteria).isEmpty();
        for (JsonObject seal : server.store().find("omcsSeals", criteria)) {
            for (JsonElement code : array(seal, "sealCodeList")) {
                seals.put(code.getAsString(), unsealed);
            }
        }
        for (JsonObject unseal : server.store().find("omcsLockUnseals", criteria)) {
            seals.replace(text(unseal, "lockCode"), true);
        }
        return seals;
    }

    /** The requirement's seals as the lock query answers them: closed (0) until lifted (1). */
    static JsonArray sealLocks(StubServer server, String requireId) {
        JsonArray locks = new JsonArray();
        for (Map.Entry<String, Boolean> seal : seals(server, requireId).entrySet()) {
            JsonObject lock = new JsonObject();
            lock.addProperty("lockCode", seal.getKey());
            lock.addProperty("lockStatus", seal.getValue() ? "1" : "0");
            locks.add(lock);
        }
        return locks;
    }

    /** A sealed load task: its destination and what was loaded on it, counted by content type, its total the loose waybills and those the loaded bags hold ("commonBags"). */
    private static JsonObject sealedTask(StubServer server, String taskCode) {
        JsonObject criteria = criteria("taskCode", taskCode);
        JsonObject task = new JsonObject();
        task.addProperty("taskCode", taskCode);
        for (JsonObject load : server.store().find("omcsLoadTasks", criteria)) {
            task.addProperty("destDeptCode", text(load, "destDeptCode"));
        }
        JsonObject counts = new JsonObject();
        int waybills = 0;
        for (JsonObject content : server.store().find("omcsLoadContents", criteria)) {
            String type = text(content.getAsJsonObject("contentInfo"), "contentType");
            counts.addProperty(type, (counts.has(type) ? counts.get(type).getAsLong() : 0) + 1);
            JsonObject bag = BuildBagRoutes.commonBag(server, "bagNo", text(content, "contentNo"));
            waybills += "2".equals(type) ? 1 : bag != null ? BuildBagRoutes.waybillNos(bag).size() : 0;
        }
        task.add("contentCountByType", counts);
        task.addProperty("totalWaybillCount", waybills);
        return task;
    }
}

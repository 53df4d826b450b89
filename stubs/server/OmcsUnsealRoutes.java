// Part of the backend stand-in (stubs/server): the OMCS handover's unseal of a requirement's seal (omcsHandover/unSealCar), as the unseal screens with and without seal photos send it.
package server;

import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Works on the OMCS tasks HandoverRoutes answers ("omcsLoadTasks" / "omcsUnloadTasks": requireId,
 * sealCode): omcsHandover/unSealCar lifts the scanned seal (lockCode) of the requirement and keeps
 * the unseal ("omcsLockUnseals": requireId, lockCode, chinaPlateSerial, loaderType, taskCodes); it
 * answers the requirement's seals, those lifted with lock status 2 and the others 1. A requirement
 * without tasks is refused.
 */
final class OmcsUnsealRoutes {

    private OmcsUnsealRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/unSealCar", request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("requireId", requireId);
            Map<String, String> seals = new LinkedHashMap<>();
            for (String collection : new String[]{"omcsUnloadTasks", "omcsLoadTasks"}) {
                for (JsonObject task : requireId.isEmpty() ? new java.util.ArrayList<JsonObject>() : server.store().find(collection, criteria)) {
                    seals.put(text(task, "sealCode"), "1");
                }
            }
            if (seals.isEmpty() || text(body, "lockCode").isEmpty()) {
                return Reply.envelopeFail(200, "404", "no requirement " + requireId + " or no seal");
            }
            server.store().add("omcsLockUnseals", body);
            for (JsonObject unseal : server.store().find("omcsLockUnseals", criteria)) {
                seals.put(text(unseal, "lockCode"), "2");
            }
            seals.remove("");
            JsonArray details = new JsonArray();
            for (Map.Entry<String, String> seal : seals.entrySet()) {
                JsonObject lock = new JsonObject();
                lock.addProperty("lockNo", seal.getKey());
                JsonObject detail = new JsonObject();
                detail.addProperty("lockStatus", seal.getValue());
                detail.add("lockInfoResp", lock);
                details.add(detail);
            }
            JsonObject res = new JsonObject();
            res.addProperty("parentTaskNo", requireId);
            res.addProperty("virtualLockCode", "");
            res.add("lockDetails", details);
            return Reply.envelopeOk(res);
        });
    }
}

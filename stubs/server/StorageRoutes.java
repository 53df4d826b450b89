// Part of the backend stand-in (stubs/server): heavy-goods handover lists taken into the warehouse (deadWeight/*ForInWareHouse) and the trust customers' batches loaded whole (noobBatchNoService/queryWaybillList).
package server;

import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * <ul>
 * <li>deadWeight/queryWaybillListForInWareHouse (base + "/iss-handover/"): the waybills of the heavy-goods
 * handover list of requireId (the code the handover hub scans; "heavyHandovers": taskCode, orgCode,
 * waybillNoList) that are not yet in the warehouse; a failure when no list of that code is held.
 * uploadWaybillListForInWareHouse keeps each waybill of waybillList as taken in under taskCode
 * ("heavyInWarehouses": taskCode, waybillNo, timestamp), so the list no longer offers it; an unknown task
 * or an empty list is refused.</li>
 * <li>noobBatchNoService/queryWaybillList (base + "/iss-intercept/"): the trust customer's batch
 * ("noobBatches": noobBatchNo, waybillNoList, controlWaybillNoList) of noobBatchNo, or the one holding
 * waybillNo; a failure when none holds it.</li>
 * </ul>
 */
final class StorageRoutes {

    static final String HANDOVER = "/iss-handover/";
    static final String INTERCEPT = "/iss-intercept/";
    static final String HEAVY = "heavyHandovers";
    static final String IN_WAREHOUSE = "heavyInWarehouses";

    private StorageRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "deadWeight/queryWaybillListForInWareHouse", request -> {
            String taskCode = text(params(request), "requireId");
            JsonObject task = heavy(server, taskCode);
            if (task == null) {
                return Reply.envelopeFail(200, "30509301", "no heavy goods handover " + taskCode);
            }
            JsonArray waybills = new JsonArray();
            for (JsonElement waybillNo : task.getAsJsonArray("waybillNoList")) {
                JsonObject taken = criteria("taskCode", taskCode);
                taken.addProperty("waybillNo", waybillNo.getAsString());
                if (server.store().find(IN_WAREHOUSE, taken).isEmpty()) {
                    waybills.add(waybillNo);
                }
            }
            return Reply.envelopeOk(waybills);
        });
        server.route(HANDOVER + "deadWeight/uploadWaybillListForInWareHouse", request -> {
            JsonObject body = params(request);
            String taskCode = text(body, "taskCode");
            JsonArray sent = body.has("waybillList") && body.get("waybillList").isJsonArray() ? body.getAsJsonArray("waybillList") : new JsonArray();
            if (heavy(server, taskCode) == null || sent.size() == 0) {
                return Reply.envelopeFail(200, "30509302", "nothing to take in for " + taskCode);
            }
            for (JsonElement item : sent) {
                JsonObject taken = new JsonObject();
                taken.addProperty("taskCode", taskCode);
                taken.addProperty("waybillNo", text(item.getAsJsonObject(), "waybillNo"));
                taken.addProperty("timestamp", text(item.getAsJsonObject(), "timestamp"));
                server.store().add(IN_WAREHOUSE, taken);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(INTERCEPT + "noobBatchNoService/queryWaybillList", request -> {
            JsonObject body = params(request);
            String batchNo = text(body, "noobBatchNo");
            String waybillNo = text(body, "waybillNo");
            for (JsonObject batch : server.store().find("noobBatches", new JsonObject())) {
                if (!batchNo.isEmpty() ? batchNo.equals(text(batch, "noobBatchNo"))
                        : !waybillNo.isEmpty() && batch.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(waybillNo))) {
                    return Reply.envelopeOk(batch);
                }
            }
            return Reply.envelopeFail(200, "30509303", "no batch " + batchNo + waybillNo);
        });
    }

    private static JsonObject heavy(StubServer server, String taskCode) {
        List<JsonObject> found = taskCode.isEmpty() ? new java.util.ArrayList<>() : server.store().find(HEAVY, criteria("taskCode", taskCode));
        return found.isEmpty() ? null : found.get(0);
    }
}

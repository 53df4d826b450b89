// Part of the backend stand-in (stubs/server): sorting staging containers (advanceBuildContainer/*) and temporary cages (tempCageRefactor/*).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sorting staging: "containerPlans" (planName, planDeptCode, batchDate, planVersion, orgCode and
 * flows: [{containerFlow, containerMark, containerType, destCodes: [...]}]) say which destination
 * goes into which container flow; a scanned waybill goes into the open container of its flow
 * ("stagingContainers", created on first use) and a built container is closed.
 * Temporary cages: "tempCages" (cageNo, destCode, orgCode, waybillNoList, cageStatus 0 open / 1 submitted).
 */
final class CageRoutes {

    static final String PKG = "/iss-pkg/";
    static final String PLANS = "containerPlans";
    static final String CONTAINERS = "stagingContainers";
    static final String CAGES = "tempCages";
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private CageRoutes() {
    }

    static void register(final StubServer server) {
        registerStaging(server);
        registerTempCages(server);
    }

    // ---------------------------------------------------------------- sorting staging

    private static void registerStaging(final StubServer server) {
        StubServer.Route plans = request -> {
            JsonObject body = params(request);
            JsonArray list = new JsonArray();
            for (JsonObject plan : server.store().find(PLANS, criteria("orgCode", text(body, "orgCode")))) {
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"planName", "planDeptCode", "batchDate", "adaptTimeRange", "batchType", "planVersion", "recommendFlag"}) {
                    if (plan.has(key)) {
                        bean.add(key, plan.get(key));
                    }
                }
                JsonObject open = criteria("planName", text(plan, "planName"));
                open.addProperty("containerStatus", 0);
                bean.addProperty("tempCageCount", server.store().find(CONTAINERS, open).size());
                list.add(bean);
            }
            return Reply.envelopeOk(list);
        };
        server.route(PKG + "advanceBuildContainer/getContainerPlanList", plans);
        server.route(PKG + "advanceBuildContainer/getContainerPlanListV1", plans);

        server.route(PKG + "advanceBuildContainer/getMatchedContainerInfos", request -> {
            JsonObject body = params(request);
            JsonObject open = criteria("planName", text(body, "planName"));
            open.addProperty("orgCode", text(body, "orgCode"));
            open.addProperty("containerStatus", 0);
            JsonArray list = new JsonArray();
            for (JsonObject container : server.store().find(CONTAINERS, open)) {
                list.add(container);
            }
            JsonObject resp = new JsonObject();
            resp.add("containerInfoList", list);
            return Reply.envelopeOk(resp);
        });

        StubServer.Route match = request -> {
            JsonObject body = params(request);
            JsonObject plan = first(server.store().find(PLANS, criteria("planName", text(body, "planName"))));
            if (plan == null) {
                return Reply.envelopeFail(200, "30309059", "no plan " + text(body, "planName"));
            }
            JsonObject flow = null;
            for (JsonElement element : plan.getAsJsonArray("flows")) {
                JsonArray dests = element.getAsJsonObject().getAsJsonArray("destCodes");
                for (String key : new String[]{"destDeptCode", "destTransCode", "destCityCode"}) {
                    if (flow == null && !text(body, key).isEmpty() && dests.contains(new JsonPrimitive(text(body, key)))) {
                        flow = element.getAsJsonObject();
                    }
                }
            }
            if (flow == null) {
                return Reply.envelopeFail(200, "30309059", "no flow of plan " + text(plan, "planName") + " takes " + text(body, "destDeptCode"));
            }
            String waybillNo = text(body, "waybillNo");
            for (JsonObject held : server.store().find(CONTAINERS, criteria("containerStatus", "0"))) {
                if (held.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(waybillNo))) {
                    return Reply.envelopeFail(200, "30309060", waybillNo + " is already in " + text(held, "containerNo"));
                }
            }
            JsonObject open = criteria("planName", text(plan, "planName"));
            open.addProperty("containerFlow", text(flow, "containerFlow"));
            open.addProperty("containerStatus", 0);
            JsonObject container = first(server.store().find(CONTAINERS, open));
            if (container == null) {
                container = new JsonObject();
                container.addProperty("containerNo", "C" + IDS.incrementAndGet());
                container.addProperty("containerFlow", text(flow, "containerFlow"));
                container.addProperty("containerFlowNo", text(flow, "containerFlow"));
                container.addProperty("containerMark", text(flow, "containerMark"));
                container.addProperty("containerType", flow.has("containerType") ? flow.get("containerType").getAsInt() : 1);
                container.addProperty("containerLimitTypeCode", text(body, "waybillLimitTypeCode"));
                container.addProperty("containerStatus", 0);
                container.addProperty("orgCode", text(body, "orgCode"));
                container.addProperty("planId", "PL" + text(plan, "planName"));
                container.addProperty("planName", text(plan, "planName"));
                container.addProperty("planDeptCode", text(plan, "planDeptCode"));
                container.addProperty("planBatchDate", text(plan, "batchDate"));
                container.addProperty("planVersion", plan.has("planVersion") ? plan.get("planVersion").getAsInt() : 0);
                container.add("waybillNoList", new JsonArray());
                container = server.store().add(CONTAINERS, container);
            }
            container.getAsJsonArray("waybillNoList").add(waybillNo);
            container.addProperty("count", container.getAsJsonArray("waybillNoList").size());
            JsonObject resp = new JsonObject();
            resp.add("containerInfo", container);
            return Reply.envelopeOk(resp);
        };
        server.route(PKG + "advanceBuildContainer/matchFlowAndAddContainer", match);
        server.route(PKG + "advanceBuildContainer/matchFlowAndAddContainerV1", match);

        server.route(PKG + "advanceBuildContainer/buildContainerBatch", request -> {
            JsonObject body = params(request);
            JsonArray success = new JsonArray();
            JsonArray fail = new JsonArray();
            JsonArray batch = body.has("buildContainerBatchList") ? body.getAsJsonArray("buildContainerBatchList") : new JsonArray();
            for (JsonElement element : batch) {
                JsonObject item = element.getAsJsonObject();
                JsonObject container = first(server.store().find(CONTAINERS, criteria("containerNo", text(item, "containerNo"))));
                JsonObject result = item.deepCopy();
                if (container == null || container.get("containerStatus").getAsInt() != 0) {
                    result.addProperty("failCode", "30309061");
                    fail.add(result);
                    continue;
                }
                container.addProperty("containerStatus", 1);
                container.addProperty("count", container.getAsJsonArray("waybillNoList").size());
                result.addProperty("count", container.getAsJsonArray("waybillNoList").size());
                success.add(result);
            }
            JsonObject resp = new JsonObject();
            resp.add("successContainerList", success);
            resp.add("failContainerList", fail);
            return Reply.envelopeOk(resp);
        });

        server.route(PKG + "advanceBuildContainer/deleteContainerBatch", request -> {
            JsonObject body = params(request);
            JsonArray numbers = body.has("containerNoList") ? body.getAsJsonArray("containerNoList") : new JsonArray();
            for (JsonObject container : server.store().find(CONTAINERS, criteria("containerStatus", "0"))) {
                if (numbers.contains(new JsonPrimitive(text(container, "containerNo")))) {
                    server.store().remove(CONTAINERS, container);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    // ---------------------------------------------------------------- temporary cages

    private static void registerTempCages(final StubServer server) {
        server.route(PKG + "tempCageRefactor/generateCageNo", request -> {
            JsonObject body = params(request);
            JsonObject cage = new JsonObject();
            cage.addProperty("cageNo", "L" + IDS.incrementAndGet());
            cage.addProperty("orgCode", text(body, "orgCode"));
            cage.addProperty("destCode", text(body, "destCode"));
            cage.addProperty("cageStatus", 0);
            cage.add("waybillNoList", new JsonArray());
            return Reply.envelopeOk(server.store().add(CAGES, cage));
        });
        server.route(PKG + "tempCageRefactor/addTempCageContent", request -> {
            JsonObject body = params(request);
            JsonObject cage = first(server.store().find(CAGES, criteria("cageNo", text(body, "cageNo"))));
            if (cage == null || cage.get("cageStatus").getAsInt() != 0) {
                return Reply.envelopeFail(200, "30309002", "no open cage " + text(body, "cageNo"));
            }
            String content = text(body, "waybillNo").isEmpty() ? text(body, "bagNo") : text(body, "waybillNo");
            if (cage.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(content))) {
                return Reply.envelopeFail(200, "30309001", content + " is already in cage " + text(cage, "cageNo"));
            }
            cage.getAsJsonArray("waybillNoList").add(content);
            return Reply.envelopeOk(cage);
        });
        server.route(PKG + "tempCageRefactor/submitTempCage", request -> {
            JsonObject body = params(request);
            JsonObject cage = first(server.store().find(CAGES, criteria("cageNo", text(body, "cageNo"))));
            if (cage == null) {
                return Reply.envelopeFail(200, "30309002", "no cage " + text(body, "cageNo"));
            }
            cage.addProperty("cageStatus", 1);
            return Reply.envelopeOk(cage);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject params(StubRequest request) {
        JsonObject params = request.json();
        for (Map.Entry<String, String> field : request.form.entrySet()) {
            params.addProperty(field.getKey(), field.getValue());
        }
        return params;
    }

    private static String text(JsonObject json, String key) {
        return json != null && json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : "";
    }

    private static JsonObject criteria(String key, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(key, value);
        return criteria;
    }

    private static JsonObject first(List<JsonObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }
}

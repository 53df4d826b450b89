// Part of the backend stand-in (stubs/server): sorting staging containers (advanceBuildContainer/*), temporary cages (tempCageRefactor/*) and the storage cage lookup (storageCage/queryTempCageInfo).
package server;

import static server.Store.criteria;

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
 * ("stagingContainers", created on first use) and a built container is closed; with matchFlowScene "3" the scan only
 * checks that its flow is that of the built container sent (containerFlowNo) and stores nothing, addToBuildContainer then
 * puts the waybills of waybillInfoList into that built container; mergeCageV1 puts built
 * cages (containerType 2) into the first one sent; bindCageAssetId gives a staging cage its cage card (cageAssetId).
 * deleteFromContainer takes a repeat scan out of its container; bindBagRfid ties an rfid to the open container of the
 * plan's flow and mark (one an other open container holds is refused); getZmjPlaceCageDetail answers, per staging
 * container, the pieces of the main waybill's family (waybillRoutes' momWaybillNo) it already holds.
 * Temporary cages: "tempCages" (cageNo, cageAssetId, cageDestCode, operateDeptCode, waybillNoList, waybillTypes (waybillNo: the
 * waybillType added with), cageStatus 0 open / 1 submitted, cageVehiclePlankList); a new cage is numbered under the cage-number
 * rule held (cageNo). addTempCageContent puts a waybill into an open cage or a submitted one (Add to cage opens those).
 * mergeCage makes one new submitted cage of the submitted cages sent (they are gone then);
 * queryCageStatus answers "2" for an asset an open cage or container uses, else "1". deleteTempCageContent takes a
 * waybill out of an open cage; getCagePlanList answers the "cagePlans" (CagePlanInfoBean fields) of the deptCode and
 * cageType sent; buildTempCageByAsset (loading) opens a cage on the asset holding the waybills sent (refused while an
 * open cage uses the asset). storageCage/queryTempCageInfo, the print entry's second look, answers a "storageCages"
 * record (StorageCageBuildBean fields; nothing the app offers builds one) or null.
 * checkup/queryDeptInfoFromCms (base + "/iss-common/"), asked by the cage screens for the head-office code of a
 * destination: the "depts" record of deptCode (deptCode, hqCode, specialDeptType), a failure when unknown.
 */
final class CageRoutes {

    static final String PKG = "/iss-pkg/";
    static final String COMMON = "/iss-common/";
    static final String PLANS = "containerPlans";
    static final String CONTAINERS = "stagingContainers";
    static final String CAGES = "tempCages";
    static final String CAGE_PLANS = "cagePlans";
    static final String STORAGE_CAGES = "storageCages";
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
            if ("3".equals(text(body, "matchFlowScene"))) {
                // adding to a built cage: the flow must be the cage's; nothing is stored until addToBuildContainer
                JsonObject built = first(server.store().find(CONTAINERS, criteria("containerNo", text(body, "containerNo"))));
                if (built == null || !text(built, "containerFlowNo").equals(text(flow, "containerFlow"))) {
                    return Reply.envelopeFail(200, "30309059", text(body, "containerNo") + " does not take flow " + text(flow, "containerFlow"));
                }
                JsonObject resp = new JsonObject();
                resp.add("containerInfo", built);
                return Reply.envelopeOk(resp);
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

        server.route(PKG + "advanceBuildContainer/addToBuildContainer", request -> {
            // the waybills of waybillInfoList go into the built container of containerNo
            JsonObject body = params(request);
            JsonObject built = first(server.store().find(CONTAINERS, criteria("containerNo", text(body, "containerNo"))));
            if (built == null || built.get("containerStatus").getAsInt() != 1) {
                return Reply.envelopeFail(200, "30309061", "no built container " + text(body, "containerNo"));
            }
            JsonArray waybills = built.getAsJsonArray("waybillNoList");
            for (JsonElement element : body.has("waybillInfoList") ? body.getAsJsonArray("waybillInfoList") : new JsonArray()) {
                JsonPrimitive waybillNo = new JsonPrimitive(text(element.getAsJsonObject(), "waybillNo"));
                if (!waybills.contains(waybillNo)) {
                    waybills.add(waybillNo);
                }
            }
            built.addProperty("count", waybills.size());
            return Reply.envelopeOk(new JsonPrimitive(true));
        });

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
            JsonArray deleted = body.has("deleteContainerList") ? body.getAsJsonArray("deleteContainerList") : new JsonArray();
            for (JsonElement element : deleted) {
                String containerNo = text(element.getAsJsonObject(), "containerNo");
                for (JsonObject container : server.store().find(CONTAINERS, criteria("containerNo", containerNo))) {
                    if (container.get("containerStatus").getAsInt() == 0) {
                        server.store().remove(CONTAINERS, container);
                    }
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });

        server.route(PKG + "advanceBuildContainer/getContainerInfo", request -> {
            // the container of the number or waybill sent, else the open one of the plan's flow and mark sent
            JsonObject body = params(request);
            JsonObject open = criteria("planName", text(body, "planName"));
            open.addProperty("containerFlow", text(body, "containerFlow"));
            open.addProperty("containerMark", text(body, "containerMark"));
            open.addProperty("containerStatus", 0);
            boolean byNumber = !text(body, "containerNo").isEmpty() || !text(body, "waybillNo").isEmpty();
            JsonObject container = byNumber ? staging(server, text(body, "containerNo"), text(body, "waybillNo"))
                    : first(server.store().find(CONTAINERS, open));
            if (container == null) {
                return Reply.envelopeFail(200, "30309062", "no open container " + text(body, "containerMark"));
            }
            JsonObject resp = new JsonObject();
            resp.add("containerInfo", container);
            return Reply.envelopeOk(resp);
        });

        server.route(PKG + "advanceBuildContainer/mergeCageV1", request -> {
            // the built cages sent go into the first one (with the asset chosen), the others are gone
            JsonObject body = params(request);
            JsonObject into = null;
            for (JsonElement element : body.has("cageInfoList") ? body.getAsJsonArray("cageInfoList") : new JsonArray()) {
                String containerNo = text(element.getAsJsonObject(), "containerNo");
                JsonObject cage = first(server.store().find(CONTAINERS, criteria("containerNo", containerNo)));
                if (cage == null || cage.get("containerStatus").getAsInt() != 1 || cage.get("containerType").getAsInt() != 2) {
                    return Reply.envelopeFail(200, "30309063", "no built cage " + containerNo);
                }
                if (into == null) {
                    into = cage;
                } else {
                    into.getAsJsonArray("waybillNoList").addAll(cage.getAsJsonArray("waybillNoList"));
                    server.store().remove(CONTAINERS, cage);
                }
            }
            if (into == null) {
                return Reply.envelopeFail(200, "30309063", "no cage to merge");
            }
            if (!text(body, "mergeCageAssetId").isEmpty()) {
                into.addProperty("cageAssetId", text(body, "mergeCageAssetId"));
            }
            into.addProperty("count", into.getAsJsonArray("waybillNoList").size());
            return Reply.envelopeOk(into);
        });

        server.route(PKG + "advanceBuildContainer/bindCageAssetId", request -> {
            // the cage card (or plank) sent becomes the asset of the staging cage of cageNo
            JsonObject body = params(request);
            JsonObject held = first(server.store().find(CONTAINERS, criteria("containerNo", text(body, "cageNo"))));
            if (held == null) {
                return Reply.envelopeFail(200, "30309002", "no container " + text(body, "cageNo"));
            }
            held.addProperty("cageAssetId", text(body, "cageAssetId"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "advanceBuildContainer/deleteFromContainer", request -> {
            // a repeat scan taken out of the staging container (or temporary cage) of containerNo
            JsonObject body = params(request);
            if (!removeContent(server, text(body, "containerNo"), text(body, "waybillNo"))) {
                return Reply.envelopeFail(200, "30309003", text(body, "waybillNo") + " is not in " + text(body, "containerNo"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "advanceBuildContainer/bindBagRfid", request -> {
            // the rfid sent goes to the open container of the plan's flow and mark; one an open container holds is refused
            JsonObject body = params(request);
            String rfid = text(body, "rfid");
            JsonObject open = criteria("planName", text(body, "planName"));
            open.addProperty("containerFlow", text(body, "containerFlow"));
            open.addProperty("containerMark", text(body, "containerMark"));
            open.addProperty("containerStatus", 0);
            JsonObject container = first(server.store().find(CONTAINERS, open));
            JsonObject held = rfid.isEmpty() ? null : first(server.store().find(CONTAINERS, criteria("rfid", rfid)));
            if (container == null || rfid.isEmpty()) {
                return Reply.envelopeFail(200, "30309062", "no open container " + text(body, "containerMark"));
            }
            if (held != null && held != container && held.get("containerStatus").getAsInt() == 0) {
                return Reply.envelopeFail(200, "30309064", rfid + " is already bound to " + text(held, "containerNo"));
            }
            container.addProperty("rfid", rfid);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "advanceBuildContainer/getZmjPlaceCageDetail", request -> {
            // where the pieces of the main waybill's family already are: one entry per staging container holding some
            String mainWaybillNo = text(params(request), "mainWaybillNo");
            JsonArray details = new JsonArray();
            for (JsonObject held : server.store().find(CONTAINERS, new JsonObject())) {
                JsonArray pieces = new JsonArray();
                for (JsonElement waybillNo : held.getAsJsonArray("waybillNoList")) {
                    JsonObject route = first(server.store().find("waybillRoutes", criteria("waybillNo", waybillNo.getAsString())));
                    if (waybillNo.getAsString().equals(mainWaybillNo) || (route != null && mainWaybillNo.equals(text(route, "momWaybillNo")))) {
                        pieces.add(waybillNo);
                    }
                }
                if (!mainWaybillNo.isEmpty() && pieces.size() > 0) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("cageNo", text(held, "containerNo"));
                    detail.addProperty("containerMark", text(held, "containerMark"));
                    detail.add("waybillNolist", pieces);
                    details.add(detail);
                }
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("mainWaybillNo", mainWaybillNo);
            resp.add("zmjPlaceDetails", details);
            return Reply.envelopeOk(resp);
        });
        server.route(PKG + "advanceBuildContainer/getContainerInfoByContainerNo", request -> {
            // a staging container of that number, else the built bag of that number (the bag screens' "commonBags")
            String containerNo = text(params(request), "containerNo");
            JsonObject container = first(server.store().find(CONTAINERS, criteria("containerNo", containerNo)));
            if (container != null) {
                return Reply.envelopeOk(container);
            }
            JsonObject bag = first(server.store().find("commonBags", criteria("bagNo", containerNo)));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309062", "no container " + containerNo);
            }
            JsonObject info = new JsonObject();
            info.addProperty("containerNo", containerNo);
            info.addProperty("containerType", 1);
            info.addProperty("containerStatus", text(bag, "bagStatus").equals("2") ? 1 : 0);
            info.addProperty("containerMark", text(bag, "bagDestCode"));
            info.addProperty("rfid", text(bag, "rfid"));
            info.addProperty("orgCode", text(bag, "orgCode"));
            JsonArray waybills = new JsonArray();
            if (bag.has("waybillInfoList")) {
                for (JsonElement waybill : bag.getAsJsonArray("waybillInfoList")) {
                    waybills.add(text(waybill.getAsJsonObject(), "waybillNo"));
                }
            }
            info.add("waybillNoList", waybills);
            info.addProperty("count", waybills.size());
            return Reply.envelopeOk(info);
        });
    }

    // ---------------------------------------------------------------- temporary cages

    private static void registerTempCages(final StubServer server) {
        // the head-office code of a cage destination
        server.route(COMMON + "checkup/queryDeptInfoFromCms", request -> {
            String deptCode = text(params(request), "deptCode");
            List<JsonObject> depts = deptCode.isEmpty() ? new java.util.ArrayList<>() : server.store().find("depts", criteria("deptCode", deptCode));
            return depts.isEmpty() ? Reply.envelopeFail(200, "404", "no department " + deptCode) : Reply.envelopeOk(depts.get(depts.size() - 1));
        });
        server.route(PKG + "tempCageRefactor/queryTempCageInfo", request -> {
            // by cage asset id, cage number or a number the cage holds; {} when no cage answers
            String info = text(params(request), "queryInfo");
            JsonObject found = null;
            for (JsonObject cage : server.store().find(CAGES, new JsonObject())) {
                if (info.equals(text(cage, "cageAssetId")) || info.equals(text(cage, "cageNo"))
                        || cage.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(info))) {
                    found = cage;
                }
            }
            return Reply.envelopeOk(found == null ? new JsonObject() : found);
        });
        StubServer.Route generate = request -> {
            // a new open cage: of the cage card sent, or (4NotCageAsset: a pallet) of the destination and limit type sent
            JsonObject body = params(request);
            JsonObject cage = new JsonObject();
            cage.addProperty("cageNo", cageNo(server));
            cage.addProperty("cageAssetId", text(body, "cageAssetId"));
            cage.addProperty("cageType", text(body, "cageType").isEmpty() ? 1 : Integer.parseInt(text(body, "cageType")));
            cage.addProperty("operateDeptCode", sender(request, body, "orgCode"));
            cage.addProperty("cageStatus", 0);
            cage.addProperty("waybillNum", 0);
            cage.addProperty("totalNum", 0);
            cage.add("waybillNoList", new JsonArray());
            for (String key : new String[]{"cageDestCode", "limitTypeCode"}) {
                if (!text(body, key).isEmpty()) {
                    cage.addProperty(key, text(body, key));
                }
            }
            return Reply.envelopeOk(server.store().add(CAGES, cage));
        };
        server.route(PKG + "tempCageRefactor/generateCageNo", generate);
        server.route(PKG + "tempCageRefactor/generateCageNo4NotCageAsset", generate);
        server.route(PKG + "tempCageRefactor/addTempCageContent", request -> {
            JsonObject body = params(request);
            JsonObject cage = first(server.store().find(CAGES, criteria("cageNo", text(body, "cageNo"))));
            if (cage == null || cage.get("cageStatus").getAsInt() > 1) {
                return Reply.envelopeFail(200, "30309002", "no open or submitted cage " + text(body, "cageNo"));
            }
            String waybillNo = text(body, "waybillNo");
            if (cage.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(waybillNo))) {
                return Reply.envelopeFail(200, "30309001", waybillNo + " is already in cage " + text(cage, "cageNo"));
            }
            cage.getAsJsonArray("waybillNoList").add(waybillNo);
            if (!cage.has("waybillTypes")) {
                cage.add("waybillTypes", new JsonObject());
            }
            cage.getAsJsonObject("waybillTypes").addProperty(waybillNo, text(body, "waybillType"));
            cage.addProperty("cageDestCode", text(body, "cageDestCode"));
            cage.addProperty("waybillNum", cage.getAsJsonArray("waybillNoList").size());
            cage.addProperty("totalNum", cage.getAsJsonArray("waybillNoList").size());
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "tempCageRefactor/deleteTempCageContent", request -> {
            JsonObject body = params(request);
            JsonObject cage = first(server.store().find(CAGES, criteria("cageNo", text(body, "cageNo"))));
            if (cage == null || cage.get("cageStatus").getAsInt() != 0
                    || !cage.getAsJsonArray("waybillNoList").remove(new JsonPrimitive(text(body, "waybillNo")))) {
                return Reply.envelopeFail(200, "30309003", text(body, "waybillNo") + " is not in open cage " + text(body, "cageNo"));
            }
            cage.addProperty("waybillNum", cage.getAsJsonArray("waybillNoList").size());
            cage.addProperty("totalNum", cage.getAsJsonArray("waybillNoList").size());
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "tempCageRefactor/getCagePlanList", request -> {
            // the cage plans of the department and cage type sent
            JsonObject body = params(request);
            JsonObject wanted = criteria("deptCode", sender(request, body, "deptCode"));
            wanted.addProperty("cageType", text(body, "cageType"));
            JsonArray plans = new JsonArray();
            server.store().find(CAGE_PLANS, wanted).forEach(plans::add);
            return Reply.envelopeOk(plans);
        });
        server.route(PKG + "tempCageRefactor/buildTempCageByAsset", request -> {
            // loading: a new open cage on the asset scanned, holding the waybills sent; refused while an open cage uses the asset
            JsonObject body = params(request);
            String asset = text(body, "cageAssetId");
            for (JsonObject held : server.store().find(CAGES, criteria("cageAssetId", asset))) {
                if (held.get("cageStatus").getAsInt() == 0) {
                    return Reply.envelopeFail(200, "30309001", "cage " + asset + " is in use: " + text(held, "cageNo"));
                }
            }
            if (asset.isEmpty()) {
                return Reply.envelopeFail(200, "400", "cageAssetId is empty");
            }
            JsonArray waybills = new JsonArray();
            for (JsonElement content : body.has("contentDetailList") ? body.getAsJsonArray("contentDetailList") : new JsonArray()) {
                waybills.add(text(content.getAsJsonObject(), "waybillNo"));
            }
            JsonObject cage = new JsonObject();
            cage.addProperty("cageNo", cageNo(server));
            cage.addProperty("cageAssetId", asset);
            cage.addProperty("cageType", text(body, "cageType").isEmpty() ? 15 : Integer.parseInt(text(body, "cageType")));
            cage.addProperty("cageDestCode", text(body, "cageDestCode"));
            cage.addProperty("operateDeptCode", sender(request, body, "orgCode"));
            cage.addProperty("cageStatus", 0);
            cage.add("waybillNoList", waybills);
            cage.addProperty("waybillNum", waybills.size());
            cage.addProperty("totalNum", waybills.size());
            return Reply.envelopeOk(server.store().add(CAGES, cage));
        });
        server.route(PKG + "storageCage/queryTempCageInfo", request -> {
            // the print entry's second look: a storage cage by asset id, number or a number it holds; null when none
            String info = text(params(request), "queryInfo");
            JsonObject found = null;
            for (JsonObject cage : server.store().find(STORAGE_CAGES, new JsonObject())) {
                if (info.equals(text(cage, "cageAssetId")) || info.equals(text(cage, "cageNo"))
                        || (cage.has("waybillNoList") && cage.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(info)))) {
                    found = cage;
                }
            }
            return Reply.envelopeOk(found == null ? com.google.gson.JsonNull.INSTANCE : found);
        });
        server.route(PKG + "tempCageRefactor/submitTempCage", request -> {
            JsonObject body = params(request);
            JsonObject cage = first(server.store().find(CAGES, criteria("cageNo", text(body, "cageNo"))));
            if (cage == null) {
                return Reply.envelopeFail(200, "30309002", "no cage " + text(body, "cageNo"));
            }
            if (!text(body, "cageDestCode").isEmpty()) {
                cage.addProperty("cageDestCode", text(body, "cageDestCode"));
            }
            cage.addProperty("cageStatus", 1);
            cage.addProperty("bagNum", count(cage, "1"));
            cage.addProperty("pocketNum", count(cage, "3"));
            cage.addProperty("waybillNum", cage.get("totalNum").getAsInt() - cage.get("bagNum").getAsInt() - cage.get("pocketNum").getAsInt());
            JsonObject resp = new JsonObject();
            for (String key : new String[]{"waybillNum", "totalNum", "bagNum", "pocketNum"}) {
                resp.add(key, cage.get(key));
            }
            return Reply.envelopeOk(resp);
        });
        server.route(PKG + "tempCageRefactor/queryCageStatus", request -> {
            // "1": no open cage or container uses the asset (cage card or plank); "2": in use
            String asset = text(params(request), "cageId");
            for (String collection : new String[]{CAGES, CONTAINERS}) {
                for (JsonObject held : server.store().find(collection, new JsonObject())) {
                    boolean open = held.has("cageStatus") ? held.get("cageStatus").getAsInt() == 0 : held.get("containerStatus").getAsInt() == 0;
                    if (open && (asset.equals(text(held, "cageAssetId")) || planks(held).contains(new JsonPrimitive(asset)))) {
                        JsonObject resp = new JsonObject();
                        resp.addProperty("status", "2");
                        return Reply.envelopeOk(resp);
                    }
                }
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("status", "1");
            return Reply.envelopeOk(resp);
        });
        server.route(PKG + "tempCageRefactor/bindCageVehiclePlank", request -> plank(server, params(request), CAGES, true));
        server.route(PKG + "tempCageRefactor/unbindCageVehiclePlank", request -> plank(server, params(request), CAGES, false));
        server.route(PKG + "advanceBuildContainer/bindCageVehiclePlank", request -> plank(server, params(request), CONTAINERS, true));
        server.route(PKG + "advanceBuildContainer/unbindCageVehiclePlank", request -> plank(server, params(request), CONTAINERS, false));
        server.route(PKG + "tempCageRefactor/mergeCage", request -> {
            // the submitted cages sent become one new cage to the destination sent
            JsonObject body = params(request);
            JsonObject merged = new JsonObject();
            merged.addProperty("cageNo", cageNo(server));
            merged.addProperty("cageDestCode", text(body, "destDeptCode"));
            merged.addProperty("cageStatus", 1);
            JsonArray waybills = new JsonArray();
            List<JsonObject> sources = new java.util.ArrayList<>();
            for (JsonElement cageNo : body.has("cageNoList") ? body.getAsJsonArray("cageNoList") : new JsonArray()) {
                JsonObject cage = first(server.store().find(CAGES, criteria("cageNo", cageNo.getAsString())));
                if (cage == null || cage.get("cageStatus").getAsInt() != 1) {
                    return Reply.envelopeFail(200, "30309002", "no submitted cage " + cageNo.getAsString());
                }
                waybills.addAll(cage.getAsJsonArray("waybillNoList"));
                sources.add(cage);
            }
            if (sources.size() < 2) {
                return Reply.envelopeFail(200, "30309003", "a merge takes two cages or more");
            }
            merged.addProperty("operateDeptCode", text(sources.get(0), "operateDeptCode"));
            sources.forEach(cage -> server.store().remove(CAGES, cage));
            merged.add("waybillNoList", waybills);
            merged.addProperty("waybillNum", waybills.size());
            merged.addProperty("totalNum", waybills.size());
            return Reply.envelopeOk(container(server.store().add(CAGES, merged)));
        });
    }

    /** Binds (or unbinds) the plank sent to the cage (or staging container) of cageNo and answers its planks. */
    private static Reply plank(StubServer server, JsonObject body, String collection, boolean bind) {
        String cageNo = text(body, "cageNo");
        JsonObject held = first(server.store().find(collection, criteria(CAGES.equals(collection) ? "cageNo" : "containerNo", cageNo)));
        if (held == null) {
            return Reply.envelopeFail(200, "30309002", "no cage " + cageNo);
        }
        JsonArray planks = planks(held);
        JsonPrimitive plank = new JsonPrimitive(text(body, "cageVehiclePlank"));
        if (bind && !planks.contains(plank)) {
            planks.add(plank);
        } else if (!bind && !planks.remove(plank)) {
            return Reply.envelopeFail(200, "30309004", plank.getAsString() + " is not bound to " + cageNo);
        }
        held.add("cageVehiclePlankList", planks);
        JsonObject resp = new JsonObject();
        resp.addProperty("cageNo", cageNo);
        resp.add("cageVehiclePlankList", planks);
        return Reply.envelopeOk(resp);
    }

    /** How many of the cage's contents were added as waybillType type ("1" a package, "3" a bag; else a waybill). */
    private static int count(JsonObject cage, String type) {
        int count = 0;
        for (JsonElement no : cage.getAsJsonArray("waybillNoList")) {
            count += cage.has("waybillTypes") && type.equals(text(cage.getAsJsonObject("waybillTypes"), no.getAsString())) ? 1 : 0;
        }
        return count;
    }

    /**
     * A new cage's number under the cage-number rule held ("nsCfgs" of a CONTAINER_02_ nsTypeCode): 12 digits, its nsCode,
     * a serial, and the check digit over the digits at 3 to 10 weighted 15, 13, 11, 9, 7, 5, 3, 1 (each product's digits
     * summed; 10 less the sum's last digit, 0 for 10); "L" and a serial while no such rule is held.
     */
    private static String cageNo(StubServer server) {
        long serial = IDS.incrementAndGet();
        for (JsonObject rule : server.store().find("nsCfgs", new JsonObject())) {
            String nsCode = text(rule, "nsCode");
            if (text(rule, "nsTypeCode").startsWith("CONTAINER_02_")) {
                int width = 11 - nsCode.length();
                String no = nsCode + String.format("%0" + width + "d", serial % (long) Math.pow(10, width));
                int sum = 0;
                for (int i = 3; i <= 10; i++) {
                    int product = (no.charAt(i) - '0') * (21 - 2 * i);
                    sum += product / 10 + product % 10;
                }
                return no + (10 - sum % 10) % 10;
            }
        }
        return "L" + serial;
    }

    private static JsonArray planks(JsonObject held) {
        return held.has("cageVehiclePlankList") ? held.getAsJsonArray("cageVehiclePlankList") : new JsonArray();
    }

    /**
     * For deleteFromContainer/queryContainerInfoV1: the temporary cage, else the staging container, of containerNo
     * (cage number or asset id) or holding waybillNo, as that query answers it; null when none.
     */
    static JsonObject cageContainer(StubServer server, String containerNo, String waybillNo) {
        JsonObject cage = tempCage(server, containerNo, waybillNo);
        if (cage != null) {
            return container(cage);
        }
        JsonObject held = staging(server, containerNo, waybillNo);
        if (held == null) {
            return null;
        }
        JsonObject container = new JsonObject();
        container.addProperty("containerNo", text(held, "containerNo"));
        container.addProperty("containerType", held.get("containerType").getAsInt() == 2 ? "C3" : "C1");
        container.addProperty("cageAssetId", text(held, "cageAssetId"));
        container.addProperty("destDeptCode", minDestCode(server, held));
        container.addProperty("containerTag", text(held, "containerMark"));
        container.addProperty("limitTypeCode", text(held, "containerLimitTypeCode"));
        container.addProperty("srcDeptCode", text(held, "orgCode"));
        container.addProperty("status", held.get("containerStatus").getAsInt() == 1 ? "100000" : "0");
        container.add("contentNoList", held.getAsJsonArray("waybillNoList").deepCopy());
        container.addProperty("waybillNum", held.getAsJsonArray("waybillNoList").size());
        container.addProperty("totalNum", held.getAsJsonArray("waybillNoList").size());
        return container;
    }

    /**
     * For deleteFromContainer/deleteFromContainer: takes waybillNo out of the temporary cage, else the
     * staging container, of containerNo (number or asset id); false when none of them holds it.
     */
    static boolean removeContent(StubServer server, String containerNo, String waybillNo) {
        JsonObject held = tempCage(server, containerNo, "");
        if (held == null) {
            held = staging(server, containerNo, "");
        }
        if (held == null || !held.getAsJsonArray("waybillNoList").remove(new JsonPrimitive(waybillNo))) {
            return false;
        }
        int count = held.getAsJsonArray("waybillNoList").size();
        if (held.has("cageNo")) {
            held.addProperty("waybillNum", count);
            held.addProperty("totalNum", count);
        } else {
            held.addProperty("count", count);
        }
        return true;
    }

    /** The temporary cage of containerNo (cage number or asset id); with none sent, the first one holding waybillNo. */
    private static JsonObject tempCage(StubServer server, String containerNo, String waybillNo) {
        for (JsonObject cage : server.store().find(CAGES, new JsonObject())) {
            if (containerNo.isEmpty() ? cage.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(waybillNo))
                    : containerNo.equals(text(cage, "cageNo")) || containerNo.equals(text(cage, "cageAssetId"))) {
                return cage;
            }
        }
        return null;
    }

    /** The staging container of containerNo (number or asset id), else the latest one holding waybillNo. */
    private static JsonObject staging(StubServer server, String containerNo, String waybillNo) {
        JsonObject found = null;
        for (JsonObject held : server.store().find(CONTAINERS, new JsonObject())) {
            if (containerNo.isEmpty() ? held.getAsJsonArray("waybillNoList").contains(new JsonPrimitive(waybillNo))
                    : containerNo.equals(text(held, "containerNo")) || containerNo.equals(text(held, "cageAssetId"))) {
                found = held;
            }
        }
        return found;
    }

    /** The smallest destination code that the staging container's flow of its plan holds (destCodes), "" when none. */
    private static String minDestCode(StubServer server, JsonObject held) {
        String min = "";
        for (JsonObject plan : server.store().find(PLANS, criteria("planName", text(held, "planName")))) {
            for (JsonElement flow : plan.getAsJsonArray("flows")) {
                if (text(flow.getAsJsonObject(), "containerFlow").equals(text(held, "containerFlow"))) {
                    for (JsonElement dest : flow.getAsJsonObject().getAsJsonArray("destCodes")) {
                        min = min.isEmpty() || dest.getAsString().compareTo(min) < 0 ? dest.getAsString() : min;
                    }
                }
            }
        }
        return min;
    }

    private static JsonObject container(JsonObject cage) {
        JsonObject container = new JsonObject();
        container.addProperty("containerNo", text(cage, "cageNo"));
        container.addProperty("containerType", "C3");
        container.addProperty("cageAssetId", text(cage, "cageAssetId"));
        container.addProperty("destDeptCode", text(cage, "cageDestCode"));
        container.addProperty("srcDeptCode", text(cage, "operateDeptCode"));
        container.addProperty("status", cage.get("cageStatus").getAsInt() >= 1 ? "100000" : "0");
        container.add("contentNoList", cage.getAsJsonArray("waybillNoList").deepCopy());
        container.addProperty("waybillNum", cage.getAsJsonArray("waybillNoList").size());
        container.addProperty("totalNum", cage.getAsJsonArray("waybillNoList").size());
        return container;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject params(StubRequest request) {
        JsonObject params = request.json();
        for (Map.Entry<String, String> field : request.form.entrySet()) {
            params.addProperty(field.getKey(), field.getValue());
        }
        return params;
    }

    private static String sender(StubRequest request, JsonObject body, String key) {
        String value = text(body, key);
        return value.isEmpty() && request.header(key) != null ? request.header(key) : value;
    }

    private static String text(JsonObject json, String key) {
        return HandoverRoutes.text(json, key);
    }

    private static JsonObject first(List<JsonObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }
}

// Part of the backend stand-in (stubs/server): sorting, route labels, delivery out of the warehouse and OMCS load/unload and seal endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * What the backend holds is kept in collections a test (or an operator) fills; what the app sends is
 * kept and answered back:
 * <ul>
 * <li>Sorting: aoiBuildBag/aoiSort, commonBuildBag/commonSort and the *Failed reports keep each
 * sorted waybill ("aoiSorts", "commonSorts", "sortFailures"); aoiBuildBag/modelSortCorrect
 * and commonBuildBag/addressCorrect keep the correction (aoiSortCorrect: UnloadSealTransferRoutes); aoiBuildBag/getBatchInfo
 * answers the org's batches ("sortBatches"); deptCodeAndDistributeCode/getAoiCellNo a courier's AOI
 * cell ("aoiCells" by userNo); getSmartPoint a waybill's sort point ("smartPoints" by waybillNo);
 * buildBag/matchCollector the collector of a team ("collectors" by teamCode);
 * buildBag/addBagPackageBySort, cellTempBag/addWaybillToZmjCell and confirmCourierMatch keep what
 * they are sent; gis/team keeps the team correction.</li>
 * <li>RLS/getRlsWaybillInfo: the route label of a waybill, from its route ("waybillRoutes").</li>
 * <li>Delivery out of the warehouse: cellTempBag/queryOutDeptCellList answers the org's cells of the
 * asked type ("outDeptCells") not delivered yet (no submit names the cell's bagId), each counted from its contents when they are held;
 * queryOutDeptCellContent a cell's waybills
 * ("outDeptCellContents" by bagId; asked without one, those of the org's cell of the asked type,
 * an empty cell when it has none); submitOutDeptCell delivers cells or waybills to a courier
 * ("outDeptSubmits"; a waybill leaves its cell's contents), refusing cells that carry a noAllowReason; deleteBatchWaybillFromTempBag
 * takes waybills out of a cell; queryHandoverCellList a handover's cells ("handoverCells" by
 * handoverCode); subDeliverTask / subHandDeliverTask keep the handover ("deliverTasks"), subDeliverTask
 * only for a handover code held ("handoverCells", or "vehicleTasks" as queryTaskByHandoverCode answers
 * them), its temp bags (ddsTaskAndTempBagList's tempBags) taken out of the org's grid plan ("gridPlans");
 * queryZmjCellInfo / deleteZmjCell the org's mother-waybill cells ("zmjCells");
 * checkup/getDeptAvailableUsers the org's staff ("deptUsers"); interceptWaybill/* the intercepted
 * waybills by page type ("interceptWaybills": staging's 1 to bag, 2 to load, 3 other; delivery's 301), counted per
 * type by queryInterceptWaybillCount; query71MarkedList / detainBackWarehouseV4 the waybills
 * marked 71 ("marked71").</li>
 * <li>OMCS: omcsQueryService/queryLoadTaskList / queryUnloadTaskList answer the org's tasks
 * ("omcsLoadTaskList" / "omcsUnloadTaskList"); queryRequireInfo a requirement ("omcsRequires" by
 * requireId or by one of its seal codes), its unseal detail built from the seal kept for it;
 * omcsSealUnSealService/sealCar and unSealCar keep the seal ("omcsSeals", "omcsUnseals");
 * lockInfo/queryVirtualLockByRealLock refuses a seal code still sealing another requirement and
 * answers a free one with no virtual lock bound to it (no obj);
 * the task details answer the requirement's load/unload detail; createAlContainer keeps the
 * container (alContainerInfo) and queryAlContainer answers the org's containers of the requirement
 * asked for (all of the org's when none is), with the count each holds, and its cold virtual containers
 * ("coldContainers" by orgCode and destCode, a test seeds them: nothing in the app fills one), each counted
 * from its contentNoList; coldVirtualContainer/queryContentsOfVc answers a cold container's contents and
 * clearVc removes it, both refusing a destination the org holds none for; handover/queryTailCargoType answers the tail cargo types ("tailCargoTypes").</li>
 * </ul>
 */
final class SortWarehouseRoutes {

    static final String PKG = "/iss-pkg/";
    static final String COMMON = "/iss-common/";
    static final String HANDOVER = "/iss-handover/";
    static final String INTERCEPT = "/iss-intercept/";
    static final String EXCEPT = "/iss-except/";

    private SortWarehouseRoutes() {
    }

    static void register(final StubServer server) {
        registerSort(server);
        registerDelivery(server);
        registerOmcs(server);
    }

    // ---------------------------------------------------------------- sorting

    private static void registerSort(final StubServer server) {
        keep(server, PKG + "aoiBuildBag/aoiSort", "aoiSorts", JsonPrimitive::new);
        keep(server, PKG + "commonBuildBag/commonSort", "commonSorts", JsonPrimitive::new);
        keep(server, PKG + "aoiBuildBag/aoiSortFailed", "sortFailures", JsonPrimitive::new);
        keep(server, PKG + "commonBuildBag/commonSortFailed", "sortFailures", JsonPrimitive::new);
        keep(server, PKG + "buildBag/sortFailed", "sortFailures", JsonPrimitive::new);
        keep(server, PKG + "aoiBuildBag/modelSortCorrect", "aoiSortCorrects", JsonPrimitive::new);
        keep(server, PKG + "commonBuildBag/addressCorrect", "addressCorrects", JsonPrimitive::new);
        keep(server, PKG + "buildBag/addBagPackageBySort", "sortPackages", JsonPrimitive::new);
        keep(server, PKG + "cellTempBag/addWaybillToZmjCell", "zmjCellWaybills", JsonPrimitive::new);
        keep(server, PKG + "deptCodeAndDistributeCode/confirmCourierMatch", "courierMatches", JsonPrimitive::new);
        keep(server, COMMON + "gis/team", "teamCorrects", JsonPrimitive::new);

        server.route(PKG + "aoiBuildBag/getBatchInfo", request ->
                first(server, "sortBatches", "orgCode", text(params(request), "orgCode")));
        server.route(PKG + "deptCodeAndDistributeCode/getAoiCellNo", request -> {
            String courier = text(params(request), "courier_code");
            return first(server, "aoiCells", "userNo", courier, "no cell for courier " + courier);
        });
        server.route(PKG + "buildBag/matchCollector", request ->
                first(server, "collectors", "teamCode", text(params(request), "teamCode")));
        server.route(PKG + "deptCodeAndDistributeCode/getSmartPoint", request -> {
            // the body is the bare waybill number
            String waybillNo = request.body.trim();
            JsonObject json = request.json();
            if (json.has("waybillNo")) {
                waybillNo = text(json, "waybillNo");
            }
            return first(server, "smartPoints", "waybillNo", waybillNo);
        });
        server.route(PKG + "RLS/getRlsWaybillInfo", request -> {
            String waybillNo = text(params(request), "waybillNo");
            List<JsonObject> routes = find(server, "waybillRoutes", "waybillNo", waybillNo);
            if (waybillNo.isEmpty() || routes.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no route for " + waybillNo);
            }
            JsonObject route = routes.get(0);
            JsonObject info = new JsonObject();
            info.addProperty("waybillNo", waybillNo);
            info.addProperty("destCityCode", text(route, "cityCode"));
            info.addProperty("destDeptCode", text(route, "deptCode"));
            info.addProperty("destTransferCode", text(route, "transitCode"));
            info.addProperty("destRouteLabel", text(route, "routeLabel").isEmpty() ? text(route, "deptCode") : text(route, "routeLabel"));
            info.addProperty("addresseeAoiCode", text(route, "aoiCode"));
            return Reply.envelopeOk(info);
        });
    }

    // ---------------------------------------------------------------- delivery out of the warehouse

    private static void registerDelivery(final StubServer server) {
        server.route(PKG + "cellTempBag/queryOutDeptCellList", request -> {
            JsonObject body = params(request);
            String type = text(body, "outDeptCellType");
            JsonArray cells = new JsonArray();
            for (JsonObject cell : find(server, "outDeptCells", "orgCode", text(body, "orgCode"))) {
                String cellType = text(cell, "outDeptCellType");
                if ((cellType.isEmpty() || cellType.equals(type)) && find(server, "outDeptSubmits", "bagId", text(cell, "bagId")).stream().noneMatch(submit -> submit.has("bagId"))) {
                    cells.add(counted(server, cell));
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("orgCode", text(body, "orgCode"));
            res.addProperty("outDeptCellType", type);
            res.add("deliveryOutDeptCellList", cells);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "cellTempBag/queryOutDeptCellContent", request -> {
            JsonObject body = params(request);
            String bagId = text(body, "bagId");
            if (bagId.isEmpty()) {
                // no bag asked for: the org's cell of the asked type (the to-confirm tab's sort-fail cell), empty when it has none
                JsonObject criteria = Store.criteria("orgCode", text(body, "orgCode"));
                criteria.addProperty("outDeptCellType", text(body, "outDeptCellType"));
                List<JsonObject> cells = text(body, "orgCode").isEmpty() ? java.util.Collections.<JsonObject>emptyList()
                        : server.store().find("outDeptCells", criteria);
                if (cells.isEmpty()) {
                    JsonObject empty = new JsonObject();
                    empty.addProperty("orgCode", text(body, "orgCode"));
                    empty.add("waybillInfoList", new JsonArray());
                    return Reply.envelopeOk(empty);
                }
                bagId = text(cells.get(0), "bagId");
            }
            return first(server, "outDeptCellContents", "bagId", bagId);
        });
        server.route(PKG + "cellTempBag/submitOutDeptCell", request -> {
            JsonObject body = params(request);
            String collector = text(body, "collectorCode");
            int success = 0;
            JsonArray refused = new JsonArray();
            for (JsonElement bagId : array(body, "bagIdList")) {
                List<JsonObject> cells = find(server, "outDeptCells", "bagId", bagId.getAsString());
                String reason = cells.isEmpty() ? "" : text(cells.get(0), "noAllowReason");
                if (!reason.isEmpty()) {
                    JsonObject noAllow = new JsonObject();
                    noAllow.addProperty("bagId", bagId.getAsString());
                    noAllow.addProperty("noAllowReason", reason);
                    refused.add(noAllow);
                    continue;
                }
                JsonObject record = new JsonObject();
                record.addProperty("bagId", bagId.getAsString());
                record.addProperty("collectorCode", collector);
                server.store().add("outDeptSubmits", record);
                success++;
            }
            for (JsonElement waybillNo : array(body, "waybillNoList")) {
                JsonObject record = new JsonObject();
                record.addProperty("waybillNo", waybillNo.getAsString());
                record.addProperty("waybillBagId", text(body, "waybillBagId"));
                record.addProperty("collectorCode", collector);
                server.store().add("outDeptSubmits", record);
                // the waybill leaves the cell it lay in
                for (JsonObject content : find(server, "outDeptCellContents", "bagId", text(body, "waybillBagId"))) {
                    HandoverRoutes.remove(array(content, "waybillInfoList"), "waybillNo", waybillNo.getAsString());
                }
                success++;
            }
            JsonObject res = new JsonObject();
            res.addProperty("successCount", success);
            res.add("noAllowOutDeptCellInfos", refused);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "cellTempBag/deleteBatchWaybillFromTempBag", request -> {
            JsonObject body = params(request);
            for (JsonObject content : find(server, "outDeptCellContents", "bagId", text(body, "bagId"))) {
                JsonArray kept = new JsonArray();
                for (JsonElement waybill : array(content, "waybillInfoList")) {
                    if (!array(body, "waybillNoList").contains(new JsonPrimitive(text(waybill.getAsJsonObject(), "waybillNo")))) {
                        kept.add(waybill);
                    }
                }
                content.add("waybillInfoList", kept);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "cellTempBag/queryHandoverCellList", request ->
                first(server, "handoverCells", "handoverCode", text(params(request), "handoverCode")));
        server.route(PKG + "cellTempBag/subDeliverTask", request -> {
            JsonObject body = params(request);
            String code = text(body, "handoverCode");
            boolean held = false;
            for (String collection : new String[] {"handoverCells", "vehicleTasks"}) {
                for (JsonObject record : find(server, collection, "handoverCode", code)) {
                    held |= !code.isEmpty() && code.equals(text(record, "handoverCode"));
                }
            }
            if (!held) {
                return Reply.envelopeFail(200, "404", "no handover for handover code " + code);
            }
            server.store().add("deliverTasks", body);
            // the handed-over temp bags leave the org's grid plan, as a courier's hand-out (deliveryByCell) does
            String orgCode = text(body, "orgCode").isEmpty() ? String.valueOf(request.header("orgCode")) : text(body, "orgCode");
            for (JsonObject plan : find(server, "gridPlans", "orgCode", orgCode)) {
                for (JsonElement task : orgCode.equals(text(plan, "orgCode")) ? array(body, "ddsTaskAndTempBagList") : new JsonArray()) {
                    for (JsonElement bagId : array(task.getAsJsonObject(), "tempBags")) {
                        HandoverRoutes.remove(array(plan, "tempBagInfos"), "bagId", bagId.getAsString());
                    }
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        keep(server, PKG + "cellTempBag/subHandDeliverTask", "deliverTasks", JsonPrimitive::new);
        server.route(PKG + "cellTempBag/queryZmjCellInfo", request ->
                all(server, "zmjCells", "orgCode", text(params(request), "orgCode")));
        server.route(PKG + "cellTempBag/deleteZmjCell", request -> {
            for (JsonElement momWaybillNo : array(params(request), "momWaybillNoList")) {
                for (JsonObject cell : find(server, "zmjCells", "momWaybillNo", momWaybillNo.getAsString())) {
                    server.store().remove("zmjCells", cell);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "checkup/getDeptAvailableUsers", request ->
                all(server, "deptUsers", "orgCode", text(params(request), "orgCode")));
        server.route(INTERCEPT + "interceptWaybill/queryInterceptWaybillCount", request -> {
            JsonObject res = new JsonObject();
            res.addProperty("interceptAllCount", find(server, "interceptWaybills", "pageType", "301").size());
            res.addProperty("waitBuildBagCount", find(server, "interceptWaybills", "pageType", "1").size());
            res.addProperty("waitLoadVehicleCount", find(server, "interceptWaybills", "pageType", "2").size());
            res.addProperty("otherCount", find(server, "interceptWaybills", "pageType", "3").size());
            return Reply.envelopeOk(res);
        });
        server.route(INTERCEPT + "interceptWaybill/queryInterceptWaybillList", request -> {
            JsonArray datas = new JsonArray();
            find(server, "interceptWaybills", "pageType", text(params(request), "pageType")).forEach(datas::add);
            JsonObject res = new JsonObject();
            res.addProperty("totalRecord", datas.size());
            res.add("datas", datas);
            return Reply.envelopeOk(res);
        });
        server.route(INTERCEPT + "interceptWaybill/deleteInterceptWaybill", request -> {
            for (JsonElement waybillNo : array(params(request), "waybillNoList")) {
                for (JsonObject waybill : find(server, "interceptWaybills", "waybillNo", waybillNo.getAsString())) {
                    server.store().remove("interceptWaybills", waybill);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(EXCEPT + "subMomAdditionalService/query71MarkedList", request -> {
            JsonArray marked = new JsonArray();
            for (JsonObject record : find(server, "marked71", "momWaybillNo", text(params(request), "waybillNo"))) {
                marked.add(text(record, "waybillNo"));
            }
            return Reply.envelopeOk(marked);
        });
        server.route(EXCEPT + "returnWarehouse/detainBackWarehouseV4", request -> {
            JsonArray result = new JsonArray();
            for (JsonElement req : array(params(request), "warehouseReqList")) {
                JsonObject record = req.getAsJsonObject().deepCopy();
                server.store().add("marked71", record);
                JsonObject answer = record.deepCopy();
                answer.addProperty("errorMessage", "");
                result.add(answer);
            }
            return Reply.envelopeOk(result);
        });
    }

    /**
     * The cell as the list shows it: with its contents held ("outDeptCellContents"), its counts
     * are those of its waybills (expressCount) and their pieces (waybillCount: a mother waybill's
     * scanned pieces, zmjScanNum, else one), as its details count them.
     */
    private static JsonObject counted(StubServer server, JsonObject cell) {
        List<JsonObject> contents = find(server, "outDeptCellContents", "bagId", text(cell, "bagId"));
        if (text(cell, "bagId").isEmpty() || contents.isEmpty()) {
            return cell;
        }
        JsonObject shown = cell.deepCopy();
        int pieces = 0;
        for (JsonElement waybill : array(contents.get(0), "waybillInfoList")) {
            JsonElement scanned = waybill.getAsJsonObject().get("zmjScanNum");
            pieces += scanned != null && scanned.getAsInt() > 0 ? scanned.getAsInt() : 1;
        }
        shown.addProperty("expressCount", array(contents.get(0), "waybillInfoList").size());
        shown.addProperty("waybillCount", pieces);
        return shown;
    }

    // ---------------------------------------------------------------- OMCS load/unload and seals

    private static void registerOmcs(final StubServer server) {
        server.route(HANDOVER + "omcsQueryService/queryLoadTaskList", request -> {
            JsonObject res = new JsonObject();
            res.add("omcsLoadTaskVoList", allOf(server, "omcsLoadTaskList", "orgCode", text(params(request), "orgCode")));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsQueryService/queryUnloadTaskList", request -> {
            JsonObject res = new JsonObject();
            res.add("omcsUnloadTaskVoList", allOf(server, "omcsUnloadTaskList", "orgCode", text(params(request), "orgCode")));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsQueryService/queryRequireInfo", request -> {
            JsonObject body = params(request);
            JsonObject require = require(server, text(body, "requireId"), text(body, "sealCode"));
            if (require == null) {
                return Reply.envelopeFail(200, "404", "no requirement " + text(body, "requireId") + text(body, "sealCode"));
            }
            return Reply.envelopeOk(require);
        });
        server.route(HANDOVER + "omcsQueryService/queryLoadTaskInfo", request -> detail(server, request, "loadTaskDetail"));
        server.route(HANDOVER + "omcsQueryService/queryLoadTaskDetail", request -> detail(server, request, "loadTaskDetail"));
        server.route(HANDOVER + "omcsQueryService/queryUnloadTaskDetail", request -> detail(server, request, "unloadTaskDetail"));
        server.route(HANDOVER + "omcsSealUnSealService/sealCar", request -> {
            JsonObject body = params(request);
            if (text(body, "requireId").isEmpty() || array(body, "sealCodeList").size() == 0) {
                return Reply.envelopeFail(200, "400", "requireId and sealCodeList are needed");
            }
            server.store().add("omcsSeals", body);
            JsonObject res = new JsonObject();
            res.addProperty("vehicleDoorCount", body.has("vehicleDoorCount") ? body.get("vehicleDoorCount").getAsInt() : 1);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsSealUnSealService/unSealCar", request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            JsonObject require = require(server, requireId, "");
            if (require == null) {
                return Reply.envelopeFail(200, "404", "no requirement " + requireId);
            }
            server.store().add("omcsUnseals", body);
            JsonObject res = object(require, "unSealTaskDetail").deepCopy();
            res.addProperty("requireId", requireId);
            res.addProperty("unSealStatus", "1");
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "lockInfo/queryVirtualLockByRealLock", request -> {
            String lockCode = text(params(request), "lockCode");
            String sealing = sealingRequire(server, lockCode);
            if (!sealing.isEmpty()) {
                return Reply.envelopeFail(200, "30509201", "seal code " + lockCode + " still seals " + sealing);
            }
            // a free seal: no virtual lock is bound to it
            return Reply.envelopeOk(com.google.gson.JsonNull.INSTANCE);
        });
        keep(server, HANDOVER + "omcsHandover/createAlContainer", "alContainers", JsonPrimitive::new);
        server.route(HANDOVER + "omcsHandover/queryAlContainer", request -> {
            JsonObject body = params(request);
            JsonArray containers = new JsonArray();
            for (JsonObject held : server.store().find("alContainers", new JsonObject())) {
                JsonObject info = held.has("alContainerInfo") ? object(held, "alContainerInfo") : held;
                boolean ofRequire = text(body, "requireId").isEmpty() || text(body, "requireId").equals(text(info, "requireId"));
                boolean ofOrg = text(body, "orgCode").isEmpty() || text(body, "orgCode").equals(text(info, "orgCode"));
                if (ofRequire && ofOrg) {
                    JsonObject container = info.deepCopy();
                    JsonObject holds = new JsonObject();
                    holds.addProperty("requireId", text(info, "requireId"));
                    holds.addProperty("orgCode", text(info, "orgCode"));
                    container.addProperty("count", server.store().find(AlContainerPassingCarRoutes.AL, holds).size());
                    containers.add(container);
                }
            }
            JsonArray colds = new JsonArray();
            for (JsonObject held : server.store().find("coldContainers", new JsonObject())) {
                boolean ofRequire = text(body, "requireId").isEmpty() || text(body, "requireId").equals(text(held, "requireId"));
                boolean ofOrg = text(body, "orgCode").isEmpty() || text(body, "orgCode").equals(text(held, "orgCode"));
                if (ofRequire && ofOrg) {
                    JsonObject cold = new JsonObject();
                    cold.addProperty("destCode", text(held, "destCode"));
                    cold.addProperty("count", held.has("contentNoList") ? held.getAsJsonArray("contentNoList").size() : 0);
                    colds.add(cold);
                }
            }
            JsonObject res = new JsonObject();
            res.add("containerList", containers);
            res.addProperty("coldContainerCount", colds.size());
            res.add("coldContainerList", colds);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "coldVirtualContainer/queryContentsOfVc", request -> {
            JsonObject cold = cold(server, params(request));
            if (cold == null) {
                return Reply.envelopeFail(200, "404", "no cold container for " + text(params(request), "destCode"));
            }
            JsonObject res = new JsonObject();
            res.add("contentNoList", cold.has("contentNoList") ? cold.getAsJsonArray("contentNoList").deepCopy() : new JsonArray());
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "coldVirtualContainer/clearVc", request -> {
            JsonObject cold = cold(server, params(request));
            if (cold == null) {
                return Reply.envelopeFail(200, "404", "no cold container for " + text(params(request), "destCode"));
            }
            server.store().remove("coldContainers", cold);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/queryTailCargoType", request -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : find(server, "tailCargoTypes", "orgCode", text(params(request), "orgCode"))) {
                types.add(type);
            }
            return Reply.envelopeOk(types);
        });
    }

    /** The org's cold virtual container of the destination asked for ("coldContainers" by orgCode and destCode), null when none is held. */
    private static JsonObject cold(StubServer server, JsonObject body) {
        for (JsonObject held : find(server, "coldContainers", "orgCode", text(body, "orgCode"))) {
            if (text(held, "destCode").equals(text(body, "destCode"))) {
                return held;
            }
        }
        return null;
    }

    /**
     * The requirement held for requireId (or the one a seal code was sealed on), with its unseal
     * detail built from its seal when it has none of its own: the seal codes, closed, each not yet
     * scanned (scanStatus 0) until it is unsealed (OmcsUnsealRoutes.seals).
     */
    private static JsonObject require(StubServer server, String requireId, String sealCode) {
        if (requireId.isEmpty() && !sealCode.isEmpty()) {
            requireId = sealingRequire(server, sealCode);
        }
        if (requireId.isEmpty()) {
            return null;
        }
        List<JsonObject> requires = find(server, "omcsRequires", "requireId", requireId);
        if (requires.isEmpty()) {
            return null;
        }
        JsonObject require = requires.get(0).deepCopy();
        List<JsonObject> seals = find(server, "omcsSeals", "requireId", requireId);
        boolean unsealed = !find(server, "omcsUnseals", "requireId", requireId).isEmpty();
        if (!seals.isEmpty() && !unsealed && !require.has("unSealTaskDetail")) {
            JsonObject unseal = new JsonObject();
            unseal.addProperty("requireId", requireId);
            unseal.addProperty("unSealStatus", "0");
            JsonArray locks = new JsonArray();
            java.util.Map<String, Boolean> lifted = OmcsUnsealRoutes.seals(server, requireId);
            for (JsonElement code : array(seals.get(seals.size() - 1), "sealCodeList")) {
                JsonObject lock = new JsonObject();
                lock.addProperty("lockCode", code.getAsString());
                lock.addProperty("lockStatus", "1");
                lock.addProperty("scanStatus", lifted.getOrDefault(code.getAsString(), false) ? "1" : "0");
                locks.add(lock);
            }
            unseal.add("tdopLockInfoList", locks);
            require.add("unSealTaskDetail", unseal);
            require.remove("sealTaskDetail");
        }
        return require;
    }

    /** The requireId the seal code was last sealed on and not unsealed since, or "". */
    private static String sealingRequire(StubServer server, String sealCode) {
        for (JsonObject seal : server.store().find("omcsSeals", new JsonObject())) {
            String requireId = text(seal, "requireId");
            if (array(seal, "sealCodeList").contains(new JsonPrimitive(sealCode))
                    && find(server, "omcsUnseals", "requireId", requireId).isEmpty()) {
                return requireId;
            }
        }
        return "";
    }

    private static Reply detail(StubServer server, StubRequest request, String key) {
        JsonObject require = require(server, text(params(request), "requireId"), "");
        if (require == null || !require.has(key)) {
            return Reply.envelopeFail(200, "404", "no " + key + " for " + text(params(request), "requireId"));
        }
        return Reply.envelopeOk(require.get(key));
    }

    // ---------------------------------------------------------------- helpers

    interface Answer {
        JsonElement of(boolean kept);
    }

    /** Keeps the request's parameters in collection and answers the given value. */
    private static void keep(final StubServer server, String path, final String collection, final Answer answer) {
        server.route(path, request -> {
            server.store().add(collection, params(request));
            return Reply.envelopeOk(answer.of(true));
        });
    }

    private static List<JsonObject> find(StubServer server, String collection, String key, String value) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty(key, value);
        return server.store().find(collection, criteria);
    }

    private static JsonArray allOf(StubServer server, String collection, String key, String value) {
        JsonArray all = new JsonArray();
        find(server, collection, key, value).forEach(all::add);
        return all;
    }

    private static Reply all(StubServer server, String collection, String key, String value) {
        return Reply.envelopeOk(allOf(server, collection, key, value));
    }

    private static Reply first(StubServer server, String collection, String key, String value) {
        return first(server, collection, key, value, "nothing in " + collection + " for " + key + " " + value);
    }

    private static Reply first(StubServer server, String collection, String key, String value, String refusal) {
        List<JsonObject> found = value.isEmpty() ? java.util.Collections.<JsonObject>emptyList() : find(server, collection, key, value);
        if (found.isEmpty()) {
            return Reply.envelopeFail(200, "404", refusal);
        }
        return Reply.envelopeOk(found.get(0));
    }

    private static JsonObject params(StubRequest request) {
        return HandoverRoutes.params(request);
    }

    private static String text(JsonObject json, String key) {
        return HandoverRoutes.text(json, key);
    }

    private static JsonArray array(JsonObject json, String key) {
        return HandoverRoutes.array(json, key);
    }

    private static JsonObject object(JsonObject json, String key) {
        return HandoverRoutes.object(json, key);
    }
}

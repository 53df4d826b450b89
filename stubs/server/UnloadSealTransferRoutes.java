// Part of the backend stand-in (stubs/server): the handover service's unloading, sealing, unsealing, transfer, deletion, arrival, delivery, agent, KC and the other handover flows' endpoints.
package server;

import static server.HandoverRoutes.COMMON;
import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.array;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Works on what HandoverRoutes keeps: "vehicleLoads" (what was loaded on which vehicle, by
 * vehicleCode and contentNo). Registry collections a test (or an operator) fills are named where
 * they are read. What the app uploads is kept and answered back:
 * <ul>
 * <li>handover/unloadVehicle takes each waybill or bag off the vehicle it was loaded on and keeps
 * it in "vehicleUnloads"; one the vehicle did not carry is refused. unloadVehicleBatch unloads all
 * of a vehicle, or finishes the district tasks of its taskList as handover/handoverFinished does an
 * unload; unloadAndSortV2 keeps a sort unload ("sortUnloads") of what the vehicle carried, by
 * itself or in a bag, on it or on its requirement's OMCS tasks, and refuses any other; the
 * damaged-package report (uisqsRestService/bagDamageImage) is kept in "bagDamages" without the
 * photo's bytes, counted; aoiBuildBag/aoiSortCorrect
 * keeps a sort mark or correction ("sortCorrections"), a whole cell's bag reassigned with the bag's
 * waybills; corrected waybills leave the cell contents they lay in ("outDeptCellContents") for those
 * of the org's cell of the correction's cellNo, a new cell of the new collector when none is
 * held; handoverOther/queryPPInfo answers the vehicle's prepared-goods info from "preposeInfos". unloadAndSortV1, an OMCS task's sort unload,
 * keeps the sort unload too and its task upload (uploadOMCSTaskAppReq) with the others
 * ("omcsTaskUploads"), as the plain OMCS unload (uploadOMCSTaskV2) does; like V2 it refuses what
 * its requirement never carried.</li>
 * <li>handover/transferBetweenVehicles moves each waybill or bag from the old vehicle to the new one
 * (onto the given line); transferBetweenVehiclesBatch moves all of the old vehicle's load; one the
 * old vehicle did not carry is refused. deleteFromVehicleBatch takes contents off a vehicle's load
 * ("vehicleDeletions").</li>
 * <li>handover/sealVehicle keeps a vehicle's seal ("vehicleSeals": vehicleCode, sealVehicleCode,
 * vehicleLicence); a seal code already in use is refused. handover/unsealVehicle lifts the seal
 * held under the scanned code on that vehicle ("vehicleUnseals"); any other code is refused.
 * vehicleService/getLoadVehicleTaskV1 answers the tasks ("newCarTasks") of a requirement or a
 * vehicle label, each vehicle with the contents uploaded to it; finishSealVehicleTask(V2) keeps a
 * seal for each sealed label and seal.</li>
 * <li>dt900Service/queryDeptDict answers the outlet's dictionary entries of a type, e.g. agents,
 * landing destinations or providers ("deptDicts": type, id, value, desc); saveDeptDict adds the
 * entries it is sent (a JSON array of type and value) under new ids; deleteDeptDict removes one; proxyTransfer and proxyReceive (and their variants without a proxy
 * waybill number) keep each waybill handed to or received from an agent ("proxyTransfers",
 * "proxyReceipts": proxy, batch, sfWaybillNo, proxyWaybillNo).</li>
 * <li>dt900Service/landingMatchSendOut, landingMatchLoad, twoWayConnectionSend and
 * twoWayConnectionReceive keep each waybill they are sent (with the courier, or vehicle and line)
 * in "landingMatchSendOuts", "landingMatchLoads", "twoWaySends", "twoWayReceives"; a repeat is
 * refused. handover/getGroundRequireId opens a landing load's requirement for a vehicle on a line
 * ("groundRequires": lineCode, vehicleCode, receiveDeptCode, destZoneCode, departTm, requireId).</li>
 * <li>districtShipment/queryJointPointByCodeV1 answers the joint points of the operator's org
 * ("jointPoints": deptCode, jointPointCode, jointPointName).</li>
 * <li>fpdHandover/queryTaskByScan answers a morning task ("morningTasks": taskCode, limit,
 * unloadList, sealCodeList, sealed, lastNode) with what was loaded on it; uploadTaskInfo keeps each
 * scanned content under its task ("morningContents"), once for the task and operate type; deleteWaybill removes one; sealVehicle and
 * unSealVehicle put a seal on the task or lift the one it carries.</li>
 * <li>handoverOther: checkIntracityWaybill tells a same-city waybill ("intracityWaybills":
 * waybillNo); the org's open container ("intracityContainers") is listed by
 * queryIntracityContainerWbs, stamped by queryIntracityContainerStatus, filled, emptied or released
 * by maintainIntracityContainer, and batchUploadIntracityWaybillV1 makes it a group
 * ("intracityGroups"), answering as failed the waybills no longer held as same-city or already
 * grouped.</li>
 * <li>cellTempBag/queryTempBagList answers the org's grid plans with their temp bags per cell
 * ("gridPlans", in the app's plan form with orgCode), each cell's waybill count that of the temp
 * bag held under its bagId (BuildBagRoutes; else the count it was given), each plan's the sum of
 * the temp bags it still holds; deliveryByCell gives a temp bag out to a
 * collector ("cellDeliveries"); deliveryByPlanBatch gives each temp bag of a plan out to its cell's
 * collector (mainCollectorCode) and counts their waybills; deleteTempBagListByBagIds removes temp bags;
 * deleteTempBagBySortPlan removes the org's plan of that name with its temp bags.</li>
 * <li>kcHandover/queryKcVehicleLoadUnloadTask answers the KC task of a transport id ("kcTasks")
 * with its counts (KcRoutes); loadAndUploadKcTask keeps each loaded content ("kcLoads"), or
 * unloaded one (operateType 2, "kcUnloads"), and marks its order scanned; a content that is not an
 * order of the sent container (taskCode) of its own scan task (load or unload) is refused;
 * deleteFromKC takes contents off again.</li>
 * <li>omcsHandover/queryWaitHandleEasyStolen lists the high-value contents the org still has to
 * hand over ("easyStolenContents": orgCode, contentNo, contentType), less those handed out
 * ("outDeptDeliveries").</li>
 * <li>handover/cellOrBagOutDeptComplementV1 answers what a scanned code gives out: a waybill that
 * lies in a cell's temp bag (BuildBagRoutes) with the bag's waybills (out type 2), a waybill alone
 * (out type 3), or a bag or cage with the waybills "bagContents" holds for it (bagNo, waybillNo;
 * out type 1). handover/cellOrBagOutDeptV1 keeps each waybill or bag handed out to a courier
 * ("outDeptDeliveries": collectorCode, contentNo, bagNo); a cell's temp bag handed out whole (out
 * type 2) leaves its grid plan and no longer holds the waybills that went out.</li>
 * <li>Arrival: handover/queryInDeptWaybillNoInfoV2 answers the waybills a collector brought
 * ("collectorWaybills": collectorCode, waybillNo) that have not arrived yet; checkInDeptWaybillNoV1
 * lets a waybill the collector did not list in, unless "forbidInDept" holds it (waybillNo,
 * interceptName, forbidInDeptMsg); uploadInDeptWaybillNoInfoV1 (and the XGJ and rider variants)
 * keeps each arrived waybill in "inDeptArrivals".</li>
 * <li>carpool/createCarpoolV1 keeps a reported car pool ("carpools") under a new
 * tailGoodCarPoolingTaskId, waiting to be confirmed (tosStatus 200); while one of the same trip
 * (lineRequireId) still waits, that one is answered instead. queryCarpoolPlan lists the
 * reporting hub's car pools, queryCarpoolDetail answers one, queryLocusDetail its track
 * ("carpoolLocus"), feedBack keeps a feedback on it in that track; queryLineLoadRate answers a
 * line's average load rate ("lineLoadRates": lineCode, avgLoadRate).
 * omcsHandover/queryLoadTaskList lists the org's OMCS load tasks to pick a trip from.</li>
 * </ul>
 */
final class UnloadSealTransferRoutes {

    static final String PKG = "/iss-pkg/";

    private UnloadSealTransferRoutes() {
    }

    static void register(final StubServer server) {
        registerUnload(server);
        registerTransferAndDelete(server);
        registerArrival(server);
        registerSeal(server);
        registerNewCarSeal(server);
        registerDelivery(server);
        registerAgent(server);
        registerCourierHandover(server);
        registerDistrict(server);
        registerMorning(server);
        registerSameCity(server);
        registerGrid(server);
        registerKc(server);
        registerCarPool(server);
        server.route(HANDOVER + "omcsHandover/queryWaitHandleEasyStolen", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(params(request), "orgCode"));
            JsonArray contents = new JsonArray();
            for (JsonObject held : server.store().find("easyStolenContents", criteria)) {
                JsonObject out = new JsonObject();
                out.add("contentNo", held.get("contentNo"));
                if (!server.store().find("outDeptDeliveries", out).isEmpty()) {
                    continue; // handed out already
                }
                JsonObject content = new JsonObject();
                content.add("contentNo", held.get("contentNo"));
                content.add("contentType", held.get("contentType"));
                contents.add(content);
            }
            JsonObject res = new JsonObject();
            res.add("easyStolenContents", contents);
            return Reply.envelopeOk(res);
        });
    }

    // ---------------------------------------------------------------- branch-line car pool

    private static void registerCarPool(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/queryLoadTaskList", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(params(request), "orgCode"));
            JsonArray tasks = new JsonArray();
            server.store().find("omcsLoadTasks", criteria).forEach(tasks::add);
            JsonObject res = new JsonObject();
            res.add("vehicleLoadTaskDtoList", tasks);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "carpool/createCarpoolV1", request -> {
            JsonObject body = params(request);
            if (text(body, "lineRequireId").isEmpty() || text(body, "reportHub").isEmpty()) {
                return Reply.envelopeFail(200, "400", "lineRequireId and reportHub are required");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("lineRequireId", text(body, "lineRequireId"));
            for (JsonObject held : server.store().find("carpools", criteria)) {
                if ("0".equals(text(held, "tosStatus")) || "200".equals(text(held, "tosStatus"))) {
                    return Reply.envelopeOk(held);
                }
            }
            JsonObject carpool = body.deepCopy();
            String id = "CP" + (server.store().find("carpools", new JsonObject()).size() + 1);
            carpool.addProperty("tailGoodCarPoolingTaskId", id);
            carpool.addProperty("tosStatus", "200");
            server.store().add("carpools", carpool);
            locus(server, id, text(body, "pernr"), "reported");
            return Reply.envelopeOk(new JsonObject());
        });
        server.route(HANDOVER + "carpool/queryCarpoolPlan", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("reportHub", text(params(request), "reportHub"));
            JsonArray plans = new JsonArray();
            server.store().find("carpools", criteria).forEach(plans::add);
            JsonObject res = new JsonObject();
            res.add("carpoolPlanInfoList", plans);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "carpool/queryCarpoolDetail", request -> {
            JsonObject carpool = carpool(server, text(params(request), "tailGoodCarPoolingTaskId"));
            return carpool == null ? Reply.envelopeFail(200, "404", "no car pool " + text(params(request), "tailGoodCarPoolingTaskId"))
                    : Reply.envelopeOk(carpool);
        });
        server.route(HANDOVER + "carpool/queryLocusDetail", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("tailGoodCarPoolingTaskId", text(params(request), "tailGoodCarPoolingTaskId"));
            JsonArray locus = new JsonArray();
            server.store().find("carpoolLocus", criteria).forEach(locus::add);
            JsonObject res = new JsonObject();
            res.add("locusList", locus);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "carpool/feedBack", request -> {
            JsonObject body = params(request);
            String id = text(body, "tailGoodCarPoolingTaskId");
            if (carpool(server, id) == null || text(body, "content").isEmpty()) {
                return Reply.envelopeFail(200, "404", "no car pool " + id + " or no content");
            }
            locus(server, id, text(body, "operatorNum"), text(body, "content"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "carpool/queryLineLoadRate", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("lineCode", text(params(request), "lineCode"));
            List<JsonObject> found = text(criteria, "lineCode").isEmpty() ? new java.util.ArrayList<>() : server.store().find("lineLoadRates", criteria);
            return Reply.envelopeOk(found.isEmpty() ? new JsonObject() : found.get(0));
        });
    }

    private static JsonObject carpool(StubServer server, String id) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("tailGoodCarPoolingTaskId", id);
        List<JsonObject> found = id.isEmpty() ? new java.util.ArrayList<>() : server.store().find("carpools", criteria);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void locus(StubServer server, String id, String operator, String content) {
        JsonObject locus = new JsonObject();
        locus.addProperty("tailGoodCarPoolingTaskId", id);
        locus.addProperty("operatorNum", operator);
        locus.addProperty("locusContent", content);
        locus.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        server.store().add("carpoolLocus", locus);
    }

    // ---------------------------------------------------------------- KC vehicle handover

    private static void registerKc(final StubServer server) {
        server.route(HANDOVER + "kcHandover/queryKcVehicleLoadUnloadTask", request -> {
            JsonObject task = kcTask(server, text(params(request), "transportId"));
            return task == null ? Reply.envelopeFail(200, "30509701", "no KC task " + text(params(request), "transportId"))
                    : Reply.envelopeOk(KcRoutes.counted(server, task));
        });
        server.route(HANDOVER + "kcHandover/loadAndUploadKcTask", request -> {
            JsonObject body = params(request);
            JsonObject task = kcTask(server, text(body, "requireId"));
            if (task == null) {
                return Reply.envelopeFail(200, "30509701", "no KC task " + text(body, "requireId"));
            }
            for (JsonElement element : array(body, "contentInfoList")) {
                if (kcOrders(task, body, text(element.getAsJsonObject(), "contentNo")).isEmpty()) {
                    return Reply.envelopeFail(200, "30509708", text(element.getAsJsonObject(), "contentNo") + " is not an order of " + text(body, "requireId"));
                }
            }
            for (JsonElement element : array(body, "contentInfoList")) {
                JsonObject content = element.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("transportId", text(body, "requireId"));
                record.addProperty("taskCode", text(body, "taskCode"));
                record.addProperty("destDeptCode", text(body, "destDeptCode"));
                record.addProperty("contentNo", text(content, "contentNo"));
                record.addProperty("contentType", text(content, "contentType"));
                server.store().add("2".equals(text(body, "operateType")) ? "kcUnloads" : "kcLoads", record);
                markKcOrder(task, body, text(content, "contentNo"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "kcHandover/deleteFromKC", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            // the load screen sends the container code in the upload's taskCode and as vehicleCode here
            criteria.addProperty("taskCode", text(body, "vehicleCode"));
            criteria.addProperty("contentNo", text(body, "contentNo"));
            List<JsonObject> found = text(body, "contentNo").isEmpty() ? new java.util.ArrayList<>() : server.store().find("kcLoads", criteria);
            found.forEach(load -> server.store().remove("kcLoads", load));
            return found.isEmpty() ? Reply.envelopeFail(200, "404", "not loaded: " + text(body, "contentNo"))
                    : Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** The KC task of a transport id ("kcTasks", in the app's task form), or null. */
    private static JsonObject kcTask(StubServer server, String transportId) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("transportId", transportId);
        List<JsonObject> found = transportId.isEmpty() ? new java.util.ArrayList<>() : server.store().find("kcTasks", criteria);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Marks the upload's order of that number as scanned (in the held record itself). */
    private static void markKcOrder(JsonObject task, JsonObject upload, String orderId) {
        kcOrders(task, upload, orderId).forEach(order -> order.addProperty("hadScan", true));
    }

    /**
     * The orders (in the held record itself) of that number in the upload's container (its
     * taskCode) of the upload's own scan task: the unload task (taskType 2) for operateType 2, else
     * the load task (1).
     */
    private static List<JsonObject> kcOrders(JsonObject task, JsonObject upload, String orderId) {
        String taskType = "2".equals(text(upload, "operateType")) ? "2" : "1";
        List<JsonObject> orders = new java.util.ArrayList<>();
        for (JsonElement scanTask : array(task, "scanTaskList")) {
            for (JsonElement container : array(scanTask.getAsJsonObject(), "containerCodeList")) {
                if (!taskType.equals(text(scanTask.getAsJsonObject(), "taskType"))
                        || !text(upload, "taskCode").equals(text(container.getAsJsonObject(), "containerCode"))) {
                    continue;
                }
                for (JsonElement order : array(container.getAsJsonObject(), "orderList")) {
                    if (orderId.equals(text(order.getAsJsonObject(), "orderId"))) {
                        orders.add(order.getAsJsonObject());
                    }
                }
            }
        }
        return orders;
    }

    // ---------------------------------------------------------------- grid (cell) inspection

    private static void registerGrid(final StubServer server) {
        server.route(PKG + "cellTempBag/queryTempBagList", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(body, "orgCode"));
            criteria.addProperty("sortPlanName", text(body, "sortPlan"));
            JsonArray plans = new JsonArray();
            for (JsonObject held : server.store().find("gridPlans", criteria)) {
                // each cell's and the plan's waybill count is that of the temp bags it still holds
                JsonObject plan = held.deepCopy();
                int count = 0;
                for (JsonElement bag : array(plan, "tempBagInfos")) {
                    bag.getAsJsonObject().addProperty("waybillCellCount", cellCount(server, bag.getAsJsonObject()));
                    count += bag.getAsJsonObject().get("waybillCellCount").getAsInt();
                }
                plan.addProperty("waybillSortPlanCount", count);
                plans.add(plan);
            }
            return Reply.envelopeOk(plans);
        });
        server.route(PKG + "cellTempBag/deliveryByCell", request -> {
            JsonObject body = params(request);
            JsonObject bag = deliverTempBag(server, text(body, "tempBagNo"), text(body, "collectorCode"));
            if (bag == null) {
                return Reply.envelopeFail(200, "404", "no temp bag " + text(body, "tempBagNo") + " for a collector");
            }
            JsonObject res = new JsonObject();
            res.addProperty("success", true);
            res.addProperty("count", String.valueOf(cellCount(server, bag)));
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "cellTempBag/deliveryByPlanBatch", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(body, "orgCode"));
            criteria.addProperty("sortPlanName", text(body, "sortPlan"));
            List<JsonObject> plans = text(body, "sortPlan").isEmpty() ? new java.util.ArrayList<>() : server.store().find("gridPlans", criteria);
            if (plans.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no sort plan " + text(body, "sortPlan"));
            }
            int count = 0;
            for (JsonObject plan : plans) {
                for (JsonElement cell : array(plan, "tempBagInfos").deepCopy()) {
                    // each cell's temp bag goes out to the cell's collector; a cell without one stays
                    JsonObject bag = deliverTempBag(server, text(cell.getAsJsonObject(), "bagId"), text(cell.getAsJsonObject(), "mainCollectorCode"));
                    count += bag != null ? cellCount(server, bag) : 0;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", count);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "cellTempBag/deleteTempBagBySortPlan", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(body, "orgCode"));
            criteria.addProperty("sortPlanName", text(body, "sortPlan"));
            List<JsonObject> plans = text(body, "sortPlan").isEmpty() ? new java.util.ArrayList<>() : server.store().find("gridPlans", criteria);
            plans.forEach(plan -> server.store().remove("gridPlans", plan));
            return plans.isEmpty() ? Reply.envelopeFail(200, "404", "no sort plan " + text(body, "sortPlan"))
                    : Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "cellTempBag/deleteTempBagListByBagIds", request -> {
            boolean removed = false;
            for (JsonElement id : array(params(request), "bagIdList")) {
                removed |= takeTempBag(server, id.getAsString()) != null;
            }
            return Reply.envelopeOk(new JsonPrimitive(removed));
        });
    }

    /** The waybills a cell's temp bag holds: those of the temp bag held under its bagId, else the count the cell was given. */
    private static int cellCount(StubServer server, JsonObject cell) {
        JsonObject bag = BuildBagRoutes.tempBag(server, text(cell, "bagId"));
        return bag != null ? BuildBagRoutes.waybillNos(bag).size() : cell.has("waybillCellCount") ? cell.get("waybillCellCount").getAsInt() : 0;
    }

    /** Gives a temp bag (by bagId) out to a collector ("cellDeliveries"), taken out of its grid plan; null when none holds it or no collector is named. */
    private static JsonObject deliverTempBag(StubServer server, String bagId, String collector) {
        JsonObject bag = collector.isEmpty() ? null : takeTempBag(server, bagId);
        if (bag != null) {
            bag.addProperty("collectorCode", collector);
            server.store().add("cellDeliveries", bag);
        }
        return bag;
    }

    /** Takes a temp bag (by bagId) out of the grid plan that holds it; null when none does. */
    private static JsonObject takeTempBag(StubServer server, String bagId) {
        for (JsonObject plan : server.store().find("gridPlans", new JsonObject())) {
            JsonArray bags = array(plan, "tempBagInfos");
            for (JsonElement bag : bags) {
                if (!bagId.isEmpty() && bagId.equals(text(bag.getAsJsonObject(), "bagId"))) {
                    bags.remove(bag);
                    return bag.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- same-city grouping

    private static void registerSameCity(final StubServer server) {
        server.route(HANDOVER + "handoverOther/queryIntracityContainerWbs", request -> {
            JsonObject container = intracityContainer(server, text(params(request), "orgCode"));
            JsonObject res = new JsonObject();
            res.add("waybills", container.get("waybills"));
            res.add("status", container.get("status"));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handoverOther/queryIntracityContainerStatus", request -> {
            JsonObject res = new JsonObject();
            res.add("status", intracityContainer(server, text(params(request), "orgCode")).get("status"));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handoverOther/checkIntracityWaybill", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("waybillNo", text(params(request), "waybillNo"));
            JsonObject res = new JsonObject();
            res.addProperty("intracityWaybillTag", server.store().find("intracityWaybills", criteria).isEmpty() ? "0" : "1");
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handoverOther/maintainIntracityContainer", request -> {
            JsonObject body = params(request);
            JsonObject container = intracityContainer(server, text(body, "orgCode"));
            JsonArray waybills = container.getAsJsonArray("waybills");
            JsonPrimitive waybill = new JsonPrimitive(text(body, "waybillNo"));
            switch (text(body, "operateType")) {
                case "1":
                    if (!waybills.contains(waybill)) {
                        waybills.add(waybill);
                    }
                    break;
                case "2":
                    if (!waybills.remove(waybill)) {
                        return Reply.envelopeFail(200, "404", "not in the container: " + waybill.getAsString());
                    }
                    break;
                case "3":
                    server.store().remove("intracityContainers", container);
                    break;
                default:
                    return Reply.envelopeFail(200, "400", "unknown operateType " + text(body, "operateType"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handoverOther/batchUploadIntracityWaybillV1", request -> {
            JsonObject container = intracityContainer(server, text(params(request), "orgCode"));
            // a waybill no longer held as same-city, or already in a group, is not grouped again
            JsonArray grouped = new JsonArray();
            JsonArray failed = new JsonArray();
            List<JsonObject> groups = server.store().find("intracityGroups", new JsonObject());
            for (JsonElement waybill : container.getAsJsonArray("waybills")) {
                boolean inGroup = groups.stream().anyMatch(held -> held.getAsJsonArray("waybills").contains(waybill));
                (server.store().find("intracityWaybills", criteria("waybillNo", waybill.getAsString())).isEmpty() || inGroup ? failed : grouped).add(waybill);
            }
            if (grouped.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("orgCode", text(container, "orgCode"));
                group.addProperty("groupId", text(container, "orgCode") + "-" + text(container, "status"));
                group.add("waybills", grouped);
                server.store().add("intracityGroups", group);
            }
            server.store().remove("intracityContainers", container);
            JsonObject res = new JsonObject();
            res.add("failWaybillList", failed);
            return Reply.envelopeOk(res);
        });
    }

    /** The org's open same-city container ("intracityContainers": orgCode, status, waybills), opened when there is none. */
    private static JsonObject intracityContainer(StubServer server, String orgCode) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("orgCode", orgCode);
        List<JsonObject> found = server.store().find("intracityContainers", criteria);
        if (!found.isEmpty()) {
            return found.get(0);
        }
        JsonObject container = new JsonObject();
        container.addProperty("orgCode", orgCode);
        container.addProperty("status", String.valueOf(System.currentTimeMillis()));
        container.add("waybills", new JsonArray());
        return server.store().add("intracityContainers", container);
    }

    // ---------------------------------------------------------------- morning (first-dispatch) handover

    private static void registerMorning(final StubServer server) {
        server.route(HANDOVER + "fpdHandover/queryTaskByScan", request -> {
            JsonObject task = morningTask(server, text(params(request), "taskCode"));
            if (task == null) {
                return Reply.envelopeFail(200, "30509601", "no morning task " + text(params(request), "taskCode"));
            }
            JsonObject res = task.deepCopy();
            JsonArray loaded = new JsonArray();
            JsonObject criteria = new JsonObject();
            criteria.addProperty("taskCode", text(task, "taskCode"));
            criteria.addProperty("operateType", "1");
            server.store().find("morningContents", criteria).forEach(content -> loaded.add(text(content, "contentNo")));
            res.add("loadList", loaded);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "fpdHandover/uploadTaskInfo", request -> {
            JsonObject body = params(request);
            if (morningTask(server, text(body, "taskCode")) == null) {
                return Reply.envelopeFail(200, "30509601", "no morning task " + text(body, "taskCode"));
            }
            for (JsonElement element : array(body, "contentInfoList")) {
                JsonObject content = element.getAsJsonObject().deepCopy();
                content.addProperty("taskCode", text(body, "taskCode"));
                content.addProperty("operateType", text(body, "operateType"));
                content.addProperty("operateEmpCode", text(body, "operateEmpCode"));
                // a content already held for the task and operate type (the submit sends the loaded ones again) is held once
                JsonObject criteria = new JsonObject();
                criteria.addProperty("taskCode", text(body, "taskCode"));
                criteria.addProperty("operateType", text(body, "operateType"));
                criteria.addProperty("contentNo", text(content, "contentNo"));
                if (server.store().find("morningContents", criteria).isEmpty()) {
                    server.store().add("morningContents", content);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "fpdHandover/deleteWaybill", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("taskCode", text(body, "taskCode"));
            criteria.addProperty("contentNo", text(body, "waybillNo"));
            List<JsonObject> found = server.store().find("morningContents", criteria);
            found.forEach(content -> server.store().remove("morningContents", content));
            return found.isEmpty() ? Reply.envelopeFail(200, "404", "not scanned: " + text(body, "waybillNo"))
                    : Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "fpdHandover/sealVehicle", request -> sealMorningTask(server, params(request), true));
        server.route(HANDOVER + "fpdHandover/unSealVehicle", request -> sealMorningTask(server, params(request), false));
    }

    /** The morning task held under a task code ("morningTasks", in the app's query-result form), or null. */
    private static JsonObject morningTask(StubServer server, String taskCode) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("taskCode", taskCode);
        List<JsonObject> found = taskCode.isEmpty() ? new java.util.ArrayList<>() : server.store().find("morningTasks", criteria);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Seals a morning task with a seal code, or lifts the seal it carries. */
    private static Reply sealMorningTask(StubServer server, JsonObject body, boolean seal) {
        JsonObject task = morningTask(server, text(body, "taskCode"));
        String code = text(body, "sealCode");
        if (task == null || code.isEmpty()) {
            return Reply.envelopeFail(200, "400", "taskCode and sealCode are required");
        }
        JsonArray seals = array(task, "sealCodeList");
        if (!seal && !seals.contains(new JsonPrimitive(code))) {
            return Reply.envelopeFail(200, "30509302", "seal " + code + " does not seal task " + text(body, "taskCode"));
        }
        if (seal) {
            seals.add(code);
        } else {
            seals.remove(new JsonPrimitive(code));
        }
        task.add("sealCodeList", seals);
        task.addProperty("sealed", seals.size() > 0); // the held record itself
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- district shipment

    private static void registerDistrict(final StubServer server) {
        server.route(HANDOVER + "districtShipment/queryJointPointByCodeV1", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("deptCode", request.header("orgCode"));
            JsonArray points = new JsonArray();
            server.store().find("jointPoints", criteria).forEach(points::add);
            return Reply.envelopeOk(points);
        });
    }

    // ---------------------------------------------------------------- landing match and second feeder

    private static void registerCourierHandover(final StubServer server) {
        keepWaybill(server, "dt900Service/landingMatchSendOut", "landingMatchSendOuts");
        keepWaybill(server, "dt900Service/landingMatchLoad", "landingMatchLoads");
        keepWaybill(server, "dt900Service/twoWayConnectionSend", "twoWaySends");
        keepWaybill(server, "dt900Service/twoWayConnectionReceive", "twoWayReceives");
        server.route(HANDOVER + "handover/getGroundRequireId", request -> {
            JsonObject body = params(request);
            if (text(body, "lineCode").isEmpty() || text(body, "vehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "400", "lineCode and vehicleCode are required");
            }
            String requireId = "GR" + text(body, "lineCode") + "-" + server.store().find("groundRequires", new JsonObject()).size();
            body.addProperty("requireId", requireId);
            server.store().add("groundRequires", body);
            return Reply.envelopeOk(new JsonPrimitive(requireId));
        });
    }

    /** An endpoint that keeps each waybill it is sent (once) in a collection. */
    private static void keepWaybill(final StubServer server, String path, String collection) {
        server.route(HANDOVER + path, request -> {
            JsonObject body = params(request);
            String waybill = text(body, "waybillNo");
            if (waybill.isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("waybillNo", waybill);
            if (!server.store().find(collection, criteria).isEmpty()) {
                return Reply.envelopeFail(200, "30509501", "waybill " + waybill + " was already scanned");
            }
            server.store().add(collection, body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    // ---------------------------------------------------------------- agent hand-over and receipt

    private static void registerAgent(final StubServer server) {
        server.route(HANDOVER + "dt900Service/queryDeptDict", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("type", text(params(request), "type"));
            JsonArray dicts = new JsonArray();
            for (JsonObject dict : server.store().find("deptDicts", criteria)) {
                JsonObject entry = new JsonObject();
                entry.add("id", dict.get("id"));
                entry.add("value", dict.get("value"));
                entry.add("desc", dict.get("desc"));
                dicts.add(entry);
            }
            return Reply.envelopeOk(dicts);
        });
        server.route(HANDOVER + "dt900Service/saveDeptDict", request -> {
            JsonArray added = com.google.gson.JsonParser.parseString(request.body).getAsJsonArray();
            for (JsonElement element : added) {
                JsonObject dict = element.getAsJsonObject().deepCopy();
                if (text(dict, "type").isEmpty() || text(dict, "value").isEmpty()) {
                    return Reply.envelopeFail(200, "400", "type and value are required");
                }
                dict.addProperty("id", System.nanoTime());
                server.store().add("deptDicts", dict);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "dt900Service/deleteDeptDict", request -> {
            JsonObject body = params(request);
            boolean removed = false;
            for (JsonObject dict : server.store().find("deptDicts", new JsonObject())) {
                if (dict.has("id") && body.has("id") && dict.get("id").getAsString().equals(body.get("id").getAsString())) {
                    removed = server.store().remove("deptDicts", dict) || removed;
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(removed));
        });
        StubServer.Route transfer = request -> keepProxy(server, "proxyTransfers", params(request));
        server.route(HANDOVER + "dt900Service/proxyTransfer", transfer);
        server.route(HANDOVER + "dt900Service/proxyTransferWithoutProxyWaybillNo", transfer);
        StubServer.Route receive = request -> keepProxy(server, "proxyReceipts", params(request));
        server.route(HANDOVER + "dt900Service/proxyReceive", receive);
        server.route(HANDOVER + "dt900Service/proxyReceiveWithoutProxyWaybillNo", receive);
    }

    /** Keeps a waybill handed to (or received from) an agent; one already kept is refused. */
    private static Reply keepProxy(StubServer server, String collection, JsonObject body) {
        String waybill = text(body, "sfWaybillNo");
        if (waybill.isEmpty() || text(body, "proxy").isEmpty()) {
            return Reply.envelopeFail(200, "400", "proxy and sfWaybillNo are required");
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty("sfWaybillNo", waybill);
        if (!server.store().find(collection, criteria).isEmpty()) {
            return Reply.envelopeFail(200, "30509401", "waybill " + waybill + " was already handed over");
        }
        server.store().add(collection, body);
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- delivery to couriers

    private static void registerDelivery(final StubServer server) {
        server.route(HANDOVER + "handover/cellOrBagOutDeptComplementV1", request -> {
            JsonObject body = params(request);
            String bag = text(body, "bagNo").isEmpty() ? text(body, "cageNo") : text(body, "bagNo");
            JsonObject res = new JsonObject();
            JsonArray waybills = new JsonArray();
            JsonObject cell = bag.isEmpty() ? BuildBagRoutes.tempBagHolding(server, text(body, "waybillNo")) : null;
            if (cell != null) {
                // a waybill lying in a cell's temp bag goes out with the cell's contents
                res.addProperty("outDeptType", "2");
                res.addProperty("bagNo", text(cell, "bagNo"));
                waybills.addAll(BuildBagRoutes.waybillNos(cell));
            } else if (bag.isEmpty()) {
                res.addProperty("outDeptType", "3");
                waybills.add(text(body, "waybillNo"));
            } else {
                res.addProperty("outDeptType", "1");
                res.addProperty("bagNo", bag);
                JsonObject criteria = new JsonObject();
                criteria.addProperty("bagNo", bag);
                server.store().find("bagContents", criteria).forEach(content -> waybills.add(text(content, "waybillNo")));
            }
            res.add("waybillNos", waybills);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handover/cellOrBagOutDeptV1", request -> {
            JsonObject body = params(request);
            String collector = text(body, "collectorCode");
            JsonArray bags = array(body, "bagInfoList");
            if (collector.isEmpty() || bags.size() == 0) {
                return Reply.envelopeFail(200, "400", "collectorCode and bagInfoList are required");
            }
            for (JsonElement element : bags) {
                JsonObject bag = element.getAsJsonObject();
                JsonArray nos = new JsonArray();
                nos.addAll(array(bag, "waybillNos"));
                for (JsonElement waybill : array(bag, "waybillNoAndTimes")) {
                    nos.add(waybill.getAsJsonObject().get("waybillNo"));
                }
                if (nos.size() == 0) {
                    nos.add(text(bag, "bagNo"));
                }
                for (JsonElement no : nos) {
                    // a cell's temp bag handed out whole (type 2) leaves its cell as deliveryByCell's does, without what went out
                    JsonObject cell = "2".equals(text(bag, "outDeptType")) ? BuildBagRoutes.tempBagHolding(server, no.getAsString()) : null;
                    if (cell != null && text(cell, "bagNo").equals(text(bag, "bagNo"))) {
                        takeTempBag(server, text(cell, "bagId"));
                        if (cell.has("waybillNos")) {
                            cell.getAsJsonArray("waybillNos").remove(no);
                        } else {
                            HandoverRoutes.remove(cell.getAsJsonArray("waybillInfoList"), "waybillNo", no.getAsString());
                        }
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("collectorCode", collector);
                    record.addProperty("contentNo", no.getAsString());
                    record.addProperty("bagNo", text(bag, "bagNo"));
                    record.addProperty("extraCollectionCode", text(body, "extraCollectionCode"));
                    server.store().add("outDeptDeliveries", record);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    // ---------------------------------------------------------------- sealing and unsealing

    private static void registerSeal(final StubServer server) {
        server.route(HANDOVER + "handover/sealVehicle", request -> {
            JsonObject body = params(request);
            String seal = text(body, "sealVehicleCode");
            if (seal.isEmpty() || text(body, "vehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "400", "sealVehicleCode and vehicleCode are required");
            }
            if (!sealsOf(server, "", seal).isEmpty()) {
                return Reply.envelopeFail(200, "30509301", "seal " + seal + " is already in use");
            }
            server.store().add("vehicleSeals", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/unsealVehicle", request -> {
            JsonObject body = params(request);
            String seal = text(body, "sealVehicleCode");
            List<JsonObject> seals = sealsOf(server, text(body, "vehicleCode"), seal);
            if (seal.isEmpty() || seals.isEmpty()) {
                return Reply.envelopeFail(200, "30509302", "seal " + seal + " does not seal vehicle " + text(body, "vehicleCode"));
            }
            for (JsonObject record : seals) {
                server.store().remove("vehicleSeals", record);
                JsonObject unseal = record.deepCopy();
                unseal.addProperty("unsealDeptCode", text(body, "deptCode"));
                unseal.addProperty("unsealEmpCode", text(body, "operateEmpCode"));
                server.store().add("vehicleUnseals", unseal);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /**
     * vehicleService/getLoadVehicleTaskV1 answers the load and seal tasks ("newCarTasks", in the app's
     * task form) of a requirement or of a vehicle label in their objList, each vehicle's
     * contentInfoList with the contents uploaded to it ("vehicleContentUploads"); none is refused
     * with the no-task code. finishSealVehicleTask(V2) seals each vehicle label with each seal.
     */
    private static void registerNewCarSeal(final StubServer server) {
        server.route(HANDOVER + "vehicleService/getLoadVehicleTaskV1", request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            String vehicle = text(body, "vehicleCode");
            JsonArray tasks = new JsonArray();
            for (JsonObject task : server.store().find("newCarTasks", new JsonObject())) {
                boolean carries = false;
                for (JsonElement entity : array(task, "objList")) {
                    carries |= !vehicle.isEmpty() && vehicle.equals(text(entity.getAsJsonObject(), "vehicleCode"));
                }
                if ((!requireId.isEmpty() && requireId.equals(text(task, "requireId"))) || carries) {
                    tasks.add(loaded(server, task));
                }
            }
            return tasks.size() == 0 ? Reply.envelopeFail(200, "30909023", "no load task for " + vehicle + requireId)
                    : Reply.envelopeOk(tasks);
        });
        StubServer.Route finish = request -> {
            JsonObject body = params(request);
            JsonArray vehicles = new JsonArray();
            vehicles.addAll(array(body, "vehicleCodeList"));
            for (JsonElement entity : array(body, "objList")) {
                vehicles.add(entity.getAsJsonObject().get("vehicleCode"));
            }
            JsonArray seals = array(body, "sealCodeList");
            if (vehicles.size() == 0 || seals.size() == 0) {
                return Reply.envelopeFail(200, "400", "vehicle codes and seal codes are required");
            }
            for (JsonElement seal : seals) {
                if (!sealsOf(server, "", seal.getAsString()).isEmpty()) {
                    return Reply.envelopeFail(200, "30509301", "seal " + seal.getAsString() + " is already in use");
                }
            }
            for (JsonElement vehicle : vehicles) {
                for (JsonElement seal : seals) {
                    JsonObject record = new JsonObject();
                    record.addProperty("vehicleCode", vehicle.getAsString());
                    record.addProperty("sealVehicleCode", seal.getAsString());
                    record.addProperty("vehicleLicence", text(body, "chinaPlateSerial"));
                    record.addProperty("requireId", text(body, "requireId"));
                    server.store().add("vehicleSeals", record);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        };
        server.route(HANDOVER + "vehicleService/finishSealVehicleTask", finish);
        server.route(HANDOVER + "vehicleService/finishSealVehicleTaskV2", finish);
    }

    /** A copy of the task whose vehicles list in their contentInfoList the contents uploaded to them that they do not list yet. */
    private static JsonObject loaded(StubServer server, JsonObject task) {
        JsonObject answer = task.deepCopy();
        for (JsonElement entity : array(answer, "objList")) {
            JsonObject vehicle = entity.getAsJsonObject();
            JsonArray contents = array(vehicle, "contentInfoList");
            for (JsonObject upload : server.store().find("vehicleContentUploads", new JsonObject())) {
                boolean listed = false;
                for (JsonElement content : contents) {
                    listed |= text(upload, "contentNo").equals(text(content.getAsJsonObject(), "contentNo"));
                }
                if (!listed && text(upload, "requireId").equals(text(task, "requireId")) && text(upload, "vehicleCode").equals(text(vehicle, "vehicleCode"))) {
                    JsonObject content = new JsonObject();
                    content.addProperty("contentNo", text(upload, "contentNo"));
                    content.addProperty("contentType", text(upload, "contentType"));
                    contents.add(content);
                }
            }
            if (contents.size() > 0) {
                vehicle.add("contentInfoList", contents);
            }
        }
        return answer;
    }

    /** The seals held under a seal code, on the given vehicle when one is named. */
    private static List<JsonObject> sealsOf(StubServer server, String vehicle, String seal) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("sealVehicleCode", seal);
        if (!vehicle.isEmpty()) {
            criteria.addProperty("vehicleCode", vehicle);
        }
        return server.store().find("vehicleSeals", criteria);
    }

    // ---------------------------------------------------------------- unloading

    private static void registerUnload(final StubServer server) {
        server.route(HANDOVER + "handover/unloadVehicle", request -> {
            JsonObject body = params(request);
            String vehicle = text(body, "vehicleCode");
            JsonArray contents = new JsonArray();
            contents.addAll(array(body, "waybillNoList"));
            contents.addAll(array(body, "bagNoList"));
            if (vehicle.isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "vehicleCode and a waybill or bag are required");
            }
            for (JsonElement no : contents) {
                if (loadsOf(server, vehicle, no.getAsString()).isEmpty()) {
                    return Reply.envelopeFail(200, "30509108", no.getAsString() + " was not loaded on vehicle " + vehicle);
                }
            }
            for (JsonElement no : contents) {
                unload(server, body, loadsOf(server, vehicle, no.getAsString()));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/unloadVehicleBatch", request -> {
            JsonObject body = params(request);
            if (array(body, "taskList").size() > 0) { // a district unload task's "Unload all": its tasks finished as unloaded
                body.addProperty("opType", "2");
                return DistrictRoutes.finished(server, body);
            }
            List<JsonObject> loads = loadsOf(server, text(body, "vehicleCode"), "");
            if (text(body, "vehicleCode").isEmpty() || loads.isEmpty()) {
                return Reply.envelopeFail(200, "30509109", "nothing is loaded on vehicle " + text(body, "vehicleCode"));
            }
            unload(server, body, loads);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/unloadAndSortV2", request -> {
            JsonObject body = params(request);
            if (text(body, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            if (!carried(server, body, text(body, "waybillNo"))) {
                return Reply.envelopeFail(200, "30509108", text(body, "waybillNo") + " was not loaded on vehicle " + text(body, "vehicleCode"));
            }
            server.store().add("sortUnloads", body);
            unload(server, body, loadsOf(server, text(body, "vehicleCode"), text(body, "waybillNo")));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "aoiBuildBag/aoiSortCorrect", request -> {
            JsonObject body = params(request);
            boolean wholeCell = array(body, "waybillInfos").size() == 0 && !text(body, "bagId").isEmpty();
            if (wholeCell) {
                body.add("waybillInfos", reassignBag(server, text(body, "bagId"), text(body, "bagDestCode"), text(body, "cellNo")));
            }
            if (array(body, "waybillInfos").size() == 0) {
                return Reply.envelopeFail(200, "400", "waybillInfos is empty");
            }
            if (!wholeCell) {
                moveToCell(server, body);
            }
            server.store().add("sortCorrections", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "uisqsRestService/bagDamageImage", request -> {
            JsonObject body = params(request);
            JsonElement file = body.remove("imageFile");
            if (text(body, "bagNo").isEmpty() || file == null || file.isJsonNull()) {
                return Reply.envelopeFail(200, "400", "bagNo and imageFile are needed");
            }
            body.addProperty("bytes", file.isJsonArray() ? file.getAsJsonArray().size() : file.getAsString().length());
            server.store().add("bagDamages", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handoverOther/queryPPInfo", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("vehicleCode", text(params(request), "vehicleCode"));
            List<JsonObject> found = server.store().find("preposeInfos", criteria);
            return found.isEmpty() ? Reply.envelopeOk(new JsonObject()) : Reply.envelopeOk(found.get(0));
        });
        server.route(HANDOVER + "handover/unloadAndSortV1", request -> {
            JsonObject body = params(request);
            JsonObject upload = HandoverRoutes.object(body, "uploadOMCSTaskAppReq");
            if (text(body, "waybillNo").isEmpty() || text(upload, "requireId").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo and uploadOMCSTaskAppReq.requireId are needed");
            }
            if (!carried(server, body, text(body, "waybillNo"))) {
                return Reply.envelopeFail(200, "30509108", text(body, "waybillNo") + " was not loaded on requirement " + text(upload, "requireId"));
            }
            server.store().add("sortUnloads", body);
            server.store().add("omcsTaskUploads", upload);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /**
     * Whether the vehicle of a sort unload carried the content, itself or in the bag ("commonBags")
     * holding it: loaded on the vehicle ("vehicleLoads") or on its requirement's OMCS tasks
     * ("omcsLoadContents" of the requireId of unloadOmcsReq, V2's, or uploadOMCSTaskAppReq, V1's).
     */
    private static boolean carried(StubServer server, JsonObject body, String contentNo) {
        String requireId = text(HandoverRoutes.object(body, body.has("unloadOmcsReq") ? "unloadOmcsReq" : "uploadOMCSTaskAppReq"), "requireId");
        JsonObject bag = BuildBagRoutes.commonBagHolding(server, contentNo, false);
        for (String no : bag == null ? List.of(contentNo) : List.of(contentNo, text(bag, "bagNo"))) {
            JsonObject loaded = criteria("requireId", requireId);
            loaded.addProperty("contentNo", no);
            if (!loadsOf(server, text(body, "vehicleCode"), no).isEmpty()
                    || !requireId.isEmpty() && !server.store().find("omcsLoadContents", loaded).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A whole cell's bag reassigned (a correction with its bagId and no waybills): the bag's
     * waybills ("outDeptCellContents"), now the new collector's; its cell ("outDeptCells") goes to
     * that collector, under his cell number.
     */
    private static JsonArray reassignBag(StubServer server, String bagId, String collector, String cellNo) {
        JsonObject criteria = criteria("bagId", bagId);
        JsonArray waybills = new JsonArray();
        for (JsonObject content : server.store().find("outDeptCellContents", criteria)) {
            for (JsonElement waybill : array(content, "waybillInfoList")) {
                JsonObject info = new JsonObject();
                info.addProperty("waybillNo", text(waybill.getAsJsonObject(), "waybillNo"));
                waybills.add(info);
            }
        }
        for (JsonObject cell : waybills.size() == 0 ? new java.util.ArrayList<JsonObject>() : server.store().find("outDeptCells", criteria)) {
            cell.addProperty("bagDestCode", collector);
            cell.addProperty("cellNo", cellNo);
        }
        return waybills;
    }

    /**
     * Each corrected waybill leaves the cell contents it lay in for those of the org's cell of the
     * correction's cellNo; where none is held, the new collector (bagDestCode) gets that cell, of
     * the type of the cell they left, holding them.
     */
    private static void moveToCell(StubServer server, JsonObject correction) {
        JsonObject criteria = criteria("orgCode", text(correction, "orgCode"));
        criteria.addProperty("cellNo", text(correction, "cellNo"));
        List<JsonObject> cells = text(correction, "cellNo").isEmpty() ? new java.util.ArrayList<>() : server.store().find("outDeptCells", criteria);
        if (cells.isEmpty() && !text(correction, "cellNo").isEmpty()) {
            JsonObject cell = criteria.deepCopy();
            cell.addProperty("outDeptCellType", typeLeft(server, correction));
            cell.addProperty("bagId", text(correction, "orgCode") + text(correction, "cellNo") + text(correction, "bagDestCode"));
            cell.addProperty("bagDestCode", text(correction, "bagDestCode"));
            server.store().add("outDeptCells", cell);
            JsonObject content = criteria("bagId", text(cell, "bagId"));
            content.add("waybillInfoList", new JsonArray());
            server.store().add("outDeptCellContents", content);
            cells.add(cell);
        }
        for (JsonElement info : array(correction, "waybillInfos")) {
            String waybillNo = text(info.getAsJsonObject(), "waybillNo");
            for (JsonObject content : server.store().find("outDeptCellContents", new JsonObject())) {
                HandoverRoutes.remove(array(content, "waybillInfoList"), "waybillNo", waybillNo);
            }
            for (JsonObject cell : cells) {
                for (JsonObject content : server.store().find("outDeptCellContents", criteria("bagId", text(cell, "bagId")))) {
                    JsonObject waybill = new JsonObject();
                    waybill.addProperty("waybillNo", waybillNo);
                    array(content, "waybillInfoList").add(waybill);
                }
            }
        }
    }

    /** The outDeptCellType of the cell ("outDeptCells") whose contents hold the correction's first waybill; its cellType when none does. */
    private static String typeLeft(StubServer server, JsonObject correction) {
        String waybillNo = text(array(correction, "waybillInfos").get(0).getAsJsonObject(), "waybillNo");
        for (JsonObject content : server.store().find("outDeptCellContents", new JsonObject())) {
            for (JsonElement waybill : array(content, "waybillInfoList")) {
                if (waybillNo.equals(text(waybill.getAsJsonObject(), "waybillNo"))) {
                    for (JsonObject cell : server.store().find("outDeptCells", criteria("bagId", text(content, "bagId")))) {
                        return text(cell, "outDeptCellType");
                    }
                }
            }
        }
        return text(correction, "cellType");
    }

    // ---------------------------------------------------------------- transfers and deletions

    private static void registerTransferAndDelete(final StubServer server) {
        server.route(HANDOVER + "handover/transferBetweenVehicles", request -> {
            JsonObject body = params(request);
            String from = text(body, "oldVehicleCode");
            JsonArray contents = new JsonArray();
            contents.addAll(array(body, "waybillNoList"));
            contents.addAll(array(body, "bagNoList"));
            if (from.isEmpty() || text(body, "newVehicleCode").isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "old and new vehicle and a waybill or bag are required");
            }
            for (JsonElement no : contents) {
                if (loadsOf(server, from, no.getAsString()).isEmpty()) {
                    return Reply.envelopeFail(200, "30509108", no.getAsString() + " was not loaded on vehicle " + from);
                }
            }
            for (JsonElement no : contents) {
                transfer(server, body, loadsOf(server, from, no.getAsString()));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/transferBetweenVehiclesBatch", request -> {
            JsonObject body = params(request);
            List<JsonObject> loads = loadsOf(server, text(body, "oldVehicleCode"), "");
            if (loads.isEmpty() || text(body, "newVehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "30509109", "nothing is loaded on vehicle " + text(body, "oldVehicleCode"));
            }
            transfer(server, body, loads);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/deleteFromVehicleBatch", request -> {
            JsonObject body = params(request);
            String vehicle = text(body, "vehicleCode");
            JsonArray contents = array(body, "contentInfoList");
            if (vehicle.isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "vehicleCode and contentInfoList are required");
            }
            for (JsonElement content : contents) {
                String no = text(content.getAsJsonObject(), "contentNo");
                if (loadsOf(server, vehicle, no).isEmpty()) {
                    return Reply.envelopeFail(200, "30509108", no + " was not loaded on vehicle " + vehicle);
                }
            }
            for (JsonElement content : contents) {
                for (JsonObject load : loadsOf(server, vehicle, text(content.getAsJsonObject(), "contentNo"))) {
                    server.store().remove("vehicleLoads", load);
                    server.store().add("vehicleDeletions", load);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    private static void transfer(StubServer server, JsonObject body, List<JsonObject> loads) {
        for (JsonObject load : loads) {
            server.store().remove("vehicleLoads", load);
            JsonObject moved = load.deepCopy();
            moved.addProperty("vehicleCode", text(body, "newVehicleCode"));
            moved.addProperty("lineCode", text(body, "lineCode"));
            moved.addProperty("transferredFrom", text(body, "oldVehicleCode"));
            server.store().add("vehicleLoads", moved);
        }
    }

    // ---------------------------------------------------------------- arrival into the outlet

    private static void registerArrival(final StubServer server) {
        StubServer.Route query = request -> {
            String collector = text(params(request), "collectorCode");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("collectorCode", collector);
            JsonArray waybills = new JsonArray();
            JsonArray forbidden = new JsonArray();
            for (JsonObject record : collector.isEmpty() ? new java.util.ArrayList<JsonObject>() : server.store().find("collectorWaybills", criteria)) {
                String no = text(record, "waybillNo");
                if (!arrived(server, no)) {
                    JsonObject forbid = forbidden(server, no);
                    if (forbid == null) {
                        waybills.add(no);
                    } else {
                        forbidden.add(forbid);
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("waybillNoList", waybills);
            res.add("forbidInDeptWaybillInfoList", forbidden);
            return Reply.envelopeOk(res);
        };
        server.route(HANDOVER + "handover/queryInDeptWaybillNoInfoV2", query);
        server.route(HANDOVER + "handover/queryInDeptWaybillNoInfoByXGJ", query);
        server.route(HANDOVER + "handover/queryInDeptWaybillNoInfoByRider", query);
        server.route(HANDOVER + "handover/checkInDeptWaybillNoV1", request -> {
            JsonArray waybills = new JsonArray();
            JsonArray forbidden = new JsonArray();
            for (JsonElement no : array(params(request), "waybillList")) {
                JsonObject forbid = forbidden(server, no.getAsString());
                if (forbid == null) {
                    waybills.add(no);
                } else {
                    forbidden.add(forbid);
                }
            }
            JsonObject res = new JsonObject();
            res.add("waybillNoList", waybills);
            res.add("forbidInDeptWaybillInfoList", forbidden);
            return Reply.envelopeOk(res);
        });
        StubServer.Route upload = request -> {
            JsonObject body = params(request);
            JsonArray waybills = array(body, "waybillList");
            if (waybills.size() == 0) {
                return Reply.envelopeFail(200, "400", "waybillList is empty");
            }
            for (JsonElement waybill : waybills) {
                JsonObject record = waybill.isJsonObject() ? waybill.getAsJsonObject().deepCopy() : new JsonObject();
                if (!waybill.isJsonObject()) {
                    record.addProperty("waybillNo", waybill.getAsString());
                }
                record.addProperty("collectorCode", text(body, "collectorCode"));
                record.addProperty("orgCode", text(body, "orgCode"));
                record.addProperty("operateEmpCode", text(body, "operateEmpCode"));
                server.store().add("inDeptArrivals", record);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        };
        server.route(HANDOVER + "handover/uploadInDeptWaybillNoInfoV1", upload);
        server.route(HANDOVER + "handover/uploadInDeptWaybillNoInfoByXGJ", upload);
        server.route(HANDOVER + "handover/uploadInDeptWaybillNoInfoByRider", upload);
    }

    private static boolean arrived(StubServer server, String waybillNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("waybillNo", waybillNo);
        return !server.store().find("inDeptArrivals", criteria).isEmpty();
    }

    /** The forbid-in-dept entry held for a waybill, in the form the app reads, or null. */
    private static JsonObject forbidden(StubServer server, String waybillNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("waybillNo", waybillNo);
        List<JsonObject> found = server.store().find("forbidInDept", criteria);
        if (found.isEmpty()) {
            return null;
        }
        JsonObject forbid = new JsonObject();
        forbid.addProperty("interceptName", text(found.get(0), "interceptName"));
        forbid.addProperty("forbidInDeptMsg", text(found.get(0), "forbidInDeptMsg"));
        JsonArray nos = new JsonArray();
        nos.add(waybillNo);
        forbid.add("waybillNoList", nos);
        return forbid;
    }

    /** The vehicle's loads, of one content when contentNo is given. */
    static List<JsonObject> loadsOf(StubServer server, String vehicle, String contentNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("vehicleCode", vehicle);
        criteria.addProperty("contentNo", contentNo);
        return vehicle.isEmpty() ? new java.util.ArrayList<>() : server.store().find("vehicleLoads", criteria);
    }

    private static void unload(StubServer server, JsonObject body, List<JsonObject> loads) {
        for (JsonObject load : loads) {
            server.store().remove("vehicleLoads", load);
            JsonObject record = load.deepCopy();
            record.addProperty("unloadDeptCode", text(body, "deptCode"));
            record.addProperty("unloadEmpCode", text(body, "operateEmpCode"));
            server.store().add("vehicleUnloads", record);
        }
    }
}

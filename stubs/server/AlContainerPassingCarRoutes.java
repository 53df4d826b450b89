// Part of the backend stand-in (stubs/server): the handover service's AL container, special to-be-packed waybill, passing-car, no-task load task, easy-stolen report, plate and one-key unload endpoints, and the grid inspection's custom delivery and handover-code queries.
package server;

import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.array;
import static server.HandoverRoutes.object;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on what the other handover routes keep ("omcsLoadTasks", "omcsLoadContents",
 * "vehicleLoads", "vehicleTasks", "gridPlans", "intracityGroups", "collectorWaybills",
 * "inDeptArrivals") and the bags BuildBagRoutes keeps. What the app uploads is kept and answered back:
 * <ul>
 * <li>omcsHandover AL containers (one per requirement and org): addToAlContainer(Batch) keeps each
 * content (omcsContentInfo) under its task ("alContainerContents": requireId, orgCode, taskCode,
 * destDeptCode, lineCode, contentNo, contentInfo); one already in the container is refused;
 * deleteFromAlContainer takes one out (one not in it is refused); clearAlContainer empties it;
 * queryContentsOfAlContainer(V1) answers its contents grouped by task (taskAndContentInfoList);
 * loadAlContainer loads the contents of the container vcRequireId onto the task requirement
 * taskRequireId, each under the task destToVehicleCode names for its destination ("omcsLoadContents",
 * as loadContent does), and answers them.</li>
 * <li>omcsHandover/addSpecialWaybillToBePacked keeps a requirement's special waybill
 * ("specialWaybillsToBePacked": requireId, waybillNo); querySpecialWaybillToBePacked lists them;
 * deleteSpecialWaybillToBePacked takes those of waybillNoList out. queryLoadedZmjInfo answers the
 * mother of the waybill's family (the routes of "waybillRoutes" naming one momWaybillNo) with each
 * son, scanFlag 1 for a piece loaded on the requirement (or in its AL container).</li>
 * <li>omcsHandover/passingCar moves a content onto the new vehicle's requirement ("passingCars":
 * oldVehicleCode, newVehicleCode, requireId, contentNo; loaded as loadContent keeps it), taking it
 * off the old vehicle's load ("vehicleLoads"); passingCarBatch moves all of the old vehicles' loads
 * and passed contents; a content the old vehicle does not carry, or an old vehicle that carries
 * nothing, is refused.</li>
 * <li>noTaskService/createTempTask opens a load task of the org for a line ("omcsLoadTasks", with a
 * new requireId and taskCode) and answers its requireId; queryLoadTasks lists the org's load tasks.</li>
 * <li>omcsHandover/reportExceptionEasyStolen keeps a container's easy-stolen exception with its
 * photos ("easyStolenExceptions"). handover/uploadFVP31 keeps a one-key unload of a requirement's
 * tasks ("omcsOneKeyUnloads"). handover/recognitionVehicleNo answers the plate held for the photo's digest
 * ("plateImages": imageDigest, the SHA-256 of the imageFile sent, vehicleNo), else none.</li>
 * <li>handover/queryBagDest answers the destination of the bag of bagNo (BuildBagRoutes' common
 * bags, else "commonBags" of another org); an unknown bag is refused. deleteByContentNo takes a
 * content (content.contentNo) off the vehicle tasks it was scanned on ("vehicleTaskContents");
 * batchUploadTaskInfo keeps each content of the task (contentInfoList) as uploadTaskInfo does.
 * handover/deleteFromVehicleV1 takes one content off a vehicle's load ("vehicleDeletions"); one the
 * vehicle did not carry is refused. queryInDeptWaybillListByCold answers the waybills a collector
 * brought ("collectorWaybills") that have not arrived yet.</li>
 * <li>handoverOther/queryIntracityWaybillInfo answers the org's same-city groups
 * (waybillAndGroup); queryGroupIdByWaybillNo the group of a waybill, or why it has none.</li>
 * <li>cellTempBag/checkBagNo tells whether a package number is still free (no bag holds it);
 * queryCustomDeliveryCellList answers the org's grid plans of a sort plan with their temp bags;
 * deliveryByCustom gives each temp bag of bagIdList out to its cell's collector
 * ("cellDeliveries") and counts their waybills; queryWaybillInfoListByBagIds answers the waybills
 * of the temp bags of bagIdList; queryTaskByHandoverCode answers the vehicle tasks ("vehicleTasks")
 * of a handover code.</li>
 * </ul>
 */
final class AlContainerPassingCarRoutes {

    static final String PKG = "/iss-pkg/";
    static final String AL = "alContainerContents";

    private AlContainerPassingCarRoutes() {
    }

    static void register(final StubServer server) {
        registerAlContainer(server);
        registerSpecialWaybills(server);
        registerPassingCar(server);
        registerTasks(server);
        registerGrid(server);
    }

    // ---------------------------------------------------------------- AL containers

    private static void registerAlContainer(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/addToAlContainer", request -> {
            JsonObject body = params(request);
            return addToAl(server, body, one(object(body, "omcsContentInfo")));
        });
        server.route(HANDOVER + "omcsHandover/addToAlContainerBatch", request -> {
            JsonObject body = params(request);
            return addToAl(server, body, array(body, "omcsContentInfoList"));
        });
        server.route(HANDOVER + "omcsHandover/deleteFromAlContainer", request -> {
            JsonObject body = params(request);
            JsonObject criteria = alCriteria(body);
            criteria.addProperty("contentNo", text(body, "contentNo"));
            List<JsonObject> found = text(body, "contentNo").isEmpty() ? new ArrayList<>() : server.store().find(AL, criteria);
            if (found.isEmpty()) {
                return Reply.envelopeFail(200, "30509110", text(body, "contentNo") + " is not in the container");
            }
            found.forEach(record -> server.store().remove(AL, record));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/clearAlContainer", request -> {
            JsonObject body = params(request);
            if (text(body, "requireId").isEmpty()) {
                return Reply.envelopeFail(200, "400", "requireId is required");
            }
            server.store().find(AL, alCriteria(body)).forEach(record -> server.store().remove(AL, record));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/queryContentsOfAlContainer", request -> Reply.envelopeOk(alContents(server, params(request))));
        server.route(HANDOVER + "omcsHandover/queryContentsOfAlContainerV1", request -> Reply.envelopeOk(alContents(server, params(request))));
        server.route(HANDOVER + "omcsHandover/loadAlContainer", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("requireId", text(body, "vcRequireId"));
            criteria.addProperty("orgCode", text(body, "orgCode"));
            List<JsonObject> contents = text(body, "vcRequireId").isEmpty() ? new ArrayList<>() : server.store().find(AL, criteria);
            if (contents.isEmpty() || text(body, "taskRequireId").isEmpty()) {
                return Reply.envelopeFail(200, "404", "nothing in container " + text(body, "vcRequireId") + " to load");
            }
            JsonObject res = new JsonObject();
            res.add("taskAndContentInfoList", byTask(contents));
            for (JsonObject record : contents) {
                JsonObject load = new JsonObject();
                load.addProperty("requireId", text(body, "taskRequireId"));
                load.addProperty("taskCode", text(object(body, "destToVehicleCode"), text(record, "destDeptCode")));
                load.addProperty("orgCode", text(body, "orgCode"));
                HandoverRoutes.keepLoadContent(server, load, object(record, "contentInfo"));
                server.store().remove(AL, record);
            }
            return Reply.envelopeOk(res);
        });
    }

    private static Reply addToAl(StubServer server, JsonObject body, JsonArray contents) {
        if (text(body, "requireId").isEmpty() || contents.size() == 0) {
            return Reply.envelopeFail(200, "400", "requireId and a content are required");
        }
        for (JsonElement content : contents) {
            JsonObject criteria = alCriteria(body);
            criteria.addProperty("contentNo", text(content.getAsJsonObject(), "contentNo"));
            if (!server.store().find(AL, criteria).isEmpty()) {
                return Reply.envelopeFail(200, "30509111", text(content.getAsJsonObject(), "contentNo") + " is in the container already");
            }
        }
        for (JsonElement content : contents) {
            JsonObject record = alCriteria(body);
            record.addProperty("taskCode", text(body, "taskCode"));
            record.addProperty("destDeptCode", text(body, "destDeptCode"));
            record.addProperty("lineCode", text(body, "lineCode"));
            record.addProperty("notZoneAddr", text(body, "notZoneAddr"));
            record.addProperty("contentNo", text(content.getAsJsonObject(), "contentNo"));
            record.add("contentInfo", content);
            server.store().add(AL, record);
        }
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    private static JsonObject alCriteria(JsonObject body) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("requireId", text(body, "requireId"));
        criteria.addProperty("orgCode", text(body, "orgCode"));
        return criteria;
    }

    private static JsonObject alContents(StubServer server, JsonObject body) {
        JsonObject res = new JsonObject();
        res.add("taskAndContentInfoList", byTask(text(body, "requireId").isEmpty() ? new ArrayList<>() : server.store().find(AL, alCriteria(body))));
        return res;
    }

    /** The AL records grouped by task, in the app's task-and-contents form. */
    private static JsonArray byTask(List<JsonObject> records) {
        Map<String, JsonObject> tasks = new LinkedHashMap<>();
        for (JsonObject record : records) {
            JsonObject task = tasks.computeIfAbsent(text(record, "taskCode"), code -> {
                JsonObject newTask = new JsonObject();
                newTask.addProperty("requireId", text(record, "requireId"));
                newTask.addProperty("taskCode", code);
                newTask.addProperty("orgCode", text(record, "orgCode"));
                newTask.addProperty("destDeptCode", text(record, "destDeptCode"));
                newTask.addProperty("notZoneAddr", text(record, "notZoneAddr"));
                newTask.add("contentInfos", new JsonArray());
                return newTask;
            });
            task.getAsJsonArray("contentInfos").add(object(record, "contentInfo"));
        }
        JsonArray list = new JsonArray();
        tasks.values().forEach(list::add);
        return list;
    }

    // ---------------------------------------------------------------- special waybills, son-mother info

    private static void registerSpecialWaybills(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/addSpecialWaybillToBePacked", request -> {
            JsonObject body = params(request);
            if (text(body, "requireId").isEmpty() || text(body, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "requireId and waybillNo are required");
            }
            JsonObject record = new JsonObject();
            record.addProperty("requireId", text(body, "requireId"));
            record.addProperty("waybillNo", text(body, "waybillNo"));
            if (server.store().find("specialWaybillsToBePacked", record).isEmpty()) {
                record.addProperty("orgCode", text(body, "orgCode"));
                server.store().add("specialWaybillsToBePacked", record);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/querySpecialWaybillToBePacked", request -> {
            String requireId = text(params(request), "requireId");
            JsonArray nos = new JsonArray();
            if (!requireId.isEmpty()) {
                held(server, "specialWaybillsToBePacked", "requireId", requireId).forEach(r -> nos.add(text(r, "waybillNo")));
            }
            JsonObject res = new JsonObject();
            res.add("waybillNoList", nos);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsHandover/deleteSpecialWaybillToBePacked", request -> {
            JsonObject body = params(request);
            boolean removed = false;
            for (JsonElement no : array(body, "waybillNoList")) {
                JsonObject criteria = criteria("requireId", text(body, "requireId"));
                criteria.addProperty("waybillNo", no.getAsString());
                for (JsonObject record : text(body, "requireId").isEmpty() ? new ArrayList<JsonObject>() : server.store().find("specialWaybillsToBePacked", criteria)) {
                    removed |= server.store().remove("specialWaybillsToBePacked", record);
                }
            }
            return removed ? Reply.envelopeOk(new JsonPrimitive(true)) : Reply.envelopeFail(200, "404", "no such special waybill to be packed");
        });
        server.route(HANDOVER + "omcsHandover/queryLoadedZmjInfo", request -> {
            JsonObject body = params(request);
            String waybillNo = text(body, "waybillNo");
            String mother = "";
            for (JsonObject route : held(server, "waybillRoutes", "waybillNo", waybillNo)) {
                mother = text(route, "momWaybillNo");
            }
            JsonObject res = new JsonObject();
            if (waybillNo.isEmpty() || mother.isEmpty()) {
                return Reply.envelopeOk(res);
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("waybillNo", mother);
            dto.addProperty("scanFlag", loaded(server, body, mother) ? "1" : "0");
            JsonArray sons = new JsonArray();
            for (JsonObject route : held(server, "waybillRoutes", "momWaybillNo", mother)) {
                String son = text(route, "waybillNo");
                if (!son.equals(mother)) {
                    JsonObject child = new JsonObject();
                    child.addProperty("waybillNo", son);
                    child.addProperty("scanFlag", loaded(server, body, son) ? "1" : "0");
                    sons.add(child);
                }
            }
            dto.add("subWaybillNos", sons);
            res.add("zmjInfoDto", dto);
            return Reply.envelopeOk(res);
        });
    }

    /** Whether the piece is loaded on the requirement, or lies in its AL container (operateType 2). */
    private static boolean loaded(StubServer server, JsonObject body, String waybillNo) {
        JsonObject criteria = criteria("requireId", text(body, "requireId"));
        criteria.addProperty("contentNo", waybillNo);
        return !text(body, "requireId").isEmpty()
                && !server.store().find("2".equals(text(body, "operateType")) ? AL : "omcsLoadContents", criteria).isEmpty();
    }

    // ---------------------------------------------------------------- passing car

    private static void registerPassingCar(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/passingCar", request -> {
            JsonObject body = params(request);
            String no = text(body, "contentNo");
            if (no.isEmpty() || text(body, "newVehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "400", "contentNo and newVehicleCode are required");
            }
            if (!pass(server, body, text(body, "oldVehicleCode"), no, new JsonObject())) {
                return Reply.envelopeFail(200, "30509108", no + " was not loaded on vehicle " + text(body, "oldVehicleCode"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/passingCarBatch", request -> {
            JsonObject body = params(request);
            List<String[]> moves = new ArrayList<>();
            for (JsonElement old : array(body, "oldVehicleCodeList")) {
                for (JsonObject load : held(server, "vehicleLoads", "vehicleCode", old.getAsString())) {
                    moves.add(new String[] {old.getAsString(), text(load, "contentNo"), text(load, "contentType")});
                }
                for (JsonObject passed : held(server, "passingCars", "newVehicleCode", old.getAsString())) {
                    moves.add(new String[] {old.getAsString(), text(passed, "contentNo"), text(passed, "contentType")});
                }
            }
            if (moves.isEmpty() || text(body, "newVehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "30509108", "the old vehicles carry nothing to pass on");
            }
            for (String[] move : moves) {
                JsonObject content = new JsonObject();
                content.addProperty("contentNo", move[1]);
                content.addProperty("contentType", move[2]);
                pass(server, body, move[0], move[1], content);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /**
     * Moves a content off the old vehicle (its load or an earlier pass) onto the new vehicle's requirement; false, moving
     * nothing, when the old vehicle does not carry it.
     */
    private static boolean pass(StubServer server, JsonObject body, String oldVehicle, String contentNo, JsonObject content) {
        JsonObject earlier = criteria("newVehicleCode", oldVehicle);
        earlier.addProperty("contentNo", contentNo);
        List<JsonObject> loads = UnloadSealTransferRoutes.loadsOf(server, oldVehicle, contentNo);
        List<JsonObject> passes = oldVehicle.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("passingCars", earlier);
        if (loads.isEmpty() && passes.isEmpty()) {
            return false;
        }
        for (JsonObject load : loads) {
            server.store().remove("vehicleLoads", load);
        }
        for (JsonObject passed : passes) {
            server.store().remove("passingCars", passed);
        }
        JsonObject record = new JsonObject();
        record.addProperty("oldVehicleCode", oldVehicle);
        record.addProperty("newVehicleCode", text(body, "newVehicleCode"));
        record.addProperty("requireId", text(body, "requireId"));
        record.addProperty("lineCode", text(body, "lineCode"));
        record.addProperty("destDeptCode", text(body, "destDeptCode"));
        record.addProperty("orgCode", text(body, "orgCode"));
        record.addProperty("contentNo", contentNo);
        record.addProperty("contentType", text(content, "contentType"));
        server.store().add("passingCars", record);
        if (!text(body, "requireId").isEmpty()) {
            content.addProperty("contentNo", contentNo);
            HandoverRoutes.keepLoadContent(server, body, content);
        }
        return true;
    }

    // ---------------------------------------------------------------- tasks, unloads, plates, arrival

    private static void registerTasks(final StubServer server) {
        server.route(HANDOVER + "noTaskService/createTempTask", request -> {
            JsonObject body = params(request);
            if (text(body, "zoneCode").isEmpty() || text(body, "lineCode").isEmpty()) {
                return Reply.envelopeFail(200, "400", "zoneCode and lineCode are required");
            }
            String requireId = "TMP" + text(body, "zoneCode") + (server.store().find("omcsLoadTasks", new JsonObject()).size() + 1);
            JsonObject task = new JsonObject();
            task.addProperty("requireId", requireId);
            task.addProperty("taskCode", "T" + requireId);
            task.addProperty("orgCode", text(body, "zoneCode"));
            task.addProperty("lineCode", text(body, "lineCode"));
            task.addProperty("destDeptCode", text(body, "destination"));
            task.addProperty("taskStatus", "1");
            task.addProperty("requireCreateEmp", text(body, "operatorNo"));
            try { // the app sends the plan time as "yyyy-MM-dd HH:mm" and reads a task's planSendTm as epoch ms
                task.addProperty("planSendTm", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(body, "departTm")).getTime());
            } catch (java.text.ParseException e) {
                task.addProperty("planSendTm", 0L);
            }
            server.store().add("omcsLoadTasks", task);
            return Reply.envelopeOk(new JsonPrimitive(requireId));
        });
        server.route(HANDOVER + "noTaskService/queryLoadTasks", request -> {
            String org = text(params(request), "zoneCode");
            JsonArray tasks = new JsonArray();
            if (!org.isEmpty()) {
                held(server, "omcsLoadTasks", "orgCode", org).forEach(tasks::add);
            }
            JsonObject res = new JsonObject();
            res.add("vehicleLoadTaskDtoList", tasks);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "omcsHandover/reportExceptionEasyStolen", request -> {
            JsonObject body = params(request);
            if (text(body, "contentNo").isEmpty() || array(body, "pictureLink").size() == 0 && text(body, "pictureLink").isEmpty()) {
                return Reply.envelopeFail(200, "400", "contentNo and pictureLink are required");
            }
            server.store().add("easyStolenExceptions", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/uploadFVP31", request -> {
            JsonObject body = params(request);
            if (text(body, "requireId").isEmpty() && array(body, "taskCodes").size() == 0) {
                return Reply.envelopeFail(200, "400", "requireId or taskCodes are required");
            }
            server.store().add("omcsOneKeyUnloads", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/recognitionVehicleNo", request -> {
            JsonObject body = params(request);
            JsonElement image = body.get("imageFile");
            JsonObject res = new JsonObject();
            if (image == null) {
                return Reply.envelopeFail(200, "400", "imageFile is required");
            }
            String digest = digest(image.isJsonPrimitive() ? image.getAsString() : image.toString());
            for (JsonObject known : held(server, "plateImages", "imageDigest", digest)) {
                res.addProperty("vehicleNo", text(known, "vehicleNo"));
            }
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handover/queryBagDest", request -> {
            JsonObject body = params(request);
            List<JsonObject> bags = text(body, "bagNo").isEmpty() ? new ArrayList<>() : held(server, BuildBagRoutes.COMMON_BAGS, "bagNo", text(body, "bagNo"));
            if (bags.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no bag " + text(body, "bagNo"));
            }
            JsonObject res = new JsonObject();
            res.addProperty("destDeptCode", text(bags.get(bags.size() - 1), "bagDestCode"));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handover/deleteByContentNo", request -> {
            JsonObject body = params(request);
            String no = text(object(body, "content"), "contentNo");
            List<JsonObject> found = no.isEmpty() ? new ArrayList<>() : held(server, "vehicleTaskContents", "contentNo", no);
            if (found.isEmpty()) {
                return Reply.envelopeFail(200, "30509108", no + " was not scanned on a task");
            }
            found.forEach(record -> server.store().remove("vehicleTaskContents", record));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/batchUploadTaskInfo", request -> {
            JsonObject body = params(request);
            JsonArray contents = array(body, "contentInfoList");
            if (text(body, "taskCode").isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "taskCode and contentInfoList are required");
            }
            for (JsonElement element : contents) {
                JsonObject record = new JsonObject();
                record.addProperty("taskCode", text(body, "taskCode"));
                record.addProperty("contentNo", text(element.getAsJsonObject(), "contentNo"));
                record.addProperty("contentType", text(element.getAsJsonObject(), "contentType"));
                record.addProperty("contentStatus", text(element.getAsJsonObject(), "contentStatus"));
                server.store().add("vehicleTaskContents", record);
            }
            return Reply.envelopeOk(new JsonObject());
        });
        server.route(HANDOVER + "handover/deleteFromVehicleV1", request -> {
            JsonObject body = params(request);
            JsonObject criteria = criteria("vehicleCode", text(body, "vehicleCode"));
            criteria.addProperty("contentNo", text(body, "contentNo"));
            List<JsonObject> loads = text(body, "vehicleCode").isEmpty() || text(body, "contentNo").isEmpty()
                    ? new ArrayList<>() : server.store().find("vehicleLoads", criteria);
            if (loads.isEmpty()) {
                return Reply.envelopeFail(200, "30509108", text(body, "contentNo") + " was not loaded on vehicle " + text(body, "vehicleCode"));
            }
            for (JsonObject load : loads) {
                server.store().remove("vehicleLoads", load);
                server.store().add("vehicleDeletions", load);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/queryInDeptWaybillListByCold", request -> {
            String collector = text(params(request), "collectorCode");
            JsonArray waybills = new JsonArray();
            for (JsonObject record : collector.isEmpty() ? new ArrayList<JsonObject>() : held(server, "collectorWaybills", "collectorCode", collector)) {
                if (held(server, "inDeptArrivals", "waybillNo", text(record, "waybillNo")).isEmpty()) {
                    waybills.add(text(record, "waybillNo"));
                }
            }
            return Reply.envelopeOk(waybills);
        });
        server.route(HANDOVER + "handoverOther/queryIntracityWaybillInfo", request -> {
            String org = text(params(request), "orgCode");
            JsonArray groups = new JsonArray();
            for (JsonObject held : org.isEmpty() ? new ArrayList<JsonObject>() : held(server, "intracityGroups", "orgCode", org)) {
                groups.add(group(held));
            }
            JsonObject res = new JsonObject();
            res.add("waybillAndGroup", groups);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handoverOther/queryGroupIdByWaybillNo", request -> {
            String no = text(params(request), "waybillNo");
            JsonObject res = new JsonObject();
            for (JsonObject held : server.store().find("intracityGroups", new JsonObject())) {
                if (!no.isEmpty() && array(held, "waybills").contains(new JsonPrimitive(no))) {
                    res.addProperty("groupId", text(held, "groupId"));
                    return Reply.envelopeOk(res);
                }
            }
            res.addProperty("failReason", held(server, "intracityWaybills", "waybillNo", no).isEmpty()
                    ? no + " is no same-city waybill" : no + " is in no group yet");
            return Reply.envelopeOk(res);
        });
    }

    /** A held same-city group in the app's form; its id ends in the time it was opened. */
    private static JsonObject group(JsonObject held) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", text(held, "groupId"));
        group.add("waybillList", array(held, "waybills"));
        group.addProperty("status", "1");
        String id = text(held, "groupId");
        try {
            long opened = Long.parseLong(id.substring(id.lastIndexOf('-') + 1));
            group.addProperty("pushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(opened)));
        } catch (NumberFormatException e) {
            group.addProperty("pushTime", "");
        }
        return group;
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- grid inspection

    private static void registerGrid(final StubServer server) {
        server.route(PKG + "cellTempBag/checkBagNo", request -> {
            String bagNo = text(params(request), "bagNo");
            if (bagNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "bagNo is required");
            }
            if (!held(server, BuildBagRoutes.COMMON_BAGS, "bagNo", bagNo).isEmpty()
                    || !held(server, BuildBagRoutes.AOI_BAGS, "bagNo", bagNo).isEmpty()) {
                return Reply.envelopeFail(200, "30309006", "package number " + bagNo + " is in use");
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "cellTempBag/queryCustomDeliveryCellList", request -> {
            JsonObject body = params(request);
            JsonObject criteria = criteria("orgCode", text(body, "orgCode"));
            criteria.addProperty("sortPlanName", text(body, "sortPlan"));
            JsonArray plans = new JsonArray();
            for (JsonObject held : text(body, "sortPlan").isEmpty() ? new ArrayList<JsonObject>() : server.store().find("gridPlans", criteria)) {
                JsonObject plan = held.deepCopy();
                for (JsonElement cell : array(plan, "tempBagInfos")) {
                    cell.getAsJsonObject().addProperty("waybillCellCount", cellCount(server, cell.getAsJsonObject()));
                }
                plans.add(plan);
            }
            return Reply.envelopeOk(plans);
        });
        server.route(PKG + "cellTempBag/deliveryByCustom", request -> {
            JsonObject body = params(request);
            int count = 0;
            boolean delivered = false;
            for (JsonElement id : array(body, "bagIdList")) {
                JsonObject cell = takeTempBag(server, text(body, "orgCode"), id.getAsString());
                if (cell != null) {
                    cell.addProperty("collectorCode", text(cell, "mainCollectorCode"));
                    server.store().add("cellDeliveries", cell);
                    count += cellCount(server, cell);
                    delivered = true;
                }
            }
            if (!delivered) {
                return Reply.envelopeFail(200, "404", "no temp bag of bagIdList for a collector");
            }
            JsonObject res = new JsonObject();
            res.addProperty("count", count);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "cellTempBag/queryWaybillInfoListByBagIds", request -> {
            JsonArray waybills = new JsonArray();
            for (JsonElement id : array(params(request), "bagIdList")) {
                JsonObject bag = BuildBagRoutes.tempBag(server, id.getAsString());
                for (JsonElement no : bag == null ? new JsonArray() : BuildBagRoutes.waybillNos(bag)) {
                    JsonObject waybill = new JsonObject();
                    waybill.add("waybillNo", no);
                    waybill.addProperty("bagId", id.getAsString());
                    waybills.add(waybill);
                }
            }
            JsonObject res = new JsonObject();
            res.add("commonBuildBagWaybillInfoList", waybills);
            res.add("aoiBagWaybillInfoList", new JsonArray());
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "cellTempBag/queryTaskByHandoverCode", request -> {
            String code = text(params(request), "operateCode");
            List<JsonObject> tasks = code.isEmpty() ? new ArrayList<>() : held(server, "vehicleTasks", "handoverCode", code);
            if (tasks.isEmpty()) {
                return Reply.envelopeFail(200, "30509001", "no task for handover code " + code);
            }
            JsonObject res = new JsonObject();
            res.addProperty("handoverCode", code);
            res.addProperty("demandId", text(tasks.get(0), "requireId"));
            JsonArray list = new JsonArray();
            tasks.forEach(list::add);
            res.add("operateTaskResList", list);
            return Reply.envelopeOk(res);
        });
    }

    /** The waybills a cell's temp bag holds: those of the bag held under its bagId, else the count the cell was given. */
    private static int cellCount(StubServer server, JsonObject cell) {
        JsonObject bag = BuildBagRoutes.tempBag(server, text(cell, "bagId"));
        return bag != null ? BuildBagRoutes.waybillNos(bag).size() : cell.has("waybillCellCount") ? cell.get("waybillCellCount").getAsInt() : 0;
    }

    /** Takes a temp bag (by bagId) with a collector out of the org's grid plan that holds it; null when none does. */
    private static JsonObject takeTempBag(StubServer server, String orgCode, String bagId) {
        for (JsonObject plan : held(server, "gridPlans", "orgCode", orgCode)) {
            JsonArray bags = array(plan, "tempBagInfos");
            for (JsonElement bag : bags) {
                if (!bagId.isEmpty() && bagId.equals(text(bag.getAsJsonObject(), "bagId"))
                        && !text(bag.getAsJsonObject(), "mainCollectorCode").isEmpty()) {
                    bags.remove(bag);
                    return bag.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The records of collection whose key holds value (none for an empty value). */
    private static List<JsonObject> held(StubServer server, String collection, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : value.isEmpty() ? new ArrayList<JsonObject>() : server.store().find(collection, criteria(key, value))) {
            if (value.equals(text(record, key))) {
                found.add(record);
            }
        }
        return found;
    }

    private static JsonArray one(JsonObject content) {
        JsonArray list = new JsonArray();
        if (!text(content, "contentNo").isEmpty()) {
            list.add(content);
        }
        return list;
    }
}

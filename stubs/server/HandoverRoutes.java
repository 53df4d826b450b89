// Part of the backend stand-in (stubs/server): the handover service's loading, advance-loading, vehicle-check and cold-report endpoints, and the route/intercept query.
package server;

import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the backend holds as its registry is kept in collections a test (or an operator) fills:
 * "omcsLoadTasks" / "omcsUnloadTasks" (OMCS tasks as the app's task beans, with requireId,
 * taskCode, orgCode and the vehicle's plate), "lines" (line codes with their destination),
 * "waybillRoutes" (route info by waybillNo), "intercepts" and "interceptDetails" (intercepts of a
 * waybill, by waybillNo), "blackVehicles" (vehicleCode), "coldVehicles" (cold vehicle data by
 * vehicleNumber), "vehicleTemperatures" (devices by vehicleNo, their readings in data, each with
 * its record_date) and "platformTemperatures" (by orgCode). What the app uploads is kept too and
 * answered back:
 * <ul>
 * <li>omcsHandover/queryLoadUnloadTask (and handover/queryOMCSVehicleLoadUnloadTaskV1): the load and
 * unload tasks whose requireId, taskCode, plate or seal code (its own or one its requirement was
 * sealed with) is the scanned code (and of the
 * operator's org when the task names one), with the loaderType the first of them holds (e.g. "s1",
 * a dynamic load/unload task); with no code and operateCodeType 10 (the hub's task list), all of the org's;
 * queryAllTasksByRequireId: all tasks of the requirement.</li>
 * <li>omcsHandover/loadContent(Batch) keep each content under its task ("omcsLoadContents");
 * queryLoadContentCache(V1) answers them grouped by task; deleteContent removes one;
 * queryOmcsLoadedDetail counts them, or for an AL load (operateType 2) what the AL container holds
 * ("alContainerContents"): single waybills, pieces of sub-mother families and whether one of a
 * family is missing, other contents (the high-value ones too, and whether their LOADING handover
 * ("hvHandovers") was submitted); handover/queryOMCSTask answers a requirement's task uploads
 * (uploadOMCSTaskV2, "omcsTaskUploads") one per task and operate type (5 load, 6 unload), and
 * handover/queryLoadedDetail counts the contents loaded by them; updateFullLoad keeps the full-load mark;
 * weighingService/weighingLoadWithOmcsTask keeps a weighed content (weighingLoadReq) the same way.</li>
 * <li>handover/checkLineCodeAvailable / checkLineCode answer from "lines"; handover/loadVehicleV1
 * keeps each waybill or bag loaded on a vehicle ("vehicleLoads"); a scanned content that lies
 * in a virtual container loads the whole container, whose contents it answers (vcContentList); handover/loadVehicleDelete removes one; handover/deleteFromOMCS takes a content off
 * the uploads of its task; handover/uploadOMCSTaskV2 and
 * vehicleService/uploadByOneContentV1 keep what they are sent ("omcsTaskUploads",
 * "vehicleContentUploads"); uploadOMCSTaskV2 (and omcsHandover/unloadContent) answers
 * bagDisassemblyType "1" (not to be opened) when a content is a bag ("commonBags" by bagNo) bound for
 * another department than the org, and the contents of the virtual containers its contents lie in
 * (vcContentList). omcsHandover/completeUnload and handover/uploadOMCSTaskFinishedV2 finish a
 * requirement's unload tasks (of taskCodeList, all when none is named: taskStatus 3), keep the
 * completion ("omcsUnloadCompletions") and answer the bags unloaded on them (by the task uploads,
 * unloadContent or a sort unload) that are not to be opened (disAssemblyBagNoList);
 * handover/feedbackTaskInfo keeps an unload's feedback (its counts and the reason chosen:
 * "omcsUnloadFeedbacks"), refusing one without a requireId.</li>
 * <li>intercept/getRouteInterceptInfo: the route held for the waybill (or one naming just the
 * waybill) with the intercepts held for it, and the want held for it ("awsmWants") as awsmWantInfo.</li>
 * <li>advanceLoading/maintainVContainer creates a virtual container (operationType 1), adds (2)
 * or removes (3) a content, clears it (4); queryVContainer lists the org's containers (those
 * holding a content when one is given); loadVContainer loads a container's contents onto a task
 * (a new vehicle load's, taskType 2, onto the vehicle of each content's destination as well, as
 * uploadByOneContentV1 keeps them; an OMCS load's, taskType 1, onto the task of each content's
 * destination as well, as uploadOMCSTaskV2 keeps them) and empties the container;
 * queryContentsDetail / queryVCLoadedDetail answer a container's contents, counted by their advance types.</li>
 * <li>handoverOther/vehicleCheckUploadInfo keeps a vehicle check; verifyBlackVehicle refuses a
 * blacklisted vehicle; checkVehicleLVRTask answers the data of the cold vehicle of the plate sent
 * (vehicleNumber), none (null) for a plate it does not hold;
 * uisqsRestService/imageUpload keeps an image's record and answers its address; imageUploadBatch
 * keeps each image of the batch and answers their addresses by imageIndex.</li>
 * <li>dt900Service/uploadTemperatureInfo keeps a cold report; queryTemperatureInfoByCar answers
 * the vehicle's readings (each device's data) whose record_date lies in the startTime/endTime
 * window sent; queryPlatformTemperature the platform's.</li>
 * </ul>
 */
final class HandoverRoutes {

    static final String HANDOVER = "/iss-handover/";
    static final String COMMON = "/iss-common/";
    static final String INTERCEPT = "/iss-intercept/";
    /** A virtual container's content types as a new vehicle load names them (any other: "4", a waybill). */
    private static final Map<String, String> LOAD_TYPES = Map.of("12", "6", "2", "1", "3", "11", "7", "9", "6", "8", "8", "10", "4", "7");

    private HandoverRoutes() {
    }

    static void register(final StubServer server) {
        registerOmcsLoad(server);
        registerLineLoad(server);
        registerIntercept(server);
        registerAdvanceLoad(server);
        registerVehicleCheck(server);
        registerCold(server);
    }

    // ---------------------------------------------------------------- OMCS tasks and loading

    private static void registerOmcsLoad(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/queryLoadUnloadTask", request -> loadUnloadTasks(server, params(request)));
        server.route(HANDOVER + "handover/queryOMCSVehicleLoadUnloadTaskV1", request -> loadUnloadTasks(server, params(request)));
        server.route(HANDOVER + "omcsHandover/queryAllTasksByRequireId", request -> allTasks(server, text(params(request), "requireId")));
        server.route(HANDOVER + "handover/queryAllTasksByRequireId", request -> allTasks(server, text(params(request), "requireId")));
        server.route(HANDOVER + "omcsHandover/loadContent", request -> {
            JsonObject body = params(request);
            JsonObject content = body.has("contentInfo") && body.get("contentInfo").isJsonObject()
                    ? body.getAsJsonObject("contentInfo") : new JsonObject();
            if (text(content, "contentNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "contentInfo.contentNo is empty");
            }
            keepLoadContent(server, body, content);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/loadContentBatch", request -> {
            JsonObject body = params(request);
            JsonArray contents = array(body, "contentInfoList");
            if (contents.size() == 0) {
                contents = array(body, "contentInfos");
            }
            for (JsonElement content : contents) {
                if (content.isJsonObject()) {
                    keepLoadContent(server, body, content.getAsJsonObject());
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "weighingService/weighingLoadWithOmcsTask", request -> {
            JsonObject load = object(params(request), "weighingLoadReq");
            JsonObject content = object(load, "contentInfo");
            if (text(content, "contentNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "weighingLoadReq.contentInfo.contentNo is empty");
            }
            keepLoadContent(server, load, content);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/queryLoadContentCache", request -> loadedByTask(server, params(request)));
        server.route(HANDOVER + "omcsHandover/queryLoadContentCacheV1", request -> loadedByTask(server, params(request)));
        server.route(HANDOVER + "omcsHandover/deleteContent", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("contentNo", text(body, "contentNo"));
            criteria.addProperty("taskCode", text(body, "taskCode"));
            List<JsonObject> found = server.store().find("omcsLoadContents", criteria);
            if (text(body, "contentNo").isEmpty() || found.isEmpty()) {
                return Reply.envelopeFail(200, "404", "not loaded: " + text(body, "contentNo"));
            }
            for (JsonObject record : found) {
                server.store().remove("omcsLoadContents", record);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "omcsHandover/queryOmcsLoadedDetail", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("requireId", text(params(request), "requireId"));
            JsonArray contents = new JsonArray();
            // an AL load (operateType 2) asks what its container holds
            for (JsonObject record : server.store().find("2".equals(text(params(request), "operateType")) ? AlContainerPassingCarRoutes.AL : "omcsLoadContents", criteria)) {
                contents.add(record.getAsJsonObject("contentInfo"));
            }
            JsonObject res = loadedDetail(server, contents);
            criteria.addProperty("handoverStage", "LOADING");
            res.addProperty("highValueHandoverSubmitted", server.store().find("hvHandovers", criteria).isEmpty() ? "0" : "1");
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handover/queryOMCSTask", request -> {
            JsonObject body = params(request);
            JsonArray tasks = new JsonArray();
            uploadedTasks(server, text(body, "requireId"), array(body, "taskCodeList")).forEach(tasks::add);
            return Reply.envelopeOk(tasks);
        });
        server.route(HANDOVER + "handover/queryLoadedDetail", request -> {
            JsonObject body = params(request);
            JsonArray contents = new JsonArray();
            for (JsonObject task : uploadedTasks(server, text(body, "requireId"), array(body, "taskCodes"))) {
                if ("5".equals(text(task, "operateType"))) {
                    contents.addAll(array(task, "contentInfoList"));
                }
            }
            return Reply.envelopeOk(loadedDetail(server, contents));
        });
        server.route(HANDOVER + "omcsHandover/updateFullLoad", request -> {
            JsonObject body = params(request);
            if (text(body, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            server.store().add("fullLoads", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** The load and unload tasks the scanned code names, with the loaderType the first of them holds. */
    private static Reply loadUnloadTasks(StubServer server, JsonObject body) {
        String code = text(body, "operateCode");
        String orgCode = text(body, "orgCode");
        boolean orgList = code.isEmpty() && "10".equals(text(body, "operateCodeType")); // the hub's task list
        JsonArray load = tasksFor(server, "omcsLoadTasks", code, orgCode, orgList);
        JsonArray unload = tasksFor(server, "omcsUnloadTasks", code, orgCode, orgList);
        if (load.size() == 0 && unload.size() == 0 && !orgList) {
            return Reply.envelopeFail(200, "30509103", "no OMCS task for " + code);
        }
        JsonObject res = new JsonObject();
        res.add("vehicleLoadTaskDtoList", load);
        res.add("vehicleUnloadTaskDtoList", unload);
        JsonArray all = new JsonArray();
        all.addAll(load);
        all.addAll(unload);
        for (JsonElement task : all) {
            if (!res.has("loaderType") && !text(task.getAsJsonObject(), "loaderType").isEmpty()) {
                res.addProperty("loaderType", text(task.getAsJsonObject(), "loaderType"));
            }
        }
        res.addProperty("queryPPRight", true);
        return Reply.envelopeOk(res);
    }

    private static JsonArray tasksFor(StubServer server, String collection, String code, String orgCode, boolean orgList) {
        JsonArray found = new JsonArray();
        if (code.isEmpty() && !orgList) {
            return found;
        }
        for (JsonObject task : server.store().find(collection, new JsonObject())) {
            boolean named = orgList || code.equals(text(task, "requireId")) || code.equals(text(task, "taskCode"))
                    || code.equals(text(task, "chinaPlateSerial")) || code.equals(text(task, "plateSerialNumber"))
                    || code.equals(text(task, "sealCode")) || OmcsUnsealRoutes.seals(server, text(task, "requireId")).containsKey(code);
            String taskOrg = text(task, "orgCode");
            if (named && (taskOrg.isEmpty() || orgCode.isEmpty() || taskOrg.equals(orgCode))) {
                found.add(task);
            }
        }
        return found;
    }

    private static Reply allTasks(StubServer server, String requireId) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("requireId", requireId);
        JsonArray load = new JsonArray();
        JsonArray unload = new JsonArray();
        if (!requireId.isEmpty()) {
            server.store().find("omcsLoadTasks", criteria).forEach(load::add);
            server.store().find("omcsUnloadTasks", criteria).forEach(unload::add);
        }
        JsonObject dto = new JsonObject();
        dto.add("vehicleLoadTaskDtoList", load);
        dto.add("vehicleUnloadTaskDtoList", unload);
        JsonObject res = new JsonObject();
        res.add("omcsVehicleLoadUnloadTaskDto", dto);
        return Reply.envelopeOk(res);
    }

    static void keepLoadContent(StubServer server, JsonObject body, JsonObject content) {
        JsonObject record = new JsonObject();
        record.addProperty("requireId", text(body, "requireId"));
        record.addProperty("taskCode", text(body, "taskCode"));
        record.addProperty("orgCode", text(body, "orgCode"));
        record.addProperty("operateEmpCode", text(body, "operateEmpCode"));
        record.addProperty("contentNo", text(content, "contentNo"));
        record.add("contentInfo", content);
        // a content loaded again on the same task replaces the earlier record
        JsonObject criteria = new JsonObject();
        criteria.addProperty("taskCode", text(body, "taskCode"));
        criteria.addProperty("contentNo", text(content, "contentNo"));
        for (JsonObject old : server.store().find("omcsLoadContents", criteria)) {
            server.store().remove("omcsLoadContents", old);
        }
        server.store().add("omcsLoadContents", record);
    }

    private static Reply loadedByTask(StubServer server, JsonObject body) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("requireId", text(body, "requireId"));
        Map<String, JsonObject> byTask = new LinkedHashMap<>();
        if (!text(body, "requireId").isEmpty()) {
            for (JsonObject record : server.store().find("omcsLoadContents", criteria)) {
                JsonObject task = byTask.computeIfAbsent(text(record, "taskCode"), code -> {
                    JsonObject newTask = new JsonObject();
                    newTask.addProperty("requireId", text(record, "requireId"));
                    newTask.addProperty("taskCode", code);
                    newTask.addProperty("orgCode", text(record, "orgCode"));
                    newTask.add("contentInfos", new JsonArray());
                    return newTask;
                });
                task.getAsJsonArray("contentInfos").add(record.getAsJsonObject("contentInfo"));
            }
        }
        JsonArray tasks = new JsonArray();
        byTask.values().forEach(tasks::add);
        JsonObject res = new JsonObject();
        res.add("omcsTaskAndContentInfos", tasks);
        return Reply.envelopeOk(res);
    }

    /**
     * The loaded detail of contents: the list, its single waybills, the pieces of sub-mother
     * families ("waybillRoutes" momWaybillNo) and other contents counted, whether a family has a
     * piece not among them, and the high-value ones.
     */
    private static JsonObject loadedDetail(StubServer server, JsonArray contents) {
        int waybills = 0;
        int pieces = 0;
        int highValue = 0;
        boolean notAllScanned = false;
        Set<String> loaded = new HashSet<>();
        contents.forEach(content -> loaded.add(text(content.getAsJsonObject(), "contentNo")));
        for (JsonElement content : contents) {
            highValue += "1".equals(text(content.getAsJsonObject(), "highValueFlag")) ? 1 : 0;
            if (isWaybillType(text(content.getAsJsonObject(), "contentType"))) {
                String mom = BuildBagRoutes.momOf(server, text(content.getAsJsonObject(), "contentNo"));
                Set<String> family = new HashSet<>(BuildBagRoutes.familyOf(server, mom));
                family.add(mom);
                waybills += family.size() > 1 ? 0 : 1;
                pieces += family.size() > 1 ? 1 : 0;
                notAllScanned |= family.size() > 1 && !loaded.containsAll(family);
            }
        }
        JsonObject res = new JsonObject();
        res.add("contentList", contents);
        res.addProperty("waybillCount", waybills);
        res.addProperty("zmjCount", pieces);
        res.addProperty("zmjNotAllScanFlag", notAllScanned);
        res.addProperty("otherCount", contents.size() - waybills - pieces);
        res.addProperty("highValueCount", highValue);
        return res;
    }

    /**
     * The requirement's task uploads ("omcsTaskUploads"), of the given tasks when any are named,
     * one per task and operate type (5 load, 6 unload) with its contents once each and its
     * waybills counted (unloadWaybillCount).
     */
    private static java.util.Collection<JsonObject> uploadedTasks(StubServer server, String requireId, JsonArray taskCodes) {
        Map<String, JsonObject> tasks = new LinkedHashMap<>();
        for (JsonObject upload : server.store().find("omcsTaskUploads", criteria("requireId", requireId))) {
            if (requireId.isEmpty() || !requireId.equals(text(upload, "requireId")) || taskCodes.size() > 0 && !taskCodes.contains(upload.get("taskCode"))) {
                continue;
            }
            JsonObject task = tasks.computeIfAbsent(text(upload, "operateType") + " " + text(upload, "taskCode"), key -> {
                JsonObject first = upload.deepCopy();
                first.add("contentInfoList", new JsonArray());
                return first;
            });
            JsonArray contents = task.getAsJsonArray("contentInfoList");
            for (JsonElement content : array(upload, "contentInfoList")) {
                boolean held = false;
                for (JsonElement kept : contents) {
                    held |= text(kept.getAsJsonObject(), "contentNo").equals(text(content.getAsJsonObject(), "contentNo"));
                }
                if (!held) {
                    contents.add(content);
                }
            }
            JsonObject detail = loadedDetail(server, contents);
            task.addProperty("unloadWaybillCount", detail.get("waybillCount").getAsInt() + detail.get("zmjCount").getAsInt());
        }
        return tasks.values();
    }

    private static boolean isWaybillType(String contentType) {
        return "2".equals(contentType) || "4".equals(contentType);
    }

    // ---------------------------------------------------------------- loading by line code

    private static void registerLineLoad(final StubServer server) {
        server.route(HANDOVER + "handover/checkLineCodeAvailable", request ->
                Reply.envelopeOk(new JsonPrimitive(line(server, text(params(request), "lineCode")) != null)));
        server.route(HANDOVER + "handover/checkLineCode", request -> {
            String lineCode = text(params(request), "lineCode");
            JsonObject line = line(server, lineCode);
            return line == null ? Reply.envelopeFail(200, "404", "unknown line " + lineCode) : Reply.envelopeOk(line);
        });
        server.route(HANDOVER + "handover/loadVehicleV1", request -> {
            JsonObject body = params(request);
            String vehicle = text(body, "vehicleCode");
            JsonArray waybills = array(body, "waybillNoList");
            JsonArray bags = array(body, "bagNoList");
            if (vehicle.isEmpty() || waybills.size() + bags.size() == 0) {
                return Reply.envelopeFail(200, "400", "vehicleCode and a waybill or bag are required");
            }
            for (JsonElement no : waybills) {
                keepVehicleLoad(server, body, no.getAsString(), "1");
            }
            for (JsonElement no : bags) {
                keepVehicleLoad(server, body, no.getAsString(), "2");
            }
            // a scanned content that lies in a virtual container loads the whole container
            JsonArray contents = new JsonArray();
            JsonArray scanned = new JsonArray();
            scanned.addAll(waybills);
            scanned.addAll(bags);
            for (JsonElement no : scanned) {
                JsonObject criteria = new JsonObject();
                criteria.addProperty("contentNo", no.getAsString());
                for (JsonObject held : server.store().find("vcContents", criteria)) {
                    for (JsonObject record : containerContents(server, text(held, "requireId"))) {
                        JsonObject content = new JsonObject();
                        content.addProperty("contentNo", text(record, "contentNo"));
                        content.addProperty("contentType", text(record.getAsJsonObject("contentInfo"), "contentType"));
                        contents.add(content);
                        if (loadedOn(server, vehicle, text(record, "contentNo")).isEmpty()) {
                            keepVehicleLoad(server, body, text(record, "contentNo"), text(content, "contentType"));
                        }
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("vcContentList", contents);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handover/loadVehicleDelete", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("contentNo", text(body, "contentNo"));
            criteria.addProperty("vehicleCode", text(body, "vehicleCode"));
            List<JsonObject> found = server.store().find("vehicleLoads", criteria);
            if (text(body, "contentNo").isEmpty() || found.isEmpty()) {
                return Reply.envelopeFail(200, "404", "not loaded: " + text(body, "contentNo"));
            }
            for (JsonObject record : found) {
                server.store().remove("vehicleLoads", record);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/deleteFromOMCS", request -> {
            JsonObject body = params(request);
            String contentNo = text(body, "contentNo");
            boolean removed = false;
            for (JsonObject upload : text(body, "taskCode").isEmpty() || contentNo.isEmpty() ? new ArrayList<JsonObject>()
                    : server.store().find("omcsTaskUploads", criteria("taskCode", text(body, "taskCode")))) {
                removed |= remove(array(upload, "contentInfoList"), "contentNo", contentNo);
            }
            return removed ? Reply.envelopeOk(new JsonPrimitive(true)) : Reply.envelopeFail(200, "404", "not loaded on the task: " + contentNo);
        });
        server.route(HANDOVER + "handover/uploadOMCSTaskV2", request -> {
            JsonObject body = params(request);
            server.store().add("omcsTaskUploads", body);
            String orgCode = text(body, "orgCode").isEmpty() ? String.valueOf(request.header("orgCode")) : text(body, "orgCode");
            return Reply.envelopeOk(unloadAnswer(server, array(body, "contentInfoList"), orgCode));
        });
        StubServer.Route completeUnload = request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            JsonArray taskCodes = array(body, "taskCodeList");
            if (requireId.isEmpty()) {
                return Reply.envelopeFail(200, "400", "requireId is empty");
            }
            server.store().add("omcsUnloadCompletions", body);
            for (JsonObject task : server.store().find("omcsUnloadTasks", criteria("requireId", requireId))) {
                if (taskCodes.size() == 0 || taskCodes.contains(task.get("taskCode"))) {
                    task.addProperty("taskStatus", "3"); // the held record itself: unloaded
                }
            }
            // the bags unloaded on the tasks that are bound for another department are not to be opened:
            // unloaded by the task uploads, by unloadContent or by a sort unload (HighValueRoutes.unloaded)
            List<String> unloaded = new ArrayList<>();
            for (JsonObject task : uploadedTasks(server, requireId, taskCodes)) {
                for (JsonElement content : "6".equals(text(task, "operateType")) ? array(task, "contentInfoList") : new JsonArray()) {
                    unloaded.add(text(content.getAsJsonObject(), "contentNo"));
                }
            }
            for (JsonObject content : HighValueRoutes.unloaded(server, requireId)) {
                if (taskCodes.size() == 0 || taskCodes.contains(content.get("taskCode"))) {
                    unloaded.add(text(content, "contentNo"));
                }
            }
            JsonArray notToOpen = new JsonArray();
            for (String contentNo : unloaded) {
                if (!notToOpen.contains(new JsonPrimitive(contentNo)) && boundElsewhere(server, contentNo, text(body, "orgCode"))) {
                    notToOpen.add(contentNo);
                }
            }
            JsonObject res = new JsonObject();
            res.add("disAssemblyBagNoList", notToOpen);
            return Reply.envelopeOk(res);
        };
        server.route(HANDOVER + "omcsHandover/completeUnload", completeUnload);
        server.route(HANDOVER + "handover/uploadOMCSTaskFinishedV2", completeUnload);
        server.route(HANDOVER + "handover/feedbackTaskInfo", request -> {
            JsonObject feedback = params(request);
            if (text(feedback, "requireId").isEmpty()) {
                return Reply.envelopeFail(200, "400", "requireId is empty");
            }
            server.store().add("omcsUnloadFeedbacks", feedback);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "vehicleService/uploadByOneContentV1", request -> {
            JsonObject body = params(request);
            server.store().add("vehicleContentUploads", body);
            JsonObject res = new JsonObject();
            res.add("vcContentList", vcContentList(server, text(body, "contentNo")));
            return Reply.envelopeOk(res);
        });
    }

    /** The contents of the virtual containers the content lies in ("vcContents"), as a load or unload of it answers them. */
    private static JsonArray vcContentList(StubServer server, String contentNo) {
        JsonArray contents = new JsonArray();
        for (JsonObject held : contentNo.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("vcContents", criteria("contentNo", contentNo))) {
            for (JsonObject record : containerContents(server, text(held, "requireId"))) {
                JsonObject content = new JsonObject();
                content.addProperty("contentNo", text(record, "contentNo"));
                content.addProperty("contentType", text(record.getAsJsonObject("contentInfo"), "contentType"));
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * The answer to an unload of the contents at orgCode (uploadOMCSTaskV2, omcsHandover/unloadContent): a bag
     * bound for another department is not to be opened here (bagDisassemblyType "1"); a content that lies in a
     * virtual container brings the container's contents (vcContentList).
     */
    static JsonObject unloadAnswer(StubServer server, JsonArray contentInfos, String orgCode) {
        String disassembly = "0";
        JsonArray contents = new JsonArray();
        for (JsonElement item : contentInfos) {
            String contentNo = item.isJsonObject() ? text(item.getAsJsonObject(), "contentNo") : "";
            if (boundElsewhere(server, contentNo, orgCode)) {
                disassembly = "1";
            }
            contents.addAll(vcContentList(server, contentNo));
        }
        JsonObject res = new JsonObject();
        res.addProperty("bagDisassemblyType", disassembly);
        res.add("vcContentList", contents);
        return res;
    }

    /** Whether the content is a bag ("commonBags" by bagNo) bound for another department than orgCode. */
    static boolean boundElsewhere(StubServer server, String contentNo, String orgCode) {
        for (JsonObject bag : contentNo.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("commonBags", criteria("bagNo", contentNo))) {
            if (contentNo.equals(text(bag, "bagNo")) && !text(bag, "bagDestCode").isEmpty() && !text(bag, "bagDestCode").equals(orgCode)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject line(StubServer server, String lineCode) {
        if (lineCode.isEmpty()) {
            return null;
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty("lineCode", lineCode);
        List<JsonObject> found = server.store().find("lines", criteria);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> loadedOn(StubServer server, String vehicle, String contentNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("vehicleCode", vehicle);
        criteria.addProperty("contentNo", contentNo);
        return server.store().find("vehicleLoads", criteria);
    }

    private static void keepVehicleLoad(StubServer server, JsonObject body, String contentNo, String contentType) {
        JsonObject record = new JsonObject();
        record.addProperty("vehicleCode", text(body, "vehicleCode"));
        record.addProperty("lineCode", text(body, "lineCode"));
        record.addProperty("deptCode", text(body, "deptCode"));
        record.addProperty("destZoneCode", text(body, "destZoneCode"));
        record.addProperty("operateEmpCode", text(body, "operateEmpCode"));
        record.addProperty("contentNo", contentNo);
        record.addProperty("contentType", contentType);
        server.store().add("vehicleLoads", record);
    }

    // ---------------------------------------------------------------- route and intercepts

    private static void registerIntercept(final StubServer server) {
        server.route(INTERCEPT + "intercept/getRouteInterceptInfo", request -> {
            String waybillNo = text(params(request), "waybillNo");
            if (waybillNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("waybillNo", waybillNo);
            List<JsonObject> routes = server.store().find("waybillRoutes", criteria);
            JsonObject route;
            if (routes.isEmpty()) {
                route = new JsonObject();
                route.addProperty("waybillNo", waybillNo);
            } else {
                route = routes.get(0);
            }
            JsonObject res = new JsonObject();
            res.add("waybillRouteInfo", route);
            JsonArray intercepts = new JsonArray();
            server.store().find("intercepts", criteria).forEach(intercepts::add);
            res.add("intercepts", intercepts);
            JsonArray details = new JsonArray();
            server.store().find("interceptDetails", criteria).forEach(details::add);
            if (details.size() > 0) {
                JsonObject interceptInfo = new JsonObject();
                interceptInfo.add("interceptDetailList", details);
                res.add("interceptInfo", interceptInfo);
            }
            server.store().find("awsmWants", criteria).forEach(want -> res.add("awsmWantInfo", want));
            return Reply.envelopeOk(res);
        });
    }

    // ---------------------------------------------------------------- advance loading

    private static void registerAdvanceLoad(final StubServer server) {
        server.route(HANDOVER + "advanceLoading/maintainVContainer", request -> {
            JsonObject body = params(request);
            String requireId = text(body, "requireId");
            String type = text(body, "operationType");
            if (requireId.isEmpty()) {
                return Reply.envelopeFail(200, "400", "requireId is empty");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("requireId", requireId);
            switch (type) {
                case "1": {
                    JsonObject container = body.has("vcontainerInfo") && body.get("vcontainerInfo").isJsonObject()
                            ? body.getAsJsonObject("vcontainerInfo").deepCopy() : new JsonObject();
                    container.addProperty("requireId", requireId);
                    container.addProperty("orgCode", text(body, "orgCode"));
                    for (JsonObject old : server.store().find("vContainers", criteria)) {
                        server.store().remove("vContainers", old);
                    }
                    server.store().add("vContainers", container);
                    return Reply.envelopeOk(new JsonPrimitive(true));
                }
                case "2": {
                    if (server.store().find("vContainers", criteria).isEmpty()) {
                        return Reply.envelopeFail(200, "404", "no virtual container " + requireId);
                    }
                    JsonObject content = object(body, "contentInfo");
                    if (text(content, "contentNo").isEmpty()) {
                        return Reply.envelopeFail(200, "400", "contentInfo.contentNo is empty");
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("requireId", requireId);
                    record.addProperty("contentNo", text(content, "contentNo"));
                    record.add("contentInfo", content);
                    server.store().add("vcContents", record);
                    return Reply.envelopeOk(new JsonPrimitive(true));
                }
                case "3": {
                    criteria.addProperty("contentNo", text(object(body, "contentInfo"), "contentNo"));
                    List<JsonObject> found = server.store().find("vcContents", criteria);
                    if (found.isEmpty()) {
                        return Reply.envelopeFail(200, "404", "not in container: " + text(criteria, "contentNo"));
                    }
                    found.forEach(record -> server.store().remove("vcContents", record));
                    return Reply.envelopeOk(new JsonPrimitive(true));
                }
                case "4":
                    server.store().find("vcContents", criteria).forEach(record -> server.store().remove("vcContents", record));
                    return Reply.envelopeOk(new JsonPrimitive(true));
                default:
                    return Reply.envelopeFail(200, "400", "unknown operationType " + type);
            }
        });
        server.route(HANDOVER + "advanceLoading/queryVContainer", request -> {
            JsonObject body = params(request);
            String contentNo = text(body, "contentNo");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(body, "orgCode"));
            criteria.addProperty("requireId", text(body, "requireId"));
            JsonArray list = new JsonArray();
            for (JsonObject container : server.store().find("vContainers", criteria)) {
                List<JsonObject> contents = containerContents(server, text(container, "requireId"));
                if (!contentNo.isEmpty() && contents.stream().noneMatch(c -> contentNo.equals(text(c, "contentNo")))) {
                    continue;
                }
                JsonObject copy = container.deepCopy();
                copy.addProperty("count", contents.size());
                list.add(copy);
            }
            JsonObject res = new JsonObject();
            res.add("containerList", list);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "advanceLoading/loadVContainer", request -> {
            JsonObject body = params(request);
            String vcRequireId = text(body, "vcRequireId");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("requireId", vcRequireId);
            if (vcRequireId.isEmpty() || server.store().find("vContainers", criteria).isEmpty()) {
                return Reply.envelopeFail(200, "404", "no virtual container " + vcRequireId);
            }
            if (containerContents(server, vcRequireId).stream().anyMatch(r -> !object(body, "destToVehicleCode").has(text(r.getAsJsonObject("contentInfo"), "destDeptCode")))) {
                return Reply.envelopeFail(200, "31709002", "the container's destination has no vehicle on this load");
            }
            JsonArray contents = new JsonArray();
            for (JsonObject record : containerContents(server, vcRequireId)) {
                JsonObject content = record.getAsJsonObject("contentInfo");
                contents.add(content);
                JsonObject load = new JsonObject();
                load.addProperty("requireId", text(body, "taskRequireId"));
                load.addProperty("taskCode", text(body, "taskRequireId"));
                load.addProperty("orgCode", text(body, "orgCode"));
                keepLoadContent(server, load, content);
                if ("2".equals(text(body, "taskType"))) {
                    // a new vehicle load: the vehicle of the content's destination carries it, in the load's content types
                    JsonObject upload = new JsonObject();
                    upload.addProperty("requireId", text(body, "taskRequireId"));
                    upload.addProperty("vehicleCode", text(object(body, "destToVehicleCode"), text(content, "destDeptCode")));
                    upload.addProperty("contentNo", text(content, "contentNo"));
                    upload.addProperty("contentType", LOAD_TYPES.getOrDefault(text(content, "contentType"), "4"));
                    server.store().add("vehicleContentUploads", upload);
                } else if ("1".equals(text(body, "taskType"))) {
                    // an OMCS load: the task of the content's destination has it loaded (operateType 5), in the load's content types
                    JsonObject loadedContent = content.deepCopy();
                    loadedContent.addProperty("contentType", LOAD_TYPES.getOrDefault(text(content, "contentType"), "4"));
                    JsonObject upload = new JsonObject();
                    upload.addProperty("requireId", text(body, "taskRequireId"));
                    upload.addProperty("taskCode", text(object(body, "destToVehicleCode"), text(content, "destDeptCode")));
                    upload.addProperty("orgCode", text(body, "orgCode"));
                    upload.addProperty("operateType", "5");
                    upload.add("contentInfoList", new JsonArray());
                    upload.getAsJsonArray("contentInfoList").add(loadedContent);
                    server.store().add("omcsTaskUploads", upload);
                }
                // a loaded container is emptied, as loadAlContainer empties its own
                server.store().remove("vcContents", record);
            }
            JsonObject loaded = new JsonObject();
            loaded.addProperty("vcRequireId", vcRequireId);
            loaded.addProperty("taskRequireId", text(body, "taskRequireId"));
            loaded.addProperty("lineCode", text(body, "lineCode"));
            server.store().add("vContainerLoads", loaded);
            JsonObject res = new JsonObject();
            res.add("contentInfos", contents);
            return Reply.envelopeOk(res);
        });
        StubServer.Route detail = request -> {
            JsonArray contents = new JsonArray();
            JsonArray counted = new JsonArray();
            for (JsonObject record : containerContents(server, text(params(request), "requireId"))) {
                contents.add(record.getAsJsonObject("contentInfo"));
                // counted by its advance type: a waybill, a main or a sub waybill ("1", "6", "7") as the load's waybill, any other in the load's type
                JsonObject content = record.getAsJsonObject("contentInfo").deepCopy();
                String type = text(content, "contentType");
                content.addProperty("contentType", "6".equals(type) || "7".equals(type) ? "4" : LOAD_TYPES.getOrDefault(type, "4"));
                counted.add(content);
            }
            JsonObject res = loadedDetail(server, counted);
            res.add("contentList", contents);
            res.add("contentInfos", contents);
            return Reply.envelopeOk(res);
        };
        server.route(HANDOVER + "advanceLoading/queryContentsDetail", detail);
        server.route(HANDOVER + "advanceLoading/queryVCLoadedDetail", detail);
    }

    private static List<JsonObject> containerContents(StubServer server, String requireId) {
        if (requireId.isEmpty()) {
            return new ArrayList<>();
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty("requireId", requireId);
        return server.store().find("vcContents", criteria);
    }

    // ---------------------------------------------------------------- vehicle check

    private static void registerVehicleCheck(final StubServer server) {
        server.route(HANDOVER + "handoverOther/vehicleCheckUploadInfo", request -> {
            JsonObject body = params(request);
            JsonObject res = new JsonObject();
            if (text(body, "requireId").isEmpty() || !body.has("spotCheckInfo")) {
                res.addProperty("success", false);
                res.addProperty("errMsg", "requireId and spotCheckInfo are required");
            } else {
                server.store().add("vehicleChecks", body);
                res.addProperty("success", true);
                res.addProperty("errMsg", "");
            }
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "handoverOther/verifyBlackVehicle", request -> {
            String vehicle = text(params(request), "vehicleCode");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("vehicleCode", vehicle);
            if (!vehicle.isEmpty() && !server.store().find("blackVehicles", criteria).isEmpty()) {
                return Reply.envelopeFail(200, "30509201", "vehicle " + vehicle + " is blacklisted");
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handoverOther/checkVehicleLVRTask", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("vehicleNumber", text(body, "vehicleNumber"));
            List<JsonObject> found = text(body, "vehicleNumber").isEmpty() ? new ArrayList<JsonObject>() : server.store().find("coldVehicles", criteria);
            return Reply.envelopeOk(found.isEmpty() ? JsonNull.INSTANCE : found.get(0));
        });
        server.route(COMMON + "uisqsRestService/imageUpload", request -> Reply.envelopeOk(new JsonPrimitive(keepImage(server, params(request)))));
        server.route(COMMON + "uisqsRestService/imageUploadBatch", request -> {
            JsonElement images = JsonParser.parseString(request.body.isEmpty() ? "[]" : request.body);
            if (!images.isJsonArray() || images.getAsJsonArray().size() == 0) {
                return Reply.envelopeFail(200, "400", "no image");
            }
            JsonArray paths = new JsonArray();
            for (JsonElement image : images.getAsJsonArray()) {
                JsonObject path = new JsonObject();
                path.add("imageIndex", image.getAsJsonObject().has("imageIndex") ? image.getAsJsonObject().get("imageIndex") : new JsonPrimitive(0));
                path.addProperty("path", keepImage(server, image.getAsJsonObject()));
                paths.add(path);
            }
            return Reply.envelopeOk(paths);
        });
    }

    /** Keeps an uploaded image's record in "images" and answers its address. */
    private static String keepImage(StubServer server, JsonObject body) {
        JsonObject record = new JsonObject();
        record.addProperty("awb", text(body, "awb"));
        record.addProperty("imageType", text(body, "imageType"));
        record.addProperty("picName", text(body, "picName"));
        record.addProperty("scanerID", text(body, "scanerID"));
        record.addProperty("bytes", body.has("imageData") && body.get("imageData").isJsonArray()
                ? body.getAsJsonArray("imageData").size() : 0);
        int n = server.store().find("images", new JsonObject()).size() + 1;
        String url = "/uisqs/images/" + n + "/" + text(body, "picName");
        record.addProperty("url", url);
        server.store().add("images", record);
        return url;
    }

    // ---------------------------------------------------------------- cold chain temperature

    private static void registerCold(final StubServer server) {
        server.route(HANDOVER + "dt900Service/uploadTemperatureInfo", request -> {
            JsonObject body = params(request);
            if (text(body, "vehicleNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "vehicleNo is empty");
            }
            server.store().add("temperatureReports", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "dt900Service/queryTemperatureInfoByCar", request -> {
            JsonObject body = params(request);
            JsonObject criteria = new JsonObject();
            criteria.addProperty("vehicleNo", text(body, "vehicleNo"));
            // the app sends the window as epoch ms; a reading's record_date is "yyyy-MM-dd HH:mm:ss"
            long start = Long.parseLong(text(body, "startTime"));
            long end = Long.parseLong(text(body, "endTime"));
            JsonArray readings = new JsonArray();
            for (JsonObject record : server.store().find("vehicleTemperatures", criteria)) {
                JsonObject device = record.deepCopy();
                if (record.has("data")) {
                    JsonArray inWindow = new JsonArray();
                    for (JsonElement reading : record.getAsJsonArray("data")) {
                        try {
                            long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .parse(text(reading.getAsJsonObject(), "record_date")).getTime();
                            if (at >= start && at <= end) {
                                inWindow.add(reading);
                            }
                        } catch (java.text.ParseException e) {
                            // a reading without a date of collection lies in no window
                        }
                    }
                    device.add("data", inWindow);
                }
                readings.add(device);
            }
            JsonObject res = new JsonObject();
            res.add("starTime", body.has("startTime") ? body.get("startTime") : new JsonPrimitive(0));
            res.add("endTime", body.has("endTime") ? body.get("endTime") : new JsonPrimitive(0));
            res.add("polarColdSignalCarResList", readings);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "dt900Service/queryPlatformTemperature", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("orgCode", text(params(request), "orgCode"));
            List<JsonObject> found = server.store().find("platformTemperatures", criteria);
            return found.isEmpty() ? Reply.envelopeFail(200, "404", "no platform temperature") : Reply.envelopeOk(found.get(0));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The request's parameters: its JSON body, or its form fields. */
    static JsonObject params(StubRequest request) {
        JsonObject params = request.json();
        for (Map.Entry<String, String> field : request.form.entrySet()) {
            params.addProperty(field.getKey(), field.getValue());
        }
        return params;
    }

    static String text(JsonObject json, String key) {
        return json != null && json.has(key) && json.get(key).isJsonPrimitive() ? json.get(key).getAsString() : "";
    }

    static JsonArray array(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonArray() ? json.getAsJsonArray(key) : new JsonArray();
    }

    /** Takes out of items each record whose key holds value; whether it held one. */
    static boolean remove(JsonArray items, String key, String value) {
        boolean removed = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isJsonObject() && value.equals(text(items.get(i).getAsJsonObject(), key))) {
                items.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    static JsonObject object(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonObject() ? json.getAsJsonObject(key) : new JsonObject();
    }
}

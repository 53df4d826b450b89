// Part of the backend stand-in (stubs/server): the high-value handover of a vehicle's load and unload (highValueHandover/*) and the OMCS unload upload.
package server;

import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.array;
import static server.HandoverRoutes.object;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on what HandoverRoutes keeps: "omcsLoadContents" (each content loaded on an OMCS task:
 * requireId, taskCode, contentNo, contentInfo); those whose contentInfo carries highValueFlag "1"
 * were loaded from the high-value screen. What the app uploads here is kept and answered back:
 * <ul>
 * <li>omcsHandover/unloadContent keeps each content unloaded from an OMCS task
 * ("omcsUnloadContents": requireId, taskCode, orgCode, contentNo, contentInfo) and answers it as
 * uploadOMCSTaskV2 does (HandoverRoutes.unloadAnswer: a bag bound elsewhere is not to be opened);
 * queryUnloadContentCache answers them by task, with the sort unloads of the requirement
 * (handover/unloadAndSortV2's "sortUnloads") and their waybills counted (unloadWaybillCount), how
 * many high-value contents loaded on the requirement are not unloaded yet and whether its unload
 * handover was submitted.</li>
 * <li>highValueHandover/queryHandoverContentCache answers, per task of the requirement (one task
 * when taskCode is sent), its high-value contents as PACKAGE / PIECE / BAG / CAGE: at LOADING those
 * loaded on it, all SCANNED; at UNLOADING those loaded on the requirement, SCANNED once unloaded
 * with the high-value flag.</li>
 * <li>highValueHandover/handoverContent hands each task of handoverList over at the stage
 * ("hvHandovers": requireId, taskCode, handoverStage, destDeptCode, vehicleCode, handoverStatus
 * PROCESSING until the driver confirms, submitTime, contentInfos as the cache answers them); a
 * repeat replaces the task's earlier handover. queryHandoverContent lists the requirement's
 * handovers at the stage; forceHandoverContent marks each task of forceHandoverList as forced by
 * the ground staff (FAIL, GROUND_FORCE_HANDOVER, the reason as failReason).</li>
 * </ul>
 */
final class HighValueRoutes {

    private HighValueRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "omcsHandover/unloadContent", request -> {
            JsonObject body = params(request);
            JsonObject content = object(body, "contentInfo");
            if (text(body, "taskCode").isEmpty() || text(content, "contentNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "taskCode and contentInfo.contentNo are required");
            }
            JsonObject record = new JsonObject();
            record.addProperty("requireId", text(body, "requireId"));
            record.addProperty("taskCode", text(body, "taskCode"));
            record.addProperty("orgCode", text(body, "orgCode"));
            record.addProperty("contentNo", text(content, "contentNo"));
            record.add("contentInfo", content);
            for (JsonObject old : server.store().find("omcsUnloadContents", key(record, "taskCode", "contentNo"))) {
                server.store().remove("omcsUnloadContents", old);
            }
            server.store().add("omcsUnloadContents", record);
            JsonArray sent = new JsonArray();
            sent.add(content);
            return Reply.envelopeOk(HandoverRoutes.unloadAnswer(server, sent, text(body, "orgCode")));
        });
        server.route(HANDOVER + "omcsHandover/queryUnloadContentCache", request -> {
            JsonObject body = params(request);
            Map<String, JsonObject> byTask = new LinkedHashMap<>();
            for (JsonObject record : unloaded(server, text(body, "requireId"))) {
                JsonObject task = byTask.computeIfAbsent(text(record, "taskCode"), code -> {
                    JsonObject newTask = key(record, "requireId", "taskCode", "orgCode");
                    newTask.add("contentInfos", new JsonArray());
                    newTask.addProperty("unloadWaybillCount", 0);
                    return newTask;
                });
                task.getAsJsonArray("contentInfos").add(record.get("contentInfo"));
                if (record.has("sorted") && !bag(text(record.getAsJsonObject("contentInfo"), "contentType"))) {
                    task.addProperty("unloadWaybillCount", task.get("unloadWaybillCount").getAsInt() + 1);
                }
            }
            JsonObject res = new JsonObject();
            JsonArray tasks = new JsonArray();
            byTask.values().forEach(tasks::add);
            res.add("omcsTaskAndContentInfos", tasks);
            body.addProperty("handoverStage", "UNLOADING");
            int notUnloaded = 0;
            for (JsonObject task : contentsByTask(server, body).values()) {
                for (JsonElement content : task.getAsJsonArray("contentInfos")) {
                    notUnloaded += "SCANNED".equals(text(content.getAsJsonObject(), "scanStatus")) ? 0 : 1;
                }
            }
            res.addProperty("unHandoverHighValueCount", notUnloaded);
            boolean submitted = !text(body, "requireId").isEmpty()
                    && !server.store().find("hvHandovers", key(body, "requireId", "handoverStage")).isEmpty();
            res.addProperty("highValueHandoverSubmitted", submitted ? "1" : "0");
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "highValueHandover/queryHandoverContentCache", request -> {
            JsonArray tasks = new JsonArray();
            contentsByTask(server, params(request)).values().forEach(tasks::add);
            return Reply.envelopeOk(tasks);
        });
        server.route(HANDOVER + "highValueHandover/handoverContent", request -> {
            JsonObject body = params(request);
            JsonArray list = array(body, "handoverList");
            if (text(body, "requireId").isEmpty() || list.size() == 0) {
                return Reply.envelopeFail(200, "400", "requireId and handoverList are required");
            }
            Map<String, JsonObject> contents = contentsByTask(server, body);
            for (JsonElement item : list) {
                JsonObject info = item.getAsJsonObject();
                JsonObject handover = new JsonObject();
                handover.addProperty("requireId", text(body, "requireId"));
                handover.addProperty("taskCode", text(info, "taskCode"));
                handover.addProperty("handoverStage", text(body, "handoverStage"));
                handover.addProperty("destDeptCode", text(info, "unloadZoneCode"));
                handover.addProperty("vehicleCode", text(info, "vehicleCode"));
                handover.addProperty("handoverStatus", "PROCESSING");
                handover.addProperty("submitTime", System.currentTimeMillis());
                JsonObject task = contents.get(text(info, "taskCode"));
                handover.add("contentInfos", task == null ? new JsonArray() : task.getAsJsonArray("contentInfos"));
                for (JsonObject old : server.store().find("hvHandovers", key(handover, "requireId", "taskCode", "handoverStage"))) {
                    server.store().remove("hvHandovers", old);
                }
                server.store().add("hvHandovers", handover);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "highValueHandover/queryHandoverContent", request -> {
            JsonObject body = params(request);
            JsonArray handovers = new JsonArray();
            if (!text(body, "requireId").isEmpty()) {
                server.store().find("hvHandovers", key(body, "requireId", "handoverStage")).forEach(handovers::add);
            }
            return Reply.envelopeOk(handovers);
        });
        server.route(HANDOVER + "highValueHandover/forceHandoverContent", request -> {
            JsonObject body = params(request);
            JsonArray list = array(body, "forceHandoverList");
            if (text(body, "forceHandoverReason").isEmpty() || list.size() == 0) {
                return Reply.envelopeFail(200, "400", "forceHandoverReason and forceHandoverList are required");
            }
            for (JsonElement item : list) {
                JsonObject force = item.getAsJsonObject();
                force.addProperty("handoverStage", text(body, "handoverStage"));
                List<JsonObject> held = server.store().find("hvHandovers", key(force, "requireId", "taskCode", "handoverStage"));
                JsonObject handover = held.isEmpty() ? server.store().add("hvHandovers", force) : held.get(0);
                handover.addProperty("handoverStatus", "FAIL");
                handover.addProperty("handoverErrorType", "GROUND_FORCE_HANDOVER");
                handover.addProperty("failReason", text(body, "forceHandoverReason"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /**
     * The high-value contents of the requirement's tasks at the stage (of one task when taskCode is
     * sent), in the handover's form, by taskCode.
     */
    private static Map<String, JsonObject> contentsByTask(StubServer server, JsonObject body) {
        Map<String, JsonObject> byTask = new LinkedHashMap<>();
        if (text(body, "requireId").isEmpty()) {
            return byTask;
        }
        boolean unloading = "UNLOADING".equals(text(body, "handoverStage"));
        JsonObject criteria = key(body, "requireId");
        if (!unloading) {
            criteria = key(body, "requireId", "taskCode");
        }
        for (JsonObject loaded : server.store().find("omcsLoadContents", criteria)) {
            if (!"1".equals(text(object(loaded, "contentInfo"), "highValueFlag"))) {
                continue;
            }
            boolean scanned = true;
            String taskCode = text(loaded, "taskCode");
            if (unloading) {
                List<JsonObject> unloaded = server.store().find("omcsUnloadContents", key(loaded, "requireId", "contentNo"));
                scanned = !unloaded.isEmpty() && "1".equals(text(object(unloaded.get(0), "contentInfo"), "highValueFlag"));
            }
            JsonObject task = byTask.computeIfAbsent(taskCode, code -> {
                JsonObject newTask = new JsonObject();
                newTask.addProperty("requireId", text(loaded, "requireId"));
                newTask.addProperty("taskCode", code);
                newTask.addProperty("handoverStage", text(body, "handoverStage"));
                newTask.add("contentInfos", new JsonArray());
                return newTask;
            });
            JsonObject content = new JsonObject();
            content.addProperty("contentNo", text(loaded, "contentNo"));
            content.addProperty("contentType", kind(text(object(loaded, "contentInfo"), "contentType")));
            content.addProperty("scanStatus", scanned ? "SCANNED" : "UNSCANNED");
            task.getAsJsonArray("contentInfos").add(content);
        }
        return byTask;
    }

    /**
     * What was unloaded from the requirement's tasks (requireId, taskCode, orgCode, contentNo,
     * contentInfo): each content unloadContent kept, and each sort unload (unloadAndSortV2's
     * "sortUnloads", by its unloadOmcsReq) once per waybill and task, marked sorted.
     */
    static List<JsonObject> unloaded(StubServer server, String requireId) {
        List<JsonObject> unloaded = new ArrayList<>();
        if (requireId.isEmpty()) {
            return unloaded;
        }
        unloaded.addAll(server.store().find("omcsUnloadContents", Store.criteria("requireId", requireId)));
        Map<String, JsonObject> sorted = new LinkedHashMap<>();
        for (JsonObject sort : server.store().find("sortUnloads", new JsonObject())) {
            JsonObject upload = object(sort, "unloadOmcsReq");
            if (!requireId.equals(text(upload, "requireId"))) {
                continue;
            }
            JsonObject record = key(upload, "requireId", "taskCode", "orgCode");
            record.addProperty("contentNo", text(sort, "waybillNo"));
            JsonObject content = object(upload, "contentInfo").deepCopy();
            content.addProperty("contentNo", text(sort, "waybillNo"));
            record.add("contentInfo", content);
            record.addProperty("sorted", true);
            sorted.put(text(record, "taskCode") + " " + text(sort, "waybillNo"), record);
        }
        unloaded.addAll(sorted.values());
        return unloaded;
    }

    /** Whether a content of that type is a bag (1) or a cage (7). */
    private static boolean bag(String contentType) {
        return "1".equals(contentType) || "7".equals(contentType);
    }

    /** The handover's kind of the app's content type: 1 package, 4 bag, 8 cage, else a piece. */
    private static String kind(String contentType) {
        switch (contentType) {
            case "1":
                return "PACKAGE";
            case "4":
                return "BAG";
            case "8":
                return "CAGE";
            default:
                return "PIECE";
        }
    }

    private static JsonObject key(JsonObject from, String... fields) {
        JsonObject criteria = new JsonObject();
        for (String field : fields) {
            criteria.addProperty(field, text(from, field));
        }
        return criteria;
    }
}

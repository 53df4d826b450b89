// Part of the backend stand-in (stubs/server): the KC vehicle handover's seal, unseal, unload and finish, and the KCTMS waybill handover (kcHandover/*).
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

import java.util.ArrayList;
import java.util.List;

/**
 * Works on the KC tasks UnloadSealTransferRoutes answers ("kcTasks", in the app's task form: transportId,
 * nodeType, isSeal, sealCodeList, scanTaskList of scan tasks with containerCodeList and their
 * orderList) and on what it keeps loaded ("kcLoads") or unloaded ("kcUnloads"):
 * <ul>
 * <li>kcHandover/seal puts the seal on the transport ("kcSeals": transportId, sealCode,
 * containerCodeList, nodeCode, sponsorNo) and adds it to the task's sealCodeList; a seal code that
 * already seals a transport is refused. kcHandover/unseal lifts a seal the transport carries
 * ("kcUnseals"); any other code is refused. getTransportIdBySealCode answers the transport a seal
 * code seals.</li>
 * <li>kcHandover/carUnload unloads every order of the listed containers ("kcUnloads") and finishes
 * their scan task; finishTask keeps the finish ("kcFinishes") and finishes (taskStatus 3) each scan
 * task whose containers were all listed.</li>
 * <li>The query answer (UnloadSealTransferRoutes) carries each scan task's counts: contents scanned into its
 * containers (bags: packages and bags; waybills) and its orders not scanned yet.</li>
 * <li>KCTMS waybill handover: queryKcHandoverInfo answers a handover ("kcWaybillHandovers":
 * handoverCode, needHandoverContentNoList, supplierHandoverName, supplierHandoverPhone) with the
 * waybills scanned into it so far ("kcHandoverContents": handoverCode, contentNo);
 * addKcHandoverContent keeps one it needs, delKcHandoverContent and clearKcHandoverContent take them
 * off, submitKcHandover keeps the handover with its waybills ("kcHandoverSubmits").</li>
 * </ul>
 */
final class KcRoutes {

    private KcRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "kcHandover/seal", request -> {
            JsonObject body = params(request);
            JsonObject task = task(server, text(body, "transportId"));
            String sealCode = text(body, "sealCode");
            if (task == null || sealCode.isEmpty() || sealed(server, sealCode) != null) {
                return Reply.envelopeFail(200, "30509702", "cannot seal " + text(body, "transportId") + " with " + sealCode);
            }
            server.store().add("kcSeals", body);
            if (!task.has("sealCodeList") || !task.get("sealCodeList").isJsonArray()) {
                task.add("sealCodeList", new JsonArray());
            }
            task.getAsJsonArray("sealCodeList").add(sealCode);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "kcHandover/unseal", request -> {
            JsonObject body = params(request);
            JsonObject task = task(server, text(body, "transportId"));
            JsonPrimitive sealCode = new JsonPrimitive(text(body, "sealCode"));
            if (task == null || !array(task, "sealCodeList").remove(sealCode)) {
                return Reply.envelopeFail(200, "30509703", text(body, "transportId") + " is not sealed with " + sealCode.getAsString());
            }
            server.store().add("kcUnseals", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "kcHandover/getTransportIdBySealCode", request -> {
            String sealCode = text(params(request), "sealCode");
            JsonObject task = sealed(server, sealCode);
            if (task == null) {
                return Reply.envelopeFail(200, "30509704", "no transport sealed with " + sealCode);
            }
            JsonObject res = new JsonObject();
            res.add("transportId", task.get("transportId"));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "kcHandover/carUnload", request -> {
            JsonObject body = params(request);
            JsonObject task = task(server, text(body, "transportId"));
            List<String> containers = texts(array(body, "containerCodeList"));
            if (task == null || containers.isEmpty()) {
                return Reply.envelopeFail(200, "30509701", "no KC task " + text(body, "transportId") + " or no containers");
            }
            for (JsonElement scanTask : array(task, "scanTaskList")) {
                for (JsonElement element : array(scanTask.getAsJsonObject(), "containerCodeList")) {
                    JsonObject container = element.getAsJsonObject();
                    if (!containers.contains(text(container, "containerCode"))) {
                        continue;
                    }
                    for (JsonElement order : array(container, "orderList")) {
                        JsonObject record = new JsonObject();
                        record.addProperty("transportId", text(body, "transportId"));
                        record.addProperty("taskCode", text(container, "containerCode"));
                        record.addProperty("contentNo", text(order.getAsJsonObject(), "orderId"));
                        record.addProperty("contentType", text(order.getAsJsonObject(), "type"));
                        server.store().add("kcUnloads", record);
                        order.getAsJsonObject().addProperty("hadScan", true);
                    }
                }
            }
            finish(task, containers);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "kcHandover/finishTask", request -> {
            JsonObject body = params(request);
            JsonObject task = task(server, text(body, "transportId"));
            if (task == null || !finish(task, texts(array(body, "containerCodeList")))) {
                return Reply.envelopeFail(200, "30509705", "no scan task of " + text(body, "transportId") + " with those containers");
            }
            server.store().add("kcFinishes", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        registerWaybillHandover(server);
    }

    private static void registerWaybillHandover(final StubServer server) {
        server.route(HANDOVER + "kcHandover/queryKcHandoverInfo", request -> {
            String code = text(params(request), "handoverCode");
            JsonObject handover = handover(server, code);
            if (handover == null) {
                return Reply.envelopeFail(200, "30509706", "no KC handover " + code);
            }
            JsonObject res = handover.deepCopy();
            res.add("contentNoList", scanned(server, code));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "kcHandover/addKcHandoverContent", request -> {
            JsonObject body = params(request);
            JsonObject handover = handover(server, text(body, "handoverCode"));
            if (handover == null || !texts(array(handover, "needHandoverContentNoList")).contains(text(body, "contentNo"))) {
                return Reply.envelopeFail(200, "30509707", text(body, "contentNo") + " is not to be handed over in " + text(body, "handoverCode"));
            }
            if (contents(server, body).isEmpty()) {
                JsonObject record = new JsonObject();
                record.addProperty("handoverCode", text(body, "handoverCode"));
                record.addProperty("contentNo", text(body, "contentNo"));
                server.store().add("kcHandoverContents", record);
            }
            JsonObject res = new JsonObject();
            res.add("contentNoList", scanned(server, text(body, "handoverCode")));
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "kcHandover/delKcHandoverContent", request -> {
            JsonObject body = params(request);
            List<JsonObject> found = text(body, "contentNo").isEmpty() ? new ArrayList<>() : contents(server, body);
            found.forEach(record -> server.store().remove("kcHandoverContents", record));
            return found.isEmpty() ? Reply.envelopeFail(200, "404", "not scanned: " + text(body, "contentNo"))
                    : Reply.envelopeOk(new JsonPrimitive("ok"));
        });
        server.route(HANDOVER + "kcHandover/clearKcHandoverContent", request -> {
            JsonObject body = params(request);
            body.remove("contentNo");
            contents(server, body).forEach(record -> server.store().remove("kcHandoverContents", record));
            return Reply.envelopeOk(new JsonPrimitive("ok"));
        });
        server.route(HANDOVER + "kcHandover/submitKcHandover", request -> {
            String code = text(params(request), "handoverCode");
            JsonArray waybills = scanned(server, code);
            if (handover(server, code) == null || waybills.size() == 0) {
                return Reply.envelopeFail(200, "30509708", "nothing scanned into KC handover " + code);
            }
            JsonObject record = new JsonObject();
            record.addProperty("handoverCode", code);
            record.add("contentNoList", waybills);
            server.store().add("kcHandoverSubmits", record);
            return Reply.envelopeOk(new JsonPrimitive("ok"));
        });
    }

    /** The task with each scan task's counts, as the query answers it. */
    static JsonObject counted(StubServer server, JsonObject task) {
        JsonObject answer = task.deepCopy();
        for (JsonElement element : array(answer, "scanTaskList")) {
            JsonObject scanTask = element.getAsJsonObject();
            String kept = "2".equals(text(scanTask, "taskType")) ? "kcUnloads" : "kcLoads";
            int bags = 0, waybills = 0, lackBags = 0, lackWaybills = 0;
            for (JsonElement c : array(scanTask, "containerCodeList")) {
                JsonObject container = c.getAsJsonObject();
                JsonObject criteria = new JsonObject();
                criteria.addProperty("transportId", text(task, "transportId"));
                criteria.addProperty("taskCode", text(container, "containerCode"));
                for (JsonObject content : server.store().find(kept, criteria)) {
                    if (isBag(text(content, "contentType"))) {
                        bags++;
                    } else {
                        waybills++;
                    }
                }
                for (JsonElement o : array(container, "orderList")) {
                    JsonObject order = o.getAsJsonObject();
                    if (!"true".equals(text(order, "hadScan"))) {
                        if (isBag(text(order, "type"))) {
                            lackBags++;
                        } else {
                            lackWaybills++;
                        }
                    }
                }
            }
            scanTask.addProperty("scanBagNum", bags);
            scanTask.addProperty("scanWaybillNum", waybills);
            scanTask.addProperty("lackBagNum", lackBags);
            scanTask.addProperty("lackWaybillNum", lackWaybills);
        }
        return answer;
    }

    /** KC content types: 10 waybill, 20 package, 30 bag. */
    private static boolean isBag(String kcType) {
        return "20".equals(kcType) || "30".equals(kcType);
    }

    /** Sets taskStatus 3 on each scan task whose containers are all listed; whether one was. */
    private static boolean finish(JsonObject task, List<String> containers) {
        boolean finished = false;
        for (JsonElement element : array(task, "scanTaskList")) {
            JsonObject scanTask = element.getAsJsonObject();
            List<String> own = new ArrayList<>();
            for (JsonElement container : array(scanTask, "containerCodeList")) {
                own.add(text(container.getAsJsonObject(), "containerCode"));
            }
            if (!own.isEmpty() && containers.containsAll(own)) {
                scanTask.addProperty("taskStatus", 3);
                finished = true;
            }
        }
        return finished;
    }

    private static JsonObject task(StubServer server, String transportId) {
        List<JsonObject> found = transportId.isEmpty() ? new ArrayList<>() : server.store().find("kcTasks", criteria("transportId", transportId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The task a seal code seals, or null. */
    private static JsonObject sealed(StubServer server, String sealCode) {
        for (JsonObject task : server.store().find("kcTasks", new JsonObject())) {
            if (!sealCode.isEmpty() && texts(array(task, "sealCodeList")).contains(sealCode)) {
                return task;
            }
        }
        return null;
    }

    private static JsonObject handover(StubServer server, String code) {
        List<JsonObject> found = code.isEmpty() ? new ArrayList<>() : server.store().find("kcWaybillHandovers", criteria("handoverCode", code));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The scanned waybills of the handover code (and of the contentNo when body holds one). */
    private static List<JsonObject> contents(StubServer server, JsonObject body) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("handoverCode", text(body, "handoverCode"));
        criteria.addProperty("contentNo", text(body, "contentNo"));
        return text(body, "handoverCode").isEmpty() ? new ArrayList<>() : server.store().find("kcHandoverContents", criteria);
    }

    private static JsonArray scanned(StubServer server, String code) {
        JsonArray waybills = new JsonArray();
        for (JsonObject record : contents(server, criteria("handoverCode", code))) {
            waybills.add(record.get("contentNo"));
        }
        return waybills;
    }

    private static List<String> texts(JsonArray array) {
        List<String> texts = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.isJsonPrimitive()) {
                texts.add(element.getAsString());
            }
        }
        return texts;
    }
}

// Part of the backend stand-in (stubs/server): the handover service's vehicle task query by scanned code, the task update of each content scanned, and the load's count and finish (district shipment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * handover/queryTaskByScanV1 answers the "vehicleTasks" records (vehicle tasks as the app's task
 * beans: taskCode, handoverCode, requireId, taskType D01-D04, orgCode, ...) whose task code,
 * handover code, requireId or seal code is the scanned operateCode, of the operator's org when the
 * task names one, as a successful query; none found is a failed query ("30509001").
 * handover/uploadTaskInfo keeps each content (contentList) scanned on a task in
 * "vehicleTaskContents" (taskCode, requireId, contentNo, contentType, contentStatus,
 * operateEmpCode) and answers the update as accepted; a finished task refuses it ("30509007").
 * handover/queryContentCount counts per task code (the load screen's blank rows send none) the
 * bags (type 1), cages (11) and waybills (others) scanned from its list (normal), scanned beyond it
 * (over) and still missing (lack); for an unload task (D01, D04) also the waybills scanned that its
 * list does not hold (abnormalWaybillNum), the listed waybills under 50 kg that no scan took
 * (no50WaybillNum) and its high-value contents (highValueContentInfoList) that no scan took
 * (noScanHighValueWaybillNum).
 * handover/uploadTaskService accepts the tasks reported; handover/handoverFinished marks each task
 * of taskList finished ("vehicleTasks" taskStatus "2", finishOpType the opType sent) and, for an
 * unload (opType 2), answers the bags unloaded on them that are bound for another department than
 * the org, not to be opened (disAssemblyBagNoList), as omcsHandover/completeUnload does, the
 * waybills unloaded on them that their list (numBeanList) does not hold, abnormal
 * (abnormalWaybills), and the waybills of their list under 50 kg (its weight) that no scan took,
 * not handed over (no50Waybills).
 */
final class DistrictRoutes {

    private DistrictRoutes() {
    }

    static void register(final StubServer server) {
        server.route(HandoverRoutes.HANDOVER + "handover/queryTaskByScanV1", request -> {
            JsonObject body = HandoverRoutes.params(request);
            String code = HandoverRoutes.text(body, "operateCode");
            String orgCode = HandoverRoutes.text(body, "orgCode");
            JsonArray tasks = new JsonArray();
            for (JsonObject task : server.store().find("vehicleTasks", new JsonObject())) {
                String taskOrg = HandoverRoutes.text(task, "orgCode");
                if (!code.isEmpty() && (code.equals(HandoverRoutes.text(task, "taskCode"))
                        || code.equals(HandoverRoutes.text(task, "handoverCode"))
                        || code.equals(HandoverRoutes.text(task, "requireId"))
                        || code.equals(HandoverRoutes.text(task, "sealCode")))
                        && (taskOrg.isEmpty() || taskOrg.equals(orgCode))) {
                    tasks.add(task);
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("scanCode", code);
            res.addProperty("isQuerySuccess", tasks.size() > 0);
            if (tasks.size() == 0) {
                res.addProperty("errorCode", "30509001");
                res.addProperty("errorMessage", "no vehicle task for " + code);
            }
            res.addProperty("queryPPRight", true);
            res.add("taskList", tasks);
            return Reply.envelopeOk(res);
        });
        server.route(HandoverRoutes.HANDOVER + "handover/uploadTaskInfo", request -> {
            JsonObject body = HandoverRoutes.params(request);
            JsonObject task = HandoverRoutes.object(body, "task");
            JsonArray contents = HandoverRoutes.array(body, "contentList");
            if (HandoverRoutes.text(task, "taskCode").isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "task and contentList are required");
            }
            if (!held(server, HandoverRoutes.text(task, "taskCode"), "2").isEmpty()) {
                return Reply.envelopeFail(200, "30509007", "task " + HandoverRoutes.text(task, "taskCode") + " is finished");
            }
            for (JsonElement element : contents) {
                JsonObject content = element.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("taskCode", HandoverRoutes.text(task, "taskCode"));
                record.addProperty("requireId", HandoverRoutes.text(task, "requireId"));
                record.addProperty("contentNo", HandoverRoutes.text(content, "contentNo"));
                record.addProperty("contentType", HandoverRoutes.text(content, "contentType"));
                record.addProperty("contentStatus", HandoverRoutes.text(content, "contentStatus"));
                record.addProperty("operateEmpCode", HandoverRoutes.text(body, "operateEmpCode"));
                server.store().add("vehicleTaskContents", record);
            }
            return Reply.envelopeOk(new JsonObject());
        });
        server.route(HandoverRoutes.HANDOVER + "handover/queryContentCount", request -> {
            JsonArray counts = new JsonArray();
            for (JsonElement code : HandoverRoutes.array(HandoverRoutes.params(request), "taskCodeList")) {
                if (code.isJsonNull()) {
                    continue; // the load screen's blank rows
                }
                JsonObject count = new JsonObject();
                count.addProperty("taskCode", code.getAsString());
                Map<String, JsonObject> listed = new HashMap<>();
                List<JsonObject> tasks = held(server, code.getAsString(), "");
                tasks.forEach(task -> HandoverRoutes.array(task, "numBeanList").forEach(c ->
                        listed.put(HandoverRoutes.text(c.getAsJsonObject(), "contentNo"), c.getAsJsonObject())));
                Set<String> listedNos = new HashSet<>(listed.keySet());
                Set<String> taken = new HashSet<>();
                int abnormal = 0;
                JsonObject criteria = new JsonObject();
                criteria.addProperty("taskCode", code.getAsString());
                for (JsonObject scanned : server.store().find("vehicleTaskContents", criteria)) {
                    String no = HandoverRoutes.text(scanned, "contentNo");
                    tally(count, listed.remove(no) != null ? "normal" : "over", HandoverRoutes.text(scanned, "contentType"));
                    // a waybill scanned on the task that its list does not hold is abnormal
                    abnormal += taken.add(no) && !listedNos.contains(no) && waybill(scanned) ? 1 : 0;
                }
                listed.values().forEach(left -> tally(count, "lack", HandoverRoutes.text(left, "contentType")));
                // an unload task (D01, D04) also answers its abnormal waybills, and its listed ones under 50 kg and high-value ones that no scan took
                if (tasks.stream().anyMatch(task -> "D01".equals(HandoverRoutes.text(task, "taskType")) || "D04".equals(HandoverRoutes.text(task, "taskType")))) {
                    count.addProperty("abnormalWaybillNum", abnormal);
                    count.addProperty("no50WaybillNum", listed.values().stream().filter(left -> waybill(left) && !HandoverRoutes.text(left, "weight").isEmpty()
                            && Double.parseDouble(HandoverRoutes.text(left, "weight")) < 50).count());
                    int highValue = 0;
                    for (JsonObject task : tasks) {
                        for (JsonElement content : HandoverRoutes.array(task, "highValueContentInfoList")) {
                            highValue += taken.contains(HandoverRoutes.text(content.getAsJsonObject(), "contentNo")) ? 0 : 1;
                        }
                    }
                    count.addProperty("noScanHighValueWaybillNum", highValue);
                }
                counts.add(count);
            }
            return Reply.envelopeOk(counts);
        });
        server.route(HandoverRoutes.HANDOVER + "handover/uploadTaskService", request ->
                HandoverRoutes.array(HandoverRoutes.params(request), "taskList").size() == 0
                        ? Reply.envelopeFail(200, "400", "taskList is required") : Reply.envelopeOk(new JsonPrimitive(true)));
        server.route(HandoverRoutes.HANDOVER + "handover/handoverFinished", request -> finished(server, HandoverRoutes.params(request)));
    }

    /** handover/handoverFinished's answer to body: its taskList finished (see the class comment). */
    static Reply finished(StubServer server, JsonObject body) {
        JsonArray notToOpen = new JsonArray();
        JsonArray abnormal = new JsonArray();
        JsonArray not50 = new JsonArray();
        for (JsonElement task : HandoverRoutes.array(body, "taskList")) {
            String code = HandoverRoutes.text(task.getAsJsonObject(), "taskCode");
            List<JsonObject> found = held(server, code, "");
            if (found.isEmpty() && !code.isEmpty()) {
                return Reply.envelopeFail(200, "30509001", "no vehicle task " + code);
            }
            Map<String, JsonObject> listed = new HashMap<>();
            Set<String> taken = new HashSet<>();
            for (JsonObject finished : found) {
                finished.addProperty("taskStatus", "2");
                finished.addProperty("finishOpType", HandoverRoutes.text(body, "opType"));
                HandoverRoutes.array(finished, "numBeanList").forEach(c -> listed.put(HandoverRoutes.text(c.getAsJsonObject(), "contentNo"), c.getAsJsonObject()));
            }
            // the bags unloaded on the task that are bound for another department are not to be opened
            JsonObject criteria = new JsonObject();
            criteria.addProperty("taskCode", code);
            for (JsonObject content : "2".equals(HandoverRoutes.text(body, "opType"))
                    ? server.store().find("vehicleTaskContents", criteria) : new ArrayList<JsonObject>()) {
                JsonPrimitive no = new JsonPrimitive(HandoverRoutes.text(content, "contentNo"));
                if (!notToOpen.contains(no) && HandoverRoutes.boundElsewhere(server, no.getAsString(), HandoverRoutes.text(body, "orgCode"))) {
                    notToOpen.add(no);
                }
                // a waybill unloaded on the task that its list does not hold is not of this handover
                if (!listed.containsKey(no.getAsString()) && waybill(content) && !abnormal.contains(no)) {
                    abnormal.add(no);
                }
                taken.add(no.getAsString());
            }
            // a listed waybill under 50 kg that no scan took was not handed over
            for (JsonObject left : "2".equals(HandoverRoutes.text(body, "opType")) ? listed.values() : new ArrayList<JsonObject>()) {
                if (waybill(left) && !taken.contains(HandoverRoutes.text(left, "contentNo")) && !HandoverRoutes.text(left, "weight").isEmpty()
                        && Double.parseDouble(HandoverRoutes.text(left, "weight")) < 50) {
                    not50.add(HandoverRoutes.text(left, "contentNo"));
                }
            }
        }
        JsonObject res = new JsonObject();
        res.add("disAssemblyBagNoList", notToOpen);
        res.add("abnormalWaybills", abnormal);
        res.add("no50Waybills", not50);
        return Reply.envelopeOk(res);
    }

    /** The "vehicleTasks" records of a task code (of that taskStatus when one is given). */
    private static List<JsonObject> held(StubServer server, String taskCode, String taskStatus) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("taskCode", taskCode);
        List<JsonObject> found = taskCode.isEmpty() ? new ArrayList<>() : server.store().find("vehicleTasks", criteria);
        found.removeIf(task -> !taskStatus.isEmpty() && !taskStatus.equals(HandoverRoutes.text(task, "taskStatus")));
        return found;
    }

    /** Whether a content is a waybill: neither a bag (type 1) nor a cage (11). */
    private static boolean waybill(JsonObject content) {
        return !"1".equals(HandoverRoutes.text(content, "contentType")) && !"11".equals(HandoverRoutes.text(content, "contentType"));
    }

    /** Adds one to the count's normal/over/lack number of the content type's kind. */
    private static void tally(JsonObject count, String state, String contentType) {
        String kind = "1".equals(contentType) ? "BagNum" : "11".equals(contentType) ? "CageNum" : "WaybillNum";
        String key = state + kind;
        count.addProperty(key, (count.has(key) ? count.get(key).getAsInt() : 0) + 1);
    }
}

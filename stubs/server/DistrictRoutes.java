// Part of the backend stand-in (stubs/server): the handover service's vehicle task query by scanned code and the task update of each content scanned (district shipment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * handover/queryTaskByScanV1 answers the "vehicleTasks" records (vehicle tasks as the app's task
 * beans: taskCode, handoverCode, requireId, taskType D01-D04, orgCode, ...) whose task code,
 * handover code, requireId or seal code is the scanned operateCode, of the operator's org when the
 * task names one, as a successful query; none found is a failed query ("30509001").
 * handover/uploadTaskInfo keeps each content (contentList) scanned on a task in
 * "vehicleTaskContents" (taskCode, requireId, contentNo, contentType, contentStatus,
 * operateEmpCode) and answers the update as accepted.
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
    }
}

// Part of the backend stand-in (stubs/server): the outlet-operation endpoints (hand-send tasks, photos and box check, security check, heavy cargo, cold transport, weighing, forwarding, beacons, grid cabinet, packing material, task market).
package server;

import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the backend holds as its registry is kept in collections a test (or an operator) fills:
 * "branchTasks" (branch tasks as HandSendBranchTask, by loadDeptCode), "jointTasks" (joint tasks
 * as HandSendJointBean, by lastHandoverDeptCode), "addresses" (address hits: key_prefix,
 * detail_addr, xcoord, ycoord, city), "doorServices" (waybill info of overRange/queryWaybillInfo by
 * waybillNo), "thirdParties" (third-party expresses: id, thirdCode, thirdName), "packClassifies"
 * (classifyId, classifyName), "packMaterials" (materialCode, materialName, materialAbbrName,
 * classifyId), "shelfCells" (cells: cabinetNo, cellNo, cellType, orgCode), "deptTasks" (task-market
 * tasks as TaskListBean with deptCode, and their details under "detail"), "customsRequires" (a
 * waybill's customs documents to upload: waybillNo, imageInfo as CarnetInterceptInfo), "customerGoods" (SKU
 * weights by customerCode), "zmjInfos" (sub-waybill weights by waybillNo). What the app uploads is
 * kept and answered back or counted:
 * <ul>
 * <li>dynamicSchedule/queryBranchInfo: the branch tasks of the org with the held exceptions of
 * those tasks (troubleList, by requireId) and how many of them the backend has not handled yet (no
 * status: unhandleTroubleNum); uploadBranchException keeps each exception it gets
 * ("branchExceptions") under a new requestId; uploadTempJoint keeps an
 * out-net address under a new outDeptAddrCode, findJointPointByCode(V1) answers the department's;
 * hitAddress the held addresses of the city whose text holds the query;
 * fixDeptInfo keeps what it gets.</li>
 * <li>handSend/listJointTaskV1 the joint tasks of the department; requestHandSend keeps the push
 * and answers each destination as pushed; assignRiderJointTask keeps the dispatch and marks the
 * department's joint tasks of its destinations dispatched (jointStatus "1");
 * judgeSendJointTask tells whether now lies in one of the org's send batches ("deptBatches" of
 * batchType "3", planBeginTm to planEndTm as HHmm); andJointAddr, addJointUnitArea and
 * sendAoiJointTask keep the task added at an address ("handSendJointAdds", with its kind).</li>
 * <li>icsmRestService/queryCustomsRequireInfo answers the held customs requirement of the waybill;
 * customsImageTemp keeps a customs document photo ("customsImageTemps", its bytes as a file in "files":
 * path, data as base64) and answers the address it is kept at, which customsImageSubmit then sends.</li>
 * <li>checkup/check keeps a security or box check and answers true; sispRestService/saveWaybillRemark,
 * dt900Service/uploadWbepPicture, ossService/uploadFileV1, damageHandle/inspection (a problem-parcel or
 * send-package photo record) and icsmRestService/customsImageSubmit keep what they get (a file upload
 * answers its stored address as officeNetUrl).</li>
 * <li>deadWeight/addDeadWeightTask keeps a heavy-cargo joint task (status 1, created now);
 * listDeadWeightTask answers the department's; dt900Service/deadweightCountingAndDrawing keeps a
 * wooden-frame count.</li>
 * <li>dt900Service/uploadFVP685, bindWaybillNoAndBoxNo and bindVehicleCodeAndBoxNo keep a cold
 * handover or binding; recyclingBox keeps each box and answers the boxes it refused (none held
 * twice).</li>
 * <li>deptCodeAndDistributeCode/queryOperateAuthority: whether the employee may work at the
 * department ("workAuthorities": deptCode, empCode), else the state of the latest approval asked
 * for ("workApprovals", 0 when none); createApprovalProcess asks for one (state 1, in audit).</li>
 * <li>weighingService/weighingReceiveMerged keeps what it gets (the key-account bags and cages:
 * BigCustomerRoutes); customerGoodsService/queryGoodsInfoList answers the customer's SKU weights,
 * weighingService/queryZmjInfo the held sub-waybill weights.</li>
 * <li>overRange/queryWaybillInfo answers the held waybill info; redirectWaybill and kerryRedirect
 * keep the forwarding; getThirdInfo answers the held third parties.</li>
 * <li>beacon/bindBeaconWaybill keeps a binding; unbindBeaconWaybill drops the waybills';
 * queryBeaconWaybills answers the bindings (of the waybill when one is given).</li>
 * <li>shelfManage/queryShelfInfoList answers the org's cells with their waybills;
 * queryCellWaybillDetail one cell; bindShelfWaybill / unbindShelfWaybill put a waybill in a cell
 * and take waybills out. exceptionHandle/queryGridConfigure answers the held grid configuration,
 * gridConfigure keeps a print request.</li>
 * <li>packMaterial/queryPackClassify, queryPackDetailByClassify and queryPackInfo answer the held
 * materials; addPackMaterial and verificationTape keep what they get.</li>
 * <li>deptTask/queryDeptTaskPage answers one page (pageNum from 1, pageSize, 20 by default) of the
 * department's tasks of a state (datas, empty past the last page), queryDeptTaskCount the
 * counts of the states 10, 20 and 0, queryDeptTaskDetail a task's detail; tv/completeTvTask and
 * recycle/completeRecycleTask keep the completion and move the task to state 20, its detail then
 * holding what the completion sent (receiveWaybillNo, actualRecyclePackNoSet, abnormalCause).</li>
 * </ul>
 */
final class OutletRoutes {

    static final String COMMON = "/iss-common/";
    static final String HANDOVER = "/iss-handover/";
    static final String INTERCEPT = "/iss-intercept/";
    static final String EXCEPT = "/iss-except/";
    static final String PKG = "/iss-pkg/";
    static final String TASK = "/iss-task/";

    private static final AtomicLong SEQUENCE = new AtomicLong(1);

    private OutletRoutes() {
    }

    static void register(final StubServer server) {
        registerHandSend(server);
        registerPhotosAndChecks(server);
        registerHeavyAndCold(server);
        registerWeighingAndForwarding(server);
        registerBeaconsAndCabinet(server);
        registerMaterialAndTasks(server);
    }

    // ---------------------------------------------------------------- hand-send tasks

    private static void registerHandSend(final StubServer server) {
        final Store store = server.store();
        server.route(COMMON + "dynamicSchedule/queryBranchInfo", request -> {
            JsonArray tasks = find(store, "branchTasks", "loadDeptCode", text(params(request), "orgCode"));
            java.util.Set<String> requireIds = new java.util.HashSet<>();
            tasks.forEach(task -> requireIds.add(text(task.getAsJsonObject(), "requireId")));
            JsonArray troubles = new JsonArray();
            int unhandled = 0;
            for (JsonObject exception : store.find("branchExceptions", new JsonObject())) {
                if (requireIds.contains(text(exception, "requireId"))) {
                    troubles.add(exception);
                    unhandled += text(exception, "status").isEmpty() ? 1 : 0;
                }
            }
            JsonObject res = new JsonObject();
            res.add("branchInfoAppResList", tasks);
            res.addProperty("unhandleTroubleNum", String.valueOf(unhandled));
            res.add("troubleList", troubles);
            return Reply.envelopeOk(res);
        });
        server.route(COMMON + "dynamicSchedule/uploadBranchException", request -> {
            for (JsonElement exception : bodyArray(request)) {
                JsonObject held = exception.getAsJsonObject();
                held.addProperty("requestId", "BE" + SEQUENCE.getAndIncrement());
                store.add("branchExceptions", held);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "dynamicSchedule/fixDeptInfo", request -> {
            JsonObject body = params(request);
            store.add("fixedDepts", body);
            return Reply.envelopeOk(array(body, "siteList"));
        });
        server.route(COMMON + "dynamicSchedule/uploadTempJoint", request -> {
            JsonObject address = params(request);
            String code = "OD" + SEQUENCE.getAndIncrement();
            address.addProperty("outDeptAddrCode", code);
            store.add("outDeptAddrs", address);
            JsonObject res = new JsonObject();
            res.addProperty("outDeptAddrCode", code);
            return Reply.envelopeOk(res);
        });
        StubServer.Route jointPoints = request -> {
            JsonObject body = params(request);
            String dept = text(body, "deptCode").isEmpty() ? text(body, "orgCode") : text(body, "deptCode");
            return Reply.envelopeOk(find(store, "outDeptAddrs", "deptCode", dept));
        };
        server.route(COMMON + "dynamicSchedule/findJointPointByCode", jointPoints);
        server.route(COMMON + "dynamicSchedule/findJointPointByCodeV1", jointPoints);
        server.route(COMMON + "dynamicSchedule/hitAddress", request -> {
            JsonObject body = params(request);
            String query = text(body, "query");
            String city = text(body, "city");
            JsonArray hits = new JsonArray();
            for (JsonObject address : store.find("addresses", new JsonObject())) {
                boolean sameCity = city.isEmpty() || text(address, "city").isEmpty() || city.equals(text(address, "city"));
                boolean holds = text(address, "detail_addr").contains(query) || text(address, "key_prefix").contains(query);
                if (sameCity && holds) {
                    hits.add(address);
                }
            }
            return Reply.envelopeOk(hits);
        });
        server.route(HANDOVER + "handSend/listJointTaskV1", request ->
                Reply.envelopeOk(find(store, "jointTasks", "lastHandoverDeptCode", text(params(request), "lastHandoverDeptCode"))));
        server.route(HANDOVER + "handSend/requestHandSend", request -> {
            JsonObject body = params(request);
            store.add("handSends", body);
            JsonArray results = new JsonArray();
            for (JsonElement dest : array(body, "destCodes")) {
                JsonObject result = new JsonObject();
                result.add("destCode", dest);
                result.addProperty("success", true);
                results.add(result);
            }
            return Reply.envelopeOk(results);
        });
        server.route(HANDOVER + "handSend/assignRiderJointTask", request -> {
            JsonObject dispatch = params(request);
            for (JsonElement dest : array(dispatch, "destCodes")) {
                JsonObject task = criteria("jointCode", dest.getAsString());
                task.addProperty("lastHandoverDeptCode", text(dispatch, "orgCode"));
                for (JsonObject held : store.find("jointTasks", task)) {
                    held.addProperty("jointStatus", "1");
                }
            }
            return Reply.envelopeOk(store.add("riderJointTasks", dispatch));
        });
        server.route(HANDOVER + "handSend/judgeSendJointTask", request -> {
            String orgCode = text(params(request), "orgCode");
            String now = new java.text.SimpleDateFormat("HHmm").format(new java.util.Date());
            boolean inBatch = false;
            for (JsonObject batch : orgCode.isEmpty() ? new java.util.ArrayList<JsonObject>()
                    : store.find("deptBatches", criteria("operateZoneCode", orgCode))) {
                inBatch |= "3".equals(text(batch, "batchType"))
                        && text(batch, "planBeginTm").compareTo(now) <= 0 && now.compareTo(text(batch, "planEndTm")) <= 0;
            }
            return Reply.envelopeOk(new JsonPrimitive(inBatch));
        });
        for (String kind : new String[]{"andJointAddr", "addJointUnitArea", "sendAoiJointTask"}) {
            server.route(HANDOVER + "handSend/" + kind, request -> {
                JsonObject task = params(request);
                if (text(task, "deptCode").isEmpty()) {
                    return Reply.envelopeFail(200, "400", "deptCode is empty");
                }
                task.addProperty("kind", kind);
                store.add("handSendJointAdds", task);
                return Reply.envelopeOk(new JsonPrimitive(true));
            });
        }
    }

    // ---------------------------------------------------------------- photos, box check, security check

    private static void registerPhotosAndChecks(final StubServer server) {
        final Store store = server.store();
        server.route(COMMON + "checkup/check", request -> {
            store.add("safetyChecks", params(request));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "sispRestService/saveWaybillRemark", server.upload("waybillRemarks"));
        server.route(HANDOVER + "dt900Service/uploadWbepPicture", server.upload("wbepPictures"));
        server.route(HANDOVER + "dt900Service/uploadPicture", server.upload("pictures"));
        server.route(COMMON + "icsmRestService/customsImageSubmit", server.upload("customsImages"));
        server.route(COMMON + "icsmRestService/customsImageTemp", request -> {
            JsonObject image = params(request);
            String address = "/icsm/images/" + SEQUENCE.getAndIncrement();
            JsonArray sent = HandoverRoutes.array(image, "imageFile");
            byte[] bytes = new byte[sent.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = sent.get(i).getAsByte();
            }
            JsonObject file = new JsonObject();
            file.addProperty("path", address);
            file.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes));
            store.add("files", file);
            image.remove("imageFile");
            image.addProperty("url", address);
            store.add("customsImageTemps", image);
            return Reply.envelopeOk(new JsonPrimitive(address));
        });
        server.route(COMMON + "icsmRestService/queryCustomsRequireInfo", request -> {
            List<JsonObject> held = store.find("customsRequires", criteria("waybillNo", text(params(request), "waybillNo")));
            return held.isEmpty() ? Reply.envelopeFail(200, "-1", "no customs requirement for the waybill")
                    : Reply.envelopeOk(held.get(0));
        });
        server.route(COMMON + "ossService/uploadFileV1", request -> {
            JsonObject file = params(request);
            String address = "/oss/files/" + SEQUENCE.getAndIncrement();
            file.addProperty("url", address);
            file.remove("file");
            store.add("ossFiles", file);
            JsonObject stored = new JsonObject();
            stored.addProperty("officeNetUrl", address);
            return Reply.envelopeOk(stored);
        });
        server.route(EXCEPT + "damageHandle/inspection", server.upload("photoInspections"));
    }

    // ---------------------------------------------------------------- heavy cargo, cold transport

    private static void registerHeavyAndCold(final StubServer server) {
        final Store store = server.store();
        server.route(HANDOVER + "deadWeight/addDeadWeightTask", request -> {
            JsonObject task = params(request);
            task.addProperty("status", 1);
            task.addProperty("createTime", System.currentTimeMillis());
            return Reply.envelopeOk(store.add("deadWeightTasks", task));
        });
        server.route(HANDOVER + "deadWeight/listDeadWeightTask", request ->
                Reply.envelopeOk(find(store, "deadWeightTasks", "deptCode", text(params(request), "detpCode"))));
        server.route(HANDOVER + "dt900Service/deadweightCountingAndDrawing", server.upload("deadweightCounts"));
        server.route(HANDOVER + "dt900Service/uploadFVP685", server.upload("coldHandovers"));
        server.route(HANDOVER + "dt900Service/bindWaybillNoAndBoxNo", server.upload("coldWaybillBoxes"));
        server.route(HANDOVER + "dt900Service/bindVehicleCodeAndBoxNo", server.upload("coldVehicleBoxes"));
        server.route(HANDOVER + "dt900Service/recyclingBox", request -> {
            JsonArray refused = new JsonArray();
            for (JsonElement box : bodyArray(request)) {
                JsonObject record = new JsonObject();
                record.add("boxNo", box);
                if (store.find("recycledBoxes", record).isEmpty()) {
                    store.add("recycledBoxes", record);
                } else {
                    refused.add(box);
                }
            }
            return Reply.envelopeOk(refused);
        });
    }

    // ---------------------------------------------------------------- weighing, forwarding

    private static void registerWeighingAndForwarding(final StubServer server) {
        final Store store = server.store();
        server.route(HANDOVER + "weighingService/weighingReceiveMerged", server.upload("weighingReceives"));
        server.route(HANDOVER + "weighingService/queryZmjInfo", request -> {
            List<JsonObject> held = store.find("zmjInfos", criteria("waybillNo", text(params(request), "waybillNo")));
            return held.isEmpty() ? Reply.envelopeFail(200, "-1", "no sub-waybill weights") : Reply.envelopeOk(held.get(0));
        });
        server.route(COMMON + "customerGoodsService/queryGoodsInfoList", request -> {
            JsonObject res = new JsonObject();
            res.add("goodsInfoList", find(store, "customerGoods", "customerCode", text(params(request), "customerCode")));
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "deptCodeAndDistributeCode/queryOperateAuthority", request -> {
            JsonObject body = params(request);
            JsonObject who = criteria("deptCode", text(body, "deptCode"));
            who.addProperty("empCode", text(body, "empCode"));
            JsonObject res = new JsonObject();
            res.addProperty("hasAuthority", !text(body, "empCode").isEmpty() && !store.find("workAuthorities", who).isEmpty());
            List<JsonObject> approvals = text(body, "empCode").isEmpty() ? new java.util.ArrayList<JsonObject>() : store.find("workApprovals", who);
            res.addProperty("auditState", approvals.isEmpty() ? 0 : approvals.get(approvals.size() - 1).get("auditState").getAsInt());
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "deptCodeAndDistributeCode/createApprovalProcess", request -> {
            JsonObject approval = params(request);
            if (text(approval, "deptCode").isEmpty() || text(approval, "empCode").isEmpty()) {
                return Reply.envelopeFail(200, "400", "deptCode and empCode are required");
            }
            approval.addProperty("auditState", 1);
            store.add("workApprovals", approval);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "overRange/queryWaybillInfo", request -> {
            List<JsonObject> held = store.find("doorServices", criteria("waybillNo", text(params(request), "waybillNo")));
            return held.isEmpty() ? Reply.envelopeFail(200, "-1", "no waybill info")
                    : Reply.envelopeOk(held.get(0));
        });
        server.route(HANDOVER + "overRange/redirectWaybill", server.upload("redirects"));
        server.route(HANDOVER + "overRange/kerryRedirect", server.upload("kerryRedirects"));
        server.route(HANDOVER + "overRange/getThirdInfo", request ->
                Reply.envelopeOk(find(store, "thirdParties", null, null)));
    }

    // ---------------------------------------------------------------- beacons, grid cabinet

    private static void registerBeaconsAndCabinet(final StubServer server) {
        final Store store = server.store();
        server.route(INTERCEPT + "beacon/bindBeaconWaybill", server.upload("beaconBindings"));
        server.route(INTERCEPT + "beacon/unbindBeaconWaybill", request -> {
            for (JsonElement waybill : array(params(request), "waybillNoList")) {
                for (JsonObject binding : store.find("beaconBindings", criteria("waybillNo", waybill.getAsString()))) {
                    store.remove("beaconBindings", binding);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(INTERCEPT + "beacon/queryBeaconWaybills", request -> {
            JsonObject res = new JsonObject();
            res.addProperty("currentTime", System.currentTimeMillis());
            res.add("beaconRecords", find(store, "beaconBindings", "waybillNo", text(params(request), "waybillNo")));
            return Reply.envelopeOk(res);
        });
        server.route(INTERCEPT + "shelfManage/queryShelfInfoList", request -> {
            JsonArray cells = new JsonArray();
            for (JsonObject cell : store.find("shelfCells", criteria("orgCode", text(params(request), "orgCode")))) {
                cells.add(withWaybills(store, cell));
            }
            return Reply.envelopeOk(cells);
        });
        server.route(INTERCEPT + "shelfManage/queryCellWaybillDetail", request -> {
            JsonObject criteria = cellOf(params(request));
            List<JsonObject> held = store.find("shelfCells", criteria);
            return Reply.envelopeOk(withWaybills(store, held.isEmpty() ? criteria : held.get(0)));
        });
        server.route(INTERCEPT + "shelfManage/bindShelfWaybill", request -> {
            store.add("shelfWaybills", params(request));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(INTERCEPT + "shelfManage/unbindShelfWaybill", request -> {
            JsonObject body = params(request);
            for (JsonElement waybill : array(body, "waybillNoList")) {
                JsonObject criteria = cellOf(body);
                criteria.add("waybillNo", waybill);
                for (JsonObject held : store.find("shelfWaybills", criteria)) {
                    store.remove("shelfWaybills", held);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(EXCEPT + "exceptionHandle/queryGridConfigure", request ->
                Reply.envelopeOk(find(store, "gridConfigs", null, null)));
        server.route(EXCEPT + "exceptionHandle/gridConfigure", request -> {
            store.add("gridPrints", params(request));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    // ---------------------------------------------------------------- packing material, task market

    private static void registerMaterialAndTasks(final StubServer server) {
        final Store store = server.store();
        server.route(COMMON + "packMaterial/queryPackClassify", request ->
                Reply.envelopeOk(find(store, "packClassifies", null, null)));
        server.route(COMMON + "packMaterial/queryPackDetailByClassify", request -> {
            JsonObject body = params(request);
            JsonObject page = new JsonObject();
            page.addProperty("currentPage", body.has("currentPage") ? body.get("currentPage").getAsInt() : 1);
            page.add("datas", find(store, "packMaterials", "classifyId", text(body, "classifyId")));
            return Reply.envelopeOk(page);
        });
        server.route(COMMON + "packMaterial/queryPackInfo", request -> {
            List<JsonObject> held = store.find("packMaterials", criteria("materialCode", text(params(request), "materialCode")));
            return held.isEmpty() ? Reply.envelopeFail(200, "-1", "no such material") : Reply.envelopeOk(held.get(0));
        });
        server.route(COMMON + "packMaterial/addPackMaterial", server.upload("packRecords"));
        server.route(COMMON + "packMaterial/verificationTape", server.upload("tapeChecks"));
        server.route(TASK + "deptTask/queryDeptTaskPage", request -> {
            JsonObject body = params(request);
            JsonObject criteria = criteria("deptCode", text(body, "deptCode"));
            criteria.addProperty("taskState", text(body, "taskState"));
            List<JsonObject> found = store.find("deptTasks", criteria);
            found.sort((a, b) -> Long.compare(a.has("deadlineTime") ? a.get("deadlineTime").getAsLong() : 0, b.has("deadlineTime") ? b.get("deadlineTime").getAsLong() : 0));
            int pageNum = Math.max(1, body.has("pageNum") ? body.get("pageNum").getAsInt() : 1);
            int pageSize = Math.max(1, body.has("pageSize") ? body.get("pageSize").getAsInt() : 20);
            JsonObject page = new JsonObject();
            JsonArray tasks = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
                JsonObject row = found.get(i).deepCopy();
                row.remove("detail");
                tasks.add(row);
            }
            page.add("datas", tasks);
            return Reply.envelopeOk(page);
        });
        server.route(TASK + "deptTask/queryDeptTaskCount", request -> {
            String dept = text(params(request), "deptCode");
            JsonArray counts = new JsonArray();
            for (String state : new String[]{"10", "20", "0"}) {
                JsonObject criteria = criteria("deptCode", dept);
                criteria.addProperty("taskState", state);
                JsonObject count = new JsonObject();
                count.addProperty("key", state);
                count.addProperty("value", store.find("deptTasks", criteria).size());
                counts.add(count);
            }
            return Reply.envelopeOk(counts);
        });
        server.route(TASK + "deptTask/queryDeptTaskDetail", request -> {
            List<JsonObject> held = store.find("deptTasks", criteria("taskId", text(params(request), "taskId")));
            if (held.isEmpty()) {
                return Reply.envelopeFail(200, "-1", "no such task");
            }
            JsonObject detail = object(held.get(0), "detail").deepCopy();
            detail.addProperty("taskId", held.get(0).get("taskId").getAsLong());
            return Reply.envelopeOk(detail);
        });
        StubServer.Route complete = request -> {
            JsonObject body = params(request);
            store.add("completedTasks", body);
            for (JsonObject task : store.find("deptTasks", criteria("taskId", text(body, "taskId")))) {
                task.addProperty("taskState", 20);
                task.addProperty("finishTime", System.currentTimeMillis());
                JsonObject detail = object(task, "detail");
                JsonObject vo = object(detail, "taskDetailVo");
                for (String key : new String[] {"receiveWaybillNo", "actualRecyclePackNoSet", "abnormalCause"}) {
                    if (body.has(key)) {
                        vo.add(key, body.get(key));
                    }
                }
                detail.add("taskDetailVo", vo);
                task.add("detail", detail);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        };
        server.route(TASK + "deptTask/tv/completeTvTask", complete);
        server.route(TASK + "deptTask/recycle/completeRecycleTask", complete);
    }

    // ---------------------------------------------------------------- helpers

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

    private static JsonArray bodyArray(StubRequest request) {
        try {
            JsonElement element = JsonParser.parseString(request.body);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The records of collection whose key is value (all of them when value is empty). */
    private static JsonArray find(Store store, String collection, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonObject record : store.find(collection, criteria(key, value))) {
            found.add(record);
        }
        return found;
    }

    private static JsonObject cellOf(JsonObject body) {
        JsonObject cell = criteria("orgCode", text(body, "orgCode"));
        cell.addProperty("cabinetNo", text(body, "cabinetNo"));
        cell.addProperty("cellNo", text(body, "cellNo"));
        return cell;
    }

    /** The cell with the waybills put in it (waybillNos, waybillCount). */
    private static JsonObject withWaybills(Store store, JsonObject cell) {
        JsonObject res = cell.deepCopy();
        JsonArray waybills = new JsonArray();
        for (JsonObject held : store.find("shelfWaybills", cellOf(cell))) {
            JsonObject waybill = new JsonObject();
            waybill.addProperty("waybillNo", text(held, "waybillNo"));
            waybill.addProperty("waybillStatus", 1);
            waybills.add(waybill);
        }
        res.add("waybillNos", waybills);
        res.addProperty("waybillCount", waybills.size());
        return res;
    }
}

// Part of the backend stand-in (stubs/server): the exception tab (com.sf.except), the intercept reports and the offline upload and task endpoints (com.sf.offline, OfflineUtils).
package server;

import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exception tasks are records of collection "exceptTasks": waybillNo, exceptionId, exceptionDesc,
 * exceptionType, queryType ("1" detention, "2" assist) and status ("1" to handle, "2" handover,
 * "3" print, "4" feedback, "5" finished). Under EXCEPT = base + "/iss-except/":
 * <ul>
 * <li>exceptionHandle/queryExceptionWaybillListByTypeV41 (and V31) answers one page (pageNum from
 * 1, pageSize) of the tasks of the status, queryType and exceptionTypeList asked for, with
 * totalDataNums: only those of the filterType asked for ("100" and "0" all) and, when a batch is asked for
 * (batchReqInfo) those of its batchType that are of a first batch (firstBatch true) when "first"
 * is asked, or whose endTime (in ms) lies from beginTm up to endTm; and totals, keyed by the rows of
 * the handover page, the number of the tasks of the status, queryType and exceptionTypeList each
 * row lists: "1" filterType "1" of the send batch (batchType "3"), "2" of the collect batch
 * (batchType "2"), each by the same rule: the batch asked for when of its type, else the one the
 * page shows (the org's current batch held for today, else tomorrow's first, header orgCode), "3"
 * filterType "2", "4" "10", "5" "9" and "6" all;</li>
 * <li>exceptionHandle/queryExceptionWaybillListByTypeCount answers the per-status counts of a
 * queryType (total = unfinished) and the per-type totals of each status, and of the handover tasks
 * of a first batch (firstBatch true) their number (handoverFirstBatch) and their number per
 * batchType, "3" send or "2" collect (handoverFirstBatchTotals);</li>
 * <li>exceptionHandle/queryNums answers the number of detention tasks in the status asked for;
 * exceptionHandle/getExceptTypeCount the counts of every detention and assist state;
 * exceptionHandle/queryMessageNum the number of unread records of "exceptMessages";</li>
 * <li>exceptionHandle/taskFilterCondition answers one filter condition (exceptionType) whose
 * options are "all" and the types of the tasks held;</li>
 * <li>exceptionHandle/reportExceptionV1 keeps the report in "exceptReports"; a revocation
 * (assistTaskActReq.operId "3") of a held task finishes it. exceptionHandle/queryWaybillTasks
 * answers the unfinished tasks of the waybill, and queryExceptionWaybillDetailV4 (and V5, the scan
 * under the intercept switch) the waybill's detail with all its tasks as held, finished ones too, as
 * its exceptions (none for a waybill without tasks).</li>
 * <li>exceptionHandle/callHospitalV1 keeps the call ("hospitalCalls": waybillNo, wantedCode, scene)
 * and answers the tip held for its wantedCode ("hospitalTips": wantedCode, tipsType "toast" or
 * "dialog", tips), an empty answer when none is held.</li>
 * <li>exceptionHandle/countReqChgDeliveryTimeTaskList answers the number of the department's
 * requests to change a delivery time ("reqChgDeliveryTimeTasks": deptCode, deliveryTm in ms)
 * whose time lies from beginTm up to endTm.</li>
 * <li>returnWarehouse/queryStayWhyCodeList answers the stay reasons held for the department
 * ("stayWhyCodes": deptCode, stayWhyCode) and whether its "depts" record marks arrivals in batches
 * (batchArrive).</li>
 * <li>exceptionHandle/queryDeptBatch answers the org's batches ("deptBatches": operateZoneCode,
 * batchCode, batchType "3" send or "2" collect, planBeginTm / planEndTm as HHmm, batchDate when the
 * batch runs on one day only) of the date and batch type asked for, in time order, each with the
 * date asked for as its batchDate, the send ones in sendBatchList and the others in
 * receiveBatchList.</li>
 * </ul>
 * Intercepts (base + "/iss-intercept/"): intercept/uploadFvp95 keeps each intercept report of a
 * scan ("fvp95Reports": waybillNo, interceptDesc, interceptForm, interceptResult, ...) and
 * intercept/interceptReceipt each receipt of an online intercept rule ("interceptReceipts":
 * waybillNo, code, interceptForm, interceptResult, ...); one without a waybillNo is refused.
 * Offline: RLS/uploadOfflineDataToFvp and RLS/upload2FVP4Offline (base + "/iss-pkg/") keep every
 * record of the JSON array sent in "offlineUploads" and "offlineUploadsNew" and answer their
 * count; omcsHandover/offlineLoadUnloadTaskList (base + "/iss-handover/") answers the records of
 * "offlineLoadTasks" and "offlineUnloadTasks" whose deptCode is the one asked for;
 * checkup/checkOrgCodeFromCms (base + "/iss-common/") answers whether "depts" holds the orgCode
 * sent; /offline/app/config (the offline switch, a GET) answers the records ({appKey, value}) of
 * "offlineConfig" as a plain JSON array.
 */
final class ExceptRoutes {

    static final String EXCEPT = "/iss-except/";
    static final String PKG = "/iss-pkg/";
    static final String HANDOVER = "/iss-handover/";
    static final String COMMON = "/iss-common/";
    static final String TASKS = "exceptTasks";

    private static final String[] STATUS_KEYS = {"process", "handover", "print", "feedback", "finish"};

    private ExceptRoutes() {
    }

    static void register(final StubServer server) {
        StubServer.Route list = request -> {
            JsonObject body = request.json();
            List<JsonObject> found = tasks(server, text(body, "queryType"), text(body, "status"));
            if (body.has("exceptionTypeList") && body.get("exceptionTypeList").isJsonArray()) {
                List<String> types = new ArrayList<>();
                for (JsonElement type : body.getAsJsonArray("exceptionTypeList")) {
                    types.add(type.getAsString());
                }
                found.removeIf(task -> !types.contains(text(task, "exceptionType")));
            }
            JsonObject asked = body.has("batchReqInfo") && body.get("batchReqInfo").isJsonObject() ? body.getAsJsonObject("batchReqInfo") : null;
            // per row of the handover page, the tasks it lists: "1" send, "2" collect (filterType "1" of
            // the batch of batchType "3" or "2": the one asked for, else the one the page shows), "3"
            // filterType "2", "4" "10", "5" "9", "6" all
            String[][] rows = {{"1", "3"}, {"1", "2"}, {"2", ""}, {"10", ""}, {"9", ""}, {"", ""}};
            JsonObject totals = new JsonObject();
            for (int i = 0; i < rows.length; i++) {
                String[] row = rows[i];
                JsonObject batch = row[1].isEmpty() ? null : asked != null && row[1].equals(text(asked, "batchType")) ? asked
                        : shownBatch(server, request.header("orgCode"), row[1]);
                totals.addProperty(String.valueOf(i + 1), found.stream().filter(task -> (row[0].isEmpty() || row[0].equals(text(task, "filterType")))
                        && (row[1].isEmpty() || row[1].equals(text(task, "batchType"))) && (batch == null || inBatch(batch, task))).count());
            }
            String filterType = text(body, "filterType");
            found.removeIf(task -> !filterType.isEmpty() && !"100".equals(filterType) && !"0".equals(filterType) && !filterType.equals(text(task, "filterType")));
            if (asked != null) {
                found.removeIf(task -> !inBatch(asked, task));
            }
            int pageNum = Math.max(1, number(body, "pageNum", 1));
            int pageSize = Math.max(1, number(body, "pageSize", 20));
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
                page.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("totalDataNums", found.size());
            result.add("totals", totals);
            result.add("exceptionInfoResq", page);
            return Reply.envelopeOk(result);
        };
        server.route(EXCEPT + "exceptionHandle/queryExceptionWaybillListByTypeV41", list);
        server.route(EXCEPT + "exceptionHandle/queryExceptionWaybillListByTypeV31", list);

        server.route(EXCEPT + "exceptionHandle/queryExceptionWaybillListByTypeCount", request -> {
            String queryType = text(request.json(), "queryType");
            JsonObject counts = new JsonObject();
            int unfinished = 0;
            for (int status = 1; status <= STATUS_KEYS.length; status++) {
                List<JsonObject> found = tasks(server, queryType, String.valueOf(status));
                counts.addProperty(STATUS_KEYS[status - 1], found.size());
                counts.add(STATUS_KEYS[status - 1] + "Totals", typeTotals(found));
                if (status == 2) {
                    JsonObject firstBatches = new JsonObject();
                    int first = 0;
                    for (JsonObject task : found) {
                        if ("true".equals(text(task, "firstBatch"))) {
                            first++;
                            String type = text(task, "batchType");
                            firstBatches.addProperty(type, (firstBatches.has(type) ? firstBatches.get(type).getAsInt() : 0) + 1);
                        }
                    }
                    counts.addProperty("handoverFirstBatch", first);
                    counts.add("handoverFirstBatchTotals", firstBatches);
                }
                if (status < 5) {
                    unfinished += found.size();
                }
            }
            counts.addProperty("total", unfinished);
            return Reply.envelopeOk(counts);
        });

        server.route(EXCEPT + "exceptionHandle/queryNums", request -> {
            JsonObject nums = new JsonObject();
            nums.addProperty("nums", tasks(server, "1", text(request.json(), "status")).size());
            return Reply.envelopeOk(nums);
        });

        server.route(EXCEPT + "exceptionHandle/getExceptTypeCount", request -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("detentionNeedDispose", tasks(server, "1", "1").size());
            counts.addProperty("detentionNeedHandover", tasks(server, "1", "2").size());
            counts.addProperty("detentionNeedPrint", tasks(server, "1", "3").size());
            counts.addProperty("detentionToFeedback", tasks(server, "1", "4").size());
            counts.addProperty("investigationNeedDispose", tasks(server, "2", "1").size());
            counts.addProperty("investigationToFeedback", tasks(server, "2", "4").size());
            counts.addProperty("investigationCompleted", tasks(server, "2", "5").size());
            return Reply.envelopeOk(counts);
        });

        server.route(EXCEPT + "exceptionHandle/queryMessageNum", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("read", false);
            return Reply.envelopeOk(new com.google.gson.JsonPrimitive(server.store().find("exceptMessages", criteria).size()));
        });

        server.route(EXCEPT + "exceptionHandle/taskFilterCondition", request -> {
            Map<String, String> types = new LinkedHashMap<>();
            for (JsonObject task : server.store().find(TASKS, new JsonObject())) {
                types.putIfAbsent(text(task, "exceptionType"), text(task, "exceptionDesc"));
            }
            JsonArray options = new JsonArray();
            options.add(option("all", "All", 0, true));
            int order = 1;
            for (Map.Entry<String, String> type : types.entrySet()) {
                options.add(option(type.getKey(), type.getValue(), order++, false));
            }
            JsonObject condition = new JsonObject();
            condition.addProperty("filterKey", "exceptionType");
            condition.addProperty("filterName", "Exception type");
            condition.addProperty("multipleChoose", true);
            condition.add("optionList", options);
            condition.addProperty("order", 0);
            JsonArray conditions = new JsonArray();
            conditions.add(condition);
            return Reply.envelopeOk(conditions);
        });

        server.route(EXCEPT + "exceptionHandle/reportExceptionV1", request -> {
            JsonObject body = request.json();
            if (text(body, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            server.store().add("exceptReports", body);
            JsonObject act = body.has("assistTaskActReq") && body.get("assistTaskActReq").isJsonObject()
                    ? body.getAsJsonObject("assistTaskActReq") : new JsonObject();
            if ("3".equals(text(act, "operId")) && !text(body, "exceptionId").isEmpty()) {
                JsonObject criteria = new JsonObject();
                criteria.addProperty("exceptionId", text(body, "exceptionId"));
                for (JsonObject task : server.store().find(TASKS, criteria)) {
                    task.addProperty("status", "5");
                }
            }
            return Reply.envelopeOk(new com.google.gson.JsonPrimitive("success"));
        });

        server.route(EXCEPT + "exceptionHandle/queryWaybillTasks", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("waybillNo", text(request.json(), "waybillNo"));
            JsonArray open = new JsonArray();
            for (JsonObject task : server.store().find(TASKS, criteria)) {
                if (!"5".equals(text(task, "status"))) {
                    open.add(task);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("waybillNo", text(request.json(), "waybillNo"));
            result.add("tasks", open);
            return Reply.envelopeOk(result);
        });

        StubServer.Route waybillDetail = request -> {
            String waybillNo = text(request.json(), "waybillNo");
            JsonArray exceptions = new JsonArray();
            for (JsonObject task : waybillNo.isEmpty() ? new ArrayList<JsonObject>() : server.store().find(TASKS, criteria("waybillNo", waybillNo))) {
                exceptions.add(task);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("waybillNo", waybillNo);
            detail.addProperty("hidden", 0);
            detail.add("exceptions", exceptions);
            return Reply.envelopeOk(detail);
        };
        server.route(EXCEPT + "exceptionHandle/queryExceptionWaybillDetailV4", waybillDetail);
        server.route(EXCEPT + "exceptionHandle/queryExceptionWaybillDetailV5", waybillDetail);

        server.route(EXCEPT + "exceptionHandle/callHospitalV1", request -> {
            JsonObject body = HandoverRoutes.params(request);
            server.store().add("hospitalCalls", body);
            String wantedCode = text(body, "wantedCode");
            List<JsonObject> tips = wantedCode.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("hospitalTips", criteria("wantedCode", wantedCode));
            return Reply.envelopeOk(tips.isEmpty() ? new JsonObject() : tips.get(0));
        });

        server.route(EXCEPT + "exceptionHandle/countReqChgDeliveryTimeTaskList", request -> {
            JsonObject body = HandoverRoutes.params(request);
            String deptCode = text(body, "deptCode");
            long begin = body.has("beginTm") ? body.get("beginTm").getAsLong() : 0;
            long end = body.has("endTm") ? body.get("endTm").getAsLong() : 0;
            int count = 0;
            for (JsonObject task : deptCode.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("reqChgDeliveryTimeTasks", criteria("deptCode", deptCode))) {
                long time = task.has("deliveryTm") ? task.get("deliveryTm").getAsLong() : -1;
                if (time >= begin && time < end) {
                    count++;
                }
            }
            return Reply.envelopeOk(new com.google.gson.JsonPrimitive(count));
        });

        server.route(HandoverRoutes.INTERCEPT + "intercept/uploadFvp95", request -> keepReport(server, "fvp95Reports", request));
        server.route(HandoverRoutes.INTERCEPT + "intercept/interceptReceipt", request -> keepReport(server, "interceptReceipts", request));

        server.route(EXCEPT + "returnWarehouse/queryStayWhyCodeList", request -> {
            String deptCode = text(request.json(), "deptCode");
            JsonObject criteria = criteria("deptCode", deptCode);
            JsonArray codes = new JsonArray();
            for (JsonObject reason : deptCode.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("stayWhyCodes", criteria)) {
                codes.add(text(reason, "stayWhyCode"));
            }
            boolean batchArrive = false;
            for (JsonObject dept : deptCode.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("depts", criteria)) {
                batchArrive |= "true".equals(text(dept, "batchArrive"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("batchArrive", batchArrive);
            result.add("stayWhyCodeList", codes);
            return Reply.envelopeOk(result);
        });

        server.route(EXCEPT + "exceptionHandle/queryDeptBatch", request -> {
            JsonObject body = request.json();
            List<JsonObject> batches = heldBatches(server, text(body, "orgCode"), text(body, "batchDate"), text(body, "batchType"));
            JsonArray send = new JsonArray();
            JsonArray receive = new JsonArray();
            for (JsonObject held : batches) {
                // each batch is answered as it runs on the date asked for
                JsonObject batch = held.deepCopy();
                batch.addProperty("batchDate", text(body, "batchDate"));
                ("3".equals(text(batch, "batchType")) ? send : receive).add(batch);
            }
            JsonObject result = new JsonObject();
            result.add("sendBatchList", send);
            result.add("receiveBatchList", receive);
            return Reply.envelopeOk(result);
        });

        server.route(PKG + "RLS/uploadOfflineDataToFvp", request -> keepAll(server, "offlineUploads", request));
        server.route(PKG + "RLS/upload2FVP4Offline", request -> keepAll(server, "offlineUploadsNew", request));

        server.route("/offline/app/config", request -> Reply.json(200, array(server.store().find("offlineConfig", new JsonObject()))));

        server.route(COMMON + "checkup/checkOrgCodeFromCms", request -> {
            String orgCode = text(request.json(), "orgCode");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("deptCode", orgCode);
            return Reply.envelopeOk(new com.google.gson.JsonPrimitive(!orgCode.isEmpty() && !server.store().find("depts", criteria).isEmpty()));
        });

        server.route(HANDOVER + "omcsHandover/offlineLoadUnloadTaskList", request -> {
            String deptCode = text(request.json(), "deptCode");
            if (deptCode.isEmpty()) {
                return Reply.envelopeFail(200, "400", "deptCode is empty");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("deptCode", deptCode);
            JsonObject info = new JsonObject();
            info.add("offlineLoadTaskDtoList", array(server.store().find("offlineLoadTasks", criteria)));
            info.add("offlineUnloadTaskDtoList", array(server.store().find("offlineUnloadTasks", criteria)));
            return Reply.envelopeOk(info);
        });
    }

    /**
     * Whether the task is of the batch (a batchReqInfo): of its batchType, and of a first batch
     * (firstBatch true) when "first" is asked, or with its endTime (in ms) from beginTm up to endTm.
     */
    private static boolean inBatch(JsonObject batch, JsonObject task) {
        boolean first = "true".equals(text(batch, "first"));
        long begin = batch.has("beginTm") ? batch.get("beginTm").getAsLong() : 0;
        long end = batch.has("endTm") ? batch.get("endTm").getAsLong() : 0;
        long time = task.has("endTime") ? task.get("endTime").getAsLong() : -1;
        return text(batch, "batchType").equals(text(task, "batchType"))
                && (first && "true".equals(text(task, "firstBatch")) || time >= begin && time < end);
    }

    /** The org's batches ("deptBatches") of the date and batchType (an empty value matches all), in time order. */
    private static List<JsonObject> heldBatches(StubServer server, String orgCode, String batchDate, String batchType) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("operateZoneCode", orgCode);
        criteria.addProperty("batchDate", batchDate);
        criteria.addProperty("batchType", batchType);
        List<JsonObject> batches = orgCode == null || orgCode.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("deptBatches", criteria);
        batches.sort((a, b) -> text(a, "planBeginTm").compareTo(text(b, "planBeginTm")));
        return batches;
    }

    /**
     * The batch of the batchType that the handover page shows for the org, as a batchReqInfo: of its
     * batches held for today (with a batchCode), in time order, the first that has not begun or is
     * running (HHmm), with its span today (one ending before it begins ends the next day); when none
     * is, tomorrow's first batch (with a batchCode), over the whole of tomorrow; as the current
     * batch, first. Null when neither is held.
     */
    private static JsonObject shownBatch(StubServer server, String orgCode, String batchType) {
        Date today = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(today);
        String now = new SimpleDateFormat("HHmm").format(today);
        List<JsonObject> batches = heldBatches(server, orgCode, date, batchType);
        batches.removeIf(batch -> text(batch, "batchCode").isEmpty());
        JsonObject shown = null;
        for (JsonObject batch : batches) {
            String begin = text(batch, "planBeginTm");
            if (now.compareTo(begin) <= 0 || now.compareTo(begin) >= 0 && now.compareTo(text(batch, "planEndTm")) <= 0) {
                shown = batch;
                break;
            }
        }
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(today.getTime() + 86400000L));
        List<JsonObject> next = shown == null ? heldBatches(server, orgCode, tomorrow, batchType) : null;
        if (shown == null && (next.isEmpty() || text(next.get(0), "batchCode").isEmpty())) {
            return null;
        }
        JsonObject info = new JsonObject();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddHHmm");
            long begin = shown == null ? format.parse(tomorrow + "0000").getTime() : format.parse(date + text(shown, "planBeginTm")).getTime();
            long end = shown == null ? begin + 86400000L : format.parse(date + text(shown, "planEndTm")).getTime();
            info.addProperty("beginTm", begin);
            info.addProperty("endTm", end < begin ? end + 86400000L : end);
        } catch (ParseException e) {
            // a plan time that is no HHmm spans nothing
        }
        info.addProperty("first", true);
        info.addProperty("batchType", batchType);
        return info;
    }

    /** Tasks of the queryType and status asked for; an empty value matches every task. */
    private static List<JsonObject> tasks(StubServer server, String queryType, String status) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("queryType", queryType);
        criteria.addProperty("status", status);
        return server.store().find(TASKS, criteria);
    }

    private static JsonArray typeTotals(List<JsonObject> tasks) {
        Map<String, JsonObject> totals = new LinkedHashMap<>();
        for (JsonObject task : tasks) {
            JsonObject total = totals.computeIfAbsent(text(task, "exceptionType"), type -> {
                JsonObject created = new JsonObject();
                created.addProperty("exceptionType", type);
                created.addProperty("name", text(task, "exceptionDesc"));
                created.addProperty("total", 0);
                return created;
            });
            total.addProperty("total", total.get("total").getAsInt() + 1);
        }
        JsonArray array = new JsonArray();
        totals.values().forEach(array::add);
        return array;
    }

    private static Reply keepReport(StubServer server, String collection, StubRequest request) {
        JsonObject report = request.json();
        if (text(report, "waybillNo").isEmpty()) {
            return Reply.envelopeFail(200, "400", "waybillNo is empty");
        }
        server.store().add(collection, report);
        return Reply.envelopeOk(new com.google.gson.JsonPrimitive(true));
    }

    private static Reply keepAll(StubServer server, String collection, StubRequest request) {
        JsonElement records;
        try {
            records = JsonParser.parseString(request.body);
        } catch (RuntimeException e) {
            return Reply.envelopeFail(200, "400", "body is no JSON array");
        }
        if (!records.isJsonArray() || records.getAsJsonArray().size() == 0) {
            return Reply.envelopeFail(200, "400", "no records");
        }
        for (JsonElement record : records.getAsJsonArray()) {
            if (record.isJsonObject()) {
                server.store().add(collection, record.getAsJsonObject());
            }
        }
        return Reply.envelopeOk(new com.google.gson.JsonPrimitive(records.getAsJsonArray().size()));
    }

    private static JsonObject option(String key, String name, int order, boolean select) {
        JsonObject option = new JsonObject();
        option.addProperty("optionKey", key);
        option.addProperty("optionName", name);
        option.addProperty("order", order);
        option.addProperty("isSelect", select);
        return option;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static int number(JsonObject json, String key, int fallback) {
        try {
            return json.has(key) ? json.get(key).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String text(JsonObject json, String key) {
        return HandoverRoutes.text(json, key);
    }
}

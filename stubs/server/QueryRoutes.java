// Part of the backend stand-in (stubs/server): waybill query, outlet dashboard (kanban), feedback and log upload, background-service rounds.
package server;

import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Under /iss-common/. What the backend holds is kept in collections a test (or an operator) fills,
 * and what the app uploads is kept:
 * <ul>
 * <li>expressQueryService/queryExpressInfoV10: the "expressInfos" record of the waybillNo sent, its
 * sispInfoList made of the "waybillRoutes" records of that waybill (opCode, opName, barScanTm,
 * zoneCode, note, ...) followed by one entry for each record that the app's scans and uploads left
 * in the other collections naming that waybill; a failure (404) naming the waybill when the backend holds neither (feeInfoList is always sent, empty when none held). queryUISQSImages: the
 * "waybillImages" records of the waybill as {waybillImages: {type: [url...]}}. queryArriveDetails:
 * the "subMomWaybills" records of waybillNo (mainWaybillNo). queryContainer: the waybill numbers of
 * the "containerWaybills" records of containerNo. recordLog is kept.
 * decryptDataFadV4: the "expressInfos" field the dataType names is not held in plain, so it answers
 * the value held under the record's "decrypted" object at that dataType (null when none).</li>
 * <li>checkRouteInfo/queryWaybillStaticRoute: the "staticRoutes" record of waybillNo.</li>
 * <li>dashboard/pickupWarehouse, deliveryWarehouse, strandedDuration: the last "kanbanPickups",
 * "kanbanDeliveries", "kanbanRetentions" record of deptCode; a department without one has
 * nothing counted (no counts, no batches). The detail lists
 * (pickupUnLoadDetail "notLoadItems", deliveryUnDepartDetail "notLeavedItems",
 * strandedDurationDetail "retentionItems" filtered by stayDurationType unless "all",
 * deliveryUnDeliveryDetail(Pass) "unDeliveryItems" by deliverEmpNo, pickupUnPutDepotDetail(Pass)
 * "unPutDepotItems" by pickupEmpCode, deliveryStrandedDetail(Pass) "strandedItems" by empCode,
 * receivingClerk(Pass) "receivingClerks") answer the department's records of the days from
 * startDate to endDate (by the record's batchCodeStartTime, else firstDepotTime or actualArriveTime),
 * filtered by the other fields sent that the records hold, paged by pageNo/pageSize as
 * {totalRecord, totalPage, datas}.</li>
 * <li>checkup/uploadUserFeedback keeps the feedback and answers true; checkup/uploadAppLogV1 keeps
 * the log upload; checkup/health keeps the heartbeat; weatherForecast/queryWeatherEvents answers
 * the "weatherEvents" records of the cityCode sent.</li>
 * <li>appStartResource/messages: the "appMessages" records of the sender's department (header
 * deptCode) not yet given to the sender (header operateEmpCode), each given once;
 * appStartResource/activities: the "appActivities" records of the sender's department, as
 * {banner, dialog} by activeType (1 a dialog, else a banner); appStartResource/file?path= the bytes
 * of the held file at path ("files": path, data as base64) in hex.</li>
 * </ul>
 */
final class QueryRoutes {

    static final String COMMON = "/iss-common/";

    /** Collections this file answers from itself; the others are what the app's uploads left. */
    private static final java.util.Set<String> QUERY_HELD = new java.util.HashSet<>(java.util.Arrays.asList(
            "expressInfos", "waybillRoutes", "waybillImages", "subMomWaybills", "containerWaybills", "staticRoutes",
            "phoneShowLogs"));

    private QueryRoutes() {
    }

    static void register(final StubServer server) {
        registerQuery(server);
        registerKanban(server);
        registerFeedbackAndService(server);
    }

    // ---------------------------------------------------------------- waybill query

    private static void registerQuery(final StubServer server) {
        final Store store = server.store();
        server.route(COMMON + "expressQueryService/queryExpressInfoV10", request -> {
            String waybillNo = text(params(request), "waybillNo");
            JsonArray routes = find(store, "waybillRoutes", "waybillNo", waybillNo);
            if (!waybillNo.isEmpty()) {
                routes.addAll(scansOf(store, waybillNo));
            }
            List<JsonObject> infos = store.find("expressInfos", criteria("waybillNo", waybillNo));
            if (infos.isEmpty() && routes.size() == 0) {
                return Reply.envelopeFail(200, "404", "no information on waybill " + waybillNo);
            }
            JsonObject info = infos.isEmpty() ? new JsonObject() : infos.get(infos.size() - 1).deepCopy();
            info.remove("decrypted");
            info.addProperty("waybillNo", waybillNo);
            if (routes.size() > 0) {
                info.add("sispInfoList", routes);
            }
            if (!info.has("feeInfoList")) {
                info.add("feeInfoList", new JsonArray());
            }
            return Reply.envelopeOk(info);
        });
        server.route(COMMON + "expressQueryService/queryUISQSImages", request -> {
            JsonObject byType = new JsonObject();
            for (JsonElement image : find(store, "waybillImages", "waybillNo", text(params(request), "waybillNo"))) {
                JsonObject record = image.getAsJsonObject();
                String type = text(record, "type");
                if (!byType.has(type)) {
                    byType.add(type, new JsonArray());
                }
                byType.getAsJsonArray(type).add(record.get("url"));
            }
            JsonObject res = new JsonObject();
            res.add("waybillImages", byType);
            return Reply.envelopeOk(res);
        });
        server.route(COMMON + "expressQueryService/queryArriveDetails", request ->
                Reply.envelopeOk(find(store, "subMomWaybills", "mainWaybillNo", text(params(request), "waybillNo"))));
        server.route(COMMON + "expressQueryService/queryContainer", request -> {
            JsonArray waybills = new JsonArray();
            for (JsonElement record : find(store, "containerWaybills", "containerNo", text(params(request), "containerNo"))) {
                waybills.add(record.getAsJsonObject().get("waybillNo"));
            }
            return Reply.envelopeOk(waybills);
        });
        server.route(COMMON + "expressQueryService/recordLog", server.upload("phoneShowLogs"));
        server.route(COMMON + "expressQueryService/decryptDataFadV4", request -> {
            JsonObject body = params(request);
            List<JsonObject> infos = store.find("expressInfos", criteria("waybillNo", text(body, "waybillNo")));
            JsonElement value = JsonNull.INSTANCE;
            if (!infos.isEmpty()) {
                JsonObject decrypted = object(infos.get(infos.size() - 1), "decrypted");
                if (decrypted.has(text(body, "dataType"))) {
                    value = decrypted.get(text(body, "dataType"));
                }
            }
            return Reply.envelopeOk(value);
        });
        server.route(COMMON + "checkRouteInfo/queryWaybillStaticRoute", request -> {
            List<JsonObject> routes = store.find("staticRoutes", criteria("waybillNo", text(params(request), "waybillNo")));
            return Reply.envelopeOk(routes.isEmpty() ? JsonNull.INSTANCE : routes.get(routes.size() - 1));
        });
    }

    /**
     * A route entry for every record the app's own uploads left in the other collections that
     * names the waybill (in a field or in a list field): opName is the collection, zoneCode its
     * department (deptCode, orgCode or zoneCode when it holds one).
     */
    private static JsonArray scansOf(Store store, String waybillNo) {
        JsonArray entries = new JsonArray();
        for (String collection : store.names()) {
            if (QUERY_HELD.contains(collection)) {
                continue;
            }
            for (JsonObject record : store.find(collection, new JsonObject())) {
                if (!names(record, waybillNo)) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("waybillNo", waybillNo);
                entry.addProperty("opName", collection);
                String dept = text(record, "deptCode").isEmpty() ? text(record, "orgCode") : text(record, "deptCode");
                if (dept.isEmpty()) {
                    dept = text(record, "zoneCode");
                }
                entry.addProperty("zoneCode", dept);
                entry.addProperty("note", (collection + " " + dept).trim());
                entries.add(entry);
            }
        }
        return entries;
    }

    private static boolean names(JsonObject record, String waybillNo) {
        for (String key : record.keySet()) {
            JsonElement value = record.get(key);
            if (value.isJsonPrimitive() && waybillNo.equals(value.getAsString())) {
                return true;
            }
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonPrimitive() && waybillNo.equals(item.getAsString())
                            || item.isJsonObject() && names(item.getAsJsonObject(), waybillNo) && !item.getAsJsonObject().has("sispInfoList")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- dashboard

    private static void registerKanban(final StubServer server) {
        final Store store = server.store();
        server.route(COMMON + "dashboard/pickupWarehouse", latestOfDept(store, "kanbanPickups"));
        server.route(COMMON + "dashboard/deliveryWarehouse", latestOfDept(store, "kanbanDeliveries"));
        server.route(COMMON + "dashboard/strandedDuration", latestOfDept(store, "kanbanRetentions"));
        server.route(COMMON + "dashboard/pickupUnLoadDetail", paged(store, "notLoadItems"));
        server.route(COMMON + "dashboard/deliveryUnDepartDetail", paged(store, "notLeavedItems"));
        server.route(COMMON + "dashboard/strandedDurationDetail", paged(store, "retentionItems"));
        server.route(COMMON + "dashboard/deliveryUnDeliveryDetail", paged(store, "unDeliveryItems"));
        server.route(COMMON + "dashboard/deliveryUnDeliveryDetailPass", paged(store, "unDeliveryItems"));
        server.route(COMMON + "dashboard/pickupUnPutDepotDetail", paged(store, "unPutDepotItems"));
        server.route(COMMON + "dashboard/pickupUnPutDepotDetailPass", paged(store, "unPutDepotItems"));
        StubServer.Route stranded = request -> Reply.envelopeOk(filtered(store, "strandedItems", params(request)));
        server.route(COMMON + "dashboard/deliveryStrandedDetail", stranded);
        server.route(COMMON + "dashboard/deliveryStrandedDetailPass", stranded);
        StubServer.Route clerks = request -> Reply.envelopeOk(filtered(store, "receivingClerks", params(request)));
        server.route(COMMON + "dashboard/receivingClerk", clerks);
        server.route(COMMON + "dashboard/receivingClerkPass", clerks);
    }

    private static StubServer.Route latestOfDept(final Store store, final String collection) {
        return request -> {
            String deptCode = text(params(request), "deptCode");
            List<JsonObject> found = store.find(collection, criteria("deptCode", deptCode));
            if (found.isEmpty()) {
                // nothing counted for the department: every count 0, no batches
                JsonObject none = new JsonObject();
                none.addProperty("deptCode", deptCode);
                none.add("batchResults", new JsonArray());
                none.add("batchCodeMap", new JsonObject());
                return Reply.envelopeOk(none);
            }
            return Reply.envelopeOk(found.get(found.size() - 1));
        };
    }

    /** The records of the department of the days asked that match every other non-empty field sent that they hold. */
    private static JsonArray filtered(Store store, String collection, JsonObject body) {
        JsonArray found = new JsonArray();
        for (JsonObject record : store.find(collection, criteria("deptCode", text(body, "deptCode")))) {
            boolean match = ofDays(record, body);
            for (String key : body.keySet()) {
                String value = text(body, key);
                if (key.equals("pageNo") || key.equals("pageSize") || value.isEmpty() || "all".equals(value)
                        || !record.has(key)) {
                    continue;
                }
                match &= value.equals(text(record, key));
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * Whether the record's time (its batch's start, else its arrival: batchCodeStartTime,
     * firstDepotTime, actualArriveTime, in ms) lies in the days from startDate's to endDate's; a
     * bound not sent (0), or a record that holds none of these times, leaves it in.
     */
    private static boolean ofDays(JsonObject record, JsonObject body) {
        long time = 0;
        for (String key : new String[] {"batchCodeStartTime", "firstDepotTime", "actualArriveTime"}) {
            time = time != 0 ? time : millis(record, key);
        }
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        long start = millis(body, "startDate");
        long end = millis(body, "endDate");
        return time == 0
                || (start == 0 || time >= java.time.Instant.ofEpochMilli(start).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli())
                && (end == 0 || time < java.time.Instant.ofEpochMilli(end).atZone(zone).toLocalDate().plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli());
    }

    private static long millis(JsonObject json, String key) {
        try {
            return Long.parseLong(text(json, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static StubServer.Route paged(final Store store, final String collection) {
        return request -> {
            JsonObject body = params(request);
            JsonArray all = filtered(store, collection, body);
            int size = Math.max(1, number(body, "pageSize", 50));
            int page = Math.max(1, number(body, "pageNo", 1));
            JsonArray datas = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                datas.add(all.get(i));
            }
            JsonObject res = new JsonObject();
            res.addProperty("totalRecord", all.size());
            res.addProperty("totalPage", (all.size() + size - 1) / size);
            res.add("datas", datas);
            return Reply.envelopeOk(res);
        };
    }

    // ---------------------------------------------------------------- feedback, logs, service rounds

    private static void registerFeedbackAndService(final StubServer server) {
        final Store store = server.store();
        server.route(COMMON + "checkup/uploadUserFeedback", request -> {
            store.add("feedbacks", params(request));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(COMMON + "checkup/uploadAppLogV1", server.upload("appLogs"));
        server.route(COMMON + "checkup/health", server.upload("heartbeats"));
        StubServer.Route messages = request -> {
            JsonArray found = new JsonArray();
            for (JsonObject message : store.find("appMessages", criteria("deptCode", request.header("deptCode")))) {
                JsonArray deliveredTo = HandoverRoutes.array(message, "deliveredTo");
                JsonPrimitive emp = new JsonPrimitive(request.header("operateEmpCode") == null ? "" : request.header("operateEmpCode"));
                if (!deliveredTo.contains(emp)) {
                    deliveredTo.add(emp);
                    message.add("deliveredTo", deliveredTo);
                    JsonObject copy = message.deepCopy();
                    copy.remove("deliveredTo");
                    found.add(copy);
                }
            }
            return Reply.envelopeOk(found);
        };
        server.route(COMMON + "appStartResource/messages", messages);
        server.route(COMMON + "appStartResource/activities", request -> {
            JsonObject res = new JsonObject();
            res.add("banner", new JsonArray());
            res.add("dialog", new JsonArray());
            for (JsonElement activity : find(store, "appActivities", "deptCode", request.header("deptCode"))) {
                res.getAsJsonArray("1".equals(text(activity.getAsJsonObject(), "activeType")) ? "dialog" : "banner").add(activity);
            }
            return Reply.envelopeOk(res);
        });
        server.route(COMMON + "appStartResource/file", request -> {
            String path = request.query.get("path");
            List<JsonObject> files = path == null || path.isEmpty() ? new java.util.ArrayList<JsonObject>() : store.find("files", criteria("path", path));
            if (files.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no file " + path);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : java.util.Base64.getDecoder().decode(text(files.get(0), "data"))) {
                hex.append(String.format("%02x", b));
            }
            return Reply.envelopeOk(new JsonPrimitive(hex.toString()));
        });
        server.route(COMMON + "weatherForecast/queryWeatherEvents", request ->
                Reply.envelopeOk(find(store, "weatherEvents", "cityCode", text(params(request), "cityCode"))));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject params(StubRequest request) {
        return HandoverRoutes.params(request);
    }

    private static String text(JsonObject json, String key) {
        return HandoverRoutes.text(json, key);
    }

    private static JsonObject object(JsonObject json, String key) {
        return HandoverRoutes.object(json, key);
    }

    private static int number(JsonObject json, String key, int fallback) {
        try {
            return Integer.parseInt(text(json, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray find(Store store, String collection, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonObject record : store.find(collection, criteria(key, value))) {
            found.add(record);
        }
        return found;
    }
}

// Part of the backend stand-in (stubs/server): the outlet service's cold express cage rules, the wooden frame plan's waybill details and repackaging, son-mother batch hand-outs and a vehicle's cold areas (dt900Service/*).
package server;

import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from what the backend holds (collections an operator fills):
 * <ul>
 * <li>dt900Service/queryCageRule: the cage direction rules of the sender's org ("cageRules":
 * orgCode, ruleName, desCity, ruleStatus, effectiveDate, expireDate) as cageRuleList.</li>
 * <li>dt900Service/queryWaybillInfo: a waybill's package as the wooden frame plan reads it
 * ("deadweightWaybills": waybillNo, packageLong, packageWidth, packageHigh, packageWeight,
 * serviceFlag, deadWeightFlag, packageType, wantedCode); an unknown waybill is refused.</li>
 * <li>dt900Service/reportWaybillNeedRepackage keeps the waybill reported for repackaging in a
 * heavy wooden box ("repackageReports": waybillNo) and marks its held package wantedCode "2016";
 * cancelWaybillNeedRepackage takes that mark off, refusing a waybill not marked.</li>
 * <li>dt900Service/batchTwoWayConnectionSend and batchLandingMatchSendOut take a son-mother group
 * (a JSON array of courierNo, waybillNo) and keep each waybill where the single hand-outs keep
 * theirs ("twoWaySends", "landingMatchSendOuts"); a group with a waybill already held is refused
 * with 501 naming those waybills in brackets.</li>
 * <li>dt900Service/queryBindingInfoByVehicleNo answers the cold areas bound to a plate
 * ("vehicleColdAreas": vehicleNo, coldArea); a plate not among "vehicles" (plateNumber) is refused
 * with 402. dt900Service/queryVehicleMonitor answers those cold areas as a list of names; a plate
 * without any is refused with 410001, and one lacking a monitor type sent (contentMonitorTypes)
 * with 410002.</li>
 * </ul>
 */
final class Dt900Routes {

    private Dt900Routes() {
    }

    static void register(final StubServer server) {
        server.route(HANDOVER + "dt900Service/queryCageRule", request -> {
            JsonObject criteria = criteria("orgCode", text(params(request), "orgCode"));
            JsonArray rules = new JsonArray();
            if (!text(criteria, "orgCode").isEmpty()) {
                server.store().find("cageRules", criteria).forEach(rules::add);
            }
            JsonObject res = new JsonObject();
            res.add("cageRuleList", rules);
            return Reply.envelopeOk(res);
        });
        server.route(HANDOVER + "dt900Service/queryWaybillInfo", request -> {
            String waybillNo = text(params(request), "waybillNo");
            List<JsonObject> found = waybillNo.isEmpty() ? new java.util.ArrayList<>() : server.store().find("deadweightWaybills", criteria("waybillNo", waybillNo));
            return found.isEmpty() ? Reply.envelopeFail(200, "404", "no waybill " + waybillNo)
                    : Reply.envelopeOk(found.get(0));
        });
        server.route(HANDOVER + "dt900Service/reportWaybillNeedRepackage", request -> {
            String waybillNo = text(params(request), "waybillNo");
            if (waybillNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            server.store().add("repackageReports", criteria("waybillNo", waybillNo));
            server.store().find("deadweightWaybills", criteria("waybillNo", waybillNo)).forEach(held -> held.addProperty("wantedCode", "2016"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "dt900Service/cancelWaybillNeedRepackage", request -> {
            String waybillNo = text(params(request), "waybillNo");
            List<JsonObject> marked = waybillNo.isEmpty() ? new ArrayList<>() : server.store().find("deadweightWaybills", criteria("waybillNo", waybillNo));
            marked.removeIf(held -> !"2016".equals(text(held, "wantedCode")));
            if (marked.isEmpty()) {
                return Reply.envelopeFail(200, "404", "waybill " + waybillNo + " needs no repackaging");
            }
            marked.forEach(held -> held.remove("wantedCode"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        keepGroup(server, "dt900Service/batchTwoWayConnectionSend", "twoWaySends");
        keepGroup(server, "dt900Service/batchLandingMatchSendOut", "landingMatchSendOuts");
        server.route(HANDOVER + "dt900Service/queryBindingInfoByVehicleNo", request -> {
            String plate = text(params(request), "vehicleNo");
            if (plate.isEmpty() || server.store().find("vehicles", criteria("plateNumber", plate)).isEmpty()) {
                return Reply.envelopeFail(200, "402", "vehicle " + plate + " is not in the plate library");
            }
            JsonArray areas = new JsonArray();
            server.store().find("vehicleColdAreas", criteria("vehicleNo", plate)).forEach(areas::add);
            return Reply.envelopeOk(areas);
        });
        server.route(HANDOVER + "dt900Service/queryVehicleMonitor", request -> {
            JsonObject body = params(request);
            String plate = text(body, "vehicleNo");
            List<String> areas = new ArrayList<>();
            for (JsonObject area : plate.isEmpty() ? new ArrayList<JsonObject>() : server.store().find("vehicleColdAreas", criteria("vehicleNo", plate))) {
                areas.add(text(area, "coldArea"));
            }
            if (areas.isEmpty()) {
                return Reply.envelopeFail(200, "410001", "no cold area is set for vehicle " + plate);
            }
            for (JsonElement type : HandoverRoutes.array(body, "contentMonitorTypes")) {
                if (!areas.contains(type.getAsString())) {
                    return Reply.envelopeFail(200, "410002", "vehicle " + plate + " has no cold area " + type.getAsString());
                }
            }
            JsonArray names = new JsonArray();
            areas.forEach(names::add);
            return Reply.envelopeOk(names);
        });
    }

    /** Keeps each waybill of a son-mother group (a JSON array) unless one of them is held already. */
    private static void keepGroup(final StubServer server, String path, String collection) {
        server.route(HANDOVER + path, request -> {
            JsonElement group;
            try {
                group = JsonParser.parseString(request.body);
            } catch (RuntimeException e) {
                return Reply.envelopeFail(200, "400", "body is no JSON array");
            }
            if (!group.isJsonArray() || group.getAsJsonArray().size() == 0) {
                return Reply.envelopeFail(200, "400", "no waybills");
            }
            List<String> held = new ArrayList<>();
            for (JsonElement item : group.getAsJsonArray()) {
                String waybillNo = text(item.getAsJsonObject(), "waybillNo");
                if (waybillNo.isEmpty() || !server.store().find(collection, criteria("waybillNo", waybillNo)).isEmpty()) {
                    held.add(waybillNo);
                }
            }
            if (!held.isEmpty()) {
                return Reply.envelopeFail(200, "501", "waybills already scanned [" + String.join(",", held) + "]");
            }
            for (JsonElement item : group.getAsJsonArray()) {
                server.store().add(collection, item.getAsJsonObject());
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }
}

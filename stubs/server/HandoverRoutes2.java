// Part of the backend stand-in (stubs/server): the handover service's unloading, sealing, unsealing, transfer, deletion, arrival, delivery, agent, KC and the other handover flows' endpoints.
package server;

import static server.HandoverRoutes.COMMON;
import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.array;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Works on what HandoverRoutes keeps: "vehicleLoads" (what was loaded on which vehicle, by
 * vehicleCode and contentNo). Registry collections a test (or an operator) fills are named where
 * they are read. What the app uploads is kept and answered back:
 * <ul>
 * <li>handover/unloadVehicle takes each waybill or bag off the vehicle it was loaded on and keeps
 * it in "vehicleUnloads"; one the vehicle did not carry is refused. unloadVehicleBatch unloads all
 * of a vehicle; unloadAndSortV2 keeps a sort unload ("sortUnloads"); aoiBuildBag/aoiSortCorrect
 * keeps a sort mark or correction ("sortCorrections"); handoverOther/queryPPInfo answers the
 * vehicle's prepared-goods info from "preposeInfos".</li>
 * <li>handover/transferBetweenVehicles moves each waybill or bag from the old vehicle to the new one
 * (onto the given line); transferBetweenVehiclesBatch moves all of the old vehicle's load; one the
 * old vehicle did not carry is refused. deleteFromVehicleBatch takes contents off a vehicle's load
 * ("vehicleDeletions").</li>
 * <li>handover/sealVehicle keeps a vehicle's seal ("vehicleSeals": vehicleCode, sealVehicleCode,
 * vehicleLicence); a seal code already in use is refused. handover/unsealVehicle lifts the seal
 * held under the scanned code on that vehicle ("vehicleUnseals"); any other code is refused.</li>
 * <li>Arrival: handover/queryInDeptWaybillNoInfoV2 answers the waybills a collector brought
 * ("collectorWaybills": collectorCode, waybillNo) that have not arrived yet; checkInDeptWaybillNoV1
 * lets a waybill the collector did not list in, unless "forbidInDept" holds it (waybillNo,
 * interceptName, forbidInDeptMsg); uploadInDeptWaybillNoInfoV1 (and the XGJ and rider variants)
 * keeps each arrived waybill in "inDeptArrivals".</li>
 * </ul>
 */
final class HandoverRoutes2 {

    static final String PKG = "/iss-pkg/";

    private HandoverRoutes2() {
    }

    static void register(final StubServer server) {
        registerUnload(server);
        registerTransferAndDelete(server);
        registerArrival(server);
        registerSeal(server);
    }

    // ---------------------------------------------------------------- sealing and unsealing

    private static void registerSeal(final StubServer server) {
        server.route(HANDOVER + "handover/sealVehicle", request -> {
            JsonObject body = params(request);
            String seal = text(body, "sealVehicleCode");
            if (seal.isEmpty() || text(body, "vehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "400", "sealVehicleCode and vehicleCode are required");
            }
            if (!sealsOf(server, "", seal).isEmpty()) {
                return Reply.envelopeFail(200, "30509301", "seal " + seal + " is already in use");
            }
            server.store().add("vehicleSeals", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/unsealVehicle", request -> {
            JsonObject body = params(request);
            String seal = text(body, "sealVehicleCode");
            List<JsonObject> seals = sealsOf(server, text(body, "vehicleCode"), seal);
            if (seal.isEmpty() || seals.isEmpty()) {
                return Reply.envelopeFail(200, "30509302", "seal " + seal + " does not seal vehicle " + text(body, "vehicleCode"));
            }
            for (JsonObject record : seals) {
                server.store().remove("vehicleSeals", record);
                JsonObject unseal = record.deepCopy();
                unseal.addProperty("unsealDeptCode", text(body, "deptCode"));
                unseal.addProperty("unsealEmpCode", text(body, "operateEmpCode"));
                server.store().add("vehicleUnseals", unseal);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** The seals held under a seal code, on the given vehicle when one is named. */
    private static List<JsonObject> sealsOf(StubServer server, String vehicle, String seal) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("sealVehicleCode", seal);
        if (!vehicle.isEmpty()) {
            criteria.addProperty("vehicleCode", vehicle);
        }
        return server.store().find("vehicleSeals", criteria);
    }

    // ---------------------------------------------------------------- unloading

    private static void registerUnload(final StubServer server) {
        server.route(HANDOVER + "handover/unloadVehicle", request -> {
            JsonObject body = params(request);
            String vehicle = text(body, "vehicleCode");
            JsonArray contents = new JsonArray();
            contents.addAll(array(body, "waybillNoList"));
            contents.addAll(array(body, "bagNoList"));
            if (vehicle.isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "vehicleCode and a waybill or bag are required");
            }
            for (JsonElement no : contents) {
                if (loadsOf(server, vehicle, no.getAsString()).isEmpty()) {
                    return Reply.envelopeFail(200, "30509108", no.getAsString() + " was not loaded on vehicle " + vehicle);
                }
            }
            for (JsonElement no : contents) {
                unload(server, body, loadsOf(server, vehicle, no.getAsString()));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/unloadVehicleBatch", request -> {
            JsonObject body = params(request);
            List<JsonObject> loads = loadsOf(server, text(body, "vehicleCode"), "");
            if (text(body, "vehicleCode").isEmpty() || loads.isEmpty()) {
                return Reply.envelopeFail(200, "30509109", "nothing is loaded on vehicle " + text(body, "vehicleCode"));
            }
            unload(server, body, loads);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/unloadAndSortV2", request -> {
            JsonObject body = params(request);
            if (text(body, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            server.store().add("sortUnloads", body);
            unload(server, body, loadsOf(server, text(body, "vehicleCode"), text(body, "waybillNo")));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "aoiBuildBag/aoiSortCorrect", request -> {
            JsonObject body = params(request);
            if (array(body, "waybillInfos").size() == 0) {
                return Reply.envelopeFail(200, "400", "waybillInfos is empty");
            }
            server.store().add("sortCorrections", body);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handoverOther/queryPPInfo", request -> {
            JsonObject criteria = new JsonObject();
            criteria.addProperty("vehicleCode", text(params(request), "vehicleCode"));
            List<JsonObject> found = server.store().find("preposeInfos", criteria);
            return found.isEmpty() ? Reply.envelopeOk(new JsonObject()) : Reply.envelopeOk(found.get(0));
        });
    }

    // ---------------------------------------------------------------- transfers and deletions

    private static void registerTransferAndDelete(final StubServer server) {
        server.route(HANDOVER + "handover/transferBetweenVehicles", request -> {
            JsonObject body = params(request);
            String from = text(body, "oldVehicleCode");
            JsonArray contents = new JsonArray();
            contents.addAll(array(body, "waybillNoList"));
            contents.addAll(array(body, "bagNoList"));
            if (from.isEmpty() || text(body, "newVehicleCode").isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "old and new vehicle and a waybill or bag are required");
            }
            for (JsonElement no : contents) {
                if (loadsOf(server, from, no.getAsString()).isEmpty()) {
                    return Reply.envelopeFail(200, "30509108", no.getAsString() + " was not loaded on vehicle " + from);
                }
            }
            for (JsonElement no : contents) {
                transfer(server, body, loadsOf(server, from, no.getAsString()));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/transferBetweenVehiclesBatch", request -> {
            JsonObject body = params(request);
            List<JsonObject> loads = loadsOf(server, text(body, "oldVehicleCode"), "");
            if (loads.isEmpty() || text(body, "newVehicleCode").isEmpty()) {
                return Reply.envelopeFail(200, "30509109", "nothing is loaded on vehicle " + text(body, "oldVehicleCode"));
            }
            transfer(server, body, loads);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(HANDOVER + "handover/deleteFromVehicleBatch", request -> {
            JsonObject body = params(request);
            String vehicle = text(body, "vehicleCode");
            JsonArray contents = array(body, "contentInfoList");
            if (vehicle.isEmpty() || contents.size() == 0) {
                return Reply.envelopeFail(200, "400", "vehicleCode and contentInfoList are required");
            }
            for (JsonElement content : contents) {
                String no = text(content.getAsJsonObject(), "contentNo");
                if (loadsOf(server, vehicle, no).isEmpty()) {
                    return Reply.envelopeFail(200, "30509108", no + " was not loaded on vehicle " + vehicle);
                }
            }
            for (JsonElement content : contents) {
                for (JsonObject load : loadsOf(server, vehicle, text(content.getAsJsonObject(), "contentNo"))) {
                    server.store().remove("vehicleLoads", load);
                    server.store().add("vehicleDeletions", load);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    private static void transfer(StubServer server, JsonObject body, List<JsonObject> loads) {
        for (JsonObject load : loads) {
            server.store().remove("vehicleLoads", load);
            JsonObject moved = load.deepCopy();
            moved.addProperty("vehicleCode", text(body, "newVehicleCode"));
            moved.addProperty("lineCode", text(body, "lineCode"));
            moved.addProperty("transferredFrom", text(body, "oldVehicleCode"));
            server.store().add("vehicleLoads", moved);
        }
    }

    // ---------------------------------------------------------------- arrival into the outlet

    private static void registerArrival(final StubServer server) {
        StubServer.Route query = request -> {
            String collector = text(params(request), "collectorCode");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("collectorCode", collector);
            JsonArray waybills = new JsonArray();
            JsonArray forbidden = new JsonArray();
            for (JsonObject record : collector.isEmpty() ? new java.util.ArrayList<JsonObject>() : server.store().find("collectorWaybills", criteria)) {
                String no = text(record, "waybillNo");
                if (!arrived(server, no)) {
                    JsonObject forbid = forbidden(server, no);
                    if (forbid == null) {
                        waybills.add(no);
                    } else {
                        forbidden.add(forbid);
                    }
                }
            }
            JsonObject res = new JsonObject();
            res.add("waybillNoList", waybills);
            res.add("forbidInDeptWaybillInfoList", forbidden);
            return Reply.envelopeOk(res);
        };
        server.route(HANDOVER + "handover/queryInDeptWaybillNoInfoV2", query);
        server.route(HANDOVER + "handover/queryInDeptWaybillNoInfoByXGJ", query);
        server.route(HANDOVER + "handover/queryInDeptWaybillNoInfoByRider", query);
        server.route(HANDOVER + "handover/checkInDeptWaybillNoV1", request -> {
            JsonArray waybills = new JsonArray();
            JsonArray forbidden = new JsonArray();
            for (JsonElement no : array(params(request), "waybillList")) {
                JsonObject forbid = forbidden(server, no.getAsString());
                if (forbid == null) {
                    waybills.add(no);
                } else {
                    forbidden.add(forbid);
                }
            }
            JsonObject res = new JsonObject();
            res.add("waybillNoList", waybills);
            res.add("forbidInDeptWaybillInfoList", forbidden);
            return Reply.envelopeOk(res);
        });
        StubServer.Route upload = request -> {
            JsonObject body = params(request);
            JsonArray waybills = array(body, "waybillList");
            if (waybills.size() == 0) {
                return Reply.envelopeFail(200, "400", "waybillList is empty");
            }
            for (JsonElement waybill : waybills) {
                JsonObject record = waybill.isJsonObject() ? waybill.getAsJsonObject().deepCopy() : new JsonObject();
                if (!waybill.isJsonObject()) {
                    record.addProperty("waybillNo", waybill.getAsString());
                }
                record.addProperty("collectorCode", text(body, "collectorCode"));
                record.addProperty("orgCode", text(body, "orgCode"));
                record.addProperty("operateEmpCode", text(body, "operateEmpCode"));
                server.store().add("inDeptArrivals", record);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        };
        server.route(HANDOVER + "handover/uploadInDeptWaybillNoInfoV1", upload);
        server.route(HANDOVER + "handover/uploadInDeptWaybillNoInfoByXGJ", upload);
        server.route(HANDOVER + "handover/uploadInDeptWaybillNoInfoByRider", upload);
    }

    private static boolean arrived(StubServer server, String waybillNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("waybillNo", waybillNo);
        return !server.store().find("inDeptArrivals", criteria).isEmpty();
    }

    /** The forbid-in-dept entry held for a waybill, in the form the app reads, or null. */
    private static JsonObject forbidden(StubServer server, String waybillNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("waybillNo", waybillNo);
        List<JsonObject> found = server.store().find("forbidInDept", criteria);
        if (found.isEmpty()) {
            return null;
        }
        JsonObject forbid = new JsonObject();
        forbid.addProperty("interceptName", text(found.get(0), "interceptName"));
        forbid.addProperty("forbidInDeptMsg", text(found.get(0), "forbidInDeptMsg"));
        JsonArray nos = new JsonArray();
        nos.add(waybillNo);
        forbid.add("waybillNoList", nos);
        return forbid;
    }

    /** The vehicle's loads, of one content when contentNo is given. */
    static List<JsonObject> loadsOf(StubServer server, String vehicle, String contentNo) {
        JsonObject criteria = new JsonObject();
        criteria.addProperty("vehicleCode", vehicle);
        criteria.addProperty("contentNo", contentNo);
        return vehicle.isEmpty() ? new java.util.ArrayList<>() : server.store().find("vehicleLoads", criteria);
    }

    private static void unload(StubServer server, JsonObject body, List<JsonObject> loads) {
        for (JsonObject load : loads) {
            server.store().remove("vehicleLoads", load);
            JsonObject record = load.deepCopy();
            record.addProperty("unloadDeptCode", text(body, "deptCode"));
            record.addProperty("unloadEmpCode", text(body, "operateEmpCode"));
            server.store().add("vehicleUnloads", record);
        }
    }
}

// Part of the backend stand-in (stubs/server): the key-account (big customer) weighing bags and cages (bigCustomerBag/*, bigCustomerCage/*, the cage's transfer destinations) and the key-account receive record (weighingService/queryReceiveWaybillInfo).
package server;

import static server.HandoverRoutes.object;
import static server.HandoverRoutes.remove;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Key-account bags are records of "bigCustomerBags" in the shape the app reads (WeightBagInfoBean:
 * bagId, bagNo, bagDestCode, orgCode, bagStatus 1 building / 2 built, cageAssetId,
 * waybillInfoList [{waybillNo, weight, productName}]); key-account cages are records of
 * "bigCustomerCages" (BigCustomerCageBean: cageId, cageAssetId, orgCode, cageType, cageDestCode,
 * cageLimitTypeCode, cageStatus 0 building / 1 built, totalNum, bagNum, waybillNum,
 * contentVoList [{contentNo, contentObjectType 1 bag / 2 waybill, weight, productName}]).
 * <ul>
 * <li>bigCustomerBag/createTempBag opens the bag of the package number scanned (or answers the one
 * building under it; a built one is refused); addWaybill2Bag weighs a waybill into the bag of
 * bagId (bigCustomerWaybillUploadReq); deleteWaybillFromBag takes one out; changeBagNo gives the
 * bag another package number (one held by another bag is refused); submitTempBag builds the bag
 * (status 2) to bagDestCode and answers it; an empty bag is refused. The package service's
 * cellTempBag/queryTempBagInfoByBagNo (BuildBagRoutes) answers such a bag as buildBagType "5".</li>
 * <li>bigCustomerCage/queryCageInfo: the cage of the cage asset scanned (the one building, else
 * the last built), or the one holding the content or of the cage number; code 31809004 when
 * there is none. createTempCage opens a cage on the asset (refused while one is building there);
 * addContent2Cage puts a waybill or a built key-account bag (contentUploadReq; a number the
 * stand-in holds as a bag is a bag) into the cage of cageId and answers the cage;
 * deleteContentFromCage takes it out; submitBuildCage builds the cage (status 1) to cageDestCode;
 * an empty cage is refused. queryBuiltCageInfo: the built cage of the asset, cage number or
 * content.</li>
 * <li>tmDepartmentService/queryTransferDeptInfoList: the transfer departments the cage may go to
 * from the org ("transferDepts": orgCode, deptCode).</li>
 * <li>weighingService/queryReceiveWaybillInfo: from what weighingReceiveMerged kept
 * ("weighingReceives" of the org's department): operateType 1 the customer codes (month cards)
 * received for, 2 the waybills received for the customer code asked (accountantCode).</li>
 * </ul>
 */
final class BigCustomerRoutes {

    static final String PKG = "/iss-pkg/";
    static final String HANDOVER = "/iss-handover/";
    static final String COMMON = "/iss-common/";
    static final String BAGS = "bigCustomerBags";
    static final String CAGES = "bigCustomerCages";
    private static final String NO_CAGE = "31809004";
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private BigCustomerRoutes() {
    }

    static void register(final StubServer server) {
        registerBags(server);
        registerCages(server);
        server.route(COMMON + "tmDepartmentService/queryTransferDeptInfoList", request -> {
            JsonArray depts = new JsonArray();
            for (JsonObject dept : server.store().find("transferDepts", criteria("orgCode", text(request.json(), "orgCode")))) {
                JsonObject info = new JsonObject();
                info.addProperty("deptCode", text(dept, "deptCode"));
                depts.add(info);
            }
            return Reply.envelopeOk(depts);
        });
        server.route(HANDOVER + "weighingService/queryReceiveWaybillInfo", request -> {
            JsonObject body = request.json();
            JsonArray customers = new JsonArray();
            JsonArray waybills = new JsonArray();
            for (JsonObject receive : server.store().find("weighingReceives", new JsonObject())) {
                JsonObject customer = object(receive, "checkCustomerCodeReq");
                String customerCode = text(customer, "customerCode");
                if (!text(customer, "deptCode").equals(text(body, "orgCode")) || customerCode.isEmpty()) {
                    continue;
                }
                if (!customers.contains(new JsonPrimitive(customerCode))) {
                    customers.add(customerCode);
                }
                if ("2".equals(text(body, "operateType")) && customerCode.equals(text(body, "accountantCode"))) {
                    JsonObject waybill = new JsonObject();
                    waybill.addProperty("contentNo", text(object(receive, "weighingReceiveReq"), "waybillNo"));
                    waybill.addProperty("weight", text(object(receive, "weighingReceiveReq"), "weight"));
                    waybills.add(waybill);
                }
            }
            JsonObject res = new JsonObject();
            res.add("accountantCodeList", customers);
            res.add("receiveWaybillInfos", waybills);
            return Reply.envelopeOk(res);
        });
    }

    // ---------------------------------------------------------------- bags

    private static void registerBags(final StubServer server) {
        server.route(PKG + "bigCustomerBag/createTempBag", request -> {
            JsonObject body = request.json();
            String bagNo = text(body, "bagNo");
            if (bagNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "bagNo is empty");
            }
            JsonObject bag = bag(server, "bagNo", bagNo);
            if (bag != null && bag.get("bagStatus").getAsInt() >= 2) {
                return Reply.envelopeFail(200, "30309012", "bag " + bagNo + " is already built");
            }
            if (bag == null) {
                bag = new JsonObject();
                bag.addProperty("bagId", "KB" + IDS.incrementAndGet());
                bag.addProperty("bagNo", bagNo);
                bag.addProperty("bagDestCode", "");
                bag.addProperty("orgCode", sender(request, "orgCode"));
                bag.addProperty("bagStatus", 1);
                bag.addProperty("cageAssetId", text(body, "cageAssetId"));
                bag.add("waybillInfoList", new JsonArray());
                bag = server.store().add(BAGS, bag);
            }
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "bigCustomerBag/addWaybill2Bag", request -> {
            JsonObject upload = object(request.json(), "bigCustomerWaybillUploadReq");
            JsonObject bag = building(server, text(upload, "bagId"));
            String waybillNo = text(upload, "waybillNo");
            if (bag == null || waybillNo.isEmpty()) {
                return Reply.envelopeFail(200, "30309002", "no bag building " + text(upload, "bagId") + " or no waybill");
            }
            remove(bag.getAsJsonArray("waybillInfoList"), "waybillNo", waybillNo);
            JsonObject waybill = new JsonObject();
            waybill.addProperty("waybillNo", waybillNo);
            waybill.addProperty("weight", text(upload, "weight"));
            waybill.addProperty("productName", text(upload, "productName"));
            bag.getAsJsonArray("waybillInfoList").add(waybill);
            if (!text(upload, "bagDestCode").isEmpty()) {
                bag.addProperty("bagDestCode", text(upload, "bagDestCode"));
            }
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "bigCustomerBag/deleteWaybillFromBag", request -> {
            JsonObject body = request.json();
            JsonObject bag = building(server, text(body, "bagId"));
            if (bag == null || !remove(bag.getAsJsonArray("waybillInfoList"), "waybillNo", text(body, "waybillNo"))) {
                return Reply.envelopeFail(200, "30309003", text(body, "waybillNo") + " is not in bag " + text(body, "bagId"));
            }
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "bigCustomerBag/changeBagNo", request -> {
            JsonObject body = request.json();
            JsonObject bag = building(server, text(body, "bagId"));
            String bagNo = text(body, "bagNo");
            JsonObject other = bag(server, "bagNo", bagNo);
            if (bag == null || bagNo.isEmpty() || (other != null && other != bag)) {
                return Reply.envelopeFail(200, "30309013", "bag " + text(body, "bagId") + " cannot take number " + bagNo);
            }
            bag.addProperty("bagNo", bagNo);
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "bigCustomerBag/submitTempBag", request -> {
            JsonObject body = request.json();
            JsonObject bag = building(server, text(body, "bagId"));
            if (bag == null || bag.getAsJsonArray("waybillInfoList").size() == 0) {
                return Reply.envelopeFail(200, "30309004", "no waybill in a bag building " + text(body, "bagId"));
            }
            bag.addProperty("bagDestCode", text(body, "bagDestCode"));
            bag.addProperty("bagStatus", 2);
            return Reply.envelopeOk(bag);
        });
    }

    /** The key-account bag of that package number as the package service's bag query answers it, or null. */
    static JsonObject bagInfo(StubServer server, String bagNo) {
        JsonObject bag = bag(server, "bagNo", bagNo);
        if (bag == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("buildBagType", "5");
        info.addProperty("rfid", text(bag, "rfid"));
        info.add("bigCustomerBagInfo", bag);
        return info;
    }

    private static JsonObject bag(StubServer server, String key, String value) {
        List<JsonObject> found = value.isEmpty() ? new java.util.ArrayList<>() : server.store().find(BAGS, criteria(key, value));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static JsonObject building(StubServer server, String bagId) {
        JsonObject bag = bag(server, "bagId", bagId);
        return bag != null && bag.get("bagStatus").getAsInt() == 1 ? bag : null;
    }

    // ---------------------------------------------------------------- cages

    private static void registerCages(final StubServer server) {
        server.route(PKG + "bigCustomerCage/queryCageInfo", request -> {
            JsonObject cage = cage(server, request.json(), false);
            return cage == null ? Reply.envelopeFail(200, NO_CAGE, "no cage for " + request.json()) : Reply.envelopeOk(cage);
        });
        server.route(PKG + "bigCustomerCage/queryBuiltCageInfo", request -> {
            JsonObject cage = cage(server, request.json(), true);
            return cage == null ? Reply.envelopeFail(200, NO_CAGE, "no built cage for " + request.json()) : Reply.envelopeOk(cage);
        });
        server.route(PKG + "bigCustomerCage/createTempCage", request -> {
            JsonObject body = request.json();
            String asset = text(body, "cageAssetId");
            JsonObject held = cage(server, body, false);
            if (asset.isEmpty() || (held != null && held.get("cageStatus").getAsInt() == 0)) {
                return Reply.envelopeFail(200, "31809005", "cage " + asset + " is empty or already building");
            }
            JsonObject cage = new JsonObject();
            cage.addProperty("cageId", "KC" + IDS.incrementAndGet());
            cage.addProperty("cageAssetId", asset);
            cage.addProperty("cageNo", "");
            cage.addProperty("orgCode", sender(request, "orgCode"));
            cage.addProperty("cageType", body.has("cageType") ? body.get("cageType").getAsInt() : 1);
            cage.addProperty("cageStatus", 0);
            cage.add("contentVoList", new JsonArray());
            count(cage);
            return Reply.envelopeOk(server.store().add(CAGES, cage));
        });
        server.route(PKG + "bigCustomerCage/addContent2Cage", request -> {
            JsonObject upload = object(request.json(), "contentUploadReq");
            JsonObject cage = buildingCage(server, text(upload, "cageId"));
            String contentNo = text(upload, "contentNo");
            JsonObject bag = bag(server, "bagNo", contentNo);
            boolean isBag = "1".equals(text(upload, "contentObjectType")) || bag != null;
            if (cage == null || contentNo.isEmpty() || (isBag && (bag == null || bag.get("bagStatus").getAsInt() < 2))) {
                return Reply.envelopeFail(200, "31809006", "no cage building " + text(upload, "cageId") + " or no built bag " + contentNo);
            }
            remove(cage.getAsJsonArray("contentVoList"), "contentNo", contentNo);
            JsonObject content = new JsonObject();
            content.addProperty("contentNo", contentNo);
            content.addProperty("contentObjectType", isBag ? 1 : 2);
            content.addProperty("weight", text(upload, "weight"));
            content.addProperty("productName", text(upload, "productName"));
            cage.getAsJsonArray("contentVoList").add(content);
            cage.addProperty("cageDestCode", text(upload, "cageDestCode"));
            cage.addProperty("cageLimitTypeCode", text(upload, "cageLimitTypeCode"));
            count(cage);
            return Reply.envelopeOk(cage);
        });
        server.route(PKG + "bigCustomerCage/deleteContentFromCage", request -> {
            JsonObject body = request.json();
            JsonObject cage = buildingCage(server, text(body, "cageId"));
            if (cage == null || !remove(cage.getAsJsonArray("contentVoList"), "contentNo", text(body, "contentNo"))) {
                return Reply.envelopeFail(200, "31809007", text(body, "contentNo") + " is not in cage " + text(body, "cageId"));
            }
            count(cage);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "bigCustomerCage/submitBuildCage", request -> {
            JsonObject body = request.json();
            JsonObject cage = buildingCage(server, text(body, "cageId"));
            if (cage == null || cage.getAsJsonArray("contentVoList").size() == 0) {
                return Reply.envelopeFail(200, "31809008", "nothing in a cage building " + text(body, "cageId"));
            }
            cage.addProperty("cageDestCode", text(body, "cageDestCode"));
            cage.addProperty("cageLimitTypeCode", text(body, "cageLimitTypeCode"));
            cage.addProperty("cageStatus", 1);
            return Reply.envelopeOk(cage);
        });
    }

    /**
     * The cage the query names: by cageAssetId the one building on the asset, else its last built
     * one; by cageNo or contentNo the last cage with that number or holding that content. built
     * asks for a built cage only.
     */
    private static JsonObject cage(StubServer server, JsonObject query, boolean built) {
        JsonObject found = null;
        for (JsonObject cage : server.store().find(CAGES, new JsonObject())) {
            boolean named = !text(query, "cageAssetId").isEmpty() ? text(query, "cageAssetId").equals(text(cage, "cageAssetId"))
                    : !text(query, "cageNo").isEmpty() ? text(query, "cageNo").equals(text(cage, "cageNo"))
                    : holds(cage, text(query, "contentNo"));
            int status = cage.get("cageStatus").getAsInt();
            if (named && (!built || status == 1) && (found == null || found.get("cageStatus").getAsInt() == 1)) {
                found = cage;
            }
        }
        return found;
    }

    private static JsonObject buildingCage(StubServer server, String cageId) {
        List<JsonObject> found = cageId.isEmpty() ? new java.util.ArrayList<>() : server.store().find(CAGES, criteria("cageId", cageId));
        return found.isEmpty() || found.get(0).get("cageStatus").getAsInt() != 0 ? null : found.get(0);
    }

    private static boolean holds(JsonObject cage, String contentNo) {
        for (JsonElement content : cage.getAsJsonArray("contentVoList")) {
            if (!contentNo.isEmpty() && contentNo.equals(text(content.getAsJsonObject(), "contentNo"))) {
                return true;
            }
        }
        return false;
    }

    /** The cage's counts: its contents, the bags and the waybills among them. */
    private static void count(JsonObject cage) {
        int bags = 0;
        int waybills = 0;
        for (JsonElement content : cage.getAsJsonArray("contentVoList")) {
            boolean isBag = "1".equals(text(content.getAsJsonObject(), "contentObjectType"));
            bags += isBag ? 1 : 0;
            waybills += isBag ? 0 : 1;
        }
        cage.addProperty("totalNum", bags + waybills);
        cage.addProperty("bagNum", bags);
        cage.addProperty("waybillNum", waybills);
    }

    // ---------------------------------------------------------------- helpers

    private static String sender(StubRequest request, String header) {
        return request.header(header) == null ? "" : request.header(header);
    }
}

// Part of the backend stand-in (stubs/server): the key-account (big customer) weighing bags and cages (bigCustomerBag/*, bigCustomerCage/*, the cage's transfer destinations), the weight prebuild bags (bigCustomerAdvanceBag/*, bigCustomerWeightPlan/*) and the key-account receive record (weighingService/queryReceiveWaybillInfo).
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
 * <li>Weight prebuild bags are records of "bigCustomerAdvanceBags" (WeightPreBuildBagBean: tempBagNo, bagNo,
 * destCode, limitTypeCode, bagNoMark, buildBagType, projectName, batchCode, orgCode, rfid, bagStatus 0 open / 1 built,
 * waybillInfoList [WeightPreBuildWaybillBean]). addWaybill2Bag puts the waybill of waybillUploadReq into the open bag
 * of its tempBagNo, else the org's open bag of its destination, limit, type and project (opened when none; a waybill
 * in an open bag is refused) and answers {bagNo, tempBagNo, count}; matchPlanAndAddWaybill2Bag does so into the bag of
 * the flow of the plan batch (bigCustomerWeightPlan/queryWeightPlanList: the org's "bigCustomerWeightPlans",
 * CustomPlanBean fields, each batch with flows [{destCodes, bagDestCode, bagNoMark}]) taking the waybill's
 * destination (30309082 when none does); deleteWaybillFromBag, bindBagNo2TempBag (a number another bag holds is
 * refused), changeBagNo, bindRfid2TempBag (an rfid another open bag holds is refused), batchSubmitTempBag
 * ({successBagInfoList, failBagNoList}; an empty bag or one with no number fails), batchDeleteTempBag (open bags);
 * queryDeptMatchBagInfoList lists the org's open bags; queryBagInfo answers the bag of bagNo, tempBagNo or a waybill
 * (a number no bag holds is a physical bag, tempBagFlag 0).</li>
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
    static final String ADV_BAGS = "bigCustomerAdvanceBags";
    static final String PLANS = "bigCustomerWeightPlans";
    private static final String NO_CAGE = "31809004";
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private BigCustomerRoutes() {
    }

    static void register(final StubServer server) {
        registerBags(server);
        registerCages(server);
        registerAdvanceBags(server);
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

    // ---------------------------------------------------------------- weight prebuild (advance) bags

    private static void registerAdvanceBags(final StubServer server) {
        server.route(PKG + "bigCustomerWeightPlan/queryWeightPlanList", request -> {
            JsonArray plans = new JsonArray();
            server.store().find(PLANS, criteria("orgCode", sender(request, HandoverRoutes.params(request), "orgCode"))).forEach(plans::add);
            return Reply.envelopeOk(plans);
        });
        server.route(PKG + "bigCustomerAdvanceBag/queryDeptMatchBagInfoList", request -> {
            JsonObject body = HandoverRoutes.params(request);
            JsonObject wanted = criteria("orgCode", sender(request, body, "orgCode"));
            for (String key : new String[]{"projectName", "buildBagType", "batchCode"}) {
                wanted.addProperty(key, text(body, key));
            }
            wanted.addProperty("bagStatus", 0);
            JsonArray bags = new JsonArray();
            server.store().find(ADV_BAGS, wanted).forEach(bags::add);
            JsonObject res = new JsonObject();
            res.add("bagInfoList", bags);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "bigCustomerAdvanceBag/queryBagInfo", request -> {
            // by bagNo, else tempBagNo, else a waybill the bag holds; a package number no bag holds is a physical bag (tempBagFlag 0)
            JsonObject body = HandoverRoutes.params(request);
            String bagNo = text(body, "bagNo");
            JsonObject bag = !bagNo.isEmpty() ? advBag(server, "bagNo", bagNo)
                    : !text(body, "tempBagNo").isEmpty() ? advBag(server, "tempBagNo", text(body, "tempBagNo"))
                    : holding(server, text(body, "waybillNo"), false);
            if (bag != null) {
                return Reply.envelopeOk(bag);
            }
            if (bagNo.isEmpty()) {
                return Reply.envelopeFail(200, "30309002", "no bag for " + text(body, "tempBagNo") + text(body, "waybillNo"));
            }
            JsonObject physical = new JsonObject();
            physical.addProperty("bagNo", bagNo);
            physical.addProperty("bagStatus", 0);
            physical.addProperty("tempBagFlag", 0);
            physical.add("waybillInfoList", new JsonArray());
            return Reply.envelopeOk(physical);
        });
        server.route(PKG + "bigCustomerAdvanceBag/addWaybill2Bag", request -> {
            JsonObject body = HandoverRoutes.params(request);
            JsonObject waybill = object(body, "waybillUploadReq");
            Object added = addWaybill(server, request, waybill, waybill);
            return added instanceof Reply ? (Reply) added : Reply.envelopeOk(counted((JsonObject) added));
        });
        server.route(PKG + "bigCustomerAdvanceBag/matchPlanAndAddWaybill2Bag", request -> {
            // the waybill goes into the open bag of the plan batch's flow that takes its destination
            JsonObject body = HandoverRoutes.params(request);
            JsonObject match = object(body, "bigCustomerAdvMatchPlanReq");
            JsonObject flow = null;
            for (JsonObject plan : server.store().find(PLANS, new JsonObject())) {
                for (JsonElement batch : plan.has("customerPlanBatchVoList") ? plan.getAsJsonArray("customerPlanBatchVoList") : new JsonArray()) {
                    if (!text(batch.getAsJsonObject(), "batchCode").equals(text(match, "batchCode"))) {
                        continue;
                    }
                    for (JsonElement each : batch.getAsJsonObject().has("flows") ? batch.getAsJsonObject().getAsJsonArray("flows") : new JsonArray()) {
                        for (String key : new String[]{"destDeptCode", "destTransCode", "destCityCode"}) {
                            if (flow == null && !text(match, key).isEmpty()
                                    && each.getAsJsonObject().getAsJsonArray("destCodes").contains(new JsonPrimitive(text(match, key)))) {
                                flow = each.getAsJsonObject();
                            }
                        }
                    }
                }
            }
            if (flow == null) {
                return Reply.envelopeFail(200, "30309082", "no flow of batch " + text(match, "batchCode") + " takes " + text(match, "destDeptCode"));
            }
            JsonObject waybill = object(body, "waybillUploadReq").deepCopy();
            JsonObject bagOf = new JsonObject();
            bagOf.addProperty("destCode", text(flow, "bagDestCode"));
            bagOf.addProperty("bagNoMark", text(flow, "bagNoMark"));
            bagOf.addProperty("batchCode", text(match, "batchCode"));
            bagOf.addProperty("planId", text(match, "planId"));
            bagOf.addProperty("projectName", text(match, "customerName"));
            Object added = addWaybill(server, request, waybill, bagOf);
            if (added instanceof Reply) {
                return (Reply) added;
            }
            JsonObject res = new JsonObject();
            res.add("bigCustomerAdvBagInfo", (JsonObject) added);
            res.addProperty("count", ((JsonObject) added).getAsJsonArray("waybillInfoList").size());
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "bigCustomerAdvanceBag/deleteWaybillFromBag", request -> {
            JsonObject body = HandoverRoutes.params(request);
            JsonObject bag = advBag(server, "tempBagNo", text(body, "tempBagNo"));
            if (bag == null || bag.get("bagStatus").getAsInt() != 0 || !remove(bag.getAsJsonArray("waybillInfoList"), "waybillNo", text(body, "waybillNo"))) {
                return Reply.envelopeFail(200, "30309003", text(body, "waybillNo") + " is not in open bag " + text(body, "tempBagNo"));
            }
            bag.addProperty("waybillCount", bag.getAsJsonArray("waybillInfoList").size());
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "bigCustomerAdvanceBag/bindBagNo2TempBag", request -> {
            // the package number goes to the open bag of tempBagNo; with none sent, an empty bag of the fields sent is opened under it
            JsonObject body = HandoverRoutes.params(request);
            String bagNo = text(body, "bagNo");
            JsonObject bag = text(body, "tempBagNo").isEmpty() ? null : advBag(server, "tempBagNo", text(body, "tempBagNo"));
            JsonObject other = bagNo.isEmpty() ? null : advBag(server, "bagNo", bagNo);
            if (bagNo.isEmpty() || (other != null && other != bag) || (bag == null && !text(body, "tempBagNo").isEmpty())
                    || (bag != null && bag.get("bagStatus").getAsInt() != 0)) {
                return Reply.envelopeFail(200, "30309005", "bag number " + bagNo + " cannot go to " + text(body, "tempBagNo"));
            }
            if (bag == null) {
                bag = newAdvBag(server, request, body);
            }
            bag.addProperty("bagNo", bagNo);
            return Reply.envelopeOk(counted(bag));
        });
        server.route(PKG + "bigCustomerAdvanceBag/changeBagNo", request -> {
            JsonObject body = HandoverRoutes.params(request);
            JsonObject bag = text(body, "oldBagNo").isEmpty() ? null : advBag(server, "bagNo", text(body, "oldBagNo"));
            if (bag == null || bag.get("bagStatus").getAsInt() != 0 || text(body, "bagNo").isEmpty() || advBag(server, "bagNo", text(body, "bagNo")) != null) {
                return Reply.envelopeFail(200, "30309005", "open bag " + text(body, "oldBagNo") + " cannot take number " + text(body, "bagNo"));
            }
            bag.addProperty("bagNo", text(body, "bagNo"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "bigCustomerAdvanceBag/bindRfid2TempBag", request -> {
            JsonObject body = HandoverRoutes.params(request);
            String rfid = text(body, "rfid");
            JsonObject bag = advBag(server, "tempBagNo", text(body, "tempBagNo"));
            JsonObject other = rfid.isEmpty() ? null : advBag(server, "rfid", rfid);
            if (bag == null || bag.get("bagStatus").getAsInt() != 0 || rfid.isEmpty()) {
                return Reply.envelopeFail(200, "30309002", "no open bag " + text(body, "tempBagNo"));
            }
            if (other != null && other != bag && other.get("bagStatus").getAsInt() == 0) {
                return Reply.envelopeFail(200, "30309064", rfid + " is already bound to " + text(other, "tempBagNo"));
            }
            bag.addProperty("rfid", rfid);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "bigCustomerAdvanceBag/batchSubmitTempBag", request -> {
            // each open bag sent is built under the package number sent (else the one it holds); an empty bag or none fails
            JsonArray success = new JsonArray();
            JsonArray fail = new JsonArray();
            JsonElement list = HandoverRoutes.params(request).get("submitReqList");
            for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject wanted = item.getAsJsonObject();
                JsonObject bag = advBag(server, "tempBagNo", text(wanted, "tempBagNo"));
                String bagNo = text(wanted, "bagNo").isEmpty() && bag != null ? text(bag, "bagNo") : text(wanted, "bagNo");
                if (bag == null || bag.get("bagStatus").getAsInt() != 0 || bagNo.isEmpty() || bag.getAsJsonArray("waybillInfoList").size() == 0) {
                    fail.add(bagNo.isEmpty() ? text(wanted, "tempBagNo") : bagNo);
                    continue;
                }
                bag.addProperty("bagNo", bagNo);
                bag.addProperty("bagStatus", 1);
                success.add(counted(bag));
            }
            JsonObject res = new JsonObject();
            res.add("failBagNoList", fail);
            res.add("successBagInfoList", success);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "bigCustomerAdvanceBag/batchDeleteTempBag", request -> {
            JsonElement list = HandoverRoutes.params(request).get("tempBagNoList");
            for (JsonElement tempBagNo : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject bag = advBag(server, "tempBagNo", tempBagNo.getAsString());
                if (bag != null && bag.get("bagStatus").getAsInt() == 0) {
                    server.store().remove(ADV_BAGS, bag);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /**
     * Puts the waybill into the open bag of its tempBagNo, else the sender's open bag with the fields of bagOf
     * (destCode, limitTypeCode, buildBagType, projectName, batchCode), opened when none; the bag, or a refusal.
     */
    private static Object addWaybill(StubServer server, StubRequest request, JsonObject waybill, JsonObject bagOf) {
        String waybillNo = text(waybill, "waybillNo");
        if (waybillNo.isEmpty() || text(bagOf, "destCode").isEmpty() && text(waybill, "tempBagNo").isEmpty()) {
            return Reply.envelopeFail(200, "400", "waybillNo or destCode is empty");
        }
        JsonObject held = holding(server, waybillNo, true);
        if (held != null) {
            return Reply.envelopeFail(200, "30309001", waybillNo + " is already in bag " + text(held, "tempBagNo"));
        }
        JsonObject bag = null;
        if (!text(waybill, "tempBagNo").isEmpty()) {
            bag = advBag(server, "tempBagNo", text(waybill, "tempBagNo"));
            if (bag == null || bag.get("bagStatus").getAsInt() != 0) {
                return Reply.envelopeFail(200, "30309002", "no open bag " + text(waybill, "tempBagNo"));
            }
        } else {
            JsonObject wanted = criteria("orgCode", sender(request, HandoverRoutes.params(request), "orgCode"));
            for (String key : new String[]{"destCode", "limitTypeCode", "buildBagType", "projectName", "batchCode"}) {
                wanted.addProperty(key, text(bagOf, key).isEmpty() ? text(waybill, key) : text(bagOf, key));
            }
            wanted.addProperty("bagStatus", 0);
            List<JsonObject> open = server.store().find(ADV_BAGS, wanted);
            bag = open.isEmpty() ? newAdvBag(server, request, merged(waybill, bagOf)) : open.get(0);
        }
        JsonObject entry = waybill.deepCopy();
        entry.addProperty("tempBagNo", text(bag, "tempBagNo"));
        bag.getAsJsonArray("waybillInfoList").add(entry);
        bag.addProperty("waybillCount", bag.getAsJsonArray("waybillInfoList").size());
        return bag;
    }

    private static JsonObject merged(JsonObject waybill, JsonObject bagOf) {
        JsonObject fields = waybill.deepCopy();
        for (String key : bagOf.keySet()) {
            if (!text(bagOf, key).isEmpty()) {
                fields.add(key, bagOf.get(key));
            }
        }
        return fields;
    }

    private static JsonObject newAdvBag(StubServer server, StubRequest request, JsonObject fields) {
        JsonObject bag = new JsonObject();
        bag.addProperty("tempBagNo", "TB" + IDS.incrementAndGet());
        bag.addProperty("bagNo", "");
        for (String key : new String[]{"destCode", "limitTypeCode", "bagNoMark", "buildBagType", "projectName", "batchCode", "planId"}) {
            bag.addProperty(key, text(fields, key));
        }
        bag.addProperty("orgCode", sender(request, HandoverRoutes.params(request), "orgCode"));
        bag.addProperty("waybillType", fields.has("waybillType") ? fields.get("waybillType").getAsLong() : 0);
        bag.addProperty("bagStatus", 0);
        bag.addProperty("tempBagFlag", 1);
        bag.addProperty("waybillCount", 0);
        bag.add("waybillInfoList", new JsonArray());
        return server.store().add(ADV_BAGS, bag);
    }

    /** {bagNo, tempBagNo, count} of the bag, as the add and bind answers carry it. */
    private static JsonObject counted(JsonObject bag) {
        JsonObject res = new JsonObject();
        res.addProperty("bagNo", text(bag, "bagNo"));
        res.addProperty("tempBagNo", text(bag, "tempBagNo"));
        res.addProperty("count", bag.getAsJsonArray("waybillInfoList").size());
        return res;
    }

    private static JsonObject advBag(StubServer server, String key, String value) {
        List<JsonObject> found = value.isEmpty() ? new java.util.ArrayList<>() : server.store().find(ADV_BAGS, criteria(key, value));
        found.removeIf(bag -> !value.equals(text(bag, key))); // find also answers the bags that hold no such field
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The last bag (only an open one when open) holding the waybill, or null. */
    private static JsonObject holding(StubServer server, String waybillNo, boolean open) {
        JsonObject found = null;
        for (JsonObject bag : server.store().find(ADV_BAGS, new JsonObject())) {
            for (JsonElement waybill : bag.getAsJsonArray("waybillInfoList")) {
                if (!waybillNo.isEmpty() && waybillNo.equals(text(waybill.getAsJsonObject(), "waybillNo"))
                        && (!open || bag.get("bagStatus").getAsInt() == 0)) {
                    found = bag;
                }
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- helpers

    private static String sender(StubRequest request, String header) {
        return request.header(header) == null ? "" : request.header(header);
    }

    private static String sender(StubRequest request, JsonObject body, String key) {
        return text(body, key).isEmpty() ? sender(request, key) : text(body, key);
    }
}

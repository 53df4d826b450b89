// Part of the backend stand-in (stubs/server): the bag-building endpoints of the package service (bags, RFID, deletions from containers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Under the package service path (BUILD_UNIT_INTELLI_SORT_URL = base + "/iss-pkg/"). Bags built
 * with the common bag screens are records of "commonBags" in the shape the app reads
 * (CommonBuildBagInfo: bagId, bagNo, bagStatus 1 building / 2 built, bagDestCode, limitTypeCode,
 * rfid, orgCode, operateEmpCode, waybillInfoList [{waybillNo, destCityCode, sortCode}]).
 * <ul>
 * <li>cellTempBag/queryTempBagInfoByBagNo / ByBagId / ByWaybillNo: the bag of that number (or id, or
 * holding that waybill) as {buildBagType "1", commonBuildBagInfo} ("2" aoiBagInfo, "3" subMomBuildBagInfo for
 * the bags below; by number also "5" bigCustomerBagInfo, a key-account bag of BigCustomerRoutes); a
 * failure with code -1000 when there is none. deleteWaybillFromTempBag takes the waybill out of the
 * bag of bagId (without one, out of the bag holding it); one the bag does not hold is refused with
 * code 30309004.</li>
 * <li>commonBuildBag/buildTempBagByBagNo opens a bag for the package number with the first
 * waybills; addWaybill2Bag adds waybills to the bag of bagId; delWaybill2Bag removes them;
 * finishBuildBag closes the bag (status 2) and answers its destination and count.</li>
 * <li>commonBuildBag/buildRfid2BuiltBag ties the RFID sent to the built bag of bagNo.</li>
 * <li>buildBag/queryBuiltBagInfo answers the built bag of bagNo (a common or an AOI bag) as the
 * modify screen reads it ({bagNo, destDeptCode, waybillNos}); deleteWaybillsFromBuiltBag takes the
 * waybills of deleteWaybillNoList out of it. A number no built bag has is refused with code 30309002.</li>
 * <li>deleteFromContainer/queryContainerInfoV1: the built bag of containerNo (or holding
 * waybillNo) as a container (status "100000", contentNoList), else the cage or staging container
 * CageRoutes holds; deleteFromContainer/queryContainerInfo answers the one of containerNo alike,
 * its contents also as packageNoList; deleteFromContainer takes the waybill out of it (a cage or
 * staging container through CageRoutes.removeContent).
 * omcsHandover/queryWaybillsByContainerNo (handover service) answers the
 * waybillNos of such a container; a bag not built as high-value (buildBagType "3") is refused
 * with code 30509328.</li>
 * <li>buildBag/saveShelfAndWaybillToFVP keeps a waybill put on a school shelf ("schoolShelfWaybills":
 * pocketNo, place, pickOffTime, courierPhoneNo, pickVerCode, shelfDate); queryLastPickVerCode
 * answers the waybill's latest one; querySchoolShelfHistory those of the day asked for (and the
 * waybill, when given). getPlaceOrEmpNoList / createPlaceOrEmpNo / deletePlaceOrEmpNo keep the
 * operator's shelf places and phones ("schoolShelfPlaces": content, type).</li>
 * <li>hkBuildBag/addToShelf / addToCage put a waybill on a warehouse shelf or cold cabinet
 * ("hkShelfWaybills" by shelfNo, "hkCageWaybills" by cageNo); a waybill held elsewhere moves.</li>
 * <li>buildBag/getContainerNo gives a new package number; winePackage/addWinePackage opens the
 * wine package of that number (status "1") or adds to it, up to 30 waybills, and answers
 * {maxCount, waybillNoList}; deleteWinePackage takes one out; submitWinePackage closes it
 * (status "2"); queryWinePackage answers a package by number or by a waybill it holds
 * ("winePackages").</li>
 * <li>subMomBuildBag/buildTempBag opens the bag of a son-mother waybill ("subMomBags"): its mother
 * and sons are the waybills whose held route names the same momWaybillNo; the scanned one is
 * marked scanned (scanFlag 1). addWaybill2Bag / delWaybill2Bag mark one scanned or not;
 * finishBuildBag closes the bag. The cellTempBag queries answer such a bag as type "3".
 * intercept/queryZmjAndBigCusSendInfo answers the family {waybillNo: mother, subWaybillNoList};
 * commonBuildBag/submitBoardingBoxBuildBag builds the heavy goods bag of an HC box (a built
 * "commonBags" record, buildBagType "2", boardingBoxNo).</li>
 * <li>subMomSortCell/*: the storage cells of son-mother pieces ("subMomCells": cellNo, momWaybillNo,
 * waybillNoList). querySubMomSortCellInfo answers a cell (by cellNo, or the cell of the waybill's
 * mother) with the whole family, waybillStatus 1 for the pieces in the cell; an empty cell is code
 * 30309050. putInCell puts pieces in a cell (30309051 when another mother's pieces are there,
 * 30309052 naming the cell when the mother's are in another); takeOutOfCell empties a cell;
 * queryAllSubMomSortCellInfoList lists the org's cells; subMomSortStayUpload keeps a waybill's
 * stay reason ("subMomStays").</li>
 * <li>deptCodeAndDistributeCode/getAoiPointV1: the collector of the waybill's AOI (route
 * destAoiCode, "aoiCollectors": aoiAreaId, empCode, empName, mainEmpCode, and the sort cell of his
 * AOI: areaCode, cellNo, teamCode); null when none.
 * getRouteInterceptAndAoiSort: the route and intercepts held for the waybill
 * (routeInterceptInfo, as intercept/getRouteInterceptInfo answers them) with that collector as
 * operateResp.
 * extraBuildBag/getMainReplacedLoginid: the collector and the main collector standing for him.
 * aoiBuildBag/aoiBuildTempBagByBagNo opens the AOI bag of the package number ("aoiBags") with
 * the first waybills; aoiAddBag adds to it (a waybill held by another open bag is refused);
 * aoiDelFromBag, aoiTempBindBag, aoiChangeBag; aoiBuildBag closes it and answers it.</li>
 * <li>prepareBuildBag/addToBagMix / Product / Sketchy / Distance put a waybill into the open
 * prebuild bag of the sender's org with that type and destination ("prebuildBags", opened with no
 * bag number; up to 50 waybills, then code 31709011) and answer {bagNo, count};
 * getMatchedBagInfos lists the org's open bags; delFromTempBag takes a waybill out;
 * extraBuildBag/generateBagNos gives new package numbers; buildBagBatch closes each bag sent
 * under the bag number given and answers {successBagNoList, failBagNoList};
 * deleteAdvanceBagBatch drops open bags; relatedPhysicalBag gives an open bag its number;
 * getBagInfo answers the bag of bagNo (one no bag holds is a physical bag still to be given its
 * destination: tempBagFlag "0"), else the one holding waybillNo, else the sender's open bag of that
 * type, destination and limit; exchangeBagNo gives the open bag of oldBagNo the number newBagNo
 * (one no other bag holds); bindRfid2TempBag ties the rfid sent to the open bag.</li>
 * <li>mixBuildBagConfig/queryBuildBagConfig: the batches held for the sender's org and the
 * buildBagType sent ("buildBagConfigs", BatchInfoBean fields; one held without buildBagType is a
 * plan batch, 100), the first T+0 one current. planBuildBag/addWaybill2Bag
 * puts the waybill into the open bag of its batch, weekday and destination department ("planBags",
 * MixBuildBagBean fields; a new one when none is open, with its batch's batchGroupName, and the
 * flow code, mark and planId of the batch's flow to the waybill's destination), refusing with code 30309082 a
 * waybill whose destination no flow of the batch holds; queryBagInfoList lists the open bags of a
 * batch and weekday; batchSubmitBuildBag closes the bags of bagIdList under the package number bound
 * to each (bindBagNo2Bag), else a new one, and answers {successBagVoList, failedBagVoList}; a bag
 * built already fails with its fields as held.</li>
 * <li>fastBuildBag, collectBuildBag, deliverBuildBag, mixSubMomBuildBag (the other modes of the new
 * screens, bags in "mixBags"): queryBagInfo, addWaybill2Bag, submitBuildBag, bindBagNo2Bag,
 * bindAsset2Bag, (batch)deleteWaybillFromBag; manualBuildBag queryBagInfo / queryBagInfoList /
 * batchDeleteTempBag; planBuildBag queryBagInfo, deleteWaybillFromBag, bindBagNo2Bag,
 * bindAsset2Bag, batchDeleteTempBag on "planBags" (see registerModeBags).
 * mixBuildBagConfig/querySubDeptInfoList: the "depts" records whose parentDeptCode is the sender's
 * org. deliverBuildBag/queryOrgCollectorCellInfo: the org's open bags of couriers (301, bagDestCode
 * the courier's code, collectorName from "aoiCollectors"); batchSubmitCollectorBuildBag builds
 * those of the couriers of submitReqList and answers {successBagVoList, failedBagVoList}.</li>
 * </ul>
 * A waybill already held by another open bag is refused with the bag's number in the message.
 */
final class BuildBagRoutes {

    static final String PKG = "/iss-pkg/";
    static final String COMMON_BAGS = "commonBags";
    static final String SHELVED = "schoolShelfWaybills";
    static final String SHELF_PLACES = "schoolShelfPlaces";
    static final String HK_SHELVED = "hkShelfWaybills";
    static final String HK_CAGED = "hkCageWaybills";
    static final String WINE_PACKAGES = "winePackages";
    static final String SUB_MOM_BAGS = "subMomBags";
    static final String SUB_MOM_CELLS = "subMomCells";
    static final String AOI_BAGS = "aoiBags";
    static final String PREBUILD_BAGS = "prebuildBags";
    /** The most waybills one prebuild bag takes. */
    static final int PREBUILD_BAG_MAX = 50;
    static final String AOI_COLLECTORS = "aoiCollectors";
    static final String BATCHES = "buildBagConfigs";
    static final String PLAN_BAGS = "planBags";
    static final String MIX_BAGS = "mixBags";
    /** The build type of the plan mode, that of a batch held without one. */
    private static final String PLAN_TYPE = "100";
    /** The build type of the deliver mode's bags of one courier (their bagDestCode his code). */
    private static final String DELIVER_COLLECTOR_TYPE = "301";
    /** The bag fields a request to the build modes may name; an open bag agrees with those sent. */
    private static final String[] MIX_BAG_KEYS = {"bagId", "buildBagType", "bagDestCode", "bagLimitTypeCode", "batchGroup", "planId", "teamCode", "bagType"};
    /** The answer code for a bag that is not there (above -1000, so the app may start one). */
    static final String NO_BAG = "-1000";
    /** The most waybills one wine package takes. */
    static final int WINE_PACKAGE_MAX = 30;
    private static final String BUILT = "100000";
    static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    private BuildBagRoutes() {
    }

    static void register(final StubServer server) {
        registerCommonBags(server);
        registerContainers(server);
        registerSchoolShelf(server);
        registerHkShelf(server);
        registerWinePackages(server);
        registerSubMomBags(server);
        registerSubMomCells(server);
        registerAoiBags(server);
        registerPrebuild(server);
        registerPlanBags(server);
        registerModeBags(server);
    }

    // ---------------------------------------------------------------- common bags

    private static void registerCommonBags(final StubServer server) {
        server.route(PKG + "cellTempBag/queryTempBagInfoByBagNo", request -> {
            String bagNo = text(params(request), "bagNo");
            JsonObject info = subMomInfo(subMomBag(server, "bagNo", bagNo));
            if (info == null) {
                info = aoiInfo(aoiBag(server, "bagNo", bagNo));
            }
            if (info == null) {
                info = bagInfo(commonBag(server, "bagNo", bagNo));
            }
            if (info == null) {
                info = BigCustomerRoutes.bagInfo(server, bagNo);
            }
            return info == null ? Reply.envelopeFail(200, NO_BAG, "no bag " + bagNo) : Reply.envelopeOk(info);
        });
        server.route(PKG + "cellTempBag/queryTempBagInfoByBagId", request -> {
            String bagId = text(params(request), "bagId");
            JsonObject info = subMomInfo(subMomBag(server, "bagId", bagId));
            if (info == null) {
                info = aoiInfo(aoiBag(server, "bagId", bagId));
            }
            if (info == null) {
                info = bagInfo(commonBag(server, "bagId", bagId));
            }
            return info == null ? Reply.envelopeFail(200, NO_BAG, "no bag " + bagId) : Reply.envelopeOk(info);
        });
        server.route(PKG + "cellTempBag/queryTempBagInfoByWaybillNo", request -> {
            String waybillNo = text(params(request), "waybillNo");
            JsonObject info = subMomInfo(subMomBagHolding(server, waybillNo));
            if (info == null) {
                info = aoiInfo(aoiBagHolding(server, waybillNo));
            }
            if (info == null) {
                info = bagInfo(commonBagHolding(server, waybillNo, true));
            }
            return info == null ? Reply.envelopeFail(200, NO_BAG, "no bag holds " + waybillNo) : Reply.envelopeOk(info);
        });
        server.route(PKG + "cellTempBag/deleteWaybillFromTempBag", request -> {
            // the waybill leaves the cell's temp bag of bagId (job 18 sends none: the bag holding it)
            JsonObject body = params(request);
            String bagId = text(body, "bagId");
            String waybillNo = text(body, "waybillNo");
            JsonObject bag = bagId.isEmpty() ? tempBagHolding(server, waybillNo) : tempBag(server, bagId);
            boolean taken = bag != null && (bag.has("waybillNos") ? bag.getAsJsonArray("waybillNos").remove(new JsonPrimitive(waybillNo)) : removeWaybill(bag, waybillNo));
            return taken ? Reply.envelopeOk(new JsonPrimitive(true)) : Reply.envelopeFail(200, "30309004", waybillNo + " is not in bag " + bagId);
        });
        server.route(PKG + "commonBuildBag/buildTempBagByBagNo", request -> {
            JsonObject body = params(request);
            String bagNo = text(body, "bagNo");
            if (bagNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "bagNo is empty");
            }
            JsonObject held = commonBag(server, "bagNo", bagNo);
            if (held != null && held.get("bagStatus").getAsInt() >= 2) {
                return Reply.envelopeFail(200, "30309012", "bag " + bagNo + " is already built");
            }
            String refused = refuseHeldWaybills(server, body.getAsJsonArray("waybillInfoList"), held);
            if (refused != null) {
                return Reply.envelopeFail(200, "30309001", refused);
            }
            JsonObject bag = held;
            if (bag == null) {
                bag = new JsonObject();
                bag.addProperty("bagId", "B" + IDS.incrementAndGet());
                bag.addProperty("bagNo", bagNo);
                bag.addProperty("bagStatus", 1);
                bag.addProperty("buildBagType", text(body, "buildBagType"));
                bag.addProperty("pieceType", text(body, "pieceType"));
                bag.addProperty("orgCode", sender(request, body, "orgCode"));
                bag.addProperty("operateEmpCode", sender(request, body, "operateEmpCode"));
                bag.add("waybillInfoList", new JsonArray());
                bag = server.store().add(COMMON_BAGS, bag);
            }
            bag.addProperty("bagDestCode", text(body, "bagDestCode"));
            addWaybills(bag, body.getAsJsonArray("waybillInfoList"));
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "commonBuildBag/addWaybill2Bag", request -> {
            JsonObject body = params(request);
            JsonObject bag = commonBag(server, "bagId", text(body, "bagId"));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "bagId"));
            }
            if (bag.get("bagStatus").getAsInt() >= 2) {
                return Reply.envelopeFail(200, "30309012", "bag " + text(bag, "bagNo") + " is already built");
            }
            String refused = refuseHeldWaybills(server, body.getAsJsonArray("waybillInfoList"), bag);
            if (refused != null) {
                return Reply.envelopeFail(200, "30309001", refused);
            }
            if (!text(body, "bagDestCode").isEmpty()) {
                bag.addProperty("bagDestCode", text(body, "bagDestCode"));
            }
            addWaybills(bag, body.getAsJsonArray("waybillInfoList"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "commonBuildBag/delWaybill2Bag", request -> {
            JsonObject body = params(request);
            JsonObject bag = commonBag(server, "bagNo", text(body, "bagNo"));
            if (bag == null) {
                bag = commonBag(server, "bagId", text(body, "bagId"));
            }
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "bagNo"));
            }
            JsonElement nos = body.get("waybillNos");
            if (nos == null) {
                nos = body.get("waybillNoList");
            }
            if (nos != null && nos.isJsonArray()) {
                for (JsonElement no : nos.getAsJsonArray()) {
                    removeWaybill(bag, no.getAsString());
                }
            } else {
                removeWaybill(bag, text(body, "waybillNo"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "commonBuildBag/finishBuildBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = commonBag(server, "bagNo", text(body, "bagNo"));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "bagNo"));
            }
            JsonArray waybills = bag.getAsJsonArray("waybillInfoList");
            if (waybills.size() == 0) {
                return Reply.envelopeFail(200, "30309003", "bag " + text(bag, "bagNo") + " holds no waybill");
            }
            if (!text(body, "bagDestCode").isEmpty()) {
                bag.addProperty("bagDestCode", text(body, "bagDestCode"));
            }
            bag.addProperty("limitTypeCode", text(body, "limitTypeCode"));
            bag.addProperty("bagStatus", 2);
            JsonObject res = new JsonObject();
            res.addProperty("bagDestCode", text(bag, "bagDestCode"));
            res.addProperty("count", waybills.size());
            res.addProperty("bagFlag", text(bag, "limitTypeCode"));
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "commonBuildBag/buildRfid2BuiltBag", request -> rfidToBuiltBag(server, request));
        server.route(PKG + "buildBag/queryBuiltBagInfo", request -> {
            String bagNo = text(params(request), "bagNo");
            JsonObject bag = builtBag(server, bagNo);
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no built bag " + bagNo);
            }
            JsonObject info = new JsonObject();
            info.addProperty("bagNo", bagNo);
            info.addProperty("destDeptCode", text(bag, "bagDestCode"));
            info.add("waybillNos", waybillNos(bag));
            return Reply.envelopeOk(info);
        });
        server.route(PKG + "buildBag/deleteWaybillsFromBuiltBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = builtBag(server, text(body, "bagNo"));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no built bag " + text(body, "bagNo"));
            }
            JsonElement nos = body.get("deleteWaybillNoList");
            for (JsonElement no : nos != null && nos.isJsonArray() ? nos.getAsJsonArray() : new JsonArray()) {
                if (bag.has("waybillNos")) {
                    bag.getAsJsonArray("waybillNos").remove(no);
                } else {
                    removeWaybill(bag, no.getAsString());
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** Ties the rfid sent to the built common bag of bagNo; a bag holding it before lets it go. */
    static Reply rfidToBuiltBag(StubServer server, StubRequest request) {
        JsonObject body = params(request);
        String rfid = text(body, "rfid");
        JsonObject bag = commonBag(server, "bagNo", text(body, "bagNo"));
        if (bag == null || bag.get("bagStatus").getAsInt() < 2) {
            return Reply.envelopeFail(200, "30309002", "no built bag " + text(body, "bagNo"));
        }
        if (rfid.isEmpty()) {
            return Reply.envelopeFail(200, "400", "rfid is empty");
        }
        JsonObject other = commonBag(server, "rfid", rfid);
        if (other != null && other != bag) {
            other.remove("rfid");
        }
        bag.addProperty("rfid", rfid);
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    /** The built bag of bagNo, a common bag or an AOI bag, or null. */
    private static JsonObject builtBag(StubServer server, String bagNo) {
        JsonObject bag = commonBag(server, "bagNo", bagNo);
        if (bag == null) {
            bag = aoiBag(server, "bagNo", bagNo);
        }
        return bag == null || bag.get("bagStatus").getAsInt() < 2 ? null : bag;
    }

    /** A cell's temp bag of bagId: a son-mother bag, else an AOI bag, else a common bag; null when none is held. */
    static JsonObject tempBag(StubServer server, String bagId) {
        JsonObject bag = subMomBag(server, "bagId", bagId);
        bag = bag != null ? bag : aoiBag(server, "bagId", bagId);
        return bag != null ? bag : commonBag(server, "bagId", bagId);
    }

    /** The cell temp bag holding waybillNo: a son-mother bag, else an open AOI or common bag; null when none does. */
    static JsonObject tempBagHolding(StubServer server, String waybillNo) {
        JsonObject bag = subMomBagHolding(server, waybillNo);
        bag = bag != null ? bag : aoiBagHolding(server, waybillNo);
        return bag != null ? bag : commonBagHolding(server, waybillNo, true);
    }

    /** The numbers of the waybills a common or son-mother bag (waybillInfoList) or an AOI bag (waybillNos) holds. */
    static JsonArray waybillNos(JsonObject bag) {
        if (bag.has("waybillNos")) {
            return bag.getAsJsonArray("waybillNos").deepCopy();
        }
        JsonArray nos = new JsonArray();
        for (JsonElement waybill : bag.getAsJsonArray("waybillInfoList")) {
            nos.add(text(waybill.getAsJsonObject(), "waybillNo"));
        }
        return nos;
    }

    // ---------------------------------------------------------------- deletion from containers

    private static void registerContainers(final StubServer server) {
        server.route(PKG + "deleteFromContainer/queryContainerInfoV1", request -> {
            JsonObject body = params(request);
            String containerNo = text(body, "containerNo");
            JsonObject bag = containerNo.isEmpty()
                    ? commonBagHolding(server, text(body, "waybillNo"), false)
                    : commonBag(server, "bagNo", containerNo);
            return Reply.envelopeOk(bag == null ? CageRoutes.cageContainer(server, containerNo, text(body, "waybillNo")) : container(bag));
        });
        server.route(PKG + "deleteFromContainer/queryContainerInfo", request -> {
            String containerNo = text(params(request), "containerNo");
            JsonObject bag = commonBag(server, "bagNo", containerNo);
            JsonObject held = bag == null ? CageRoutes.cageContainer(server, containerNo, "") : container(bag);
            if (held != null) {
                held.add("packageNoList", held.get("contentNoList"));
            }
            return Reply.envelopeOk(held);
        });
        server.route(HandoverRoutes.HANDOVER + "omcsHandover/queryWaybillsByContainerNo", request -> {
            String containerNo = text(params(request), "containerNo");
            JsonObject bag = commonBag(server, "bagNo", containerNo);
            if (bag != null && !"3".equals(text(bag, "buildBagType"))) {
                return Reply.envelopeFail(200, "30509328", containerNo + " is not a high-value container");
            }
            JsonObject held = bag == null ? CageRoutes.cageContainer(server, containerNo, "") : container(bag);
            if (held == null) {
                return Reply.envelopeFail(200, "404", "no container " + containerNo);
            }
            JsonObject res = new JsonObject();
            res.add("waybillNos", held.getAsJsonArray("contentNoList"));
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "deleteFromContainer/deleteFromContainer", request -> {
            JsonObject body = params(request);
            JsonObject bag = commonBag(server, "bagNo", text(body, "containerNo"));
            String waybillNo = text(body, "waybillNo");
            if (bag == null ? !CageRoutes.removeContent(server, text(body, "containerNo"), waybillNo) : !removeWaybill(bag, waybillNo)) {
                return Reply.envelopeFail(200, "30309004", waybillNo + " is not in " + text(body, "containerNo"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    // ---------------------------------------------------------------- school shelves

    private static void registerSchoolShelf(final StubServer server) {
        server.route(PKG + "buildBag/saveShelfAndWaybillToFVP", request -> {
            JsonObject body = params(request);
            if (text(body, "waybillNo").isEmpty() || text(body, "pocketNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo or pocketNo is empty");
            }
            JsonObject shelved = new JsonObject();
            for (String key : new String[]{"waybillNo", "pocketNo", "place", "pickOffTime", "courierPhoneNo", "pickVerCode"}) {
                shelved.addProperty(key, text(body, key));
            }
            shelved.addProperty("operateEmpCode", sender(request, body, "operateEmpCode"));
            shelved.addProperty("shelfDate", System.currentTimeMillis());
            server.store().add(SHELVED, shelved);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "buildBag/queryLastPickVerCode", request -> {
            JsonObject last = null;
            for (JsonObject shelved : all(server, SHELVED)) {
                if (text(shelved, "waybillNo").equals(text(params(request), "waybillNo"))) {
                    last = shelved;
                }
            }
            return Reply.envelopeOk(last);
        });
        server.route(PKG + "buildBag/querySchoolShelfHistory", request -> {
            JsonObject body = params(request);
            String waybillNo = text(body, "waybillNo");
            String day = text(body, "queryDate");
            JsonArray found = new JsonArray();
            for (JsonObject shelved : all(server, SHELVED)) {
                String shelvedDay = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                        .format(new java.util.Date(shelved.get("shelfDate").getAsLong()));
                if ((waybillNo.isEmpty() || waybillNo.equals(text(shelved, "waybillNo")))
                        && (day.isEmpty() || day.startsWith(shelvedDay))) {
                    found.add(shelved);
                }
            }
            return Reply.envelopeOk(found);
        });
        server.route(PKG + "buildBag/getPlaceOrEmpNoList", request -> {
            JsonObject body = params(request);
            JsonArray found = new JsonArray();
            for (JsonObject place : all(server, SHELF_PLACES)) {
                if (text(place, "type").equals(text(body, "type"))
                        && text(place, "operateEmpCode").equals(sender(request, body, "operateEmpCode"))) {
                    found.add(place);
                }
            }
            return Reply.envelopeOk(found);
        });
        server.route(PKG + "buildBag/createPlaceOrEmpNo", request -> {
            JsonObject body = params(request);
            if (text(body, "content").isEmpty()) {
                return Reply.envelopeFail(200, "400", "content is empty");
            }
            JsonObject place = shelfPlace(server, text(body, "originalContent"), text(body, "type"));
            if (place == null) {
                place = new JsonObject();
                place.addProperty("type", text(body, "type"));
                place.addProperty("operateEmpCode", sender(request, body, "operateEmpCode"));
                server.store().add(SHELF_PLACES, place).addProperty("content", text(body, "content"));
            } else {
                place.addProperty("content", text(body, "content"));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "buildBag/deletePlaceOrEmpNo", request -> {
            JsonObject body = params(request);
            JsonObject place = shelfPlace(server, text(body, "content"), text(body, "type"));
            if (place != null) {
                server.store().remove(SHELF_PLACES, place);
            }
            return Reply.envelopeOk(new JsonPrimitive(place != null));
        });
    }

    // ---------------------------------------------------------------- Hong Kong shelves and cold cabinets

    private static void registerHkShelf(final StubServer server) {
        server.route(PKG + "hkBuildBag/addToShelf", request -> putOn(server, params(request), "shelfNo", HK_SHELVED));
        server.route(PKG + "hkBuildBag/addToCage", request -> putOn(server, params(request), "cageNo", HK_CAGED));
    }

    /** Puts the waybill on the shelf (or cage) sent; a waybill held elsewhere moves. */
    private static Reply putOn(StubServer server, JsonObject body, String placeKey, String collection) {
        String place = text(body, placeKey);
        String waybillNo = text(body, "waybillNo");
        if (place.isEmpty() || waybillNo.isEmpty()) {
            return Reply.envelopeFail(200, "400", placeKey + " or waybillNo is empty");
        }
        for (JsonObject held : all(server, collection)) {
            if (text(held, "waybillNo").equals(waybillNo)) {
                server.store().remove(collection, held);
            }
        }
        JsonObject put = body.deepCopy();
        put.addProperty("operateTime", System.currentTimeMillis());
        server.store().add(collection, put);
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- wine packages

    private static void registerWinePackages(final StubServer server) {
        server.route(PKG + "buildBag/getContainerNo", request -> Reply.envelopeOk(new JsonPrimitive(newPackageNo())));
        server.route(PKG + "winePackage/queryWinePackage", request -> {
            JsonObject body = params(request);
            String packageNo = text(body, "packageNo");
            for (JsonObject pack : all(server, WINE_PACKAGES)) {
                if (packageNo.isEmpty() ? inList(pack, "waybillNoList", text(body, "waybillNo")) : text(pack, "packageNo").equals(packageNo)) {
                    return Reply.envelopeOk(pack);
                }
            }
            return Reply.envelopeOk(null);
        });
        server.route(PKG + "winePackage/addWinePackage", request -> {
            JsonObject body = params(request);
            String packageNo = text(body, "packageNo");
            String waybillNo = text(body, "waybillNo");
            if (packageNo.isEmpty() || waybillNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "packageNo or waybillNo is empty");
            }
            JsonObject pack = null;
            for (JsonObject held : all(server, WINE_PACKAGES)) {
                if (text(held, "packageNo").equals(packageNo)) {
                    pack = held;
                } else if ("1".equals(text(held, "status")) && inList(held, "waybillNoList", waybillNo)) {
                    return Reply.envelopeFail(200, "30309001", waybillNo + " is already in package " + text(held, "packageNo"));
                }
            }
            if (pack == null) {
                pack = new JsonObject();
                pack.addProperty("packageNo", packageNo);
                pack.addProperty("destCityCode", text(body, "destCityCode"));
                pack.addProperty("destTransitCode", text(body, "destTransitCode"));
                pack.addProperty("limitTypeCode", text(body, "limitTypeCode"));
                pack.addProperty("status", "1");
                pack.add("waybillNoList", new JsonArray());
                pack = server.store().add(WINE_PACKAGES, pack);
            } else if (!"1".equals(text(pack, "status"))) {
                return Reply.envelopeFail(200, "30309012", "package " + packageNo + " is already built");
            }
            JsonArray waybills = pack.getAsJsonArray("waybillNoList");
            if (!inList(pack, "waybillNoList", waybillNo)) {
                if (waybills.size() >= WINE_PACKAGE_MAX) {
                    return Reply.envelopeFail(200, "30309005", "package " + packageNo + " is full");
                }
                waybills.add(waybillNo);
            }
            return Reply.envelopeOk(winePackageDetail(pack));
        });
        server.route(PKG + "winePackage/deleteWinePackage", request -> {
            JsonObject body = params(request);
            for (JsonObject pack : all(server, WINE_PACKAGES)) {
                if (text(pack, "packageNo").equals(text(body, "packageNo"))) {
                    JsonArray waybills = pack.getAsJsonArray("waybillNoList");
                    waybills.remove(new JsonPrimitive(text(body, "waybillNo")));
                    return Reply.envelopeOk(winePackageDetail(pack));
                }
            }
            return Reply.envelopeFail(200, "30309002", "no package " + text(body, "packageNo"));
        });
        server.route(PKG + "winePackage/submitWinePackage", request -> {
            JsonObject body = params(request);
            for (JsonObject pack : all(server, WINE_PACKAGES)) {
                if (text(pack, "packageNo").equals(text(body, "packageNo"))) {
                    if (pack.getAsJsonArray("waybillNoList").size() == 0) {
                        return Reply.envelopeFail(200, "30309003", "package " + text(pack, "packageNo") + " holds no waybill");
                    }
                    pack.addProperty("limitTypeCode", text(body, "limitTypeCode"));
                    pack.addProperty("destTransitCode", text(body, "destTransitCode"));
                    pack.addProperty("status", "2");
                    return Reply.envelopeOk(new JsonPrimitive(true));
                }
            }
            return Reply.envelopeFail(200, "30309002", "no package " + text(body, "packageNo"));
        });
        server.route(PKG + "winePackage/bindAssetCode", request -> {
            JsonObject body = params(request);
            for (JsonObject pack : all(server, WINE_PACKAGES)) {
                if (text(pack, "packageNo").equals(text(body, "packageNo"))) {
                    pack.addProperty("assetCode", text(body, "assetCode"));
                    return Reply.envelopeOk(new JsonPrimitive(true));
                }
            }
            return Reply.envelopeFail(200, "30309002", "no package " + text(body, "packageNo"));
        });
    }

    // ---------------------------------------------------------------- son-mother bags

    private static void registerSubMomBags(final StubServer server) {
        server.route(PKG + "subMomBuildBag/buildTempBag", request -> {
            JsonObject body = params(request);
            String waybillNo = text(body, "waybillNo");
            JsonObject held = subMomBagHolding(server, waybillNo);
            if (held != null) {
                return Reply.envelopeOk(held);
            }
            String mom = momOf(server, waybillNo);
            List<String> family = familyOf(server, mom);
            if (!family.contains(waybillNo)) {
                return Reply.envelopeFail(200, "30309006", waybillNo + " is no son-mother waybill");
            }
            JsonObject bag = new JsonObject();
            bag.addProperty("bagId", "S" + IDS.incrementAndGet());
            bag.addProperty("bagNo", newPackageNo());
            bag.addProperty("momWaybillNo", mom);
            bag.addProperty("bagStatus", 1);
            for (String key : new String[]{"bagDestCode", "destTransitCode", "limitTypeCode"}) {
                bag.addProperty(key, text(body, key));
            }
            bag.addProperty("orgCode", sender(request, body, "orgCode"));
            JsonArray waybills = new JsonArray();
            for (String no : family) {
                JsonObject waybill = new JsonObject();
                waybill.addProperty("waybillNo", no);
                waybill.addProperty("scanFlag", no.equals(waybillNo) ? 1 : 0);
                waybills.add(waybill);
            }
            bag.add("waybillInfoList", waybills);
            return Reply.envelopeOk(server.store().add(SUB_MOM_BAGS, bag));
        });
        server.route(HandoverRoutes.INTERCEPT + "intercept/queryZmjAndBigCusSendInfo", request -> {
            List<String> family = familyOf(server, momOf(server, text(params(request), "waybillNo")));
            if (family.isEmpty()) {
                return Reply.envelopeOk(null);
            }
            JsonObject info = new JsonObject();
            info.addProperty("waybillNo", family.get(0));
            JsonArray sons = new JsonArray();
            family.subList(1, family.size()).forEach(sons::add);
            info.add("subWaybillNoList", sons);
            return Reply.envelopeOk(info);
        });
        server.route(PKG + "commonBuildBag/submitBoardingBoxBuildBag", request -> {
            // a built son-mother bag (buildBagType "2") of the waybills sent, in the boarding box sent
            JsonObject body = params(request);
            String refused = refuseHeldWaybills(server, body.getAsJsonArray("waybillInfoList"), null);
            if (refused != null) {
                return Reply.envelopeFail(200, "30309001", refused);
            }
            JsonObject bag = new JsonObject();
            bag.addProperty("bagId", "H" + IDS.incrementAndGet());
            bag.addProperty("bagNo", newPackageNo());
            bag.addProperty("bagStatus", 2);
            bag.addProperty("buildBagType", "2");
            for (String key : new String[]{"bagDestCode", "limitTypeCode", "boardingBoxNo"}) {
                bag.addProperty(key, text(body, key));
            }
            bag.addProperty("orgCode", sender(request, body, "orgCode"));
            bag.add("waybillInfoList", new JsonArray());
            addWaybills(bag, body.getAsJsonArray("waybillInfoList"));
            JsonObject resp = new JsonObject();
            resp.addProperty("bagNo", text(server.store().add(COMMON_BAGS, bag), "bagNo"));
            return Reply.envelopeOk(resp);
        });
        server.route(PKG + "subMomBuildBag/addWaybill2Bag", request -> scanFlag(server, params(request), 1));
        server.route(PKG + "subMomBuildBag/delWaybill2Bag", request -> scanFlag(server, params(request), 0));
        server.route(PKG + "subMomBuildBag/finishBuildBag", request -> {
            JsonObject bag = subMomBag(server, "bagNo", text(params(request), "bagNo"));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(params(request), "bagNo"));
            }
            bag.addProperty("bagStatus", 2);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** Marks the waybill of the son-mother bag scanned (1) or not (0). */
    private static Reply scanFlag(StubServer server, JsonObject body, int flag) {
        JsonObject bag = subMomBag(server, "bagNo", text(body, "bagNo"));
        if (bag == null || bag.get("bagStatus").getAsInt() >= 2) {
            return Reply.envelopeFail(200, "30309002", "no open bag " + text(body, "bagNo"));
        }
        for (JsonElement waybill : bag.getAsJsonArray("waybillInfoList")) {
            if (text(waybill.getAsJsonObject(), "waybillNo").equals(text(body, "waybillNo"))) {
                waybill.getAsJsonObject().addProperty("scanFlag", flag);
                return Reply.envelopeOk(new JsonPrimitive(true));
            }
        }
        return Reply.envelopeFail(200, "30309004", text(body, "waybillNo") + " is not in bag " + text(bag, "bagNo"));
    }

    /** The mother waybill of a waybill, from the routes held ("waybillRoutes" momWaybillNo). */
    static String momOf(StubServer server, String waybillNo) {
        for (JsonObject route : all(server, "waybillRoutes")) {
            if (text(route, "waybillNo").equals(waybillNo) && !text(route, "momWaybillNo").isEmpty()) {
                return text(route, "momWaybillNo");
            }
        }
        return waybillNo;
    }

    /** The mother and her sons (routes naming her as momWaybillNo), mother first. */
    static List<String> familyOf(StubServer server, String mom) {
        List<String> family = new java.util.ArrayList<>();
        for (JsonObject route : all(server, "waybillRoutes")) {
            String no = text(route, "waybillNo");
            if (text(route, "momWaybillNo").equals(mom) && !family.contains(no)) {
                if (no.equals(mom)) {
                    family.add(0, no);
                } else {
                    family.add(no);
                }
            }
        }
        return family;
    }

    private static JsonObject subMomBag(StubServer server, String key, String value) {
        for (JsonObject bag : all(server, SUB_MOM_BAGS)) {
            if (!value.isEmpty() && text(bag, key).equals(value)) {
                return bag;
            }
        }
        return null;
    }

    private static JsonObject subMomBagHolding(StubServer server, String waybillNo) {
        for (JsonObject bag : all(server, SUB_MOM_BAGS)) {
            for (JsonElement waybill : bag.getAsJsonArray("waybillInfoList")) {
                if (text(waybill.getAsJsonObject(), "waybillNo").equals(waybillNo)) {
                    return bag;
                }
            }
        }
        return null;
    }

    private static JsonObject subMomInfo(JsonObject bag) {
        if (bag == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("buildBagType", "3");
        info.add("subMomBuildBagInfo", bag);
        return info;
    }

    // ---------------------------------------------------------------- son-mother storage cells

    private static void registerSubMomCells(final StubServer server) {
        server.route(PKG + "subMomSortCell/querySubMomSortCellInfo", request -> {
            JsonObject body = params(request);
            String waybillNo = text(body, "waybillNo");
            JsonObject cell;
            String mom;
            if (waybillNo.isEmpty()) {
                cell = subMomCell(server, "cellNo", text(body, "cellNo"));
                if (cell == null) {
                    return Reply.envelopeFail(200, "30309050", "cell " + text(body, "cellNo") + " is empty");
                }
                mom = text(cell, "momWaybillNo");
            } else {
                mom = momOf(server, waybillNo);
                if (!familyOf(server, mom).contains(waybillNo)) {
                    return Reply.envelopeFail(200, "30309006", waybillNo + " is no son-mother waybill");
                }
                cell = subMomCell(server, "momWaybillNo", mom);
            }
            return Reply.envelopeOk(cellInfo(server, mom, cell));
        });
        server.route(PKG + "subMomSortCell/queryAllSubMomSortCellInfoList", request -> {
            JsonObject wanted = new JsonObject();
            wanted.addProperty("orgCode", sender(request, params(request), "orgCode"));
            JsonArray cells = new JsonArray();
            for (JsonObject cell : server.store().find(SUB_MOM_CELLS, wanted)) {
                cells.add(cellInfo(server, text(cell, "momWaybillNo"), cell));
            }
            return Reply.envelopeOk(cells);
        });
        server.route(PKG + "subMomSortCell/putInCell", request -> {
            JsonObject body = params(request);
            String cellNo = text(body, "cellNo");
            String mom = text(body, "momWaybillNo");
            JsonObject cell = subMomCell(server, "cellNo", cellNo);
            if (cell != null && !text(cell, "momWaybillNo").equals(mom)) {
                return Reply.envelopeFail(200, "30309051", "cell " + cellNo + " holds " + text(cell, "momWaybillNo"));
            }
            JsonObject other = subMomCell(server, "momWaybillNo", mom);
            if (other != null && other != cell) {
                return Reply.envelopeFail(200, "30309052", mom + " is in cell " + text(other, "cellNo"));
            }
            if (cell == null) {
                cell = new JsonObject();
                cell.addProperty("cellNo", cellNo);
                cell.addProperty("momWaybillNo", mom);
                cell.addProperty("orgCode", sender(request, body, "orgCode"));
                cell.add("waybillNoList", new JsonArray());
                cell = server.store().add(SUB_MOM_CELLS, cell);
            }
            JsonArray held = cell.getAsJsonArray("waybillNoList");
            for (JsonElement no : body.getAsJsonArray("waybillNoList")) {
                if (!held.contains(no)) {
                    held.add(no);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "subMomSortCell/takeOutOfCell", request -> {
            JsonObject cell = subMomCell(server, "cellNo", text(params(request), "cellNo"));
            if (cell == null) {
                return Reply.envelopeFail(200, "30309050", "cell " + text(params(request), "cellNo") + " is empty");
            }
            server.store().remove(SUB_MOM_CELLS, cell);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "subMomSortCell/subMomSortStayUpload", request -> {
            JsonObject body = params(request);
            JsonObject stay = new JsonObject();
            stay.addProperty("waybillNo", text(body, "waybillNo"));
            stay.addProperty("stayWhyCode", text(body, "stayWhyCode"));
            stay.addProperty("orgCode", sender(request, body, "orgCode"));
            server.store().add("subMomStays", stay);
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    private static JsonObject subMomCell(StubServer server, String key, String value) {
        for (JsonObject cell : all(server, SUB_MOM_CELLS)) {
            if (!value.isEmpty() && text(cell, key).equals(value)) {
                return cell;
            }
        }
        return null;
    }

    /** A cell as SubMainStorageBean: the mother's family, the pieces in the cell with status 1. */
    private static JsonObject cellInfo(StubServer server, String mom, JsonObject cell) {
        JsonArray inCell = cell == null ? new JsonArray() : cell.getAsJsonArray("waybillNoList");
        JsonArray waybills = new JsonArray();
        for (String no : familyOf(server, mom)) {
            JsonObject waybill = new JsonObject();
            waybill.addProperty("waybillNo", no);
            waybill.addProperty("waybillStatus", inCell.contains(new JsonPrimitive(no)) ? 1 : 0);
            waybills.add(waybill);
        }
        JsonObject info = new JsonObject();
        info.addProperty("cellNo", cell == null ? null : text(cell, "cellNo"));
        info.addProperty("momWaybillNo", mom);
        info.addProperty("totalNum", waybills.size());
        info.addProperty("inCellNum", inCell.size());
        info.add("waybillInfoList", waybills);
        return info;
    }

    // ---------------------------------------------------------------- AOI bags

    private static void registerAoiBags(final StubServer server) {
        server.route(PKG + "deptCodeAndDistributeCode/getAoiPointV1",
                request -> Reply.envelopeOk(aoiPoint(server, text(params(request), "waybillNo"))));
        server.route(PKG + "deptCodeAndDistributeCode/getRouteInterceptAndAoiSort", request -> {
            JsonObject body = params(request);
            JsonObject routeReq = body.has("routeInterceptReq") && body.get("routeInterceptReq").isJsonObject()
                    ? body.getAsJsonObject("routeInterceptReq") : new JsonObject();
            String waybillNo = text(routeReq, "waybillNo");
            if (waybillNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            JsonObject route = new JsonObject();
            route.addProperty("waybillNo", waybillNo);
            for (JsonObject held : all(server, "waybillRoutes")) {
                if (text(held, "waybillNo").equals(waybillNo)) {
                    route = held;
                }
            }
            JsonObject info = new JsonObject();
            info.add("waybillRouteInfo", route);
            JsonArray intercepts = new JsonArray();
            for (JsonObject intercept : all(server, "intercepts")) {
                if (text(intercept, "waybillNo").equals(waybillNo)) {
                    intercepts.add(intercept);
                }
            }
            info.add("intercepts", intercepts);
            JsonObject res = new JsonObject();
            res.add("routeInterceptInfo", info);
            res.add("operateResp", aoiPoint(server, waybillNo));
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "extraBuildBag/getMainReplacedLoginid", request -> {
            String code = text(params(request), "collectorCode");
            JsonObject answer = new JsonObject();
            for (JsonObject collector : all(server, AOI_COLLECTORS)) {
                if (text(collector, "empCode").equals(code)) {
                    String main = text(collector, "mainEmpCode").isEmpty() ? code : text(collector, "mainEmpCode");
                    answer.addProperty("status", "success");
                    answer.addProperty("realCollectorCode", code);
                    answer.addProperty("realCollectorName", text(collector, "empName"));
                    answer.addProperty("mainCollectorCode", main);
                    answer.addProperty("mainCollectorName", text(collector, "empName"));
                    return Reply.envelopeOk(answer);
                }
            }
            answer.addProperty("status", "fail");
            answer.addProperty("errMsg", "no collector " + code);
            return Reply.envelopeOk(answer);
        });
        server.route(PKG + "aoiBuildBag/aoiBuildTempBagByBagNo", request -> {
            JsonObject body = params(request);
            String bagNo = text(body, "bagNo");
            if (bagNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "bagNo is empty");
            }
            JsonObject bag = aoiBag(server, "bagNo", bagNo);
            if (bag == null) {
                bag = new JsonObject();
                bag.addProperty("bagId", "A" + IDS.incrementAndGet());
                bag.addProperty("bagNo", bagNo);
                bag.addProperty("bagStatus", 0);
                bag.addProperty("orgCode", sender(request, body, "orgCode"));
                bag.add("waybillNos", new JsonArray());
                bag = server.store().add(AOI_BAGS, bag);
            } else if (bag.get("bagStatus").getAsInt() >= 2) {
                return Reply.envelopeFail(200, "30309012", "bag " + bagNo + " is already built");
            }
            return aoiAdd(server, bag, body);
        });
        server.route(PKG + "aoiBuildBag/aoiAddBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = aoiBag(server, "bagId", text(body, "bagId"));
            if (bag == null || bag.get("bagStatus").getAsInt() >= 2) {
                return Reply.envelopeFail(200, "30309002", "no open bag " + text(body, "bagId"));
            }
            Reply added = aoiAdd(server, bag, body);
            return added.status == 200 && added.body.contains("\"success\":true") ? Reply.envelopeOk(new JsonPrimitive(true)) : added;
        });
        server.route(PKG + "aoiBuildBag/aoiDelFromBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = aoiBag(server, "bagId", text(body, "bagId"));
            if (bag == null) {
                bag = aoiBag(server, "bagNo", text(body, "bagNo"));
            }
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "bagNo"));
            }
            JsonElement nos = body.get("waybillNos");
            if (nos != null && nos.isJsonArray()) {
                for (JsonElement no : nos.getAsJsonArray()) {
                    bag.getAsJsonArray("waybillNos").remove(no);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "aoiBuildBag/aoiTempBindBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = aoiBag(server, "bagId", text(body, "bagId"));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "bagId"));
            }
            bag.addProperty("bagNo", text(body, "bagNo"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "aoiBuildBag/aoiChangeBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = aoiBag(server, "bagNo", text(body, "oldBagNo"));
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "oldBagNo"));
            }
            bag.addProperty("bagNo", text(body, "newBagNo"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "aoiBuildBag/aoiBuildBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = aoiBag(server, "bagNo", text(body, "bagNo"));
            if (bag == null || bag.getAsJsonArray("waybillNos").size() == 0) {
                return Reply.envelopeFail(200, "30309003", "bag " + text(body, "bagNo") + " holds no waybill");
            }
            bag.addProperty("bagStatus", 2);
            bag.addProperty("bagDestCode", text(body, "bagDestCode"));
            JsonObject built = new JsonObject();
            for (String key : new String[]{"bagNo", "realCollectorCode", "mainCollectorCode", "collectorName", "bagDestCode", "cellNo"}) {
                built.addProperty(key, text(bag, key));
            }
            built.addProperty("bagStatus", "2");
            built.addProperty("count", bag.getAsJsonArray("waybillNos").size());
            return Reply.envelopeOk(built);
        });
    }

    /** The collector of the waybill's AOI (route destAoiCode), or null. */
    private static JsonObject aoiPoint(StubServer server, String waybillNo) {
        String aoi = "";
        for (JsonObject route : all(server, "waybillRoutes")) {
            if (text(route, "waybillNo").equals(waybillNo)) {
                aoi = text(route, "destAoiCode");
            }
        }
        for (JsonObject collector : all(server, AOI_COLLECTORS)) {
            if (!aoi.isEmpty() && text(collector, "aoiAreaId").equals(aoi)) {
                JsonObject point = new JsonObject();
                point.addProperty("waybillNo", waybillNo);
                point.addProperty("aoiAreaId", aoi);
                point.addProperty("empCode", text(collector, "empCode"));
                point.addProperty("empCodeOnly", text(collector, "empCode"));
                point.addProperty("empCodeOnlyName", text(collector, "empName"));
                for (String key : new String[]{"areaCode", "cellNo", "teamCode"}) {
                    if (collector.has(key)) {
                        point.add(key, collector.get(key));
                    }
                }
                return point;
            }
        }
        return null;
    }

    /** Adds the waybills sent to the AOI bag, which takes the collector of the first one. */
    private static Reply aoiAdd(StubServer server, JsonObject bag, JsonObject body) {
        for (String key : new String[]{"mainCollectorCode", "realCollectorCode", "collectorName", "bagDestCode"}) {
            if (!text(body, key).isEmpty()) {
                bag.addProperty(key, text(body, key));
            }
        }
        JsonElement nos = body.get("waybillNos");
        if (nos != null && nos.isJsonArray()) {
            for (JsonElement no : nos.getAsJsonArray()) {
                JsonObject other = aoiBagHolding(server, no.getAsString());
                if (other != null && other != bag) {
                    return Reply.envelopeFail(200, "30309001", no.getAsString() + " is already in bag " + text(other, "bagNo"));
                }
                if (!bag.getAsJsonArray("waybillNos").contains(no)) {
                    bag.getAsJsonArray("waybillNos").add(no);
                }
            }
        }
        bag.addProperty("count", bag.getAsJsonArray("waybillNos").size());
        return Reply.envelopeOk(bag);
    }

    private static JsonObject aoiBag(StubServer server, String key, String value) {
        for (JsonObject bag : all(server, AOI_BAGS)) {
            if (!value.isEmpty() && text(bag, key).equals(value)) {
                return bag;
            }
        }
        return null;
    }

    private static JsonObject aoiBagHolding(StubServer server, String waybillNo) {
        for (JsonObject bag : all(server, AOI_BAGS)) {
            if (bag.get("bagStatus").getAsInt() < 2 && bag.getAsJsonArray("waybillNos").contains(new JsonPrimitive(waybillNo))) {
                return bag;
            }
        }
        return null;
    }

    private static JsonObject aoiInfo(JsonObject bag) {
        if (bag == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("buildBagType", "2");
        info.add("aoiBagInfo", bag);
        return info;
    }

    // ---------------------------------------------------------------- prebuild (pre-configured) bags

    private static void registerPrebuild(final StubServer server) {
        for (String kind : new String[]{"Mix", "Product", "Sketchy", "Distance"}) {
            server.route(PKG + "prepareBuildBag/addToBag" + kind, request -> {
                JsonObject body = params(request);
                String waybillNo = text(body, "waybillNo");
                if (waybillNo.isEmpty() || text(body, "destCode").isEmpty()) {
                    return Reply.envelopeFail(200, "400", "waybillNo or destCode is empty");
                }
                String org = sender(request, body, "orgCode");
                JsonObject bag = null;
                for (JsonObject held : all(server, PREBUILD_BAGS)) {
                    boolean open = held.get("bagStatus").getAsInt() == 0;
                    if (open && inList(held, "waybillNoList", waybillNo)) {
                        return Reply.envelopeFail(200, "30309001", waybillNo + " is already in bag " + text(held, "destCode"));
                    }
                    if (open && text(held, "orgCode").equals(org) && text(held, "buildBagType").equals(text(body, "buildBagType"))
                            && text(held, "destCode").equals(text(body, "destCode"))
                            && text(held, "waybillType").equals(text(body, "waybillType"))) {
                        bag = held;
                    }
                }
                if (bag == null) {
                    bag = new JsonObject();
                    for (String key : new String[]{"destCode", "buildBagType", "limitTypeCode", "bagNoMark", "projectName",
                            "waybillType", "teamCode", "model"}) {
                        bag.addProperty(key, text(body, key));
                    }
                    bag.addProperty("bagNo", "");
                    bag.addProperty("orgCode", org);
                    bag.addProperty("operateEmpCode", sender(request, body, "operateEmpCode"));
                    bag.addProperty("bagStatus", 0);
                    bag.add("waybillNoList", new JsonArray());
                    bag = server.store().add(PREBUILD_BAGS, bag);
                }
                JsonArray waybills = bag.getAsJsonArray("waybillNoList");
                if (waybills.size() >= PREBUILD_BAG_MAX) {
                    return Reply.envelopeFail(200, "31709011", "bag " + text(bag, "destCode") + " is full");
                }
                waybills.add(waybillNo);
                JsonObject res = new JsonObject();
                res.addProperty("bagNo", text(bag, "bagNo"));
                res.addProperty("count", String.valueOf(waybills.size()));
                return Reply.envelopeOk(res);
            });
        }
        server.route(PKG + "prepareBuildBag/getMatchedBagInfos", request -> {
            JsonObject body = params(request);
            JsonArray found = new JsonArray();
            for (JsonObject bag : all(server, PREBUILD_BAGS)) {
                if (bag.get("bagStatus").getAsInt() == 0 && text(bag, "orgCode").equals(sender(request, body, "orgCode"))
                        && (text(body, "buildBagType").isEmpty() || text(bag, "buildBagType").equals(text(body, "buildBagType")))
                        && (text(body, "projectName").isEmpty() || text(bag, "projectName").equals(text(body, "projectName")))) {
                    found.add(bag);
                }
            }
            JsonObject res = new JsonObject();
            res.add("bagInfoList", found);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "prepareBuildBag/delFromTempBag", request -> {
            JsonObject body = params(request);
            for (JsonObject bag : all(server, PREBUILD_BAGS)) {
                if (bag.get("bagStatus").getAsInt() == 0 && bag.getAsJsonArray("waybillNoList").remove(new JsonPrimitive(text(body, "waybillNo")))) {
                    return Reply.envelopeOk(new JsonPrimitive(true));
                }
            }
            return Reply.envelopeFail(200, "30309004", text(body, "waybillNo") + " is in no open bag");
        });
        server.route(PKG + "extraBuildBag/generateBagNos", request -> {
            int count;
            try {
                count = Integer.parseInt(text(params(request), "count"));
            } catch (NumberFormatException e) {
                count = 0;
            }
            JsonArray bagNos = new JsonArray();
            for (int i = 0; i < count; i++) {
                bagNos.add(newPackageNo());
            }
            JsonObject res = new JsonObject();
            res.add("bagNos", bagNos);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "prepareBuildBag/buildBagBatch", request -> {
            JsonArray success = new JsonArray();
            JsonArray fail = new JsonArray();
            JsonElement list = params(request).get("buildBagBatchList");
            for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject wanted = item.getAsJsonObject();
                JsonObject bag = openPrebuildBag(server, wanted, request);
                if (bag == null || text(wanted, "bagNo").isEmpty() || bag.getAsJsonArray("waybillNoList").size() == 0) {
                    fail.add(text(wanted, "bagNo"));
                    continue;
                }
                bag.addProperty("bagNo", text(wanted, "bagNo"));
                bag.addProperty("bagStatus", 1);
                JsonObject built = new JsonObject();
                built.addProperty("bagNo", text(bag, "bagNo"));
                built.addProperty("count", String.valueOf(bag.getAsJsonArray("waybillNoList").size()));
                success.add(built);
            }
            JsonObject res = new JsonObject();
            res.add("failBagNoList", fail);
            res.add("successBagNoList", success);
            return Reply.envelopeOk(res);
        });
        server.route(PKG + "prepareBuildBag/deleteAdvanceBagBatch", request -> {
            JsonElement list = params(request).get("deleteBagList");
            for (JsonElement item : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject bag = openPrebuildBag(server, item.getAsJsonObject(), request);
                if (bag != null) {
                    server.store().remove(PREBUILD_BAGS, bag);
                }
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "prepareBuildBag/relatedPhysicalBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = openPrebuildBag(server, body, request);
            if (bag == null) {
                return Reply.envelopeFail(200, "30309002", "no open bag for " + text(body, "destCode"));
            }
            bag.addProperty("bagNo", text(body, "bagNo"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "prepareBuildBag/getBagInfo", request -> {
            JsonObject body = params(request);
            String bagNo = text(body, "bagNo");
            for (JsonObject bag : all(server, PREBUILD_BAGS)) {
                boolean match = !bagNo.isEmpty() ? bagNo.equals(text(bag, "bagNo"))
                        : !text(body, "waybillNo").isEmpty() ? inList(bag, "waybillNoList", text(body, "waybillNo"))
                        : bag.get("bagStatus").getAsInt() == 0 && text(bag, "orgCode").equals(sender(request, body, "orgCode"));
                for (String key : bagNo.isEmpty() ? new String[]{"buildBagType", "destCode", "limitTypeCode", "projectName"} : new String[0]) {
                    match &= text(body, key).isEmpty() || text(body, key).equals(text(bag, key));
                }
                if (match) {
                    return Reply.envelopeOk(bag);
                }
            }
            if (bagNo.isEmpty()) {
                return Reply.envelopeFail(200, "30309002", "no open bag for " + text(body, "destCode") + text(body, "waybillNo"));
            }
            // a bag number no prebuild bag holds yet: a physical bag to be given its destination
            JsonObject bag = new JsonObject();
            bag.addProperty("bagNo", bagNo);
            bag.addProperty("bagStatus", 0);
            bag.addProperty("tempBagFlag", "0");
            bag.add("waybillNoList", new JsonArray());
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "prepareBuildBag/exchangeBagNo", request -> {
            JsonObject body = params(request);
            JsonObject bag = null;
            for (JsonObject held : all(server, PREBUILD_BAGS)) {
                if (!text(body, "newBagNo").isEmpty() && text(body, "newBagNo").equals(text(held, "bagNo"))) {
                    return Reply.envelopeFail(200, "30309005", "bag number " + text(body, "newBagNo") + " is in use");
                }
                if (held.get("bagStatus").getAsInt() == 0 && !text(body, "oldBagNo").isEmpty() && text(body, "oldBagNo").equals(text(held, "bagNo"))) {
                    bag = held;
                }
            }
            if (bag == null || text(body, "newBagNo").isEmpty()) {
                return Reply.envelopeFail(200, "30309002", "no open bag " + text(body, "oldBagNo"));
            }
            bag.addProperty("bagNo", text(body, "newBagNo"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(PKG + "prepareBuildBag/bindRfid2TempBag", request -> {
            JsonObject body = params(request);
            JsonObject bag = openPrebuildBag(server, body, request);
            if (bag == null || text(body, "rfid").isEmpty()) {
                return Reply.envelopeFail(200, "30309002", "no open bag for " + text(body, "destCode"));
            }
            bag.addProperty("rfid", text(body, "rfid"));
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** The open prebuild bag of the sender's org with that bag number, else with that type and destination. */
    // ---------------------------------------------------------------- bags by plan (new screens)

    private static void registerPlanBags(final StubServer server) {
        server.route(PKG + "mixBuildBagConfig/queryBuildBagConfig", request -> {
            JsonObject body = params(request);
            JsonObject wanted = new JsonObject();
            wanted.addProperty("orgCode", sender(request, body, "orgCode"));
            String type = text(body, "buildBagType").isEmpty() ? PLAN_TYPE : text(body, "buildBagType");
            JsonArray batches = new JsonArray();
            String current = null;
            for (JsonObject batch : server.store().find(BATCHES, wanted)) {
                if (!type.equals(text(batch, "buildBagType").isEmpty() ? PLAN_TYPE : text(batch, "buildBagType"))) {
                    continue;
                }
                batches.add(batch);
                if (current == null && !"2".equals(text(batch, "batchType"))) {
                    current = text(batch, "batchGroup");
                }
            }
            JsonObject config = new JsonObject();
            config.add("buildBagConfigList", batches);
            config.addProperty("currentBatchGroup", current);
            return Reply.envelopeOk(config);
        });
        server.route(PKG + "planBuildBag/queryBagInfoList", request -> {
            JsonObject body = params(request);
            JsonArray bags = new JsonArray();
            for (JsonObject bag : server.store().find(PLAN_BAGS, planBagOf(request, body))) {
                bags.add(bag);
            }
            return Reply.envelopeOk(bags);
        });
        server.route(PKG + "planBuildBag/addWaybill2Bag", request -> {
            JsonObject body = params(request);
            String waybillNo = text(body, "waybillNo");
            for (JsonObject held : server.store().find(PLAN_BAGS, new JsonObject())) {
                if (held.get("bagStatus").getAsInt() < 2 && holds(held, "waybillVoList", waybillNo)) {
                    return Reply.envelopeFail(200, "30309001", waybillNo + " is already in bag " + text(held, "bagDestCode"));
                }
            }
            JsonObject wanted = planBagOf(request, body);
            wanted.addProperty("bagDestCode", text(body, "destDeptCode"));
            JsonObject batch = Store.criteria("orgCode", text(wanted, "orgCode"));
            batch.addProperty("batchGroup", text(body, "batchGroup"));
            JsonObject flow = null;
            String groupName = "";
            for (JsonObject held : server.store().find(BATCHES, batch)) {
                groupName = text(held, "batchGroupName");
                flow = flow != null ? flow : flowTo(held, body);
            }
            if (flow == null) {
                // the plan's strong check (code ending 082): a destination no flow of the batch holds
                return Reply.envelopeFail(200, "30309082", waybillNo + ": no flow of batch " + groupName + " takes " + text(body, "destDeptCode"));
            }
            List<JsonObject> open = server.store().find(PLAN_BAGS, wanted);
            JsonObject bag;
            if (open.isEmpty()) {
                wanted.addProperty("bagId", "P" + IDS.incrementAndGet());
                wanted.addProperty("planDeptCode", text(body, "planDeptCode"));
                wanted.addProperty("bagDestTransCode", text(body, "destTransCode"));
                wanted.addProperty("bagLimitTypeCode", limitTypeOf(server, waybillNo));
                wanted.addProperty("batchGroupName", groupName); // the batch's group name
                wanted.addProperty("bagFlowCode", text(flow, "bagFlowCode"));
                wanted.addProperty("bagMark", text(flow, "bagMark"));
                wanted.addProperty("planId", text(flow, "planId")); // the flow's, whose waybill rules the bag's flow guide shows
                wanted.add("waybillVoList", new JsonArray());
                bag = server.store().add(PLAN_BAGS, wanted);
            } else {
                bag = open.get(0);
            }
            JsonObject waybill = new JsonObject();
            waybill.addProperty("waybillNo", waybillNo);
            waybill.addProperty("waybillDestCode", text(body, "destDeptCode"));
            waybill.addProperty("waybillSortCode", text(body, "waybillSortCode"));
            waybill.add("waybillMask", body.get("waybillMask"));
            bag.getAsJsonArray("waybillVoList").add(waybill);
            bag.addProperty("waybillCount", bag.getAsJsonArray("waybillVoList").size());
            return Reply.envelopeOk(bag);
        });
        server.route(PKG + "planBuildBag/batchSubmitBuildBag", request -> {
            JsonObject body = params(request);
            JsonArray built = new JsonArray();
            JsonArray failed = new JsonArray();
            for (JsonElement id : body.getAsJsonArray("bagIdList")) {
                JsonObject wanted = new JsonObject();
                wanted.addProperty("bagId", id.getAsString());
                wanted.addProperty("orgCode", sender(request, body, "orgCode"));
                List<JsonObject> found = server.store().find(PLAN_BAGS, wanted);
                if (found.isEmpty() || found.get(0).get("bagStatus").getAsInt() >= 2) {
                    // a bag built already is answered with its fields (number, destination)
                    JsonObject fail = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
                    fail.addProperty("bagId", id.getAsString());
                    failed.add(fail);
                    continue;
                }
                JsonObject bag = found.get(0);
                bag.addProperty("bagStatus", 2);
                if (text(bag, "bagNo").isEmpty()) {
                    bag.addProperty("bagNo", newPackageNo());
                }
                built.add(bag);
            }
            JsonObject resp = new JsonObject();
            resp.add("successBagVoList", built);
            resp.add("failedBagVoList", failed);
            return Reply.envelopeOk(resp);
        });
    }

    // ---------------------------------------------------------------- bags of the other build modes (new screens)

    /**
     * The quick (500), collect (200-203), deliver (300, 301) and son-mother (400) modes keep their
     * bags in "mixBags" (MixBuildBagBean fields, bagStatus 1 open / 2 built); manualBuildBag
     * queries and drops them whatever their mode. Each shape has one handler, registered for each
     * mode's path and, where plan mode has the same call, for planBuildBag on "planBags".
     */
    private static void registerModeBags(final StubServer server) {
        String[][] modes = {{"fastBuildBag", "500"}, {"collectBuildBag", null}, {"deliverBuildBag", null}, {"mixSubMomBuildBag", "400"}};
        for (String[] mode : modes) {
            String path = PKG + mode[0] + "/";
            server.route(path + "queryBagInfo", request -> queryBag(server, MIX_BAGS, request, mode[1]));
            server.route(path + "addWaybill2Bag", request -> addToBag(server, request, mode[1]));
            server.route(path + "submitBuildBag", request -> submitBag(server, request));
            server.route(path + "bindBagNo2Bag", request -> setOnBag(server, MIX_BAGS, request, "bagNo"));
            server.route(path + "bindAsset2Bag", request -> setOnBag(server, MIX_BAGS, request, "assetId"));
            server.route(path + ("deliverBuildBag".equals(mode[0]) ? "batchDeleteWaybillFromBag" : "deleteWaybillFromBag"),
                    request -> deleteFromBag(server, MIX_BAGS, request));
        }
        server.route(PKG + "mixBuildBagConfig/querySubDeptInfoList", request -> {
            String orgCode = sender(request, params(request), "orgCode");
            JsonArray depts = new JsonArray();
            for (JsonObject dept : all(server, "depts")) {
                if (!orgCode.isEmpty() && orgCode.equals(text(dept, "parentDeptCode"))) {
                    depts.add(dept);
                }
            }
            return Reply.envelopeOk(depts);
        });
        server.route(PKG + "deliverBuildBag/queryOrgCollectorCellInfo", request -> {
            JsonArray cells = new JsonArray();
            for (JsonObject bag : openBags(server, MIX_BAGS, request, params(request), DELIVER_COLLECTOR_TYPE)) {
                JsonObject cell = bag.deepCopy();
                for (JsonObject collector : all(server, AOI_COLLECTORS)) {
                    if (text(cell, "collectorName").isEmpty() && text(collector, "empCode").equals(text(bag, "bagDestCode"))) {
                        cell.addProperty("collectorName", text(collector, "empName"));
                    }
                }
                cells.add(cell);
            }
            return Reply.envelopeOk(cells);
        });
        server.route(PKG + "deliverBuildBag/batchSubmitCollectorBuildBag", request -> {
            JsonElement cells = params(request).get("submitReqList");
            JsonArray built = new JsonArray();
            JsonArray failed = new JsonArray();
            for (JsonElement cell : cells != null && cells.isJsonArray() ? cells.getAsJsonArray() : new JsonArray()) {
                String collectorCode = text(cell.getAsJsonObject(), "collectorCode");
                List<JsonObject> open = collectorCode.isEmpty() ? new java.util.ArrayList<>()
                        : openBags(server, MIX_BAGS, request, Store.criteria("bagDestCode", collectorCode), DELIVER_COLLECTOR_TYPE);
                if (open.isEmpty() || open.get(0).getAsJsonArray("waybillVoList").size() == 0) {
                    failed.add(Store.criteria("bagDestCode", collectorCode));
                    continue;
                }
                JsonObject bag = open.get(0);
                if (text(bag, "bagNo").isEmpty()) {
                    bag.addProperty("bagNo", newPackageNo());
                }
                bag.addProperty("bagStatus", 2);
                built.add(bag);
            }
            JsonObject resp = new JsonObject();
            resp.add("successBagVoList", built);
            resp.add("failedBagVoList", failed);
            return Reply.envelopeOk(resp);
        });
        server.route(PKG + "manualBuildBag/queryBagInfo", request -> queryBag(server, MIX_BAGS, request, null));
        server.route(PKG + "manualBuildBag/queryBagInfoList", request -> {
            JsonArray bags = new JsonArray();
            openBags(server, MIX_BAGS, request, params(request), null).forEach(bags::add);
            return Reply.envelopeOk(bags);
        });
        server.route(PKG + "manualBuildBag/batchDeleteTempBag", request -> deleteBags(server, MIX_BAGS, request));
        server.route(PKG + "planBuildBag/queryBagInfo", request -> queryBag(server, PLAN_BAGS, request, null));
        server.route(PKG + "planBuildBag/deleteWaybillFromBag", request -> deleteFromBag(server, PLAN_BAGS, request));
        server.route(PKG + "planBuildBag/bindBagNo2Bag", request -> setOnBag(server, PLAN_BAGS, request, "bagNo"));
        server.route(PKG + "planBuildBag/bindAsset2Bag", request -> setOnBag(server, PLAN_BAGS, request, "assetId"));
        server.route(PKG + "planBuildBag/batchDeleteTempBag", request -> deleteBags(server, PLAN_BAGS, request));
    }

    /**
     * The open bags of the sender's org that agree with the bag fields sent (type: the mode's, when
     * it has one); a son-mother waybill's bag is that of its mother (planId).
     */
    private static List<JsonObject> openBags(StubServer server, String collection, StubRequest request, JsonObject body, String type) {
        JsonObject wanted = new JsonObject();
        for (String key : MIX_BAG_KEYS) {
            wanted.addProperty(key, text(body, key));
        }
        if (type != null) {
            wanted.addProperty("buildBagType", type);
        }
        if (!text(body, "momWaybillNo").isEmpty()) {
            wanted.addProperty("planId", text(body, "momWaybillNo"));
        }
        wanted.addProperty("orgCode", sender(request, body, "orgCode"));
        wanted.addProperty("bagStatus", 1);
        return server.store().find(collection, wanted);
    }

    /** The open bag asked for (also by its bagNo, or a waybillNo it holds), or null. */
    private static Reply queryBag(StubServer server, String collection, StubRequest request, String type) {
        JsonObject body = params(request);
        for (JsonObject bag : openBags(server, collection, request, body, type)) {
            if ((text(body, "bagNo").isEmpty() || text(body, "bagNo").equals(text(bag, "bagNo")))
                    && (text(body, "waybillNo").isEmpty() || holds(bag, "waybillVoList", text(body, "waybillNo")))) {
                return Reply.envelopeOk(bag);
            }
        }
        return Reply.envelopeOk(null);
    }

    /**
     * Puts the waybill sent (or those of waybillList) into the open bag the request names, a new
     * one when none is open: its destination, limit type, mark and flow those sent, else those of
     * the batch flow of planId; a son-mother bag lists the mother's family (subMomWaybillNoList).
     */
    private static Reply addToBag(StubServer server, StubRequest request, String type) {
        JsonObject body = params(request);
        JsonArray sent = body.has("waybillList") ? body.getAsJsonArray("waybillList") : new JsonArray();
        if (sent.size() == 0) {
            sent.add(body);
        }
        List<JsonObject> open = openBags(server, MIX_BAGS, request, body, type);
        JsonObject bag = open.isEmpty() ? null : open.get(0);
        for (JsonElement waybill : sent) {
            String waybillNo = text(waybill.getAsJsonObject(), "waybillNo");
            for (JsonObject held : openBags(server, MIX_BAGS, request, new JsonObject(), null)) {
                if (held != bag && holds(held, "waybillVoList", waybillNo)) {
                    return Reply.envelopeFail(200, "30309001", waybillNo + " is already in bag " + text(held, "bagDestCode"));
                }
            }
        }
        if (bag == null) {
            bag = new JsonObject();
            JsonObject flow = flowOf(server, text(body, "planId"));
            for (String key : new String[]{"bagDestCode", "bagLimitTypeCode", "bagMark", "bagFlowCode", "bagLabel"}) {
                bag.addProperty(key, text(body, key).isEmpty() ? text(flow, key) : text(body, key));
            }
            for (String key : new String[]{"batchGroup", "planId", "teamCode", "assetId", "bagNo", "bagDestType"}) {
                bag.addProperty(key, text(body, key));
            }
            String mom = text(body, "momWaybillNo");
            if (!mom.isEmpty()) {
                bag.addProperty("planId", mom);
                JsonArray family = new JsonArray();
                familyOf(server, mom).forEach(family::add);
                bag.add("subMomWaybillNoList", family);
            }
            bag.addProperty("bagId", "M" + IDS.incrementAndGet());
            bag.addProperty("buildBagType", Integer.parseInt(type != null ? type : text(body, "buildBagType")));
            bag.addProperty("bagType", text(body, "bagType").isEmpty() ? 0 : Integer.parseInt(text(body, "bagType")));
            bag.addProperty("bagDestTransCode", text(body, "destTransCode"));
            bag.addProperty("orgCode", sender(request, body, "orgCode"));
            bag.addProperty("bagStatus", 1);
            bag.add("waybillVoList", new JsonArray());
            bag = server.store().add(MIX_BAGS, bag);
        }
        for (JsonElement element : sent) {
            JsonObject waybill = element.getAsJsonObject();
            if (holds(bag, "waybillVoList", text(waybill, "waybillNo"))) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("waybillNo", text(waybill, "waybillNo"));
            entry.addProperty("waybillDestCode", text(waybill, "destDeptCode").isEmpty() ? text(waybill, "destCityCode") : text(waybill, "destDeptCode"));
            entry.addProperty("waybillSortCode", text(waybill, "waybillSortCode"));
            entry.add("waybillMask", waybill.get("waybillMask"));
            bag.getAsJsonArray("waybillVoList").add(entry);
        }
        bag.addProperty("waybillCount", bag.getAsJsonArray("waybillVoList").size());
        return Reply.envelopeOk(bag);
    }

    /** The flow of planId in the batches held (an entry of a batch's buildBagPlanList), else {}. */
    static JsonObject flowOf(StubServer server, String planId) {
        for (JsonObject batch : all(server, BATCHES)) {
            JsonElement flows = batch.get("buildBagPlanList");
            for (JsonElement flow : flows != null && flows.isJsonArray() ? flows.getAsJsonArray() : new JsonArray()) {
                if (!planId.isEmpty() && planId.equals(text(flow.getAsJsonObject(), "planId"))) {
                    return flow.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    /**
     * The flow of the batch (an entry of its buildBagPlanList) whose bagDestCode is the waybill's
     * destination sent: its department, else its transit code, else its city; null when none is.
     */
    private static JsonObject flowTo(JsonObject batch, JsonObject waybill) {
        JsonElement flows = batch.get("buildBagPlanList");
        for (String code : new String[]{text(waybill, "destDeptCode"), text(waybill, "destTransCode"), text(waybill, "destCityCode")}) {
            for (JsonElement flow : flows != null && flows.isJsonArray() ? flows.getAsJsonArray() : new JsonArray()) {
                if (!code.isEmpty() && code.equals(text(flow.getAsJsonObject(), "bagDestCode"))) {
                    return flow.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Builds the open bag of bagId (status 2), under a new package number when it has none, and answers it. */
    private static Reply submitBag(StubServer server, StubRequest request) {
        JsonObject bag = bagOf(server, MIX_BAGS, params(request));
        if (bag == null || bag.get("bagStatus").getAsInt() >= 2) {
            return Reply.envelopeFail(200, "30309002", "no open bag " + text(params(request), "bagId"));
        }
        if (bag.getAsJsonArray("waybillVoList").size() == 0) {
            return Reply.envelopeFail(200, "30309003", "bag " + text(bag, "bagId") + " holds no waybill");
        }
        if (text(bag, "bagNo").isEmpty()) {
            bag.addProperty("bagNo", newPackageNo());
        }
        bag.addProperty("bagStatus", 2);
        return Reply.envelopeOk(bag);
    }

    /** Sets the field sent (bagNo or assetId) on the bag of bagId. */
    private static Reply setOnBag(StubServer server, String collection, StubRequest request, String key) {
        JsonObject body = params(request);
        JsonObject bag = bagOf(server, collection, body);
        if (bag == null || text(body, key).isEmpty()) {
            return Reply.envelopeFail(200, "30309002", "no bag " + text(body, "bagId") + " or no " + key);
        }
        bag.addProperty(key, text(body, key));
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    /** Takes the waybill sent (or those of waybillNoList) out of the open bag of bagId. */
    private static Reply deleteFromBag(StubServer server, String collection, StubRequest request) {
        JsonObject body = params(request);
        JsonObject bag = bagOf(server, collection, body);
        if (bag == null || bag.get("bagStatus").getAsInt() >= 2) {
            return Reply.envelopeFail(200, "30309002", "no open bag " + text(body, "bagId"));
        }
        JsonArray nos = body.has("waybillNoList") ? body.getAsJsonArray("waybillNoList") : new JsonArray();
        if (nos.size() == 0) {
            nos.add(text(body, "waybillNo"));
        }
        JsonArray held = bag.getAsJsonArray("waybillVoList");
        for (JsonElement no : nos) {
            HandoverRoutes.remove(held, "waybillNo", no.getAsString());
        }
        bag.addProperty("waybillCount", held.size());
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    /** Drops the open bags of bagIdList. */
    private static Reply deleteBags(StubServer server, String collection, StubRequest request) {
        JsonElement ids = params(request).get("bagIdList");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject bag = bagOf(server, collection, Store.criteria("bagId", id.getAsString()));
            if (bag != null && bag.get("bagStatus").getAsInt() < 2) {
                server.store().remove(collection, bag);
            }
        }
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    /** The bag of the bagId sent, or null. */
    private static JsonObject bagOf(StubServer server, String collection, JsonObject body) {
        String bagId = text(body, "bagId");
        List<JsonObject> found = server.store().find(collection, Store.criteria("bagId", bagId));
        return bagId.isEmpty() || found.isEmpty() ? null : found.get(0);
    }

    /** The open plan bags of the sender's org for the batch and weekday sent. */
    private static JsonObject planBagOf(StubRequest request, JsonObject body) {
        JsonObject wanted = new JsonObject();
        wanted.addProperty("orgCode", sender(request, body, "orgCode"));
        wanted.addProperty("batchGroup", text(body, "batchGroup"));
        wanted.addProperty("batchDayOfWeek", text(body, "batchDayOfWeek"));
        wanted.addProperty("bagStatus", 1);
        return wanted;
    }

    /** The limit type of the route held for the waybill ("waybillRoutes"), or "". */
    private static String limitTypeOf(StubServer server, String waybillNo) {
        JsonObject wanted = new JsonObject();
        wanted.addProperty("waybillNo", waybillNo);
        List<JsonObject> routes = server.store().find("waybillRoutes", wanted);
        return routes.isEmpty() ? "" : text(routes.get(0), "limitTypeCode");
    }

    private static JsonObject openPrebuildBag(StubServer server, JsonObject wanted, StubRequest request) {
        String org = sender(request, wanted, "orgCode");
        JsonObject byDest = null;
        for (JsonObject bag : all(server, PREBUILD_BAGS)) {
            if (bag.get("bagStatus").getAsInt() != 0 || !text(bag, "orgCode").equals(org)) {
                continue;
            }
            if (!text(bag, "bagNo").isEmpty() && text(bag, "bagNo").equals(text(wanted, "bagNo"))) {
                return bag;
            }
            if (text(bag, "buildBagType").equals(text(wanted, "buildBagType")) && text(bag, "destCode").equals(text(wanted, "destCode"))
                    && (text(bag, "bagNo").isEmpty() || text(wanted, "bagNo").isEmpty())) {
                byDest = bag;
            }
        }
        return byDest;
    }

    private static JsonObject winePackageDetail(JsonObject pack) {
        JsonObject detail = new JsonObject();
        detail.addProperty("maxCount", WINE_PACKAGE_MAX);
        detail.add("waybillNoList", pack.getAsJsonArray("waybillNoList").deepCopy());
        return detail;
    }

    private static boolean inList(JsonObject record, String key, String value) {
        JsonElement list = record.get(key);
        return list != null && list.isJsonArray() && list.getAsJsonArray().contains(new JsonPrimitive(value));
    }

    /**
     * A new 12-digit package number: the package prefix 945, a running number and the check digit
     * of the network's 12-digit rule (weights 15,13,11,9,7,5,3,1 on digits 4 to 11).
     */
    static String newPackageNo() {
        String body = "945" + String.format("%08d", IDS.incrementAndGet() % 100000000L);
        int[] weights = {15, 13, 11, 9, 7, 5, 3, 1};
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            int product = (body.charAt(3 + i) - '0') * weights[i];
            sum += product / 10 + product % 10;
        }
        return body + (10 - sum % 10) % 10;
    }

    private static JsonObject shelfPlace(StubServer server, String content, String type) {
        for (JsonObject place : all(server, SHELF_PLACES)) {
            if (!content.isEmpty() && text(place, "content").equals(content) && text(place, "type").equals(type)) {
                return place;
            }
        }
        return null;
    }

    private static JsonObject container(JsonObject bag) {
        JsonObject container = new JsonObject();
        container.addProperty("containerNo", text(bag, "bagNo"));
        container.addProperty("containerType", "C1");
        container.addProperty("destDeptCode", text(bag, "bagDestCode"));
        container.addProperty("srcDeptCode", text(bag, "orgCode"));
        container.addProperty("limitTypeCode", text(bag, "limitTypeCode"));
        container.addProperty("status", bag.get("bagStatus").getAsInt() >= 2 ? BUILT : "0");
        JsonArray contents = new JsonArray();
        for (JsonElement waybill : bag.getAsJsonArray("waybillInfoList")) {
            contents.add(text(waybill.getAsJsonObject(), "waybillNo"));
        }
        container.add("contentNoList", contents);
        container.addProperty("waybillNum", contents.size());
        container.addProperty("totalNum", contents.size());
        return container;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject bagInfo(JsonObject bag) {
        if (bag == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.addProperty("buildBagType", "1");
        info.addProperty("rfid", text(bag, "rfid"));
        info.add("commonBuildBagInfo", bag);
        return info;
    }

    static JsonObject commonBag(StubServer server, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        JsonObject criteria = new JsonObject();
        criteria.addProperty(key, value);
        for (JsonObject bag : server.store().find(COMMON_BAGS, criteria)) {
            if (bag.has(key)) {
                return bag;
            }
        }
        return null;
    }

    /** The bag holding waybillNo: only open ones when openOnly, else the latest one. */
    static JsonObject commonBagHolding(StubServer server, String waybillNo, boolean openOnly) {
        JsonObject found = null;
        for (JsonObject bag : server.store().find(COMMON_BAGS, new JsonObject())) {
            if (openOnly && bag.get("bagStatus").getAsInt() >= 2) {
                continue;
            }
            if (holds(bag, waybillNo)) {
                found = bag;
            }
        }
        return found;
    }

    static String refuseHeldWaybills(StubServer server, JsonArray waybills, JsonObject into) {
        if (waybills == null) {
            return null;
        }
        for (JsonElement waybill : waybills) {
            String no = text(waybill.getAsJsonObject(), "waybillNo");
            JsonObject other = commonBagHolding(server, no, true);
            if (other != null && other != into) {
                return no + " is already in bag " + text(other, "bagNo");
            }
        }
        return null;
    }

    static void addWaybills(JsonObject bag, JsonArray waybills) {
        if (waybills == null) {
            return;
        }
        JsonArray held = bag.getAsJsonArray("waybillInfoList");
        for (JsonElement waybill : waybills) {
            JsonObject sent = waybill.getAsJsonObject();
            String no = text(sent, "waybillNo");
            if (no.isEmpty() || holds(bag, no)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("waybillNo", no);
            entry.addProperty("destCityCode", text(sent, "destCityCode"));
            entry.addProperty("sortCode", text(sent, "sortCode"));
            held.add(entry);
        }
    }

    private static boolean holds(JsonObject bag, String waybillNo) {
        return holds(bag, "waybillInfoList", waybillNo);
    }

    /** Whether the bag's list of waybill records (each with waybillNo) names waybillNo. */
    private static boolean holds(JsonObject bag, String list, String waybillNo) {
        for (JsonElement waybill : bag.getAsJsonArray(list)) {
            if (text(waybill.getAsJsonObject(), "waybillNo").equals(waybillNo)) {
                return true;
            }
        }
        return false;
    }

    private static boolean removeWaybill(JsonObject bag, String waybillNo) {
        return HandoverRoutes.remove(bag.getAsJsonArray("waybillInfoList"), "waybillNo", waybillNo);
    }

    /** The sender's org or employee code: the body's, else the request header of that name. */
    static String sender(StubRequest request, JsonObject body, String key) {
        String value = text(body, key);
        return value.isEmpty() && request.header(key) != null ? request.header(key) : value;
    }

    static JsonObject params(StubRequest request) {
        JsonObject params = request.json();
        for (Map.Entry<String, String> field : request.form.entrySet()) {
            params.addProperty(field.getKey(), field.getValue());
        }
        return params;
    }

    static String text(JsonObject json, String key) {
        return HandoverRoutes.text(json, key);
    }

    static List<JsonObject> all(StubServer server, String collection) {
        return server.store().find(collection, new JsonObject());
    }
}

// Part of the backend stand-in (stubs/server): more bag-building endpoints of the package service (bags by RFID pocket, asset code or waybill; pockets; wine boxes; teams; prebuild grids).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Under the package service path (BuildBagRoutes.PKG), on the "commonBags" of BuildBagRoutes, so the
 * bag-number routes (addWaybill2Bag, finishBuildBag, the cellTempBag queries) see the same bags.
 * <ul>
 * <li>commonBuildBag/buildTempBagByRfid / ByAssetCode open a bag (no bag number yet) for the rfid or
 * assetCode sent with the first waybills, as buildTempBagByBagNo does, or add them to the open bag
 * already holding that code; an open bag of another org holding it refuses with code 30309013.
 * buildTempBagByWaybillNo opens such a bag with neither.</li>
 * <li>queryTempBagInfoByRfid answers the open bag holding the rfid (code -1000 when none: the app
 * starts one); queryTempBagInfoByAssetCode answers the open bag holding the asset code, or null.</li>
 * <li>bindRfid2TempBag / bindAssetCode2TempBag tie the code to the open bag of bagId (30309013 when
 * another open bag holds it); bindBagNo2TempBag gives the open bag of bagId the package number
 * bagNo, changeBagNo gives the open bag of oldBagNo the number bagNo (30309012 when another bag has
 * it). An unknown or built bag is refused with code 30309002.</li>
 * <li>buildReplaceRfid2BuiltBag ties the rfid to the built bag of bagNo, as buildRfid2BuiltBag.</li>
 * <li>Pockets ("pockets": pocketNo, pocketDestDeptCode, customBatch, createTime, waybillNoList,
 * wantWaybillNoList, the waybills the pocket still waits for): buildBag/queryPocketInfo answers the
 * pocket (one never used: empty, created now; createTime "yyyy-MM-dd HH:mm");
 * twBuildBag/addToPocket puts the waybill in it (a new pocket at the first), taking it off the wanted list, and keeps the
 * destination and batch sent; a waybill held by another pocket is refused with code 30309001;
 * buildBag/deleteFromPocket takes the waybills of waybillNoList out (30309002 for an unknown pocket).</li>
 * <li>prepareBuildBag/queryBuildBagTeamList and mixBuildBagConfig/queryBuildBagTeamList: the teams
 * ("buildBagTeams": orgCode, teamCode, teamName, queryType) of the sender's org, of the queryType
 * sent if any. extraBuildBag/getAllTheCustomsList: the "customBatches" held (CustomInfo fields).
 * advanceBuildBagOther/getAdvanceBuildBagThreshold: the sender's org's record of
 * "advanceBagThresholds" (minCount, maxCount; code 30309002 when none is held). advanceBuildBagOther/buildBagBatchForAbb
 * builds each grid of buildBagBatchList under its bagNo with its waybillNos (a built "prebuildBags"
 * record, bagStatus 1, as prepareBuildBag/buildBagBatch leaves one); a grid without number or
 * waybills, or whose number a bag already has, is answered in failBagNoList.
 * mixBuildBagConfig/queryBuildBagPlanDetail answers the waybillRuleList of the batch flow of planId
 * (BuildBagRoutes.flowOf), or null when no flow has it.</li>
 * <li>Wine boxes ("wineBoxes", QueryWineBoxInfoResp fields: wineBoxNo, packageNo, packageType,
 * destPackageCode, status "1" open / "2" submitted, packageTime, waybillNoList):
 * wineBox/queryWineBoxInfo answers the box's open package, or null; createEmptyWineBoxPackage opens
 * one under a new package number and answers that number (30309013 when the box holds an open one);
 * addWineBoxPackage puts the waybill in the open package of packageNo (30309001 when another open
 * package holds it, 30309002 for no such package); deleteWineBoxPackage takes it out;
 * submitWineBoxPackage closes the package and answers its count of waybills.</li>
 * </ul>
 */
final class TempBagPocketWineBoxRoutes {

    private static final String PKG = BuildBagRoutes.PKG + "commonBuildBag/";
    static final String POCKETS = "pockets";
    private static final String TEAMS = "buildBagTeams";
    static final String WINE_BOXES = "wineBoxes";

    private TempBagPocketWineBoxRoutes() {
    }

    static void register(final StubServer server) {
        server.route(PKG + "buildTempBagByRfid", request -> buildTempBag(server, request, "rfid"));
        server.route(PKG + "buildTempBagByAssetCode", request -> buildTempBag(server, request, "assetCode"));
        server.route(PKG + "buildTempBagByWaybillNo", request -> buildTempBag(server, request, null));
        server.route(PKG + "queryTempBagInfoByRfid", request -> {
            String rfid = text(BuildBagRoutes.params(request), "rfid");
            JsonObject bag = openBag(server, "rfid", rfid);
            return bag == null ? Reply.envelopeFail(200, BuildBagRoutes.NO_BAG, "no bag of " + rfid) : Reply.envelopeOk(bag);
        });
        server.route(PKG + "queryTempBagInfoByAssetCode", request ->
                Reply.envelopeOk(openBag(server, "assetCode", text(BuildBagRoutes.params(request), "assetCode"))));
        server.route(PKG + "bindRfid2TempBag", request -> bindCode(server, request, "rfid"));
        server.route(PKG + "bindAssetCode2TempBag", request -> bindCode(server, request, "assetCode"));
        server.route(PKG + "bindBagNo2TempBag", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            return giveBagNo(server, openBag(server, "bagId", text(body, "bagId")), text(body, "bagId"), text(body, "bagNo"));
        });
        server.route(PKG + "changeBagNo", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            return giveBagNo(server, openBag(server, "bagNo", text(body, "oldBagNo")), text(body, "oldBagNo"), text(body, "bagNo"));
        });
        server.route(PKG + "buildReplaceRfid2BuiltBag", request -> BuildBagRoutes.rfidToBuiltBag(server, request));
        registerPockets(server);
        server.route(BuildBagRoutes.PKG + "advanceBuildBagOther/buildBagBatchForAbb", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            JsonArray fail = new JsonArray();
            for (JsonElement item : HandoverRoutes.array(body, "buildBagBatchList")) {
                JsonObject grid = item.getAsJsonObject();
                String bagNo = text(grid, "bagNo");
                JsonArray waybills = new JsonArray();
                HandoverRoutes.array(grid, "waybillNos").forEach(waybill -> waybills.add(text(waybill.getAsJsonObject(), "waybillNo")));
                JsonObject held = new JsonObject();
                held.addProperty("bagNo", bagNo);
                if (bagNo.isEmpty() || waybills.size() == 0 || BuildBagRoutes.commonBag(server, "bagNo", bagNo) != null
                        || !server.store().find(BuildBagRoutes.PREBUILD_BAGS, held).isEmpty()) {
                    fail.add(bagNo);
                    continue;
                }
                JsonObject bag = new JsonObject();
                bag.addProperty("bagNo", bagNo);
                bag.addProperty("bagStatus", 1);
                for (String key : new String[]{"destCode", "limitTypeCode", "buildBagType", "bagNoMark"}) {
                    bag.addProperty(key, text(grid, key));
                }
                bag.addProperty("orgCode", BuildBagRoutes.sender(request, body, "orgCode"));
                bag.add("waybillNoList", waybills);
                server.store().add(BuildBagRoutes.PREBUILD_BAGS, bag);
            }
            JsonObject res = new JsonObject();
            res.add("failBagNoList", fail);
            return Reply.envelopeOk(res);
        });
        server.route(BuildBagRoutes.PKG + "mixBuildBagConfig/queryBuildBagPlanDetail", request -> {
            JsonObject flow = BuildBagRoutes.flowOf(server, text(BuildBagRoutes.params(request), "planId"));
            if (flow.size() == 0) {
                return Reply.envelopeOk(null);
            }
            JsonObject detail = new JsonObject();
            detail.add("waybillRuleList", HandoverRoutes.array(flow, "waybillRuleList"));
            return Reply.envelopeOk(detail);
        });
        registerWineBoxes(server);
        for (String path : new String[]{"prepareBuildBag/queryBuildBagTeamList", "mixBuildBagConfig/queryBuildBagTeamList"}) {
            server.route(BuildBagRoutes.PKG + path, request -> {
                JsonObject body = BuildBagRoutes.params(request);
                JsonArray teams = new JsonArray();
                for (JsonObject team : BuildBagRoutes.all(server, TEAMS)) {
                    if (text(team, "orgCode").equals(BuildBagRoutes.sender(request, body, "orgCode"))
                            && (text(body, "queryType").isEmpty() || text(body, "queryType").equals(text(team, "queryType")))) {
                        teams.add(team);
                    }
                }
                return Reply.envelopeOk(teams);
            });
        }
        server.route(BuildBagRoutes.PKG + "extraBuildBag/getAllTheCustomsList", request -> {
            JsonArray customs = new JsonArray();
            BuildBagRoutes.all(server, "customBatches").forEach(customs::add);
            return Reply.envelopeOk(customs);
        });
        server.route(BuildBagRoutes.PKG + "advanceBuildBagOther/getAdvanceBuildBagThreshold", request -> {
            String org = BuildBagRoutes.sender(request, BuildBagRoutes.params(request), "orgCode");
            for (JsonObject threshold : BuildBagRoutes.all(server, "advanceBagThresholds")) {
                if (text(threshold, "orgCode").equals(org)) {
                    return Reply.envelopeOk(threshold);
                }
            }
            return Reply.envelopeFail(200, "30309002", "no threshold held for " + org);
        });
    }

    // ---------------------------------------------------------------- pockets

    private static void registerPockets(final StubServer server) {
        server.route(BuildBagRoutes.PKG + "buildBag/queryPocketInfo", request -> {
            String pocketNo = text(BuildBagRoutes.params(request), "pocketNo");
            JsonObject pocket = pocket(server, pocketNo);
            if (pocket == null) {
                pocket = new JsonObject();
                pocket.addProperty("pocketNo", pocketNo);
                pocket.addProperty("createTime", now());
                pocket.add("waybillNoList", new JsonArray());
                pocket.add("wantWaybillNoList", new JsonArray());
            }
            return Reply.envelopeOk(pocket);
        });
        server.route(BuildBagRoutes.PKG + "twBuildBag/addToPocket", request -> addToPocket(server, BuildBagRoutes.params(request)));
        server.route(BuildBagRoutes.PKG + "buildBag/deleteFromPocket", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            JsonObject pocket = pocket(server, text(body, "pocketNo"));
            if (pocket == null) {
                return Reply.envelopeFail(200, "30309002", "no pocket " + text(body, "pocketNo"));
            }
            JsonArray nos = HandoverRoutes.array(body, "waybillNoList");
            for (int i = 0; i < nos.size(); i++) {
                pocket.getAsJsonArray("waybillNoList").remove(nos.get(i));
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
    }

    /** Puts the waybill sent in the pocket sent, opening it at the first waybill. */
    private static Reply addToPocket(StubServer server, JsonObject body) {
        String pocketNo = text(body, "pocketNo");
        JsonPrimitive waybillNo = new JsonPrimitive(text(body, "waybillNo"));
        if (pocketNo.isEmpty() || waybillNo.getAsString().isEmpty()) {
            return Reply.envelopeFail(200, "400", "pocketNo or waybillNo is empty");
        }
        for (JsonObject other : BuildBagRoutes.all(server, POCKETS)) {
            if (!text(other, "pocketNo").equals(pocketNo) && other.getAsJsonArray("waybillNoList").contains(waybillNo)) {
                return Reply.envelopeFail(200, "30309001", waybillNo.getAsString() + " is already in pocket " + text(other, "pocketNo"));
            }
        }
        JsonObject pocket = pocket(server, pocketNo);
        if (pocket == null) {
            pocket = new JsonObject();
            pocket.addProperty("pocketNo", pocketNo);
            pocket.addProperty("createTime", now());
            pocket.add("waybillNoList", new JsonArray());
            pocket.add("wantWaybillNoList", new JsonArray());
            pocket = server.store().add(POCKETS, pocket);
        }
        for (String key : new String[]{"pocketDestDeptCode", "customBatch"}) {
            if (!text(body, key).isEmpty()) {
                pocket.addProperty(key, text(body, key));
            }
        }
        pocket.getAsJsonArray("wantWaybillNoList").remove(waybillNo);
        if (!pocket.getAsJsonArray("waybillNoList").contains(waybillNo)) {
            pocket.getAsJsonArray("waybillNoList").add(waybillNo);
        }
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    // ---------------------------------------------------------------- wine boxes

    private static void registerWineBoxes(final StubServer server) {
        String wine = BuildBagRoutes.PKG + "wineBox/";
        server.route(wine + "queryWineBoxInfo", request ->
                Reply.envelopeOk(openWineBox(server, "wineBoxNo", text(BuildBagRoutes.params(request), "wineBoxNo"))));
        server.route(wine + "createEmptyWineBoxPackage", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            String wineBoxNo = text(body, "wineBoxNo");
            if (wineBoxNo.isEmpty()) {
                return Reply.envelopeFail(200, "400", "wineBoxNo is empty");
            }
            if (openWineBox(server, "wineBoxNo", wineBoxNo) != null) {
                return Reply.envelopeFail(200, "30309013", "box " + wineBoxNo + " holds an open package");
            }
            JsonObject box = new JsonObject();
            box.addProperty("wineBoxNo", wineBoxNo);
            box.addProperty("packageNo", BuildBagRoutes.newPackageNo());
            box.addProperty("packageType", text(body, "packageType"));
            box.addProperty("status", "1");
            box.addProperty("packageTime", System.currentTimeMillis());
            box.add("waybillNoList", new JsonArray());
            return Reply.envelopeOk(new JsonPrimitive(text(server.store().add(WINE_BOXES, box), "packageNo")));
        });
        server.route(wine + "addWineBoxPackage", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            JsonObject box = openWineBox(server, "packageNo", text(body, "packageNo"));
            JsonPrimitive waybillNo = new JsonPrimitive(text(body, "waybillNo"));
            if (box == null) {
                return Reply.envelopeFail(200, "30309002", "no open package " + text(body, "packageNo"));
            }
            for (JsonObject other : BuildBagRoutes.all(server, WINE_BOXES)) {
                if (other != box && "1".equals(text(other, "status")) && other.getAsJsonArray("waybillNoList").contains(waybillNo)) {
                    return Reply.envelopeFail(200, "30309001", waybillNo.getAsString() + " is already in package " + text(other, "packageNo"));
                }
            }
            if (!text(body, "destPackageCode").isEmpty()) {
                box.addProperty("destPackageCode", text(body, "destPackageCode"));
            }
            if (!box.getAsJsonArray("waybillNoList").contains(waybillNo)) {
                box.getAsJsonArray("waybillNoList").add(waybillNo);
            }
            return Reply.envelopeOk(new JsonPrimitive(true));
        });
        server.route(wine + "deleteWineBoxPackage", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            JsonObject box = openWineBox(server, "packageNo", text(body, "packageNo"));
            if (box == null) {
                return Reply.envelopeFail(200, "30309002", "no open package " + text(body, "packageNo"));
            }
            return Reply.envelopeOk(new JsonPrimitive(box.getAsJsonArray("waybillNoList").remove(new JsonPrimitive(text(body, "waybillNo")))));
        });
        server.route(wine + "submitWineBoxPackage", request -> {
            JsonObject body = BuildBagRoutes.params(request);
            JsonObject box = openWineBox(server, "packageNo", text(body, "packageNo"));
            if (box == null) {
                return Reply.envelopeFail(200, "30309002", "no open package " + text(body, "packageNo"));
            }
            if (box.getAsJsonArray("waybillNoList").size() == 0) {
                return Reply.envelopeFail(200, "30309003", "package " + text(box, "packageNo") + " holds no waybill");
            }
            box.addProperty("destPackageCode", text(body, "destPackageCode"));
            box.addProperty("status", "2");
            return Reply.envelopeOk(new JsonPrimitive(String.valueOf(box.getAsJsonArray("waybillNoList").size())));
        });
    }

    /** The open wine box package whose key is value, or null. */
    private static JsonObject openWineBox(StubServer server, String key, String value) {
        for (JsonObject box : BuildBagRoutes.all(server, WINE_BOXES)) {
            if (!value.isEmpty() && "1".equals(text(box, "status")) && value.equals(text(box, key))) {
                return box;
            }
        }
        return null;
    }

    /** The time now as the pockets' createTime has it. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
    }

    private static JsonObject pocket(StubServer server, String pocketNo) {
        for (JsonObject pocket : BuildBagRoutes.all(server, POCKETS)) {
            if (!pocketNo.isEmpty() && text(pocket, "pocketNo").equals(pocketNo)) {
                return pocket;
            }
        }
        return null;
    }

    /** Opens (or adds to) the bag of the code under key sent; without a key, a new bag of the waybills. */
    private static Reply buildTempBag(StubServer server, StubRequest request, String key) {
        JsonObject body = BuildBagRoutes.params(request);
        String code = key == null ? "" : text(body, key);
        if (key != null && code.isEmpty()) {
            return Reply.envelopeFail(200, "400", key + " is empty");
        }
        String org = BuildBagRoutes.sender(request, body, "orgCode");
        JsonObject bag = key == null ? null : openBag(server, key, code);
        if (bag != null && !org.equals(text(bag, "orgCode"))) {
            return Reply.envelopeFail(200, "30309013", code + " is bound to an open bag of " + text(bag, "orgCode"));
        }
        String refused = BuildBagRoutes.refuseHeldWaybills(server, body.getAsJsonArray("waybillInfoList"), bag);
        if (refused != null) {
            return Reply.envelopeFail(200, "30309001", refused);
        }
        if (bag == null) {
            bag = new JsonObject();
            bag.addProperty("bagId", "B" + BuildBagRoutes.IDS.incrementAndGet());
            bag.addProperty("bagStatus", 1);
            bag.addProperty("buildBagType", text(body, "buildBagType"));
            bag.addProperty("pieceType", text(body, "pieceType"));
            bag.addProperty("orgCode", org);
            bag.addProperty("operateEmpCode", BuildBagRoutes.sender(request, body, "operateEmpCode"));
            if (key != null) {
                bag.addProperty(key, code);
            }
            bag.add("waybillInfoList", new JsonArray());
            bag = server.store().add(BuildBagRoutes.COMMON_BAGS, bag);
        }
        bag.addProperty("bagDestCode", text(body, "bagDestCode"));
        BuildBagRoutes.addWaybills(bag, body.getAsJsonArray("waybillInfoList"));
        return Reply.envelopeOk(bag);
    }

    /** Ties the rfid or asset code sent to the open bag of bagId. */
    private static Reply bindCode(StubServer server, StubRequest request, String key) {
        JsonObject body = BuildBagRoutes.params(request);
        JsonObject bag = openBag(server, "bagId", text(body, "bagId"));
        String code = text(body, key);
        if (bag == null) {
            return Reply.envelopeFail(200, "30309002", "no open bag " + text(body, "bagId"));
        }
        if (code.isEmpty()) {
            return Reply.envelopeFail(200, "400", key + " is empty");
        }
        JsonObject other = openBag(server, key, code);
        if (other != null && other != bag) {
            return Reply.envelopeFail(200, "30309013", code + " is already bound to bag " + text(other, "bagNo"));
        }
        bag.addProperty(key, code);
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    /** Gives the open bag the package number bagNo, one no other bag has. */
    private static Reply giveBagNo(StubServer server, JsonObject bag, String asked, String bagNo) {
        if (bag == null) {
            return Reply.envelopeFail(200, "30309002", "no open bag " + asked);
        }
        if (bagNo.isEmpty()) {
            return Reply.envelopeFail(200, "400", "bagNo is empty");
        }
        JsonObject other = BuildBagRoutes.commonBag(server, "bagNo", bagNo);
        if (other != null && other != bag) {
            return Reply.envelopeFail(200, "30309012", "bag " + bagNo + " is already used");
        }
        bag.addProperty("bagNo", bagNo);
        return Reply.envelopeOk(new JsonPrimitive(true));
    }

    /** The open (not built) common bag whose key is value, or null. */
    private static JsonObject openBag(StubServer server, String key, String value) {
        if (value.isEmpty()) {
            return null;
        }
        for (JsonObject bag : BuildBagRoutes.all(server, BuildBagRoutes.COMMON_BAGS)) {
            if (bag.get("bagStatus").getAsInt() < 2 && value.equals(text(bag, key))) {
                return bag;
            }
        }
        return null;
    }

    private static String text(JsonObject json, String key) {
        return BuildBagRoutes.text(json, key);
    }
}

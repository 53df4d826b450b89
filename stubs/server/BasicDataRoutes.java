// Part of the backend stand-in (stubs/server): the basic data the app downloads after sign-in and on sync (prebuild rule tables, pickup batches, the district table) and the device lookup of the settings.
package server;

import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * What the backend holds is kept in collections a test (or an operator) fills:
 * <ul>
 * <li>advanceBuildBagPlan/queryAllByVersion (base + "/iss-pkg/"): the prebuild plans of the
 * department ("prebuildPlans": deptCode, id, planName, advanceBuildBagDetailList).
 * advanceBuildBag/pullTransportCapabilityV1: the distance rules of the city ("prebuildDistanceRules"
 * by srcCityCode: destCityCode, mergeProduct (limit codes joined by ','), provinceFlag TC, SN or SW
 * and buildBagReference LY or HK, the codes the app's distance bags are named by) as dataList, with
 * the number of rules held as dataVersion.</li>
 * <li>batchService/queryPickupBatchInfo (base + "/iss-common/"): the org's pickup batches
 * ("pickupBatches": orgCode, batchCode, endTm) as batchInfoList.</li>
 * <li>checkup/queryDistrictList: one page (pageNo, pageSize) of the districts ("districts", in the
 * app's DistrictAddressEntity form with incDay) newer than the incDay sent, newest first; failure
 * 30309003 (the table is up to date) when there is none.</li>
 * <li>barInfoQuery/getBarInfo: the device registered under the asset number sent ("deviceAssets":
 * asset, deviceType, operateEmpCode, orgCode, imei, belonger, reportTmStr, ...); a failure when
 * none is.</li>
 * </ul>
 */
final class BasicDataRoutes {

    static final String PKG = "/iss-pkg/";
    static final String COMMON = "/iss-common/";

    private BasicDataRoutes() {
    }

    static void register(final StubServer server) {
        final Store store = server.store();
        server.route(PKG + "advanceBuildBagPlan/queryAllByVersion", request -> {
            String deptCode = text(params(request), "deptCode");
            return Reply.envelopeOk(deptCode.isEmpty() ? new JsonArray() : all(store.find("prebuildPlans", criteria("deptCode", deptCode))));
        });
        server.route(PKG + "advanceBuildBag/pullTransportCapabilityV1", request -> {
            String cityCode = text(params(request), "cityCode");
            JsonArray rules = cityCode.isEmpty() ? new JsonArray() : all(store.find("prebuildDistanceRules", criteria("srcCityCode", cityCode)));
            JsonObject res = new JsonObject();
            res.addProperty("dataVersion", String.valueOf(rules.size()));
            res.add("dataList", rules);
            return Reply.envelopeOk(res);
        });
        server.route(COMMON + "batchService/queryPickupBatchInfo", request -> {
            String orgCode = text(params(request), "orgCode");
            JsonObject res = new JsonObject();
            res.addProperty("orgCode", orgCode);
            res.add("batchInfoList", orgCode.isEmpty() ? new JsonArray() : all(store.find("pickupBatches", criteria("orgCode", orgCode))));
            return Reply.envelopeOk(res);
        });
        server.route(COMMON + "checkup/queryDistrictList", request -> {
            JsonObject body = params(request);
            String incDay = text(body, "incDay");
            List<JsonObject> newer = store.find("districts", new JsonObject());
            newer.removeIf(district -> text(district, "incDay").compareTo(incDay) <= 0);
            if (newer.isEmpty()) {
                return Reply.envelopeFail(200, "30309003", "the district table is up to date");
            }
            newer.sort((a, b) -> text(b, "incDay").compareTo(text(a, "incDay")));
            int size = Math.max(1, number(body, "pageSize", 2000));
            int page = Math.max(1, number(body, "pageNo", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(newer.size(), page * size); i++) {
                rows.add(newer.get(i));
            }
            return Reply.envelopeOk(rows);
        });
        server.route(COMMON + "barInfoQuery/getBarInfo", request -> {
            String asset = text(params(request), "asset");
            List<JsonObject> devices = asset.isEmpty() ? new java.util.ArrayList<JsonObject>() : store.find("deviceAssets", criteria("asset", asset));
            return devices.isEmpty() ? Reply.envelopeFail(200, "404", "no device with asset " + asset)
                    : Reply.envelopeOk(devices.get(devices.size() - 1));
        });
    }

    private static int number(JsonObject json, String key, int fallback) {
        try {
            return Integer.parseInt(text(json, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray all(List<JsonObject> records) {
        JsonArray all = new JsonArray();
        records.forEach(all::add);
        return all;
    }
}

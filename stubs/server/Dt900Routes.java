// Part of the backend stand-in (stubs/server): the outlet service's cold express cage rules and the wooden frame plan's waybill details (dt900Service/*).
package server;

import static server.HandoverRoutes.HANDOVER;
import static server.HandoverRoutes.params;
import static server.HandoverRoutes.text;
import static server.Store.criteria;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Answers from what the backend holds (collections an operator fills):
 * <ul>
 * <li>dt900Service/queryCageRule: the cage direction rules of the sender's org ("cageRules":
 * orgCode, ruleName, desCity, ruleStatus, effectiveDate, expireDate) as cageRuleList.</li>
 * <li>dt900Service/queryWaybillInfo: a waybill's package as the wooden frame plan reads it
 * ("deadweightWaybills": waybillNo, packageLong, packageWidth, packageHigh, packageWeight,
 * serviceFlag, deadWeightFlag, packageType, wantedCode); an unknown waybill is refused.</li>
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
    }
}

// Part of the backend stand-in (stubs/server): the cloud print SDK's server and the exception reprint endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Cloud print (the SDK's server, com.elmelix.model.ApiConfig):
 * <ul>
 * <li>/scp/sdk/sdkRestService/getConfig answers the SDK configuration.</li>
 * <li>/scp/sdk/templateRestService/fetchTemplateAndResource answers the templates configured for
 * the sysCode asked for: the latest version of each record of collection "cloudPrintTemplates"
 * ({sysCode, templateCode, templateName, templateType, version, content}, put there by whoever
 * publishes a template).</li>
 * <li>/scp/sdk/templateRestService/detectionForUpdate answers the content of each template asked
 * for, in the version asked for.</li>
 * <li>/scp/sdk/sdkRestService/sdkPrintMetrics keeps the print tracking it is sent (collection
 * "printMetrics").</li>
 * </ul>
 * Requests without the SDK's signature headers are refused.
 * <p>
 * Exception reprints: exceptionHandle/queryPrintInfoAgain answers the print info kept for the
 * waybill (collection "printInfos": print info records with a top-level waybillNo);
 * forExceptionService/redFlushIN156 and exceptionHandle/exceptionHandleFinished keep what they
 * are sent (collections "redFlushes" and "exceptionsFinished"); the red flush answers true (done).
 */
final class PrintRoutes {

    static final String CLOUD_PRINT = "/scp/sdk/";
    static final String EXCEPTION = "/iss-except/";
    static final String INTERCEPT = "/iss-intercept/";

    private PrintRoutes() {
    }

    static void register(final StubServer server) {
        server.route(CLOUD_PRINT + "sdkRestService/getConfig", request -> {
            if (!signed(request)) {
                return Reply.envelopeFail(200, "401", "missing signature");
            }
            JsonObject config = new JsonObject();
            config.addProperty("templateConfigUrlForScp", true);
            return Reply.envelopeOk(config);
        });
        server.route(CLOUD_PRINT + "templateRestService/fetchTemplateAndResource", request -> {
            if (!signed(request)) {
                return Reply.envelopeFail(200, "401", "missing signature");
            }
            JsonObject criteria = new JsonObject();
            criteria.addProperty("sysCode", text(request.json(), "sysCode"));
            JsonObject latest = new JsonObject();
            for (JsonObject template : server.store().find("cloudPrintTemplates", criteria)) {
                String code = text(template, "templateCode");
                if (!latest.has(code) || compareVersions(text(template, "version"), text(latest.getAsJsonObject(code), "templateVersion")) >= 0) {
                    JsonObject info = new JsonObject();
                    info.addProperty("templateCode", code);
                    info.addProperty("templateName", text(template, "templateName"));
                    info.addProperty("templateType", text(template, "templateType"));
                    info.addProperty("templateVersion", text(template, "version"));
                    latest.add(code, info);
                }
            }
            JsonArray configured = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : latest.entrySet()) {
                configured.add(entry.getValue());
            }
            JsonObject obj = new JsonObject();
            obj.add("configuredTemplates", configured);
            obj.add("resourcePkgInfos", new JsonArray());
            return Reply.envelopeOk(obj);
        });
        server.route(CLOUD_PRINT + "templateRestService/detectionForUpdate", request -> {
            if (!signed(request)) {
                return Reply.envelopeFail(200, "401", "missing signature");
            }
            JsonObject body = request.json();
            JsonArray found = new JsonArray();
            JsonArray asked = body.has("templateInfoList") ? body.getAsJsonArray("templateInfoList") : new JsonArray();
            for (JsonElement element : asked) {
                JsonObject item = element.getAsJsonObject();
                JsonObject criteria = new JsonObject();
                criteria.addProperty("sysCode", text(body, "sysCode"));
                criteria.addProperty("templateCode", text(item, "templateCode"));
                criteria.addProperty("version", text(item, "version"));
                List<JsonObject> templates = server.store().find("cloudPrintTemplates", criteria);
                if (!templates.isEmpty()) {
                    JsonObject template = templates.get(templates.size() - 1);
                    JsonObject bean = new JsonObject();
                    bean.addProperty("templateCode", text(template, "templateCode"));
                    bean.addProperty("content", text(template, "content"));
                    bean.addProperty("templateType", text(template, "templateType"));
                    bean.addProperty("version", text(template, "version"));
                    found.add(bean);
                }
            }
            return Reply.envelopeOk(found);
        });
        server.route(CLOUD_PRINT + "sdkRestService/sdkPrintMetrics", request -> {
            if (!signed(request)) {
                return Reply.envelopeFail(200, "401", "missing signature");
            }
            return Reply.envelopeOk(server.store().add("printMetrics", request.json()));
        });

        server.route(EXCEPTION + "exceptionHandle/queryPrintInfoAgain", request -> {
            String waybillNo = param(request, "waybillNo");
            JsonObject criteria = new JsonObject();
            criteria.addProperty("waybillNo", waybillNo);
            List<JsonObject> infos = waybillNo.isEmpty() ? null : server.store().find("printInfos", criteria);
            if (infos == null || infos.isEmpty()) {
                return Reply.envelopeFail(200, "404", "no print info for waybill " + waybillNo);
            }
            return Reply.envelopeOk(infos.get(infos.size() - 1));
        });
        server.route(INTERCEPT + "forExceptionService/redFlushIN156", request -> {
            if (param(request, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            server.store().add("redFlushes", params(request));
            return Reply.envelopeOk(new com.google.gson.JsonPrimitive(true));
        });
        server.route(EXCEPTION + "exceptionHandle/exceptionHandleFinished", request -> {
            if (param(request, "waybillNo").isEmpty()) {
                return Reply.envelopeFail(200, "400", "waybillNo is empty");
            }
            return Reply.envelopeOk(server.store().add("exceptionsFinished", params(request)));
        });
    }

    private static boolean signed(StubRequest request) {
        return request.header("reqTime") != null && request.header("signature") != null;
    }

    /**
     * Orders versions such as "1", "2" or "1.10" number by number.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /** The request's parameters: its JSON body, or its form fields. */
    static JsonObject params(StubRequest request) {
        JsonObject params = request.json();
        for (Map.Entry<String, String> field : request.form.entrySet()) {
            params.addProperty(field.getKey(), field.getValue());
        }
        return params;
    }

    static String param(StubRequest request, String key) {
        return text(params(request), key);
    }

    static String text(JsonObject json, String key) {
        return HandoverRoutes.text(json, key);
    }
}

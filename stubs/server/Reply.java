// Part of the backend stand-in (stubs/server): one answer, and the JSON envelope the app's HTTP callers parse.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

    final int status;
    final String body;
    final String contentType;
    final Map<String, List<String>> headers = new LinkedHashMap<>();

    private Reply(int status, String body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    public static Reply text(int status, String body) {
        return new Reply(status, body, "text/plain; charset=utf-8");
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, json.toString(), "application/json; charset=utf-8");
    }

    /** {"success":true,"obj":obj,"extra":[]}: the envelope of HttpResultBean / HttpResult2TBean. */
    public static Reply envelopeOk(JsonElement obj) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", true);
        envelope.add("obj", obj);
        envelope.add("extra", new JsonArray());
        return json(200, envelope);
    }

    /** {"success":false,"errorCode":code,"errorMessage":message,"extra":[]} with the given HTTP status. */
    public static Reply envelopeFail(int status, String errorCode, String errorMessage) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", false);
        envelope.addProperty("errorCode", errorCode);
        envelope.addProperty("errorMessage", errorMessage);
        envelope.add("extra", new JsonArray());
        return json(status, envelope);
    }

    public Reply header(String name, String value) {
        headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        return this;
    }
}

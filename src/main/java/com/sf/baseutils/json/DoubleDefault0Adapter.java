/*
 * Gson adapter that reads doubles leniently. Empty text, "null" and "NULL" become 0.0, and
 * everything else goes through Gson's numeric conversion. Serialization writes a plain JSON
 * number.
 */
package com.sf.baseutils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Type;

public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The checks are case-sensitive, so "Null" is not caught here and fails in the numeric
        // parse below.
        try {
            // 空字符串或后台返回的 null 字符串解析为 0
            if (json.getAsString() == null ||
                    "".equals(json.getAsString())
                    || "null".equals(json.getAsString())
                    || "NULL".equals(json.getAsString())) {
                return 0.0;
            }
        } catch (Exception ignore) {
            Log.e("Log2FileTag", "DoubleDefault0Adapter # deserialize error:" + ignore);
        }

        // A string such as "12.5" or "1e3" parses to 12.5 or 1000.0, while "abc" raises
        // NumberFormatException, which is rethrown as JsonSyntaxException so Gson reports a parse
        // failure.
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

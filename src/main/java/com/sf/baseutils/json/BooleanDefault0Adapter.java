/*
 * Gson adapter that reads loosely formatted booleans from the backend. Empty text, "null", "NULL"
 * and "false" become false and "true" becomes true. Any other value falls through to Gson's own
 * boolean parsing. Serialization writes the value as a plain JSON boolean.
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

public class BooleanDefault0Adapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString throws for arrays and objects; that error is only logged, and the typed read
        // below then decides the result.
        try {
            // 空字符串或后台返回的 null 字符串解析为 false
            if (json.getAsString() == null ||
                    "".equals(json.getAsString())
                    || "null".equals(json.getAsString())
                    || "NULL".equals(json.getAsString())
                    || "false".equals(json.getAsString())) {
                return false;
            } else if ("true".equals(json.getAsString())) {
                return true;
            }
        } catch (Exception ignore) {
            Log.e("Log2FileTag", "BooleanDefault0Adapter # deserialize error:" + ignore);
        }

        // For a string primitive Gson uses Boolean.parseBoolean, so "TRUE" gives true while "1" or
        // "yes" give false; a JSON boolean is returned as is.
        try {
            return json.getAsBoolean();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

}

/*
 * Gson adapter that maps empty text, "null" and "NULL" to an empty string and otherwise keeps the
 * element's text. Serialization wraps the string in a JSON primitive.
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

public class StringDefault0Adapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The match is exact, so "Null" or " null" pass through unchanged as text.
        try {
            // 空字符串或后台返回的 null 字符串解析为空字符串
            if (json.getAsString() == null ||
                    "".equals(json.getAsString())
                    || "null".equals(json.getAsString())
                    || "NULL".equals(json.getAsString())) {
                return "";
            }
        } catch (Exception ignore) {
            Log.e("Log2FileTag", "StringDefault0Adapter # deserialize error:" + ignore);
        }

        // For a primitive number or boolean this returns its text, so 5 becomes "5" and true
        // becomes "true".
        try {
            return json.getAsString();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

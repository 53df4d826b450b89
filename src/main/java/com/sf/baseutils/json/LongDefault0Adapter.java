/*
 * Gson adapter that reads longs leniently. Empty text, "null" and "NULL" become 0, and everything
 * else goes through Gson's long conversion. Serialization writes a plain JSON number.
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

public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Errors from getAsString, such as on an array or object, are logged and swallowed, and
        // the value then goes on to getAsLong.
        try{
            // 空字符串或后台返回的 null 字符串解析为 0
            if(json.getAsString() == null||
                    "".equals(json.getAsString())||
                    "null".equals(json.getAsString())||
                    "NULL".equals(json.getAsString())) {
                return 0L;
            }
        }catch (Exception ignore){
            Log.e("Log2FileTag", "LongDefault0Adapter # deserialize error:" + ignore);
        }

        // A string is parsed with Long.parseLong, so "42" gives 42 and "4x" or "3.5" throws
        // NumberFormatException, rethrown as JsonSyntaxException.
        try {
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

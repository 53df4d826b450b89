package com.sf.replugin.json;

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
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Blank, "null" or "NULL" give 0. Other casings reach getAsLong.
            if(json.getAsString()==null||"".equals(json.getAsString())||"null".equals(json.getAsString())|| "NULL".equals(json.getAsString())){
                return 0L;
            }
        }catch (Exception e) {
            // Failures in the check are only logged, and parsing continues below.
            Log.e("Log2FileTag", "LongDefault0Adapter # deserialize error:" + e);
        }
        try {
            return json.getAsLong();
        }catch (NumberFormatException e){
            // A quoted "12" parses to 12. Text such as "abc" ends as JsonSyntaxException, and
            // other exceptions propagate unchanged.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

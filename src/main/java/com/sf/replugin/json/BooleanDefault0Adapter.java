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

public class BooleanDefault0Adapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Blank, "null", "NULL" and "false" give false, and only exact "true" gives true.
            // Other casings fall through to getAsBoolean below.
            if(json.getAsString()==null||"".equals(json.getAsString())||"null".equals(json.getAsString())||"NULL".equals(json.getAsString())||"false".equals(json.getAsString())){
                return false;
            }else if("true".equals(json.getAsString())){
                return true;
            }
        }catch (Exception e) {
            // Any failure here is only logged, and parsing continues below.
            Log.e("Log2FileTag", "BooleanDefault0Adapter # deserialize error:" + e);
        }
        try {
            // For non-boolean primitives this parses case-insensitively, so "TRUE" gives true
            // while "1" gives false.
            return json.getAsBoolean();
        }catch (NumberFormatException e){
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

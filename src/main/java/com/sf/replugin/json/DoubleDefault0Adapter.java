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

public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Blank, "null" or "NULL" give 0. The check is case-sensitive, so "Null" reaches
            // getAsDouble.
            if(json.getAsString()==null||"".equals(json.getAsString())||"null".equals(json.getAsString())||"NULL".equals(json.getAsString())){
                return 0d;
            }
        }catch (Exception e) {
            // Failures in the check are only logged, and parsing continues below.
            Log.e("Log2FileTag", "DoubleDefault0Adapter # deserialize error:" + e);
        }
        try {
            return json.getAsDouble();
        }catch (NumberFormatException e){
            // Only NumberFormatException is converted. For example, "abc" becomes
            // JsonSyntaxException, and other exceptions propagate unchanged.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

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

public class StringDefault0Adapter implements JsonSerializer<String>, JsonDeserializer<String>{
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Blank, "null" and "NULL" all become an empty string. Any other text, including
            // "Null", is returned unchanged.
            if(json.getAsString()==null||"".equals(json.getAsString())||"null".equals(json.getAsString())|| "NULL".equals(json.getAsString())){
                return "";
            }
        }catch (Exception e) {
            // Failures in the check are only logged, and the second read below is still attempted.
            Log.e("Log2FileTag", "StringDefault0Adapter # deserialize error:" + e);
        }
        try {
            return json.getAsString();
        }catch (NumberFormatException e){
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

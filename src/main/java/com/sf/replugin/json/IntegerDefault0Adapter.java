/*
 * Gson adapter for Integer: blank, "null" or "NULL" text reads as 0, any other value goes through
 * getAsInt, and serialization writes the number back as a primitive.
 */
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

public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // If getAsString throws, the error is only logged and the value still goes to getAsInt
            // below.
            if(json.getAsString()==null||"".equals(json.getAsString())||"null".equals(json.getAsString())||"NULL".equals(json.getAsString())){
                return 0;
            }
        }catch (Exception e) {
            Log.e("Log2FileTag", "IntegerDefault0Adapter # deserialize error:" + e);
        }
        try {
            return json.getAsInt();
        }catch (NumberFormatException e){
            // Non-numeric text such as "abc" is reported as a JsonSyntaxException instead of a
            // bare NumberFormatException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

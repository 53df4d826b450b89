/*
 * Converts between JSON text, Java objects, lists and maps through one shared Gson instance that a
 * static block builds once. Every method delegates to that instance, so the adapters registered
 * there apply to all reads and writes. Several methods change an object's type by writing it to
 * JSON and reading it back.
 */
package com.sf.replugin.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sf.replugin.json.BooleanDefault0Adapter;
import com.sf.replugin.json.DoubleDefault0Adapter;
import com.sf.replugin.json.IntegerDefault0Adapter;
import com.sf.replugin.json.LongDefault0Adapter;
import com.sf.replugin.json.StringDefault0Adapter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

class GsonUtil {

    private static final Gson mGson;

    static {
        // Each adapter is registered for both the boxed class and the primitive TYPE, because Gson
        // looks up int and Integer separately. String has only one form.
        mGson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Integer.TYPE, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Double.TYPE, new DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(Long.TYPE, new LongDefault0Adapter())
                .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
                .registerTypeAdapter(Boolean.TYPE, new BooleanDefault0Adapter())
                .registerTypeAdapter(String.class, new StringDefault0Adapter())
                .create();
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        return mGson.fromJson(json, cls);
    }

    public static String bean2Json(Object bean) {
        return mGson.toJson(bean);
    }

    /**
     * A String argument is used as JSON text as it is, without being serialized again. Any other
     * object is first written to JSON, so this maps a bean onto another class with matching field
     * names.
     */
    public static <T> T obj2Bean(Object obj, Class<T> cls) {
        String json;
        if (obj instanceof String) {
            json = obj.toString();
        } else {
            json = mGson.toJson(obj);
        }
        return mGson.fromJson(json, cls);
    }

    public static <T> String array2Json(List<T> data) {
        Type type = new TypeToken<List<T>>() {
        }.getType();
        return mGson.toJson(data, type);
    }

    /**
     * Builds the List type with cls as the element at runtime, so the element class is known when
     * the list is written.
     */
    public static <T> String array2Json(List data, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return mGson.toJson(data, type);
    }

    public static <T> List<T> json2Array(String json, TypeToken<List<T>> typeToken) {
        return mGson.fromJson(json, typeToken.getType());
    }

    public static <T> List<T> obj2Array(Object obj, TypeToken<List<T>> typeToken) {
        return mGson.fromJson(mGson.toJson(obj), typeToken.getType());
    }

    public static Map<String, Object> json2Map(String json) {

        return mGson.fromJson(json, Map.class);
    }

    public static String map2Json(Map<String, Object> map) {

        return mGson.toJson(map);
    }

}

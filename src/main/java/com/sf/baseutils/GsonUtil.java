package com.sf.baseutils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sf.baseutils.json.BooleanDefault0Adapter;
import com.sf.baseutils.json.DoubleDefault0Adapter;
import com.sf.baseutils.json.LongDefault0Adapter;
import com.sf.baseutils.json.StringDefault0Adapter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Json 转换工具类
 */
public class GsonUtil {

    private static final Gson mGson;

    static {
        // Blank or "null" values from the server read as 0, false or "" instead of failing.
        mGson = new GsonBuilder()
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
     * A String is taken as JSON text; any other object (a map from a response, a bean) is written
     * to JSON first and read back as cls.
     */
    public static <T> T obj2Bean(Object obj, Class<T> cls) {
        String json = obj instanceof String ? (String) obj : mGson.toJson(obj);
        return mGson.fromJson(json, cls);
    }

    public static <T> String array2Json(List<T> data) {
        return mGson.toJson(data);
    }

    public static <T> String array2Json(List<T> data, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return mGson.toJson(data, type);
    }

    public static <T> List<T> json2Array(String json, TypeToken<?> typeToken) {
        return mGson.fromJson(json, typeToken.getType());
    }

    /**
     * Like obj2Bean: a String is taken as JSON text, anything else is written to JSON first.
     */
    public static <T> List<T> obj2Array(Object obj, TypeToken<List<T>> typeToken) {
        String json = obj instanceof String ? (String) obj : mGson.toJson(obj);
        return mGson.fromJson(json, typeToken.getType());
    }

    public static Map<String, Object> json2Map(String json) {
        return mGson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static String map2Json(Map<String, ?> map) {
        return mGson.toJson(map);
    }

    public static String map2StringJson(Map<String, String> map) {
        return mGson.toJson(map);
    }
}

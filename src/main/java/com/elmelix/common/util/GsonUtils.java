/*
 * Most of these JSON helpers share one Gson instance that has HTML escaping turned off. List
 * serialisation goes through fastjson, and some map writers build a new default Gson on each call.
 * The readers handle input differently: the list readers accept one object or an array and return
 * an empty list for empty text, the HashMap readers turn a null result into an empty map, and
 * json2MapObj returns null for empty text. bean2JsonOfDate uses its own Gson with a date pattern.
 */
package com.elmelix.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    /**
     * The new Gson instances in the map writers below keep default HTML escaping, so for
     * characters such as = or < their output can differ from this instance.
     */
    static Gson gson = new GsonBuilder()
            .disableHtmlEscaping() //禁用HTML转义，避免'='等字符被转义
            .create();

    /**
     * 将JSON数据转换为Bean对象
     */
    public static <T> T json2Bean(String json, Class<T> clzz) {
        return gson.fromJson(json, clzz);
    }

    /**
     * ！！！注意json字符串中的字段，要与clzz中的一致
     * 将JSON数据转换为集合
     */
    public static <T> List<T> json2Array(String json, Class<T> clzz) {
        List<T> list = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        if (!StringUtil.isEmpty(json)) {
            // Malformed text throws from the parser. A root that is neither an object nor an
            // array, such as a bare number, gives an empty list.
            JsonElement jsonElement = parser.parse(json);
            if (jsonElement.isJsonObject()) {
                list.add(gson.fromJson(jsonElement, clzz));
            } else if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    list.add(gson.fromJson(element, clzz));
                }
            }
        }
        return list;
    }

    /**
     * ！！！注意json字符串中的字段，要与clzz中的一致
     * 将JSON数据转换为集合
     */
    public static <T> ArrayList<T> json2ArrayList(String json, Class<T> clzz) {
        ArrayList<T> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        if (!StringUtil.isEmpty(json)) {
            JsonElement jsonElement = parser.parse(json);
            if (jsonElement.isJsonObject()) {
                list.add(gson.fromJson(jsonElement, clzz));
            } else if (jsonElement.isJsonArray()) {
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    list.add(gson.fromJson(element, clzz));
                }
            }
        }
        return list;
    }

    /**
     * 将Bean对象转换为JSON数据
     */
    public static String bean2Json(Object bean) {
        return gson.toJson(bean);
    }

    /**
     * 将集合转换为JSON数据
     */
    public static <T> String array2Json(List<T> list) {
        // Lists are written by fastjson, not by the shared Gson, so the output follows fastjson's
        // serialisation rules.
        return JSON.toJSONString(list);
    }

    /**
     * 将集合转换为JSON数据
     */
    public static <T> String array2Json(List<T> list, Class<T> clzz) {
        return JSON.toJSONString(list);
    }

    /**
     * 按TypeToken将JSON数据转换为集合
     */
    public static <T> List<T> json2Array(String json, TypeToken<List<T>> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * 将 JSON字符串转换为HashMap<String, Object>对象
     */
    public static HashMap<String, Object> jsonToObjectHashMap(String json) {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Gson returns null for empty input, and that becomes an empty map here. With Object
        // values, JSON numbers come back as Double.
        HashMap<String, Object> resultMap = gson.fromJson(json, type);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }
        return resultMap;
    }

    /**
     * 将 JSON字符串转换为HashMap<String, String>对象
     */
    public static HashMap<String, String> jsonToStringHashMap(String json) {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        HashMap<String, String> resultMap = gson.fromJson(json, type);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }
        return resultMap;
    }


    /**
     * 将集合转换为字符串
     */
    public static <T> String arrayToJson(List<T> list, Class<T> clzz) {
        return JSON.toJSONString(list);
    }

    /**
     * 将HashMap<String, Object>对象转换为JSON字符串
     */
    public static String objectMap2Json(Map<String, Object> map) {
        String data = "";
        data = gson.toJson(map);
        return data;
    }

    /**
     * 将Map<String, String>转Json
     */
    public static String stringMap2Json(Map<String, String> map) {
        return gson.toJson(map);
    }

    /**
     * 将json 转换成 Map
     */
    public static Map<String, Object> json2MapObj(String jsonStr) {
        // Unlike the HashMap readers, empty input gives null here rather than an empty map.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(jsonStr, Map.class);
        return map;
    }

    /**
     * 将HashMap<String, Object>对象转换为JSON字符串
     */
    public static String mapObj2Json(Map<String, Object> map) {
        String data = "";
        // A null map gives an empty string, whereas objectMap2Json writes a null map as the text
        // null.
        if (map == null) {
            return data;
        }
        Gson gson = new Gson();
        data = gson.toJson(map);
        return data;
    }

    /**
     * 将HashMap<String, String>对象转换为JSON字符串
     */
    public static String mapStr2Json(Map<String, String> map) {
        String data = "";
        if (map == null) {
            return data;
        }
        Gson gson = new Gson();
        data = gson.toJson(map);
        return data;
    }

    /**
     * 将HashMap<String, Integer>对象转换为JSON字符串
     */
    public static String mapInteger2Json(Map<String, Integer> map) {
        String data = "";
        if (map == null) {
            return data;
        }
        Gson gson = new Gson();
        data = gson.toJson(map);
        return data;
    }


    /**
     * 将Bean转换为JSON带格式化日期
     */
    public static String bean2JsonOfDate(Object bean) {
        return getGson().toJson(bean);
    }

    /**
     * 带格式化日期                yyyy-MM-dd HH:mm:ss 的格式.
     */
    private static Gson getGson() {
        // A new builder is made on each call, so the date pattern never reaches the shared
        // instance.
        GsonBuilder gb = new GsonBuilder();
        gb.setDateFormat("yyyy-MM-dd HH:mm:ss");
        Gson gson = gb.create();
        return gson;
    }
}

/*
 * Static helpers that convert between JSON text and Java objects with fastjson. One map reader
 * first parses the text with org.json before fastjson reads it into a HashMap. The map helpers
 * return an empty map or an empty string instead of null, so callers always receive a value.
 */
package com.elmelix.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class CloudPrintDataUtils {

    /**
     * 将JSON数据转换为Bean对象
     */
    public static <T> T json2Bean(String json, Class<T> clzz) {
        return JSONObject.parseObject(json, clzz);
    }

    /**
     * 将JSON数据转换为集合
     */
    public static <T> List<T> json2Array(String json, Class<T> clzz) {
        return JSONObject.parseArray(json, clzz);
    }

    /**
     * 将Bean对象转换为JSON数据
     */
    public static String bean2Json(Object bean) {
        return JSONObject.toJSONString(bean);
    }

    /**
     * 将 JSON字符串转换为HashMap<String, Object>对象
     */
    public static HashMap<String, Object> jsonToObjectHashMap(String json) throws JSONException {
        // Parsing with org.json first means text that is not a JSON object fails here with the
        // JSONException the signature declares; fastjson then reparses the text that org.json
        // writes back out.
        org.json.JSONObject jsonObject = new org.json.JSONObject(json);
        HashMap<String, Object> resultMap = JSON.parseObject(jsonObject.toString(), HashMap.class);
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }
        return resultMap;
    }

    /**
     * 将HashMap<String, Object>对象转换为JSON字符串
     */
    public static String mapObj2Json(Map<String, Object> map) {
        String data = "";
        if (map == null) {
            return data;
        }
        data = CloudPrintDataUtils.bean2Json(map);
        return data;
    }
}

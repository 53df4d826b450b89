/*
 * Converts between objects, JSON text and string maps using the platform's org.json classes.
 * bean2Json reflects over an object's own declared fields and, for each one, asks getFieldValue
 * for the value of a matching getter, which is named by getMethodName and looked up by
 * checkGetMethod. json2MapStr and mapStr2Json convert between the top level of a JSON object and a
 * Map<String, String>.
 */
package com.sf.network.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：gson 转换工具
 */

public final class GsonUtils {
    private GsonUtils() {
    }

    /**
     * bean转json
     */
    public static String bean2Json(Object object) {
        // Keys are the raw field names. A field whose value cannot be read, or whose getter
        // returns null, leaves no key, because org.json drops a key that is put with a null value.
        JSONObject jsonObject = new JSONObject();
        // 反射获取对象类型
        Class mClass = object.getClass();
        // 获取所有属性
        Field fields[] = mClass.getDeclaredFields();
        // Only fields declared on the runtime class itself are visited, not inherited ones, and
        // static fields are visited too.
        for (Field field : fields) {
            try {
                Object fieldObject = getFieldValue(object, field);
                // Any exception from reflection or from put, for example a non-public getter or a
                // non-finite number, is swallowed and that field is skipped.
                jsonObject.put(field.getName(), fieldObject);
            } catch (Exception e) {
            }
        }
        return jsonObject.toString();
    }

    /**
     * 根据反射获取属性对应的值
     */
    private static Object getFieldValue(Object object, Field field)
            throws Exception {
        // 防止没有Get方法，报错
        Class cl = object.getClass();
        // 获取属性的类型
        String fieldType = field.getType().getSimpleName();

        // Only getters declared on the class itself count, but the call below uses getMethod, so a
        // matching getter that is not public throws and the field is skipped.
        Method methods[] = cl.getDeclaredMethods();
        // Only the getX form is built, so a boolean field exposed through isX is never read.
        String getName = getMethodName(field.getName());
        if (checkGetMethod(methods, getName)) {
            Method method = cl.getMethod(getName);
            Object obj = method.invoke(object);
            if (obj != null) {
                return obj;
            }
        }

        return null;
    }

    /**
     * 封装属性名称 拼凑 Get方法
     */
    private static String getMethodName(String fildeName) {
        // A null or empty name yields null.
        if (fildeName == null || "".equals(fildeName)) {
            return null;
        }
        // Upper-cases the first character and prefixes "get", for example "userName" gives
        // "getUserName".
        return "get" + fildeName.substring(0, 1).toUpperCase()
                + fildeName.substring(1);
    }

    /**
     * 循环 找 get方法
     */
    private static boolean checkGetMethod(Method[] methods,
                                          String getMethodName) {
        // Matches by name only, so an overload that takes parameters also counts as found.
        for (Method method : methods) {
            if (getMethodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for null or empty input and for text that does not parse as a JSON object.
     */
    public static Map<String, String> json2MapStr(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> iter = jsonObj.keys();
            Map<String, String> map = new HashMap<>();
            while (iter.hasNext()) {
                String key = iter.next();
                // Non-string values are stringified, so a nested object becomes its JSON text, a
                // number becomes its decimal form and a JSON null becomes "null".
                String value = jsonObj.get(key).toString();
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null map gives null, and an empty map gives "{}".
     */
    public static String mapStr2Json(Map<String, String> map) {
        if (null == map) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }
}

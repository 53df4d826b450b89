/*
 * Builds an empty key map from a constants interface. generateTypeKeys reads every field declared
 * on an allowed interface by reflection and puts the field's String value in the map as a key,
 * with "" as its value. Only the six interfaces in clazzs are allowed. One shared instance is
 * reached through getInstance, and it holds no other state, so the order of calls does not matter.
 */
package com.sf.leafnet.print.template;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值对管理类
 */
public class KeyManager {
    private static final String CLASS_NAME = "KeyManager";
    /**
     * The allowed list, matched by Class equality. An interface added here becomes acceptable to
     * generateTypeKeys as long as every one of its fields is a String.
     */
    private static final Class[] clazzs = new Class[]{Constants.Waybill.class,
            Constants.WAYBILL_TEMP.class,
            Constants.CANCELLATION.class,
            Constants.QRCODE.class,
            Constants.PACKAGE_RECORD.class,
            Constants.SPECIFY_PORT.class};

    public static KeyManager getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the JVM creates instance once, on the first getInstance call, and
     * class-initialisation locking makes that creation thread-safe.
     */
    private static class Holder {
        private static KeyManager instance = new KeyManager();
    }


    /**
     * 根据Class生成键值对
     */
    public Map<String, Object> generateTypeKeys(Class clazz) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <generateTypeKeys> " );
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <generateTypeKeys> " + "clazz:" + (clazz == null ? "null" : clazz.getSimpleName()));

        // A null class, or any class not in clazzs, gives null rather than an empty map, so
        // callers must check for null.
        if (clazz != null && Arrays.asList(clazzs).contains(clazz)) {
            Map<String, Object> map = new HashMap<>();
            try {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // Interface fields are static, so the argument passed to get is ignored. A
                    // field that is not a String throws ClassCastException, which the catch below
                    // does not cover, and two fields with equal values leave a single key.
                    map.put((String) field.get(clazz), "");
                }
            } catch (IllegalAccessException e) {
                Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <generateTypeKeys> " + "通过反射获取模版占位符失败 ");
                e.printStackTrace();
            }
            // After an IllegalAccessException, the map is still returned holding whatever keys
            // were added before the failure.
            return map;
        } else {
            return null;
        }

    }
}

/*
 * Keeps a global map of per-module log switches, keyed by tag string. reflectFromTags fills it
 * from the public fields of a class that holds the tags, setting every switch to printAll.
 */
package com.sf.leafnet.xlog;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志打印
 * <p>
 * 参数配置
 */
public class DebugConfig {

    // 设置日志打印开关:key<模块tag> value<true开,false关>
    public static Map<String, Boolean> DEBUG_PARAMS = new HashMap<>();

    private DebugConfig() {}

    /**
     * 根据模块定义的tag，反射获取，初始化日志打印开关
     *
     * @param objClass 模块定义的 tags 反射类
     * @param printAll 总开关,true全打开
     */
    public static void reflectFromTags(Class objClass, boolean printAll) {
        // field.get(null) reads static values. Each value becomes a key through String.valueOf, so
        // a null value becomes the key "null".
        for (Field field : objClass.getFields()) {
            try {
                // key<模块tag值> value<true打印,false不打印>
                DEBUG_PARAMS.put(String.valueOf(field.get(null)), printAll);
            } catch (IllegalAccessException e) {

                // A field that cannot be read is logged and skipped, and the loop goes on.
                Log.e("DebugConfig", "reflectFromTags : exception -->" + e);
            }
        }
        // Runs after the loop, so the main-app switch is on even when printAll is false.
        DEBUG_PARAMS.put(String.valueOf(ModelTags.TAG_MAINAPP), true);
    }
}

package com.sf.basebiz.constant;

/**
 * 描述：通用的appData的 key - value
 */
public interface CacheAppData {
    /**
     * These strings are stored keys; changing one loses data saved under the old key.
     */
    String App_Position = "app_position";//经纬度
    String App_Switch = "app_switch";//黑白名单配置数据
}

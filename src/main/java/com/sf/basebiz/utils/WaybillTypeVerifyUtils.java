/*
 * Converts between a waybill type label and a long mark using WaybillTypeEnum, and tests a mark
 * for the A flag.
 */
package com.sf.basebiz.utils;

import com.sf.baseutils.StringUtil;

/**
 * 功能: 单标识枚举Utils
 */
public class WaybillTypeVerifyUtils {
    
    /**
     * 根据名称获取枚举
     *
     * @param key
     * @return
     */
    private static WaybillTypeEnum getEnumTypeByWaybillValue(String key) {
        for (WaybillTypeEnum e : WaybillTypeEnum.values()) {
            // Matches when the label contains the key as a substring; a blank key never matches,
            // so getTypeByValue then returns 0.
            if (StringUtil.isNotBlank(key) && StringUtil.isNotBlank(e.value) && e.value.contains(key)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 根据类型获取枚举
     *
     * @param type
     * @return
     */
    private static WaybillTypeEnum getEnumValueByWaybillType(long type) {
        for (WaybillTypeEnum e : WaybillTypeEnum.values()) {
            if (e.type == type) {
                return e;
            }
        }
        return null;
    }

    /***
     * 通过快件类型获取快件标识
     * @param value
     * @return
     */
    public static long getTypeByValue(String value) {
        // Starts from an empty mark, so the result holds at most the one matched flag.
        long mark = 0;
        WaybillTypeEnum e1 = getEnumTypeByWaybillValue(value);
        if (e1 != null) {
            mark = MaskUtils.addType(mark, e1.type);
        }
        return mark;
    }

    /**
     * 根据快件标识获取名称
     * @param mark
     */
    public static String getValueByType(long mark) {
        // Compares the whole mark with each type by equality, so only a mark exactly equal to 1
        // returns the A label and every other value returns an empty string.
        WaybillTypeEnum e = getEnumValueByWaybillType(mark);
        if (e != null) {
            return e.value;
        }
        return "";
    }

    /**
     * 判断运单是否是a件
     *
     * @param mark
     * @return
     */
    public static boolean verifyWaybillTypeAFlag(long mark) {
        return WaybillTypeEnum.A_FLAG.isType(mark);
    }


    /**
     * 判断包是否是a包
     */
    public static boolean verifyBagTypeAFlag(long type) {
        // Same check as the waybill variant, applied to a bag's type mark.
        return WaybillTypeEnum.A_FLAG.isType(type);
    }
}

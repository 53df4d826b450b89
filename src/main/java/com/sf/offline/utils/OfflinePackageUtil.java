/*
 * Keeps, in static fields, the waybill list saved when a page is destroyed and a flag saying
 * whether the total table was updated; clearData resets both for the next use.
 */
package com.sf.offline.utils;

import com.sf.leafnet.dbres.entity.OfflinePackageWaybillEntity;

import java.util.List;

public class OfflinePackageUtil {

    /**
     * 记录页面销毁时的totalList
     */
    private static List<OfflinePackageWaybillEntity> waybillEntityList;

    /**
     * 标记是否更新了总表
     */
    private static boolean isListUpdate;

    /**
     * After this call the getter returns null and the flag is false, so readers must handle a null
     * list.
     */
    public static void clearData() {
        if (waybillEntityList != null) {
            waybillEntityList = null;
        }
        isListUpdate = false;
    }

    public static List<OfflinePackageWaybillEntity> getWaybillEntityList() {
        return waybillEntityList;
    }

    /**
     * Stores the reference itself, so later changes to that list are visible through the getter.
     */
    public static void setWaybillEntityList(List<OfflinePackageWaybillEntity> waybillEntityList) {
        OfflinePackageUtil.waybillEntityList = waybillEntityList;
    }

    public static boolean isIsListUpdate() {
        return isListUpdate;
    }

    public static void setIsListUpdate(boolean isListUpdate) {
        OfflinePackageUtil.isListUpdate = isListUpdate;
    }

    private OfflinePackageUtil() {
    }

}

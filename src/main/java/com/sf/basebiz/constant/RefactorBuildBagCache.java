/*
 * Process-wide holder for build-bag data shared between screens: the main and temporary
 * CommonBuildBagInfo, a SubMomBuildBagInfo and a waybill list. Setters store the given references
 * directly, getters return them as stored, and each field is null until set.
 */
package com.sf.basebiz.constant;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.SubMomBuildBagInfo;

import java.util.ArrayList;

/**
 * 缓存打包详情相关的重要数据
 */

public class RefactorBuildBagCache  {

    private static CommonBuildBagInfo commonBuildBagInfo;
    private static CommonBuildBagInfo tempBuildBagInfo;//临时缓存打包详情信息
    private static SubMomBuildBagInfo subMomBuildBagInfo;
    private static ArrayList<String> letterWaybillList; //平推数据 运单缓存

    private RefactorBuildBagCache() {

    }

    /**
     * Resets all four fields, so every getter returns null afterwards until its setter is called
     * again.
     */
    public static void clear() {
        commonBuildBagInfo = null;
        tempBuildBagInfo = null;
        subMomBuildBagInfo = null;
        letterWaybillList = null;
    }

    /**
     * Drops only the temporary bag info and leaves the main info, the sub-mom info and the waybill
     * list in place.
     */
    public static void clearTempBuildBagInfo() {
        tempBuildBagInfo = null;
    }

    public static CommonBuildBagInfo getCommonBuildBagInfo() {
        return commonBuildBagInfo;
    }

    public static void setCommonBuildBagInfo(CommonBuildBagInfo commonBuildBagInfo) {
        RefactorBuildBagCache.commonBuildBagInfo = commonBuildBagInfo;
    }

    public static CommonBuildBagInfo getTempBuildBagInfo() {
        return tempBuildBagInfo;
    }

    public static void setTempBuildBagInfo(CommonBuildBagInfo tempBuildBagInfo) {
        RefactorBuildBagCache.tempBuildBagInfo = tempBuildBagInfo;
    }

    public static SubMomBuildBagInfo getSubMomBuildBagInfo() {
        return subMomBuildBagInfo;
    }

    public static void setSubMomBuildBagInfo(SubMomBuildBagInfo subMomBuildBagInfo) {
        RefactorBuildBagCache.subMomBuildBagInfo = subMomBuildBagInfo;
    }

    public static ArrayList<String> getLetterWaybillList() {
        return letterWaybillList;
    }

    public static void setLetterWaybillList(ArrayList<String> letterWaybillList) {
        RefactorBuildBagCache.letterWaybillList = letterWaybillList;
    }
}

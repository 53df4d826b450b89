/*
 * Keeps process-wide static state for the bag-building flow: the current bag info, a temporary bag
 * info held aside, the branch main-order info and a list of letter waybill numbers. Screens set
 * and read these through static accessors instead of passing them along. clear() resets all four
 * fields together. clearTempBuildBagInfo() drops only the temporary entry and leaves the current
 * bag and main-order info in place. Nothing is synchronised, so reads and writes are expected to
 * come from one thread.
 */
package com.sf.leafnet.buildbag.constants;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.SubMomBuildBagInfo;

import java.util.ArrayList;

public class RefactorBuildBagCache {

    private static CommonBuildBagInfo commonBuildBagInfo;//袋单号信息

    private static CommonBuildBagInfo tempBuildBagInfo;//临时暂存袋单号

    private static SubMomBuildBagInfo subMomBuildBagInfo;//网点主单信息

    private static ArrayList<String> letterWaybillList;

    private RefactorBuildBagCache() {
    }

    /**
     * After this call every getter returns null until its setter runs again.
     */
    public static void clear() {
        commonBuildBagInfo = null;
        tempBuildBagInfo = null;
        subMomBuildBagInfo = null;
        letterWaybillList = null;
    }

    /**
     * Used when only the held-aside bag should be discarded while the current bag stays.
     */
    public static void clearTempBuildBagInfo(){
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

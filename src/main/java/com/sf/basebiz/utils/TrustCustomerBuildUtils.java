/*
 * Keeps static state for a trust-customer build: the waybill numbers still expected, one record
 * per built bag, and two boolean flags. Callers set the waybill list, check scanned input against
 * it with checkInputInList, and shrink it with updateWaybillList as waybills get built.
 * saveTrustCustomerBuildInfo appends a bag record each time it is called.
 * clearTrustCustomerBuildData nulls both lists and resets both flags.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.TrustCustomerBuildBean;
import com.sf.baseutils.SortedList;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.List;

public class TrustCustomerBuildUtils {
    private static List<String> waybillList;
    private static List<TrustCustomerBuildBean> bagInfoList;
    private static boolean isTrustCustomerBuild = false;
    private static boolean isTrustCustomerToBuild = false;

    public static List<String> getWaybillList() {
        return TrustCustomerBuildUtils.waybillList;
    }

    /**
     * Stores the caller's list object itself, so the clears and removals in updateWaybillList
     * change that same list.
     */
    public static void setWaybillList(List<String> waybillList) {
        TrustCustomerBuildUtils.waybillList = waybillList;
    }

    /**
     * Returns false when the list is null or empty; otherwise it uses List.contains equality.
     */
    public static boolean checkInputInList(String str) {
        if (waybillList != null && !waybillList.isEmpty()) {
            return waybillList.contains(str);
        }
        return false;
    }

    /**
     * Needs setWaybillList to have been called first with a non-null, modifiable list. When the
     * sizes are equal, the whole list is cleared without comparing entries (3 expected, 3 built
     * gives an empty list). Otherwise each built waybill found in the list is removed, so expected
     * [A, B, C] with built [A] gives [B, C].
     */
    public static void updateWaybillList(SortedList<WaybillEntity> mBuildList) {
        if (waybillList.size() == mBuildList.size()) {
            waybillList.clear();
            return;
        }

        for (int i = 0; i < mBuildList.size(); i++) {
            String waybill = mBuildList.get(i).getWaybill();
            for (int j = 0; j < waybillList.size(); j++) {
                if (TextUtils.equals(waybill, waybillList.get(j))) {
                    // remove(Object) drops the first equal entry, and break ends the inner scan
                    // after that one removal.
                    waybillList.remove(waybill);
                    break;
                }
            }

        }
    }

    /**
     * Creates the list on first use. Each call appends a new record, even for a repeated bag
     * number, with totalCountHasAdd false and the given size as the total.
     */
    public static void saveTrustCustomerBuildInfo(CommonBuildBagInfo bagInfo, int size) {
        if(bagInfoList == null){
            bagInfoList = new ArrayList<>();
        }
        TrustCustomerBuildBean info = new TrustCustomerBuildBean();
        info.setPackageNo(bagInfo.getBagNo());
        info.setTotalCount(size);
        info.setTotalCountHasAdd(false);
        bagInfoList.add(info);
    }

    public static List<TrustCustomerBuildBean> getBagInfoList() {
        return bagInfoList;
    }

    public static boolean isIsTrustCustomerBuild() {
        return isTrustCustomerBuild;
    }

    public static void setIsTrustCustomerBuild(boolean isTrustCustomerBuild) {
        TrustCustomerBuildUtils.isTrustCustomerBuild = isTrustCustomerBuild;
    }

    public static boolean isIsTrustCustomerToBuild() {
        return isTrustCustomerToBuild;
    }

    public static void setIsTrustCustomerToBuild(boolean isTrustCustomerToBuild) {
        TrustCustomerBuildUtils.isTrustCustomerToBuild = isTrustCustomerToBuild;
    }

    public static void clearTrustCustomerBuildData() {
        waybillList = null;
        bagInfoList = null;
        isTrustCustomerBuild = false;
        isTrustCustomerToBuild = false;
    }
}

/*
 * Holds process-wide static lists of waybill info for common and AOI bags during grid loading, so
 * one screen can store them and another can read them. The setters replace the contents of the
 * same list objects. The getters return the live lists, so a change made through them is seen by
 * every reader.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.leafnet.handover.bean.AoiBagWaybillDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格装车工具类
 */

public class GridLoadUtils {

    /**
     * getInstance creates this lazily under the class lock, but every list is static, so the
     * instance itself carries no data.
     */
    private static GridLoadUtils gridLoadUtils;

    /**网格装车发车的普通集包袋运单信息*/
    private static List<CommonBuildBagWaybillInfo> commonBuildBagWaybillInfoList = new ArrayList<>();

    /**网格装车发车的AOI集包袋运单信息*/
    private static List<AoiBagWaybillDto> aoiBagWaybillInfoList = new ArrayList<>();

    public synchronized static GridLoadUtils getInstance() {
        if (gridLoadUtils == null) {
            gridLoadUtils = new GridLoadUtils();
        }
        return gridLoadUtils;
    }

    public static void setCommonBuildBagWaybillInfoList(List<CommonBuildBagWaybillInfo> waybillInfoList) {
        // Clearing and then adding keeps the same list object. The argument must be non-null:
        // addAll(null) throws after the list has already been cleared.
        commonBuildBagWaybillInfoList.clear();
        commonBuildBagWaybillInfoList.addAll(waybillInfoList);
    }

    public static List<CommonBuildBagWaybillInfo> getCommonBuildBagWaybillInfoList() {
        return commonBuildBagWaybillInfoList;
    }
    public static void setAoiBagWaybillInfoList(List<AoiBagWaybillDto> aoiBagWaybillDtoList) {
        aoiBagWaybillInfoList.clear();
        aoiBagWaybillInfoList.addAll(aoiBagWaybillDtoList);
    }

    public static List<AoiBagWaybillDto> getAoiBagWaybillInfoList() {
        return aoiBagWaybillInfoList;
    }
}

package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.sxjd.SxjdUtils;

/**
 * 顺心捷达货运
 */
public class SxjdFreightUtils {
    private SxjdFreightUtils() {

    }

    /**
     * 是否顺心捷达货运子运单
     *
     * @param orgNo 原运单号
     * @return
     */
    public static boolean isWaybillNo(String orgNo) {
        // This checks sub-waybills. Main waybills go through isMainWaybillNo, so the two methods
        // are not interchangeable.
        return SxjdUtils.validateSubWaybillNo(orgNo);
    }

    /**
     * 是否顺心捷达货运运单
     *
     * @param orgNo 原运单号
     * @return
     */
    public static boolean isMainWaybillNo(String orgNo) {
        return SxjdUtils.validateWaybillNo(orgNo);
    }

    /**
     * 获取主单号
     *
     * @param orgNo 原运单号
     * @return
     */
    public static String getMainWaybillNo(String orgNo) {
        return SxjdUtils.getWaybillNoBySubWaybillNo(orgNo);
    }
}

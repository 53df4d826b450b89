/*
 * Static yes-or-no checks for cold-chain handling. They are based on the logged-in user's
 * headquarters and organisation codes from UserInfo, a server switch from CheckOpenUtils and fixed
 * code lists. Every headquarters comparison ignores case.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 冷链工具类
 */
public class ColdContralUtils {

    private static final String VIRTUAL_VEHICLE_TYPE = "991001";

    private static final String COLDTRANSFER_INDEX_END = "CD";

    private static final String COLDTRAY_HQCODE = "CN32";

    //车区一，车区二，车区三，车区四
    public static final String COLD_PLACE_ONE = "车区一";
    public static final String COLD_PLACE_TWO = "车区二";
    public static final String COLD_PLACE_THR = "车区三";
    public static final String COLD_PLACE_FOU = "车区四";

    /**
     * Exact-match list of vehicle type codes that isColdType accepts. A null type is not in the
     * list, so it gives false.
     */
    private static final List<String> coldCarTypes = Arrays.asList("002004", "002005", "002013", "002028", "002004", "002019", "002018");

    /**
     * True only when both headquarters codes equal "CN32" and the two characters before the last
     * one in transferCode are "CD". For example, "755CD1" gives true and "755ACD" gives false.
     * transferCode must be non-null.
     */
    public static boolean isColdTransferCode(String hqCode, String transferCode, String destinationHqCode) {
        return COLDTRAY_HQCODE.equalsIgnoreCase(hqCode) && COLDTRAY_HQCODE.equalsIgnoreCase(destinationHqCode) &&
                transferCode.length() > 2 &&
                transferCode.substring(transferCode.length() - 3, transferCode.length()).startsWith(COLDTRANSFER_INDEX_END);
    }

    /**
     * 卸车时是否需要校验冷链报告
     * @param waybillNo 运单号
     * @param vehicleType 车辆类型
     * @return 是否需要校验
     */
    public static boolean unLoadCheckColdReport(String waybillNo, String vehicleType) {
        // All four conditions must hold: the switch is on, the user is at a cold-chain site, the
        // waybill number is valid, and the vehicle type is not the virtual one. A null type counts
        // as not virtual.
        return CheckOpenUtils.getInstance().getUnloadColdReportSwitch() && isColdDeptByHqCode()
                && com.sf.basebiz.rule.WayBillUtils.isWaybillNo(waybillNo) && !VIRTUAL_VEHICLE_TYPE.equals(vehicleType);
    }

    /**
     * 是否是冷链网点
     */
    public static boolean isColdDeptByHqCode() {
        // The headquarters code must be "CN32" and the organisation code must start with "P". A
        // null organisation code gives false.
        return COLDTRAY_HQCODE.equalsIgnoreCase(UserInfo.getHqCode()) && UserInfo.getOrgCode() != null && UserInfo.getOrgCode().startsWith("P");
    }


    public static boolean isColdOrMedicine(){
        // Wider than isColdDeptByHqCode: it also accepts headquarters "SF087" and organisation
        // codes starting with "M".
        return (COLDTRAY_HQCODE.equalsIgnoreCase(UserInfo.getHqCode()) || "SF087".equalsIgnoreCase(UserInfo.getHqCode())) && UserInfo.getOrgCode() != null && (UserInfo.getOrgCode().startsWith("P") || UserInfo.getOrgCode().startsWith("M"));
    }

    /**
     * 冷链总部且品类编码非空时需要检查
     */
    public static boolean isNeedDeficientInspect(String categoryCode){
        return COLDTRAY_HQCODE.equalsIgnoreCase(UserInfo.getHqCode()) && !TextUtils.isEmpty(categoryCode);
    }

    public static boolean isColdType(String type){
        return coldCarTypes.contains(type);
    }
}

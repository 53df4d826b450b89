/*
 * Builds a static extend-type mask for one waybill, and every caller shares it. The WCM, SMS and
 * ALC setters record pending flags. setExtendType then zeroes the mask and adds EXTEND_TYPE_SM
 * when the waybill's bag number is non-empty and WayBillUtils.isPackageNo accepts it. It then adds
 * each pending flag and resets it, and getMask reads the result afterwards.
 */
package com.sf.basebiz.utils.interceptsupplement;

import android.text.TextUtils;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MaskUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class InterceptExtendTypeUtils {

    public static final int EXTEND_TYPE_SM = 1;
    public static final int EXTEND_TYPE_WCM = 2;
    public static final int EXTEND_TYPE_SMS = 3;
    public static final int EXTEND_TYPE_ALC = 4;

    private static long mask = 0;

    private static boolean hasWCM;

    private static boolean hasSMS;

    private static boolean hasALC;


    /**
     * 根据运单的集包号及已设置的标记计算扩展类型掩码，已使用的标记会被重置
     *
     * @param waybill 运单
     */
    public static void setExtendType(WaybillEntity waybill) {
        initMask();
        if (!TextUtils.isEmpty(waybill.getPhycalBagNo()) && WayBillUtils.isPackageNo(waybill.getPhycalBagNo())) {
            mask = MaskUtils.addType(mask, EXTEND_TYPE_SM);
        }

        // Each pending flag is used once. With hasSMS set and no bag number, the first call adds
        // type 3 to a zero mask and clears hasSMS, so a second call without setSMSExtendType(true)
        // leaves the mask at 0.
        if (hasWCM) {
            mask = MaskUtils.addType(mask, EXTEND_TYPE_WCM);
            hasWCM = false;
        }

        if (hasSMS) {
            mask = MaskUtils.addType(mask, EXTEND_TYPE_SMS);
            hasSMS = false;
        }

        if (hasALC) {
            mask = MaskUtils.addType(mask, EXTEND_TYPE_ALC);
            hasALC = false;
        }
    }

    public static void setWCMExtendType(boolean hasWcm) {
        hasWCM = hasWcm;
    }

    public static void setSMSExtendType(boolean hasSms) {
        hasSMS = hasSms;
    }

    public static void setALCExtendType(boolean hasAlc) {
        hasALC = hasAlc;
    }

    public static long getMask() {
        return mask;
    }

    public static void initMask() {
        mask = 0;
    }
}

/*
 * checkNeedShowTip is true only when SwitchManager's switchWeakIntercept check of
 * loadCheckDeptCodeSwitchV2 passes and the static flag, true until setCheckShowTip(false), is
 * still set.
 */
package com.sf.basebiz.utils;

import com.sf.leafnet.load.SwitchManager;

public class LoadCheckDeptCodeUtils {
    private static boolean checkShowTip = true;

    public static boolean isCheckShowTip() {
        return checkShowTip;
    }

    public static void setCheckShowTip(boolean checkShowTip) {
        LoadCheckDeptCodeUtils.checkShowTip = checkShowTip;
    }

    public static boolean checkNeedShowTip() {
        return SwitchManager.Companion.getInstance().switchWeakIntercept("loadCheckDeptCodeSwitchV2") && LoadCheckDeptCodeUtils.isCheckShowTip();
    }

}

/*
 * Holds, in static fields, the load bag and the cage currently being registered during loading,
 * plus the isBuildBackLoad flag, so separate screens can share them; each setter replaces the
 * stored value and clearInfoBean resets the bag and cage together.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;

/**
 * 装车包注册，通过装车中当前操作运单来进行配载
 */
public class SpecialLoadToBuildUtils {
    //存储当前装车包信息
    private static CommonBuildBagInfo buildBagInfo;
    //存储当前集装器信息
    private static BuildCageInfoBean cageInfoBean;

    //判断是否为配载退回操作
    private static boolean isBuildBackLoad;

    public static boolean isIsBuildBackLoad() {
        return isBuildBackLoad;
    }

    public static void setIsBuildBackLoad(boolean isBuildBackLoad) {
        SpecialLoadToBuildUtils.isBuildBackLoad = isBuildBackLoad;
    }

    public static CommonBuildBagInfo getBuildBagInfo() {
        return buildBagInfo;
    }

    public static void setBuildBagInfo(CommonBuildBagInfo buildBagInfo) {
        SpecialLoadToBuildUtils.buildBagInfo = buildBagInfo;
    }

    public static BuildCageInfoBean getCageInfoBean() {
        return cageInfoBean;
    }

    public static void setCageInfoBean(BuildCageInfoBean cageInfoBean) {
        SpecialLoadToBuildUtils.cageInfoBean = cageInfoBean;
    }

    /**
     * 清空当前装车包和集装器信息
     */
    public static void clearInfoBean() {
        // isBuildBackLoad is left unchanged here; callers reset it separately through
        // setIsBuildBackLoad.
        buildBagInfo = null;
        cageInfoBean = null;
    }
}

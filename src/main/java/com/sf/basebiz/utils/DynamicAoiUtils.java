/*
 * Reads the remote sort-model switches: new-switch value 1 or 2 means the new dynamic AOI model, 2
 * also means the mixed one, and the dept switch alone also makes isDynamicAoiModel true.
 */
package com.sf.basebiz.utils;

public class DynamicAoiUtils {


    private DynamicAoiUtils() {

    }


    /**
     * 是否是动态aoi分拣模型
     */
    public static boolean isDynamicAoiModel() {
        return isNewDynamicAoiModel() || CheckOpenUtils.getInstance().getDynamicSortModelDeptSwitch();
    }

    /**
     * 是否是新动态aoi分拣模型
     */
    public static boolean isNewDynamicAoiModel() {
        return CheckOpenUtils.getInstance().getDynamicSortModelNewSwitch() == 1 || CheckOpenUtils.getInstance().getDynamicSortModelNewSwitch() == 2;
    }

    /**
     * 是否是混合动态aoi分拣模型
     */
    public static boolean isMixDynamicAoiModel() {
        return CheckOpenUtils.getInstance().getDynamicSortModelNewSwitch() == 2;
    }

}

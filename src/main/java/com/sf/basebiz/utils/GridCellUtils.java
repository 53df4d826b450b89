/*
 * Tells whether a cell config value equals the convenience-store sort type "5"; empty or null
 * input gives false.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

/**
 * func  ：常用格子点击工具约束
 */
public class GridCellUtils {
    //便利店
    public static final String CONVENIENCE_STORE_SORT_TYPE = "5";

    public static boolean isConvenienceStoreCell(String cellConfigModel) {
        if (TextUtils.isEmpty(cellConfigModel)) return false;
        return (CONVENIENCE_STORE_SORT_TYPE.equals(cellConfigModel));
    }
}

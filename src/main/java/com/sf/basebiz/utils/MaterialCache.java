/*
 * Holds one static list of chosen material scan items; setChoosedDatas replaces its contents with
 * the given items, and clearCache empties it.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.MaterialScanRvItemBean;

import java.util.ArrayList;
import java.util.List;

public class MaterialCache {

    private static List<MaterialScanRvItemBean> sChoosed = new ArrayList<>() ;

    public static void setChoosedDatas(List<MaterialScanRvItemBean> choosedDatas) {
        sChoosed.clear();
        sChoosed.addAll(choosedDatas);
    }

    public static void clearCache() {
        sChoosed.clear();
    }
}

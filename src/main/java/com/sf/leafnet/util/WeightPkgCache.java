/*
 * Keeps one bag record in a static field that every caller reads and overwrites; it stays set
 * until clearCache runs or a later set replaces it.
 */
package com.sf.leafnet.util;

import com.sf.basebiz.bean.WeightBagInfoBean;

/**
 * class desc：缓存复秤获取的袋子信息
 */
public class WeightPkgCache {

    private static WeightBagInfoBean bagInfoBean;

    public static WeightBagInfoBean getBagInfoBean() {
        return bagInfoBean;
    }

    public static void setBagInfoBean(WeightBagInfoBean bagInfoBean) {
        WeightPkgCache.bagInfoBean = bagInfoBean;
    }

    public static void clearCache(){
        bagInfoBean = null;
    }
}

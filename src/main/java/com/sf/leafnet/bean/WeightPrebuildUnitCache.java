/*
 * Keeps one WeightPreBuildBagBean in a static field so screens can share it through setBagBean,
 * getBagBean and clearData without passing it along.
 */
package com.sf.leafnet.bean;

/**
 * 预分拨/装车-装单元包裹数据缓存
 */
public class WeightPrebuildUnitCache {
    /**
     * volatile makes a set on one thread visible to gets on other threads. A get followed by a set
     * is still not atomic.
     */
    private static volatile WeightPreBuildBagBean bagBean;

    public static WeightPreBuildBagBean getBagBean() {
        return bagBean;
    }

    public static void setBagBean(WeightPreBuildBagBean bagBean) {
        WeightPrebuildUnitCache.bagBean = bagBean;
    }

    public static void clearData() {
        if (bagBean != null) {
            bagBean = null;
        }
    }

}

/*
 * Keeps one static snapshot of the last weighing so it can be read back later; each save replaces
 * the whole snapshot.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.WeightLastInfoBean;

public class WeightInfoUtils {

    private static WeightLastInfoBean infoBean;

    /**
     * Parameter names differ from the fields they fill: lastBagWeightCode becomes bagDestCode,
     * totalValue becomes weight, lightValue becomes lightWeight, and totalDimensions becomes
     * volume.
     */
    public static void saveWeightInfo(String lastBagWeightCode, String lightValue,
                                      String totalValue, int weightMode, int weightType, String totalDimensions, String macAddress) {
        infoBean = new WeightLastInfoBean();
        infoBean.setBagDestCode(lastBagWeightCode);
        infoBean.setWeightMod(weightMode);
        infoBean.setWeightType(weightType);
        infoBean.setWeight(totalValue);
        infoBean.setLightWeight(lightValue);
        infoBean.setVolume(totalDimensions);
        infoBean.setMacAddress(macAddress);
    }

    /**
     * Returns null until saveWeightInfo has been called once.
     */
    public static WeightLastInfoBean getInfoBean() {
        return infoBean;
    }

    private static void clearBean() {
        infoBean = null;
    }

}

/*
 * Turns the current weight inputs (Bluetooth reading, typed weight, light-cargo weight, mode
 * flags) into a CurrentWeightingData carrying a paired currentMode and curWeightingType. Each
 * method is stateless and returns a new bean, and the pairs are fixed: (0,1), (1,1), (2,0), (3,1),
 * (4,2), (5,3), (6,4), (7,5).
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.baseutils.StringUtil;

public class WeightingDataUtils {
    /**
     * 单独获取轻抛重量值数据
     *
     * @param btWeight
     * @param inputWeight
     * @param lightWeight
     * @param specialWeightMode
     * @param isSubmodal
     * @return
     */
    public static CurrentWeightingData getLightWeightData(String btWeight, String inputWeight, String lightWeight, boolean specialWeightMode, boolean isSubmodal) {
        // A non-blank lightWeight picks the light-cargo pairs 3, 4, 5 and 7. Otherwise the plain
        // pairs 0, 1, 2 and 6 apply. Within each group, a Bluetooth weight or specialWeightMode
        // wins over typed input, and isSubmodal overrides the typed or empty case.
        CurrentWeightingData bean = new CurrentWeightingData();
        if (StringUtil.isNotBlank(lightWeight)) {
            // specialWeightMode alone is enough to choose the Bluetooth pair, even when btWeight
            // is blank. In that case the weight value set is that blank btWeight.
            if (StringUtil.isNotBlank(btWeight) || specialWeightMode) {
//                    引入蓝牙总重量框
//                    type - 当前称重类型 0：自动蓝牙 1:自动无蓝牙 2:输入无蓝牙 3 自动无蓝牙轻抛 4 输入无蓝牙轻抛 5 自动蓝牙轻抛
                bean.setCurrentMode(4);
                bean.setCurWeightingType(2);
                bean.setCurLightWeight(lightWeight);
                bean.setCurWeightValue(btWeight);
            } else {
                if (StringUtil.isNotBlank(inputWeight)) {
                    // Example: lightWeight "2", btWeight blank, inputWeight "10" and isSubmodal
                    // true give mode 7, type 5 and weight "10". With isSubmodal false the same
                    // inputs give mode 5, type 3.
                    if (isSubmodal) {
                        bean.setCurrentMode(7);
                        bean.setCurWeightingType(5);
                    } else {
                        bean.setCurrentMode(5);
                        bean.setCurWeightingType(3);
                    }
                    bean.setCurLightWeight(lightWeight);
                    bean.setCurWeightValue(inputWeight);
                } else {
                    if (isSubmodal) {//按键盘0次数大于3次，并且输入的时候触发抛托流程
                        bean.setCurrentMode(7);
                        bean.setCurWeightingType(5);
                    } else {
                        bean.setCurrentMode(3);
                        bean.setCurWeightingType(1);
                    }
                    bean.setCurLightWeight(lightWeight);
                    bean.setCurWeightValue("");
                }

            }
        } else {
            // In the Bluetooth branch without a light weight, the weight value is set to "" even
            // when btWeight holds a reading.
            if (StringUtil.isNotBlank(btWeight) || specialWeightMode) {//蓝牙
                bean.setCurrentMode(2);
                bean.setCurWeightingType(0);
                bean.setCurLightWeight("");
                bean.setCurWeightValue("");
            } else {
                //输入
                if (StringUtil.isNotBlank(inputWeight)) {
                    if (isSubmodal) {
                        bean.setCurrentMode(6);
                        bean.setCurWeightingType(4);
                    } else {
                        bean.setCurrentMode(1);
                        bean.setCurWeightingType(1);
                    }
                    bean.setCurLightWeight("");
                    bean.setCurWeightValue(inputWeight);
                } else {
                    //或者输入暂无输入
                    if (isSubmodal) {
                        bean.setCurrentMode(6);
                        bean.setCurWeightingType(4);
                    } else {
                        bean.setCurrentMode(0);
                        bean.setCurWeightingType(1);
                    }
                    bean.setCurLightWeight("");
                    bean.setCurWeightValue("");
                }
            }
        }
        return bean;
    }

    /**
     * 获取普通输入流程称重类型信息
     *
     * @param inputWeight
     * @param lightWeight
     * @return
     */
    public static CurrentWeightingData getInputWeightData(String inputWeight, String lightWeight) {
        // A blank inputWeight returns the bean with no fields set, whatever lightWeight holds.
        CurrentWeightingData bean = new CurrentWeightingData();
        if (StringUtil.isNotBlank(inputWeight)) {
            bean.setCurWeightValue(inputWeight);
            if (StringUtil.isNotBlank(lightWeight)) {
//            5 自动无蓝牙轻抛
                bean.setCurrentMode(5);
                bean.setCurWeightingType(3);
                bean.setCurLightWeight(lightWeight);
            } else {
//            1:输入无蓝牙
                bean.setCurrentMode(1);
                bean.setCurWeightingType(1);
                bean.setCurLightWeight("");
            }
        }
        return bean;
    }

    /**
     * 流程完成后 正常获取总重量值以及类型
     *
     * @param btWeight
     * @param lightWeight
     * @return
     */
    public static CurrentWeightingData getBtWeightData(String btWeight, String lightWeight) {
        // btWeight is copied as given, even when blank. lightWeight alone decides between (4,2)
        // and (2,0).
        CurrentWeightingData bean = new CurrentWeightingData();
        bean.setCurWeightValue(btWeight);
        if (StringUtil.isNotBlank(lightWeight)) {
//            4 自动蓝牙轻抛
            bean.setCurrentMode(4);
            bean.setCurWeightingType(2);
            bean.setCurLightWeight(lightWeight);
        } else {
//            0:自动蓝牙
            bean.setCurrentMode(2);
            bean.setCurWeightingType(0);
            bean.setCurLightWeight("");
        }
        return bean;
    }

    /**
     * SKU修改切换重量值时 同步件状态
     *
     * @param lightWeight
     * @param btWeight
     * @return
     */
    public static CurrentWeightingData getSKUWeightData(String btWeight, String lightWeight) {
        // Same shape as getBtWeightData but with the pairs (7,5) and (6,4), so SKU changes keep
        // their own mode codes.
        CurrentWeightingData bean = new CurrentWeightingData();
        bean.setCurWeightValue(btWeight);
        if (StringUtil.isNotBlank(lightWeight)) {
//            7 自动蓝牙轻抛 SKU
            bean.setCurrentMode(7);
            bean.setCurWeightingType(5);
            bean.setCurLightWeight(lightWeight);
        } else {
//            6:输入无蓝牙 SKU
            bean.setCurrentMode(6);
            bean.setCurWeightingType(4);
            bean.setCurLightWeight("");
        }
        return bean;
    }
}

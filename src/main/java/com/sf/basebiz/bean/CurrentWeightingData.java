/*
 * Snapshot of a scale's working state: mode, online or offline type, lamp information and the
 * current weight reading, the last two kept as text.
 */
package com.sf.basebiz.bean;

import com.sf.baseutils.StringUtil;

public class CurrentWeightingData {
    private int currentMode; //当前工作模式
    private int curWeightingType; // 0 离线称重   1 秤在线

    /**
     * These two fields have no access modifier, so same-package code can read the raw value and
     * bypass the getters' replacement of blank values.
     */
    String curLightWeight; //当前亮灯信息
    String curWeightValue; //当前重量值

    /**
     * 当前工作模式
     */
    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurWeightingType() {
        return curWeightingType;
    }

    public void setCurWeightingType(int curWeightingType) {
        this.curWeightingType = curWeightingType;
    }

    public String getCurLightWeight() {
        // Whenever StringUtil.isNotBlank rejects the stored value, this returns "" instead, so the
        // result can go straight to display without a null check. The weight getter below does the
        // same.
        return StringUtil.isNotBlank(curLightWeight) ? curLightWeight : "";
    }

    public void setCurLightWeight(String curLightWeight) {
        this.curLightWeight = curLightWeight;
    }

    public String getCurWeightValue() {
        return StringUtil.isNotBlank(curWeightValue) ? curWeightValue : "";
    }

    public void setCurWeightValue(String curWeightValue) {
        this.curWeightValue = curWeightValue;
    }
}

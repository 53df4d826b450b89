package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Attributes of a waybill.
 */
public class WaybillAttributes implements Serializable {
    private long waybillMask;
    private String fresh;
    private String typeD;
    private String drinkType;
    private String icwtType;
    private String highValue;
    private String easy5Cold2Type;

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }

    public String getFresh() {
        return fresh;
    }

    public void setFresh(String fresh) {
        this.fresh = fresh;
    }

    public String getTypeD() {
        return typeD;
    }

    public void setTypeD(String typeD) {
        this.typeD = typeD;
    }

    public String getDrinkType() {
        return drinkType;
    }

    public void setDrinkType(String drinkType) {
        this.drinkType = drinkType;
    }

    public String getIcwtType() {
        return icwtType;
    }

    public void setIcwtType(String icwtType) {
        this.icwtType = icwtType;
    }

    public String getHighValue() {
        return highValue;
    }

    public void setHighValue(String highValue) {
        this.highValue = highValue;
    }

    public String getEasy5Cold2Type() {
        return easy5Cold2Type;
    }

    public void setEasy5Cold2Type(String easy5Cold2Type) {
        this.easy5Cold2Type = easy5Cold2Type;
    }
}

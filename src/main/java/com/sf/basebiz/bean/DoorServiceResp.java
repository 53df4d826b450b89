/*
 * Serializable result describing a waybill's door-service details: its type code, door-to-door
 * flag, a third code, total weight and price. No serialVersionUID is declared, so Java
 * serialization derives one from the class shape, and changing the fields changes that id.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

public class DoorServiceResp implements Serializable {
    public static final String DOOR_FLAG = "1";
    //1-日常业务，2-增值服务(衍生类),3-活动业务,4-上门揽件,5-上门自提
    private String waybillType;
    //是否门到门服务
    private String door2doorFlag;
    private String thirdCode;
    /**
     * Boxed Double, so null means "not provided". Unboxing it into a double while it is null
     * throws NullPointerException.
     */
    private Double weight; //总重量
    /**
     * Starts as "0", so an unset price reads "0" rather than null. setPrice(null) can still store
     * null.
     */
    private String price = "0"; //价格

    public String getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    public String getDoor2doorFlag() {
        return door2doorFlag;
    }

    public void setDoor2doorFlag(String door2doorFlag) {
        this.door2doorFlag = door2doorFlag;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }
}

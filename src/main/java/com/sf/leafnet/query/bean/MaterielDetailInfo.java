/*
 * Serializable material entry with short name, material code, integer quantity and price, all with
 * plain accessors. Quantity and price default to zero.
 */
package com.sf.leafnet.query.bean;

import java.io.Serializable;

/**
 * 物品（包装物料）信息：简称、物料编码、数量、价格
 */
public class MaterielDetailInfo implements Serializable {

    private String shortName;
    private String wlCode;
    private int num;
    /**
     * Stored as a binary double, so sums such as 0.1 + 0.2 give 0.30000000000000004 rather than
     * exactly 0.3.
     */
    private double price;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getWlCode() {
        return wlCode;
    }

    public void setWlCode(String wlCode) {
        this.wlCode = wlCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}

package com.sf.leafnet.handover.bean;

public class LineLoadRateResp {
    /**
     * Kept as a String. Any numeric use must parse it and handle null or non-numeric text.
     */
    private String avgLoadRate;

    /**
     * Setter - 设置  载量比
     * @param avgLoadRate 载量比
     */
    public void setAvgLoadRate(String avgLoadRate) {
        this.avgLoadRate = avgLoadRate;
    }

    /**
     * Getter - 获取  载量比
     * @return avgLoadRate
     */
    public String getAvgLoadRate() {
        return this.avgLoadRate;
    }
}

/*
 * Holds a waybill number, returned as an empty string when null, and an int position that defaults
 * to 0.
 */
package com.sf.scan.bean;

public class WaybillBean {
    private String waybillNo;
    private int assetCodePosition;

    public String getWaybillNo() {
        return waybillNo == null ? "" : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getAssetCodePosition() {
        return assetCodePosition;
    }

    public void setAssetCodePosition(int assetCodePosition) {
        this.assetCodePosition = assetCodePosition;
    }

    /**
     * The text shows only the waybill number, not the position.
     */
    @Override
    public String toString() {
        return "WaybillBean{" +
                "waybillNo='" + waybillNo + '\'' +
                '}';
    }
}

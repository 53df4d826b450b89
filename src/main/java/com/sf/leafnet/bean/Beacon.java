/*
 * Record of a beacon's binding to a waybill, read from and written to JSON by Gson. Three fields
 * map to differently named JSON keys, and the rest use their own field names.
 */
package com.sf.leafnet.bean;

import com.google.gson.annotations.SerializedName;

public class Beacon {
    /**
     * beaconState holds one of these two values. An unset int reads 0, which equals
     * BEACON_STATE_NORMAL.
     */
    public static final int BEACON_STATE_NORMAL = 0;
    public static final int BEACON_STATE_EXCEPTION = 1;

    /**
     * waybillState holds one of these three values. Its default of 0 matches none of them.
     */
    public static final int WAYBILL_STATE_TEMP_SAVE = 1; // 暂存
    public static final int WAYBILL_STATE_LET_GO = 2; // 放行
    public static final int WAYBILL_STATE_RETURN = 3; // 销退

    // gson
    @SerializedName("beaconStatus")
    private int beaconState;
    // gson
    @SerializedName("beaconCode")
    private String beaconId;
    // gson
    @SerializedName("waybillNo")
    private String waybill;

    /**
     * With no SerializedName, Gson uses the field name as the JSON key; this also applies to
     * orgCode, isBind and deviceUnnormal.
     */
    private String cityCode;

    private String orgCode;

    public String getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    /**
     * Gson reads and writes this under the key "isBind", while the accessors are setBind and
     * isBind.
     */
    private boolean isBind;

    // gson
    @SerializedName("waybillStatus")
    private int waybillState;

    public void setBeaconState(int beaconState) {
        this.beaconState = beaconState;
    }

    public int getBeaconState() {
        return beaconState;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    private boolean deviceUnnormal;

    public boolean isDeviceUnnormal() {
        return deviceUnnormal;
    }

    public void setDeviceUnnormal(boolean deviceUnnormal) {
        this.deviceUnnormal = deviceUnnormal;
    }

    public int getWaybillState() {
        return waybillState;
    }

    public void setWaybillState(int waybillState) {
        this.waybillState = waybillState;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean isBind() {
        return isBind;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 获得营业部编码
     */
    public String getOrgCode() {
        return orgCode;
    }

    /**
     * 设置营业部编码
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

}

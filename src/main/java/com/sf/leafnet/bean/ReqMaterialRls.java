/*
 * Carries product, material and send time values, plus source and destination country and city
 * codes, all as Strings.
 */
package com.sf.leafnet.bean;

public class ReqMaterialRls {
    /**
     * The fields have no access modifier, so any class in com.sf.leafnet.bean can read or write
     * them directly and bypass the accessors.
     */
    String productCode;
    String materialCode;
    /**
     * sendTime is plain text, and no date format is parsed or checked here.
     */
    String sendTime;
    /**
     * Source and destination each use a country code plus a city code, set independently with no
     * check that they agree.
     */
    String srcCountry;
    String srcCityCode;
    String destCountry;
    String destCityCode;

    public String getSrcCountry() {
        return srcCountry;
    }

    public void setSrcCountry(String srcCountry) {
        this.srcCountry = srcCountry;
    }

    public String getSrcCityCode() {
        return srcCityCode;
    }

    public void setSrcCityCode(String srcCityCode) {
        this.srcCityCode = srcCityCode;
    }

    public String getDestCountry() {
        return destCountry;
    }

    public void setDestCountry(String destCountry) {
        this.destCountry = destCountry;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}

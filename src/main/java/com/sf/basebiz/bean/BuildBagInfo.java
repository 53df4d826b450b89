/*
 * Holds a bag-build result: a build type string and rfid, beside one slot per kind of payload:
 * common, SubMomBuildBagInfo, QueryWineBoxInfoResp, AOI and big-customer. Each slot is a separate
 * nullable reference with no link to buildBagType in this class, so a reader null-checks the slot
 * it expects.
 */
package com.sf.basebiz.bean;

public class BuildBagInfo {

    /**
     * 封包类型
     */
    private String buildBagType;

    /**
     * Kept at this level; AoiBuildBagInfo has its own rfid, and nothing here keeps the two equal.
     */
    private String rfid;
    /**
     * 普通封包信息
     */
    private CommonBuildBagInfo commonBuildBagInfo;

    /**
     * 目包信息
     */
    private SubMomBuildBagInfo subMomBuildBagInfo;


    /**
     * 尖货封包信息
     */
    private QueryWineBoxInfoResp wineBoxInfo;


    /**
     * aoi扫描自动封包返回信息
     */
    private AoiBuildBagInfo aoiBagInfo;

    /**
     * 大客户车封包返回信息
     */
    private WeightBagInfoBean bigCustomerBagInfo;


    /**
     * A String here, unlike the int buildBagType in BuildBagBean, so compare values with equals.
     */
    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public CommonBuildBagInfo getCommonBuildBagInfo() {
        return commonBuildBagInfo;
    }

    public void setCommonBuildBagInfo(CommonBuildBagInfo commonBuildBagInfo) {
        this.commonBuildBagInfo = commonBuildBagInfo;
    }

    public SubMomBuildBagInfo getSubMomBuildBagInfo() {
        return subMomBuildBagInfo;
    }

    public void setSubMomBuildBagInfo(SubMomBuildBagInfo subMomBuildBagInfo) {
        this.subMomBuildBagInfo = subMomBuildBagInfo;
    }

    public QueryWineBoxInfoResp getWineBoxInfo() {
        return wineBoxInfo;
    }

    public void setWineBoxInfo(QueryWineBoxInfoResp wineBoxInfo) {
        this.wineBoxInfo = wineBoxInfo;
    }

    public void setAoiBagInfo(AoiBuildBagInfo aoiBagInfo) {
        this.aoiBagInfo = aoiBagInfo;
    }

    public AoiBuildBagInfo getAoiBagInfo() {
        return aoiBagInfo;
    }

    /**
     * WeightBagInfoBean slot, null unless set.
     */
    public WeightBagInfoBean getBigCustomerBagInfo() {
        return bigCustomerBagInfo;
    }

    public void setBigCustomerBagInfo(WeightBagInfoBean bigCustomerBagInfo) {
        this.bigCustomerBagInfo = bigCustomerBagInfo;
    }

}

/*
 * Carries one waybill's data: origin and destination routing codes, product and customs details,
 * flags, an intercept result and a list of intercept entries. Mutable with no logic: each accessor
 * only reads or writes its field. Many fields are public, so callers can write them directly or
 * through setters, and both routes change the same storage. Two fields start with non-default
 * values, the empty business area and a count of -1, and the rest start as null, 0 or false.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class CallRlsByBnoBean {
    /**
     * Public, so code may assign it without the setter; getWaybillNo and setWaybillNo touch this
     * same field, and the other public fields below work the same way.
     */
    public String waybillNo;
    private String waybillType;
    private String momWaybillNo;
    private String addresseePhone;//收件人手机号
    private String destAoiCode;// add  AOI code
    public String destDeptCode;
    public String destTeamCode;
    public String destTransCode;
    public String destCityCode;
    //uni运单集单发单波次号
    private String customsBatch;
    private String trustCustomer;

    public String flag;

    public String interceptType;
    public String interceptContent;

    /**
     * Starts as the empty string rather than null, so getBusinessArea returns a non-null value
     * unless a caller explicitly sets null; a null-only test will not treat an unset bean as
     * missing.
     */
    private String businessArea = "";

    //穿越国家
    private String addresseeCountryCode;
    private String proCode;
    private String routeCode;//路由编码
    private String limitTypeCode;//规则处理的
    private String sortCode;
    private String deptCode;//派件员网点

    /**
     * Primitive long, so it reads 0 until set; nothing here fixes its unit or checks it.
     */
    private long updateTime;//拉取时间

    /**
     * Starts at -1 rather than 0, so a bean whose count was never set reads -1 and stays
     * distinguishable from an explicit count of 0.
     */
    private int count = -1;//申报个数

    public String getAddresseeCountryCode() {
        return addresseeCountryCode;
    }

    public void setAddresseeCountryCode(String addresseeCountryCode) {
        this.addresseeCountryCode = addresseeCountryCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Declared between its accessors; like the other fields placed mid-class it is still null
     * until its setter runs.
     */
    private String productName;

    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    /**
     * Weight is kept as text, so no parsing, rounding or unit handling happens here; callers that
     * need a number must parse it and handle bad input.
     */
    private String realWeightQty;

    public String getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(String abFlag) {
        this.abFlag = abFlag;
    }

    private String abFlag; //是否AB标
    private String electricType; //是否带电


    public String getElectricType() {
        return electricType;
    }

    public void setElectricType(String electricType) {
        this.electricType = electricType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    private String productCode;

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    public String getDestAoiCode() {
        return destAoiCode;
    }

    public void setDestAoiCode(String destAoiCode) {
        this.destAoiCode = destAoiCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTeamCode() {
        return destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getDestTransCode() {
        return destTransCode;
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInterceptContent() {
        return interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    /**
     * The is-prefix on a boolean getter gives the bean property the name "wanted".
     */
    public boolean isWanted() {
        return wanted;
    }

    public void setWanted(boolean wanted) {
        this.wanted = wanted;
    }

    public String code;
    public String info;
    public String awsmId;
    public String solution;
    /**
     * Primitive boolean, false until set, so "never set" and an explicit false look the same.
     */
    public boolean wanted;

    /**
     * Null until set; getIntercepts returns this stored list itself and setIntercepts keeps the
     * caller's reference, so edits through either side are shared.
     */
    private List<InterceptBean> intercepts;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAwsmId() {
        return awsmId;
    }

    public void setAwsmId(String awsmId) {
        this.awsmId = awsmId;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public List<InterceptBean> getIntercepts() {
        return intercepts;
    }

    public void setIntercepts(List<InterceptBean> intercepts) {
        this.intercepts = intercepts;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getSourceCityCode() {
        return sourceCityCode;
    }

    public void setSourceCityCode(String sourceCityCode) {
        this.sourceCityCode = sourceCityCode;
    }

    public String getSourceTransferCode() {
        return sourceTransferCode;
    }

    public void setSourceTransferCode(String sourceTransferCode) {
        this.sourceTransferCode = sourceTransferCode;
    }

    public String getSourceDeptCode() {
        return sourceDeptCode;
    }

    public void setSourceDeptCode(String sourceDeptCode) {
        this.sourceDeptCode = sourceDeptCode;
    }

    public String getSourceTeamCode() {
        return sourceTeamCode;
    }

    public void setSourceTeamCode(String sourceTeamCode) {
        this.sourceTeamCode = sourceTeamCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * These four source codes are declared after their accessors, start null and are only ever
     * changed through their setters, since the fields are private.
     */
    private String sourceCityCode;
    private String sourceTransferCode;
    private String sourceDeptCode;
    private String sourceTeamCode;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCustomsBatch() {
        return customsBatch;
    }

    public void setCustomsBatch(String customsBatch) {
        this.customsBatch = customsBatch;
    }

    public String getTrustCustomer() {
        return trustCustomer;
    }

    public void setTrustCustomer(String trustCustomer) {
        this.trustCustomer = trustCustomer;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public void setAddresseePhone(String addresseePhone) {
        this.addresseePhone = addresseePhone;
    }
}

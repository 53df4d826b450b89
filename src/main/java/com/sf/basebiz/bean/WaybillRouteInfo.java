package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Route info of a waybill in the route-intercept response.
 */
public class WaybillRouteInfo implements Serializable {
    private String waybillNo;
    private String momWaybillNo;
    private String waybillType;
    private String abFlag;
    private String accountCode;
    private String addresseeCountryCode;
    private String addresseePhone;
    private String businessArea;
    private String channelFlag;
    private String customsBatch;
    private String destAoiCode;
    private String destAoiId;
    private String destCityCode;
    private String destDeptCode;
    private String destTeamCode;
    private String destTransCode;
    private String electricType;
    private String flag;
    private String interceptContent;
    private String interceptType;
    private IntracityRouteInfo intracityRouteInfo;
    private String lagerFlag;
    private String limitTypeCode;
    private String longWidthHigh;
    private String meterageWeightQty;
    private String monitorType;
    private String orderChannelCode;
    private String orderSysCode;
    private String packMaterialFee;
    private String packMaterialServiceFlag;
    private String paymentTypeCode;
    private String pisRouteCode;
    private String proCode;
    private String productCode;
    private String productName;
    private String realWeightQty;
    private String routeCode;
    private String settlementTypeCode;
    private String sortCode;
    private String sourceCityCode;
    private String sourceDeptCode;
    private String sourceTransferCode;
    private String temperatureRange;
    private String trustCustomer;
    private WaybillAttributes waybillAttributes;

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

    public String getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(String abFlag) {
        this.abFlag = abFlag;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAddresseeCountryCode() {
        return addresseeCountryCode;
    }

    public void setAddresseeCountryCode(String addresseeCountryCode) {
        this.addresseeCountryCode = addresseeCountryCode;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public void setAddresseePhone(String addresseePhone) {
        this.addresseePhone = addresseePhone;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    public String getCustomsBatch() {
        return customsBatch;
    }

    public void setCustomsBatch(String customsBatch) {
        this.customsBatch = customsBatch;
    }

    public String getDestAoiCode() {
        return destAoiCode;
    }

    public void setDestAoiCode(String destAoiCode) {
        this.destAoiCode = destAoiCode;
    }

    public String getDestAoiId() {
        return destAoiId;
    }

    public void setDestAoiId(String destAoiId) {
        this.destAoiId = destAoiId;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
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

    public String getElectricType() {
        return electricType;
    }

    public void setElectricType(String electricType) {
        this.electricType = electricType;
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

    public IntracityRouteInfo getIntracityRouteInfo() {
        return intracityRouteInfo;
    }

    public void setIntracityRouteInfo(IntracityRouteInfo intracityRouteInfo) {
        this.intracityRouteInfo = intracityRouteInfo;
    }

    public String getLagerFlag() {
        return lagerFlag;
    }

    public void setLagerFlag(String lagerFlag) {
        this.lagerFlag = lagerFlag;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getLongWidthHigh() {
        return longWidthHigh;
    }

    public void setLongWidthHigh(String longWidthHigh) {
        this.longWidthHigh = longWidthHigh;
    }

    public String getMeterageWeightQty() {
        return meterageWeightQty;
    }

    public void setMeterageWeightQty(String meterageWeightQty) {
        this.meterageWeightQty = meterageWeightQty;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getOrderChannelCode() {
        return orderChannelCode;
    }

    public void setOrderChannelCode(String orderChannelCode) {
        this.orderChannelCode = orderChannelCode;
    }

    public String getOrderSysCode() {
        return orderSysCode;
    }

    public void setOrderSysCode(String orderSysCode) {
        this.orderSysCode = orderSysCode;
    }

    public String getPackMaterialFee() {
        return packMaterialFee;
    }

    public void setPackMaterialFee(String packMaterialFee) {
        this.packMaterialFee = packMaterialFee;
    }

    public String getPackMaterialServiceFlag() {
        return packMaterialServiceFlag;
    }

    public void setPackMaterialServiceFlag(String packMaterialServiceFlag) {
        this.packMaterialServiceFlag = packMaterialServiceFlag;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getPisRouteCode() {
        return pisRouteCode;
    }

    public void setPisRouteCode(String pisRouteCode) {
        this.pisRouteCode = pisRouteCode;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getSettlementTypeCode() {
        return settlementTypeCode;
    }

    public void setSettlementTypeCode(String settlementTypeCode) {
        this.settlementTypeCode = settlementTypeCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getSourceCityCode() {
        return sourceCityCode;
    }

    public void setSourceCityCode(String sourceCityCode) {
        this.sourceCityCode = sourceCityCode;
    }

    public String getSourceDeptCode() {
        return sourceDeptCode;
    }

    public void setSourceDeptCode(String sourceDeptCode) {
        this.sourceDeptCode = sourceDeptCode;
    }

    public String getSourceTransferCode() {
        return sourceTransferCode;
    }

    public void setSourceTransferCode(String sourceTransferCode) {
        this.sourceTransferCode = sourceTransferCode;
    }

    public String getTemperatureRange() {
        return temperatureRange;
    }

    public void setTemperatureRange(String temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public String getTrustCustomer() {
        return trustCustomer;
    }

    public void setTrustCustomer(String trustCustomer) {
        this.trustCustomer = trustCustomer;
    }

    public WaybillAttributes getWaybillAttributes() {
        return waybillAttributes;
    }

    public void setWaybillAttributes(WaybillAttributes waybillAttributes) {
        this.waybillAttributes = waybillAttributes;
    }
}

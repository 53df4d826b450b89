/*
 * Gathers the data for one waybill: city, hub, department and team codes, bag numbers, sort plan
 * and grid, product, weight and customer details. Most String getters turn a null field into an
 * empty string, while the rest return the field as stored, so callers must know which kind they
 * are using. setWaybill also derives waybillNumberic, which has no setter of its own. Identity
 * rests on the waybill number alone: equals and hashCode both go through getWaybill. As a result,
 * beans for the same waybill collapse into one entry in a HashSet or HashMap even when every other
 * field differs.
 */
package com.sf.leafnet.query.bean;

import com.sf.basebiz.rule.CheckNotNullAnnotion;
import com.sf.baseutils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaybillEntityBean implements Serializable {
    /**
     * Plain int, so an unset id reads as 0. It takes no part in equals or hashCode.
     */
    private int id;
    /**
     * cityCode, deptCode, teamCode, transitCode, proCode and businessArea are the six fields
     * marked with CheckNotNullAnnotion. getCityCode still returns an empty string when this field
     * is null.
     */
    @CheckNotNullAnnotion
    private String cityCode;
    private String hubCode;
    @CheckNotNullAnnotion
    private String deptCode;
    private String jointCode;
    //分点Code
    @CheckNotNullAnnotion
    private String teamCode;
    private String elenicBagNo;
    private String phycalBagNo;
    private String bagDestCode;
    private String sortPlanName;
    private String gridNo;
    private String wantPieceType;
    private String sendPiecesType;
    private String waybill;
    private String isUpload;
    @CheckNotNullAnnotion
    private String transitCode;
    private String limitTypeCode;
    @CheckNotNullAnnotion
    private String proCode;
    private String routeCode;  //运输进港代码，拖车品名编码
    private String sortCode;
    /**
     * Starts false. Only setRepetition changes it, and equals ignores it.
     */
    private boolean isRepetition=false;
    private List<String> sonMotherList;
    private boolean isSonMother;
    /**
     * Starts as an empty string rather than null. Its getter returns the field unchanged, so it
     * reads as null only after setBusinessArea(null).
     */
    @CheckNotNullAnnotion
    private String businessArea="";
    /**
     * Derived, never set directly. setWaybill fills it with the waybill stripped of every SF, and
     * getWaybillNumberic returns it as stored, which may be null.
     */
    private String waybillNumberic;
    private String waybillType;
    private String electricType;
    private String customsBatch;
    private String channelFlag;

    private String accountCode;

    private String packMaterialServiceFlag;
    /**
     * Primitive int, so an unset payment type reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int paymentTypeCode;

    private String settlementTypeCode;

    public String getChannelFlag() {
        return channelFlag;
    }

    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getPackMaterialServiceFlag() {
        return packMaterialServiceFlag;
    }

    public void setPackMaterialServiceFlag(String packMaterialServiceFlag) {
        this.packMaterialServiceFlag = packMaterialServiceFlag;
    }

    public int getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(int paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getSettlementTypeCode() {
        return settlementTypeCode;
    }

    public void setSettlementTypeCode(String settlementTypeCode) {
        this.settlementTypeCode = settlementTypeCode;
    }

    public String getAddresseeCountryCode() {
        return addresseeCountryCode;
    }

    public void setAddresseeCountryCode(String addresseeCountryCode) {
        this.addresseeCountryCode = addresseeCountryCode;
    }

    public String getSourceDeptCode() {
        return sourceDeptCode;
    }

    public void setSourceDeptCode(String sourceDeptCode) {
        this.sourceDeptCode = sourceDeptCode;
    }

    public String getSourceCityCode() {
        return sourceCityCode;
    }

    public void setSourceCityCode(String sourceCityCode) {
        this.sourceCityCode = sourceCityCode;
    }

    private String sourceDeptCode;
    private String sourceCityCode;
    private String addresseeCountryCode;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    private String productName;
    private String productCode;

    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    /**
     * Weight kept as text. Nothing in this class parses or checks it.
     */
    private String realWeightQty;

    public String getWaybillNumberic() {
        return waybillNumberic;
    }

    public boolean isRepetition() {
        return isRepetition;
    }

    public void setRepetition(boolean repetition) {
        isRepetition = repetition;
    }

    public String getTransitCode() {
        return transitCode;
    }

    public void setTransitCode(String transitCode) {
        this.transitCode = transitCode;
    }


    /**
     * Fixed at -1. Java serialization compares this value when reading a stream and fails with
     * InvalidClassException if the writer's value differs.
     */
    private static final long serialVersionUID = -1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null-safe getter that returns "" instead of null. The other getters that test for null
     * follow the same pattern, while getters such as getProCode return the raw field.
     */
    public String getCityCode() {
        return cityCode==null?"":cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getHubCode() {
        return hubCode==null?"":hubCode;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public String getBagDestCode() {
        return bagDestCode==null?"":bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getSortPlanName() {
        return sortPlanName==null?"":sortPlanName;
    }

    public void setSortPlanName(String sortPlanName) {
        this.sortPlanName = sortPlanName;
    }

    public String getGridNo() {
        return gridNo==null?"":gridNo;
    }

    public void setGridNo(String gridNo) {
        this.gridNo = gridNo;
    }

    public String getWantPieceType() {
        return wantPieceType==null?"":wantPieceType;
    }

    public void setWantPieceType(String wantPieceType) {
        this.wantPieceType = wantPieceType;
    }

    public String getSendPiecesType() {
        return sendPiecesType==null?"":sendPiecesType;
    }

    public void setSendPiecesType(String sendPiecesType) {
        this.sendPiecesType = sendPiecesType;
    }

    public String getIsUpload() {
        return isUpload==null?"":isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Returns "" for a null waybill. equals and hashCode rely on this, so an unset waybill behaves
     * like an empty one.
     */
    public String getWaybill() {
        return waybill==null?"":waybill;
    }

    /**
     * The only place waybillNumberic is written. When StringUtil.isNotBlank rejects the value,
     * waybillNumberic keeps whatever an earlier call left there.
     */
    public void setWaybill(String waybill) {
        this.waybill = waybill;
        if(StringUtil.isNotBlank(waybill))
        {
            // replace removes every occurrence, not just a leading prefix: SF1234567890 becomes
            // 1234567890, and 12SF34 becomes 1234. The match is case-sensitive, so sf123 is
            // unchanged.
            this.waybillNumberic=this.waybill.replace("SF","");
        }
    }

    public String getDeptCode() {
        return deptCode==null?"":deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getJointCode() {
        return jointCode==null?"":jointCode;
    }

    public void setJointCode(String jointCode) {
        this.jointCode = jointCode;
    }

    public String getTeamCode() {
        return teamCode==null?"":teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getAoiCode() {
        return aoiCode;
    }

    public void setAoiCode(String aoiCode) {
        this.aoiCode = aoiCode;
    }

    private String aoiCode;

    public String getElenicBagNo() {
        return elenicBagNo==null?"":elenicBagNo;
    }

    public void setElenicBagNo(String elenicBagNo) {
        this.elenicBagNo = elenicBagNo;
    }

    public String getPhycalBagNo() {
        return phycalBagNo==null?"":phycalBagNo;
    }

    public void setPhycalBagNo(String phycalBagNo) {
        this.phycalBagNo = phycalBagNo;
    }

    /**
     * Never returns null. When the field is null, a new empty list is returned each time and is
     * not stored, so items added to it are lost unless the list is passed to setSonMotherList.
     */
    public List<String> getSonMotherList() {
        return sonMotherList==null?new ArrayList<>():sonMotherList;
    }

    public void setSonMotherList(List<String> sonMotherList) {
        this.sonMotherList = sonMotherList;
    }

    /**
     * Independent of sonMotherList: setting one does not update the other.
     */
    public boolean isSonMother() {
        return isSonMother;
    }

    public void setSonMother(boolean sonMother) {
        isSonMother = sonMother;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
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

    public String getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(String waybillType) {
        this.waybillType = waybillType;
    }

    public String getElectricType() {
        return electricType;
    }

    public void setElectricType(String electricType) {
        this.electricType = electricType;
    }

    public String getCustomsBatch() {
        return customsBatch==null?"":customsBatch;
    }

    public void setCustomsBatch(String customsBatch) {
        this.customsBatch = customsBatch;
    }

    private String trustCustomer ;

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

    private String addresseePhone;

    public boolean isForceLoad() {
        return isForceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        isForceLoad = forceLoad;
    }

    private boolean isForceLoad;

    public String getMeterageWeightQty() {
        return meterageWeightQty;
    }

    public void setMeterageWeightQty(String meterageWeightQty) {
        this.meterageWeightQty = meterageWeightQty;
    }

    private String meterageWeightQty;

    @Override
    public String toString() {
        // Reads the fields directly rather than through the null-safe getters, so unset strings
        // print as null. electricType, channelFlag, accountCode, aoiCode, meterageWeightQty and
        // the payment, settlement and source codes are not included.
        return "WaybillEntity{" +
                "id=" + id +
                ", waybill='" + waybill + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", hubCode='" + hubCode + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", jointCode='" + jointCode + '\'' +
                ", teamCode='" + teamCode + '\'' +
                ", elenicBagNo='" + elenicBagNo + '\'' +
                ", phycalBagNo='" + phycalBagNo + '\'' +
                ", bagDestCode='" + bagDestCode + '\'' +
                ", sortPlanName='" + sortPlanName + '\'' +
                ", gridNo='" + gridNo + '\'' +
                ", wantPieceType='" + wantPieceType + '\'' +
                ", sendPiecesType='" + sendPiecesType + '\'' +
                ", isUpload='" + isUpload + '\'' +
                ", transitCode='" + transitCode + '\'' +
                ", limitTypeCode='" + limitTypeCode + '\'' +
                ", proCode='" + proCode + '\'' +
                ", routeCode='" + routeCode + '\'' +
                ", sortCode='" + sortCode + '\'' +
                ", isRepetition=" + isRepetition +
                ", sonMotherList=" + sonMotherList +
                ", isSonMother=" + isSonMother +
                ", businessArea='" + businessArea + '\'' +
                ", waybillNumberic='" + waybillNumberic + '\'' +
                ", waybillType='" + waybillType + '\'' +
                ", customsBatch='" + customsBatch + '\'' +
                ", realWeightQty='" + realWeightQty + '\'' +
                ", productName='" + productName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", trustCustomer='" + trustCustomer + '\'' +
                ", addresseePhone='" + addresseePhone + '\'' +
                ", isForceLoad='" + isForceLoad + '\'' +
                '}';
    }

    /**
     * Two beans are equal when they have the same runtime class and carry the same waybill, and
     * every other field is ignored. Because the check uses getClass rather than instanceof, a
     * subclass instance never equals a plain WaybillEntityBean.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this.getClass() != obj.getClass())
            return false;
        WaybillEntityBean entity = (WaybillEntityBean) obj;
        // A null waybill on this side compares as "", the same as on the other side.
        if (this.waybill == null)
            return entity.getWaybill().isEmpty();
        // this.waybill is non-null here, so getWaybill returns it unchanged. entity.getWaybill()
        // maps the other side's null to "". Together with the branch above, this makes null and ""
        // interchangeable in both directions.
        return this.getWaybill().equals(entity.getWaybill());

    }

    /**
     * Hashes getWaybill(), so a null waybill hashes like "", which gives 0, matching equals. A
     * bean whose waybill changes after it is put in a hash-based collection stays filed under its
     * old hash.
     */
    @Override
    public int hashCode() {
        return getWaybill().hashCode();
    }

    /**
     * Static accessor for the constant. It plays no part in serialization itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

/*
 * Holds one waybill record as a mutable, serializable bean: its routing, pickup, sorting, bagging,
 * customs and charge fields. The setters store values as given. Many getters turn a null field
 * into an empty string or an empty list, so callers can skip null checks for those fields only.
 * setWaybill also fills the derived waybillNumberic field. Equality and hash codes depend only on
 * the waybill number, so instances can be de-duplicated in hash-based collections.
 */
package com.sf.leafnet.dbres.entity;

import com.sf.baseutils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
*  运单表
* */
public class WaybillEntity implements Serializable
{
    /**
     * Fixed stream identifier: changing it makes objects serialized under this value unreadable by
     * deserialization.
     */
    private static final long serialVersionUID = -1L;

    private String pisRouteCode;//路由编码
    private String mainWaybillNo;// 主运单号

    private String channelFlag;

    private String accountCode;//大客户账号编码

    private String packMaterialServiceFlag;//包材服务标识

    private int paymentTypeCode;//付款方式

    private String settlementTypeCode;//结算类型

    private String addresseeCountryCode;//收件人国家代码

    private String sourceDeptCode;//揽件网点

    private String sourceCityCode;//揽件城市三字码

    private String productName;//产品名称

    private String productCode;//产品代码

    private String realWeightQty;//实际重量

    /**
     * Derived field with no setter. Only setWaybill writes it, so it stays null until a non-blank
     * waybill has been set.
     */
    private String waybillNumberic;

    /**
     * Starts false, so a record is treated as not repeated until setRepetition(true) is called.
     */
    private boolean isRepetition=false;

    private String transitCode;//中转三字码

    private int id;

    private String cityCode; // 分拣城市三字码

    private String hubCode; // 分拣枢纽三字码

    private String deptCode; // 分拣网点三字码

    private String jointCode; // 片区三字码

    private String teamCode; // 领用班组三字码

    private String aoiCode; // 派件AOI编码

    private String aoiId; // AOI区块唯一标识

    private String electricType;//是否为电子运单 值为1，表示该运单为电子运单

    private String  waybillType;//运单类型

    private String waybill;

    private String elenicBagNo; // 笼车编号

    private String phycalBagNo;// 实体笼编号

    private String bagDestCode; // 目的地三字码或二字码(或空运代码)

    private String sortPlanName; // 分筐方式 “按路由编号”、“按网格编号”、“自定义规则”

    private String gridNo; // 格口编号

    private String wantPieceType; // 要货件型编号

    private String sendPiecesType; // 揽收件型编号

    private String  routeCode;//路由编码

    private String isUpload; // 是否上传   上传接口后，值为1

    private String limitTypeCode; // 限制物品类型代码

    private String proCode; // 进仓序号

    private String sortCode; // 三段码

    /**
     * Starts as an empty string rather than null, so getBusinessArea returns "" unless a caller
     * explicitly sets null.
     */
    private String businessArea = "";//商圈中心

    /**
     * May stay null. getSonMotherList hides that by returning a new empty list.
     */
    private List<String>  sonMotherList;

    private String  customsBatch;//报关批次

    private String trustCustomer;//是否委托报关

    private String addresseePhone;//收件人电话

    private String meterageWeightQty;//计费重量

    private String packMaterialFee;//标准包材费

    /**
     * With JavaBeans naming, the accessors isSonMother/setSonMother expose this as the property
     * "sonMother". The same holds for isRepetition and isForceLoad.
     */
    private boolean  isSonMother;


    /**
     * Defaults to false, and toString prints it in quotes like the string fields.
     */
    private boolean isForceLoad;//是否操作超长接口强制下载凭证

    public String getPisRouteCode()
    {
        return pisRouteCode;
    }

    public void setPisRouteCode(String pisRouteCode)
    {
        this.pisRouteCode=pisRouteCode;
    }

    public String getMainWaybillNo()
    {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo)
    {
        this.mainWaybillNo=mainWaybillNo;
    }

    public String getChannelFlag()
    {
        return channelFlag;
    }

    public void setChannelFlag(String channelFlag)
    {
        this.channelFlag=channelFlag;
    }

    public String getAccountCode()
    {
        return accountCode;
    }

    public void setAccountCode(String accountCode)
    {
        this.accountCode=accountCode;
    }

    public String getPackMaterialServiceFlag()
    {
        return packMaterialServiceFlag;
    }

    public void setPackMaterialServiceFlag(String packMaterialServiceFlag)
    {
        this.packMaterialServiceFlag=packMaterialServiceFlag;
    }

    public int getPaymentTypeCode()
    {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(int paymentTypeCode)
    {
        this.paymentTypeCode=paymentTypeCode;
    }

    public String getSettlementTypeCode()
    {
        return settlementTypeCode;
    }

    public void setSettlementTypeCode(String settlementTypeCode)
    {
        this.settlementTypeCode=settlementTypeCode;
    }

    public String getAddresseeCountryCode()
    {
        return addresseeCountryCode;
    }

    public void setAddresseeCountryCode(String addresseeCountryCode)
    {
        this.addresseeCountryCode=addresseeCountryCode;
    }

    public String getSourceDeptCode()
    {
        return sourceDeptCode;
    }

    public void setSourceDeptCode(String sourceDeptCode)
    {
        this.sourceDeptCode=sourceDeptCode;
    }

    public String getSourceCityCode()
    {
        return sourceCityCode;
    }

    public void setSourceCityCode(String sourceCityCode)
    {
        this.sourceCityCode=sourceCityCode;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName=productName;
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode=productCode;
    }

    public String getRealWeightQty()
    {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty)
    {
        this.realWeightQty=realWeightQty;
    }

    /**
     * Returns null until setWaybill has received a non-blank value.
     */
    public String getWaybillNumberic() {
        return waybillNumberic;
    }

    //        是否重复标识
    public boolean isRepetition() {
        return isRepetition;
    }
    public void setRepetition(boolean repetition) {
        this.isRepetition = repetition;
    }

    public String getTransitCode() {
        return transitCode;
    }

    public void setTransitCode(String transitCode) {
        this.transitCode = transitCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityCode() {
        // Null-safe getter: a missing city code comes back as "". The other sorting and bagging
        // getters that use this ternary work the same way.
        return cityCode == null? "": cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getHubCode() {
        return hubCode == null? "": hubCode;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public String getBagDestCode() {
        return bagDestCode == null? "": bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getSortPlanName() {
        return sortPlanName == null? "": sortPlanName;
    }

    public void setSortPlanName(String sortPlanName) {
        this.sortPlanName = sortPlanName;
    }

    public String getGridNo() {
        return gridNo == null? "": gridNo;
    }

    public void setGridNo(String gridNo) {
        this.gridNo = gridNo;
    }

    public String getWantPieceType() {
        return wantPieceType == null? "": wantPieceType;
    }

    public void setWantPieceType(String wantPieceType) {
        this.wantPieceType = wantPieceType;
    }

    public String getSendPiecesType() {
        return sendPiecesType == null? "": sendPiecesType;
    }

    public void setSendPiecesType(String sendPiecesType) {
        this.sendPiecesType = sendPiecesType;
    }

    public String getIsUpload() {
        return isUpload == null? "": isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getWaybill() {
        // The empty-string fallback matters beyond display: equals and hashCode go through this
        // getter, so a null waybill compares and hashes as "".
        return waybill == null? "": waybill;
    }

    public void setWaybill(String waybill) {
        // Stores the raw value first, then derives the numeric form from it. Passing null or a
        // blank string replaces waybill but leaves waybillNumberic at its previous value.
        this.waybill = waybill;
        // 去掉"SF"前缀得到纯数字运单号
        if (StringUtil.isNotBlank(waybill)) {
            // String.replace removes every occurrence of "SF", not only a leading one; for example
            // "SF1234567890" becomes "1234567890".
            this.waybillNumberic = this.waybill.replace("SF", "");
        }
    }

    public String getDeptCode() {
        return deptCode == null? "": deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getJointCode() {
        return jointCode == null? "": jointCode;
    }

    public void setJointCode(String jointCode) {
        this.jointCode = jointCode;
    }

    public String getTeamCode() {
        return teamCode == null? "": teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    /**
     * Unlike the sorting-code getters above, this returns the field as stored, so callers must
     * handle null themselves.
     */
    public String getAoiCode() {
        return aoiCode;
    }

    public void setAoiCode(String aoiCode) {
        this.aoiCode = aoiCode;
    }

    public String getAoiId() {
        return aoiId;
    }

    public void setAoiId(String aoiId) {
        this.aoiId = aoiId;
    }

    public String getElenicBagNo() {
        return elenicBagNo == null? "": elenicBagNo;
    }

    public void setElenicBagNo(String elenicBagNo) {
        this.elenicBagNo = elenicBagNo;
    }

    public String getPhycalBagNo() {
        return phycalBagNo == null? "": phycalBagNo;
    }

    public void setPhycalBagNo(String phycalBagNo) {
        this.phycalBagNo = phycalBagNo;
    }

    public List<String> getSonMotherList() {
        // When the field is null, a new empty list is returned each call and is not stored, so
        // elements added to that returned list are not kept on the entity; call setSonMotherList
        // to attach a list.
        return sonMotherList==null?new ArrayList<>():sonMotherList;
    }

    public void setSonMotherList(List<String> sonMotherList)
    {
        this.sonMotherList=sonMotherList;
    }

    public boolean isSonMother() {
        return isSonMother;
    }

    public void setSonMother(boolean sonMother) {
        isSonMother = sonMother;
    }

    /**
     * This getter and those for proCode, routeCode and sortCode return the raw field, so null
     * reaches the caller.
     */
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

    public String getBusinessArea()
    {
        // Returns null only if setBusinessArea(null) was called, because the field starts as "".
        return businessArea;
    }

    public void setBusinessArea(String businessArea)
    {
        this.businessArea=businessArea;
    }

    public String getWaybillType()
    {
        return waybillType;
    }

    public void setWaybillType(String waybillType)
    {
        this.waybillType=waybillType;
    }

    public String getElectricType()
    {
        return electricType;
    }

    public void setElectricType(String electricType)
    {
        this.electricType=electricType;
    }

    public String getCustomsBatch() {
        // Null-safe like the sorting getters, returning "" when no customs batch has been set.
        return customsBatch == null? "": customsBatch;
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

    public boolean isForceLoad()
    {
        return isForceLoad;
    }

    public void setForceLoad(boolean forceLoad)
    {
        isForceLoad=forceLoad;
    }

    public String getMeterageWeightQty()
    {
        return meterageWeightQty;
    }

    public void setMeterageWeightQty(String meterageWeightQty)
    {
        this.meterageWeightQty=meterageWeightQty;
    }

    public String getPackMaterialFee()
    {
        return packMaterialFee;
    }

    public void setPackMaterialFee(String packMaterialFee)
    {
        this.packMaterialFee=packMaterialFee;
    }

    @Override
    public String toString()
    {
        // Concatenates the raw fields rather than the getters, so an unset field prints as null
        // here even where its getter would return "". waybillNumberic is printed, but several
        // other fields (such as accountCode and pisRouteCode) are not.
        return "WaybillEntity{"+"id="+id+", waybill='"+waybill+'\''+", cityCode='"+cityCode+'\''+", hubCode='"+hubCode+'\''+", deptCode='"+deptCode+'\''+", jointCode='"+jointCode+'\''+", teamCode='"+teamCode+'\''+", elenicBagNo='"+elenicBagNo+'\''+", phycalBagNo='"+phycalBagNo+'\''+", bagDestCode='"+bagDestCode+'\''+", sortPlanName='"+sortPlanName+'\''+", gridNo='"+gridNo+'\''+", wantPieceType='"+wantPieceType+'\''+", sendPiecesType='"+sendPiecesType+'\''+", isUpload='"+isUpload+'\''+", transitCode='"+transitCode+'\''+", limitTypeCode='"+limitTypeCode+'\''+", proCode='"+proCode+'\''+", routeCode='"+routeCode+'\''+", sortCode='"+sortCode+'\''+", isRepetition="+isRepetition+", sonMotherList="+sonMotherList+", isSonMother="+isSonMother+", businessArea='"+businessArea+'\''+", waybillNumberic='"+waybillNumberic+'\''+", waybillType='"+waybillType+'\''+", customsBatch='"+customsBatch+'\''+", realWeightQty='"+realWeightQty+'\''+", productName='"+productName+'\''+", productCode='"+productCode+'\''+", trustCustomer='"+trustCustomer+'\''+", addresseePhone='"+addresseePhone+'\''+", isForceLoad='"+isForceLoad+'\''+", packMaterialFee='"+packMaterialFee+'\''+'}';
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj==null){
            return false;
        }
        // Exact class match: a subclass instance is never equal to a plain WaybillEntity, even
        // with the same waybill.
        if (getClass() != obj.getClass())
            return false;
        WaybillEntity other = (WaybillEntity) obj;


        // Identity shortcut. It runs after the class check, which a self-comparison always passes,
        // so the result is the same either way.
        if(this==obj){
            return true;
        }
        // Only the waybill takes part in equality. Two entities with waybill "SF1" but different
        // ids or grid numbers are equal, and two entities with null waybills are equal because
        // both getters yield "".
        if(this.getWaybill().equals(other.getWaybill())){
            return  true;
        }else {
            return false;
        }

    }

    /**
     * Hashes getWaybill(), the same value equals compares, so equal entities share a hash code.
     * Changing the waybill of an entity already stored in a HashSet or HashMap key moves its hash
     * and leaves it unreachable in that collection.
     */
    @Override
    public int hashCode()
    {
        // 与equals保持一致，按运单号计算
        return getWaybill().hashCode();
    }

    /**
     * Static accessor for the fixed serialization identifier; it reads no instance state.
     */
    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }
}

/*
 * Carries the core bag fields of PackageListBean: bag number, codes, sorting data, status, boxes,
 * collectors and waybill numbers. The older public fields use the same null-to-empty getters. It
 * is not Serializable and has only a no-argument constructor, so it is filled through field
 * assignment or setters. Its private fields use raw getters that can return null.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class PackageListBeanForSubMain {


   public String bagNo;//封包号

   public String orgCode;//机构编码

   public String destDeptCode;// 目的地编码

   public String bagType;

   public String sortPlan;// 分拣流水

   public String cellNo;// 笼车号

   public String count;// 集包数量

   public String sortVersion;// 分拣map版本

   /**
    * A status code kept as a string. getBagStatus gives "" when it is unset.
    */
   public String bagStatus;//预组包状态 （0：未组包，1：部分组包，2：站内作废，3：封包，4：到件发出，5：到件开拆，6：发件取消，7：到件扫描，8：到件入笼，9:到件发出,10:分拣开包',13:干支交接,14:干支到件,15:装车,16:装包,17:装车取消,18:区域配送'），20：钩挂箱），21：装箱,22：装箱工具，23：整车回传时,24:配载业务，25：發車確認，26：拆鏈，27：拆段 29：跨越取消29：豁免取消',31:营转分确认发出,35:派送交接',50分拣发出'，54: 发货回传）

   public String operateEmpCode;//操作员工号

   public String jointPointCode;// 接驳点编码

   public String checkType;// 是否安检

   public String boxNo;// 箱子号码

   public String fBoxNo;// 集包绑定集装箱号

   public String pieceType; //=1才是AOI

   private String buildBagType;// 封包类型 1-路线封包、2-计划封包、3-修仓封包、4-集包、5-AOI封包、6-组托

   private String limitTypeCode;// 时限类型编码

   /**
    * Public, and getWaybillNoList hands out this same reference, so edits through either path are
    * shared. It stays null until it is set.
    */
   public List<String> waybillNoList;// 运单号集合

   private String  mainCollectorCode;// 主部集中代码

   private String  realCollectorCode;// 操作部集中代码

   private String collectorNameAOI;// 主部集中名称

   private String destTransitCode; //营转分计划目的站代码

   /**
    * planType, buildBagType, limitTypeCode, the collector fields and destTransitCode are private
    * with raw getters, so each can read as null.
    */
   private String planType; //计划路由类型：3：营转分计划, 5：AOI计划

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    public String getCollectorNameAOI() {
        return collectorNameAOI;
    }

    public void setCollectorNameAOI(String collectorNameAOI) {
        this.collectorNameAOI = collectorNameAOI;
    }

    /**
     * Leaves all fields null. Only the getters of the public fields turn that into "".
     */
    public PackageListBeanForSubMain() {
        super();
    }

    public String getBagNo() {
        // A null bagNo reads as "", so equality checks on the result need no null guard.
        return bagNo==null?"":bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOrgCode() {
        return orgCode==null?"":orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDestDeptCode() {
        return destDeptCode==null?"":destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getBagType() {
        return bagType==null?"":bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getSortPlan() {
        return sortPlan==null?"":sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        return cellNo==null?"":cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getCount() {
        return count==null?"":count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getSortVersion() {
        return sortVersion==null?"":sortVersion;
    }

    public void setSortVersion(String sortVersion) {
        this.sortVersion = sortVersion;
    }

    public String getBagStatus() {
        return bagStatus==null?"":bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getOperateEmpCode() {
        return operateEmpCode==null?"":operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getJointPointCode() {
        return jointPointCode==null?"":jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getCheckType() {
        return checkType==null?"":checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getBoxNo() {
        return boxNo==null?"":boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    /**
     * Named after fBoxNo with a lowercase f. It returns "" when unset.
     */
    public String getfBoxNo() {
        return fBoxNo==null?"":fBoxNo;
    }

    public void setfBoxNo(String fBoxNo) {
        this.fBoxNo = fBoxNo;
    }

    public String getPieceType() {
        return pieceType;
    }

    public void setPieceType(String pieceType) {
        this.pieceType = pieceType;
    }

    /**
     * Returns the stored value directly, so it gives null when never set, unlike the public-field
     * getters above.
     */
    public String getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(String buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getDestTransitCode() {
        return destTransitCode;
    }

    /**
     * Here the parameter carries the field's own name, destTransitCode.
     */
    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }
}

/*
 * Carries one pre-built bag record: bag number, organization and destination codes, sorting data,
 * status, box and collector codes, quality-check limits and its waybill numbers. It is
 * Serializable so it can be passed as a whole. The older fields are public, and their getters turn
 * null into an empty string so callers can compare or concatenate without null checks. The other
 * fields are private, and their getters return the stored value as is, possibly null. Writing a
 * public field directly, or calling any setter with null, still stores null, which only the
 * empty-string getters hide.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

public class PackageListBean implements Serializable {
   public static final String AOIBAGTYPE = "4";

   /**
    * Same value as the AOI plan route type listed in planType's comment.
    */
   public static final String AOIPLANTYPE = "5";

   public String bagNo;//封包号

   public String orgCode;//机构编码

   public String destDeptCode;// 目的地编码

   public String bagType;

   public String sortPlan;// 分拣流水

   public String cellNo;// 笼车号

   /**
    * The bag count is kept as text, so any arithmetic needs parsing first. getCount returns ""
    * rather than null when it is unset.
    */
   public String count;// 集包数量

   public String sortVersion;// 分拣map版本

   /**
    * A status code string. getBagStatus returns "" when it is unset, which matches none of the
    * listed codes.
    */
   public String bagStatus;//预组包状态 （0：未组包，1：部分组包，2：站内作废，3：封包，4：到件发出，5：到件开拆，6：发件取消，7：到件扫描，8：到件入笼，9:到件发出,10:分拣开包',13:干支交接,14:干支到件,15:装车,16:装包,17:装车取消,18:区域配送'），20：钩挂箱），21：装箱,22：装箱工具，23：整车回传时,24:配载业务，25：發車確認，26：拆鏈，27：拆段 29：跨越取消29：豁免取消',31:营转分确认发出,35:派送交接',50分拣发出'，54: 发货回传）

   public String operateEmpCode;//操作员工号

   public String jointPointCode;// 接驳点编码

   public String checkType;// 是否安检

   public String boxNo;// 箱子号码

   public String fBoxNo;// 集包绑定集装箱号

   /**
    * getPieceType returns the raw value, so an unset pieceType reads as null, not "".
    */
   public String pieceType; //=1才是AOI

   private String planType; //计划路由类型：3：营转分计划, 5：AOI计划

   private String buildBagType;// 封包类型 1-路线封包、2-计划封包、3-修仓封包、4-集包、5-AOI封包、6-组托

   private String limitTypeCode;// 时限类型编码

   private String  mainCollectorCode;// 主部集中代码

   private String  realCollectorCode;// 操作部集中代码

   private String collectorNameAOI;// 主部集中名称

   private String destTransitCode; //营转分计划目的站代码

   private String destAddr;//目的地路由方向

   private String mappingCode;//落地配目的公司编码(记录的是目的地编码,并不是目的地地址)

   private String destUnitAreaCode;

   private String checkCode;

   private String abFlag;  // 大小件区分  S:小件   B:大件

   private String   mainWaybillNo; //元数据：母件单号

   /**
    * Both check counts are strings, and their getters return null when unset, so parse them with a
    * null check.
    */
   private String countCheck;// 质检计数：0为不需要质检；只有大于1时才是批次的质检数量限制

   private String countCheckIntercept; // 质检拦截计数；只有大于1时才是批次的质检数量限制

   private String boardingBoxNo;// 挂装工具号

    /**
     * Public, and getWaybillNoList hands out this same list reference, so changes through either
     * path are shared. It stays null, not empty, until it is set.
     */
    public List<String> waybillNoList;// 运单号集合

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
     * Leaves every field null. Only the empty-string getters make a freshly built instance read as
     * blank.
     */
    public PackageListBean() {
        super();
    }

    /**
     * The arguments are positional, and waybillNoList comes eighth, right after count, rather than
     * in field order, so callers must follow this exact sequence of 27 parameters. The argument
     * destTransferCode is stored in destTransitCode. planType, checkType, pieceType,
     * mainCollectorCode and realCollectorCode are not parameters, so they stay null until set
     * separately.
     */
    public PackageListBean(String bagNo, String orgCode, String destDeptCode, String bagType, String sortPlan, String cellNo, String count, List<String> waybillNoList, String sortVersion, String bagStatus, String operateEmpCode, String jointPointCode, String boxNo,String fBoxNo, String buildBagType, String limitTypeCode,String collectorNameAOI,String destTransferCode,String destAddr,String mappingCode,String destUnitAreaCode,String checkCode,String abFlag,String mainWaybillNo,String countCheck, String countCheckIntercept,String boardingBoxNo) {
        this.bagNo = bagNo;
        this.orgCode = orgCode;
        this.destDeptCode = destDeptCode;
        this.bagType = bagType;
        this.sortPlan = sortPlan;
        this.cellNo = cellNo;
        this.count = count;
        this.waybillNoList = waybillNoList;
        this.sortVersion = sortVersion;
        this.bagStatus = bagStatus;
        this.operateEmpCode = operateEmpCode;
        this.jointPointCode = jointPointCode;
        this.boxNo = boxNo;
        this.fBoxNo = fBoxNo;
        this.buildBagType = buildBagType;
        this.limitTypeCode = limitTypeCode;
        this.collectorNameAOI = collectorNameAOI;
        this.destTransitCode = destTransferCode;
        this.destAddr = destAddr;
        this.mappingCode = mappingCode;
        this.destUnitAreaCode = destUnitAreaCode;
        this.checkCode = checkCode;
        this.abFlag = abFlag;
        this.mainWaybillNo = mainWaybillNo;
        this.countCheck = countCheck;
        this.countCheckIntercept = countCheckIntercept;
        this.boardingBoxNo = boardingBoxNo;
    }

    public String getBagNo() {
        // Example: when bagNo is null this gives "", so getBagNo().equals(x) works even on a blank
        // bean.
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
     * The lowercase f after get follows the field name fBoxNo. Like the other older getters, it
     * returns "" when unset.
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
     * From here on, the getters return the raw field value, so each may give null.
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
     * Stores its destTransferCode argument into destTransitCode; both names refer to the same
     * field.
     */
    public void setDestTransitCode(String destTransferCode) {
        this.destTransitCode = destTransferCode;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getMappingCode() {
        return mappingCode;
    }

    public void setMappingCode(String mappingCode) {
        this.mappingCode = mappingCode;
    }

    public String getDestUnitAreaCode() {
        return destUnitAreaCode;
    }

    public void setDestUnitAreaCode(String destUnitAreaCode) {
        this.destUnitAreaCode = destUnitAreaCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(String abFlag) {
        this.abFlag = abFlag;
    }

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public String getCountCheck() {
        return countCheck;
    }

    public void setCountCheck(String countCheck) {
        this.countCheck = countCheck;
    }

    public String getCountCheckIntercept() {
        return countCheckIntercept;
    }

    public void setCountCheckIntercept(String countCheckIntercept) {
        this.countCheckIntercept = countCheckIntercept;
    }

    public String getBoardingBoxNo() {
        return boardingBoxNo;
    }

    public void setBoardingBoxNo(String boardingBoxNo) {
        this.boardingBoxNo = boardingBoxNo;
    }

}

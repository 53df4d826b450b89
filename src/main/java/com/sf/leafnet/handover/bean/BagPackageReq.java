/*
 * Carries the data of a bag sealing request as a plain mutable bean with no constructor, defaults
 * or validation. Every field except the waybill list and the collector match bean is a String, so
 * flags, counts and mode codes travel as text. Each unset field is null. Each getter returns its
 * field directly and each setter overwrites it, so a caller builds the request by setting only the
 * fields its flow needs.
 */
package com.sf.leafnet.handover.bean;

import com.sf.leafnet.dbres.entity.CollectorMatchBean;

import java.util.List;

/**
 * @explain:揽派件封包
 **/

public class BagPackageReq {


    /**
     * 用于服务端幂等
     */
    private String requestId;

    /**
     * 作业部门代码
     */
    private String orgCode;

    /**
     * 城市代码
     */
    private String cityCode;

    /**
     * 作业员工代码
     */
    private String operateEmpCode;

    /**
     * 系统板本
     */
    private String version;

    /**
     * 包内二码
     */
    private String id;

    /**
     * 单号
     */
    private String bagNo;

    /**
     * 下级路由
     */
    private String destTransitCode;


    /**
     * 封包前二码
     */
    private String destDeptCode;

    /**
     * aoi封包必传
     */
    private String aoiDestDeptCode;

    /**
     * AreaCallc返回二码
     */
    private String planType;

    /**
     * 包类型
     */
    private String bagType;

    /**
     * 品类
     */
    private String pieceType;

    /**
     * 内容类型
     */
    private String contentType;

    /**
     * 运单集合
     */
    private List<String> waybillNoList;

    /**
     * 分拣方案码
     */
    private String sortPlan;

    /**
     * 分拣格口号
     */
    private String cellNo;

    /**
     * 分拣方案有效版本
     */
    private String sortVersion;

    /**
     * 包状态
     */
    private String bagStatus;

    /**
     * 集包点编码（扫码合包后的目的地）
     */
    private String jointPointCode;

    /**
     * 操作时（空：装车上报，1：到件中转封包）
     */
    private String checkType;

    /**
     * 业务标识(封包0用ARK2.0流水号作为多件封包一票一件)
     */
    private String bizFlag;
    /**
     * 内件二码（普通运单返回config的目的地二码）
     */
    private String boxNo;
    /**
     * 箱包号类型
     */
    private String limitTypeCode ;
    /**
     * F字头箱号
     */
    private String getfBoxNo ;

    /**
     * 计划模式包含0：安全模式 （安全计划+调安全后计划）
     * 	         1：重模式 （只有安全计划）
     * 	         2：大模式 （安全+非安全计划中轻模式不用访问areacall）
     * 	         3：轻模式 （非安全计划）
     *          4 大重模式
     *          大轻模式
     */
    private String routeLabel;

    /**
     * 请求碎单上报揽件员所需信息
     */
    private CollectorMatchBean matchCollectorResp;

    /**
     * 是否是FVP44上报请求
     */
    private String uploadFvp44Flag;

    /**
     * 是否存在标签生成要货（用于判断封车后执行异常打印）
     */
    private String isSonAndMonBuildBag;

    //揽件网点编号(aoi)
    private String  aoicollectorCodeCheckFlag;

    /**
     * 揽件员编号(aoi)
     */
    private String collectorNameAOI;

    /**
     * Like the fields around them, these three start null and are reached only through their
     * accessors further down.
     */
    private String mainCollectorCode;
    private String mainWaybillNo;
    private String destAddr;
    /**
     * 是取货码映射的单号
     */
    private String mappingCode;
    /**
     * 目的地单元区域码
     */
    private String destUnitAreaCode;
    /**
     * 封包验证码
     */
    private String checkCode;
    /**
     * AB标识
     */
    private String abFlag;

    /**
     * 数清计数
     */
    private String countCheck;

    /**
     * 是否数清计数拦截
     */
    private String countCheckIntercept;

    /**
     * The unloadSort accessors come before the field's declaration, which Java allows. The value
     * is null until setUnloadSort is called.
     */
    public String getUnloadSort() {
        return unloadSort;
    }

    public void setUnloadSort(String unloadSort) {
        this.unloadSort = unloadSort;
    }

    /**
     * 卸车分拣
     */
    private String unloadSort;
    /**
     * Nothing in this class produces a request id; whatever the caller sets, or null, is what the
     * request carries.
     */
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOperateEmpCode() {
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getDestTransitCode() {
        return destTransitCode;
    }

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getAoiDestDeptCode() {
        return aoiDestDeptCode;
    }

    public void setAoiDestDeptCode(String aoiDestDeptCode) {
        this.aoiDestDeptCode = aoiDestDeptCode;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getPieceType() {
        return pieceType;
    }

    public void setPieceType(String pieceType) {
        this.pieceType = pieceType;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    /**
     * Stores the caller's list reference, so changing that list afterwards changes this request.
     */
    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getSortPlan() {
        return sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getSortVersion() {
        return sortVersion;
    }

    public void setSortVersion(String sortVersion) {
        this.sortVersion = sortVersion;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    /**
     * checkType is a String, so its "1" case must be compared as text. An unset value is null
     * rather than empty, so a caller treating both as the empty case must check for both.
     */
    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getPlanType() {
        return planType;
    }

    /**
     * Set independently of destDeptCode and aoiDestDeptCode; nothing here keeps these values
     * consistent with each other.
     */
    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getBizFlag() {
        return bizFlag;
    }

    public void setBizFlag(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    /**
     * The field itself is named getfBoxNo, which produces the doubled prefix in getGetfBoxNo and
     * setGetfBoxNo. Under JavaBeans naming, the property is getfBoxNo.
     */
    public String getGetfBoxNo() {
        return getfBoxNo;
    }

    public void setGetfBoxNo(String getfBoxNo) {
        this.getfBoxNo = getfBoxNo;
    }

    /**
     * The mode codes are held as text, so "0" and null are different states: "0" is a set mode,
     * while null means no mode was set.
     */
    public String getRouteLabel() {
        return routeLabel;
    }

    public void setRouteLabel(String routeLabel) {
        this.routeLabel = routeLabel;
    }

    /**
     * The only nested object field; it is stored and returned by reference.
     */
    public CollectorMatchBean getMatchCollectorResp() {
        return matchCollectorResp;
    }

    public void setMatchCollectorResp(CollectorMatchBean matchCollectorResp) {
        this.matchCollectorResp = matchCollectorResp;
    }

    /**
     * Held as a String rather than a boolean, so an unset flag is null and callers compare it
     * against text values.
     */
    public String getUploadFvp44Flag() {
        return uploadFvp44Flag;
    }

    public void setUploadFvp44Flag(String uploadFvp44Flag) {
        this.uploadFvp44Flag = uploadFvp44Flag;
    }

    /**
     * Because the String field itself starts with "is", its getter is getIsSonAndMonBuildBag and
     * its JavaBeans property name keeps the "is" prefix.
     */
    public String getIsSonAndMonBuildBag() {
        return isSonAndMonBuildBag;
    }

    public void setIsSonAndMonBuildBag(String isSonAndMonBuildBag) {
        this.isSonAndMonBuildBag = isSonAndMonBuildBag;
    }

    public String getCollectorNameAOI() {
        return collectorNameAOI;
    }

    public void setCollectorNameAOI(String collectorNameAOI) {
        this.collectorNameAOI = collectorNameAOI;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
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

    /**
     * The count and intercept values are Strings too; nothing here parses them or checks them as
     * numbers.
     */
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

    /**
     * These accessors sit at the end of the class, apart from the field they read and write.
     */
    public String getAoicollectorCodeCheckFlag() {
        return aoicollectorCodeCheckFlag;
    }

    public void setAoicollectorCodeCheckFlag(String aoicollectorCodeCheckFlag) {
        this.aoicollectorCodeCheckFlag = aoicollectorCodeCheckFlag;
    }
}

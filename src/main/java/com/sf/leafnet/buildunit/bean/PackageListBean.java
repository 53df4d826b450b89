/*
 * Describes one bag or cage in a package list: its bag number, origin and destination codes, sort
 * flow, cell, counts, waybill and cage lists, extra fields for private-warehouse and AOI bags, and
 * a wine-box query response. It can be filled field by field through setters, or at once through
 * the long constructor, which sets most fields but leaves checkType, pieceType, planType,
 * mainCollectorCode, realCollectorCode, rfId and bagId to setters. The getters for every public
 * string field except pieceType turn null into an empty string. The private fields, the lists,
 * pieceType and the wine-box response come back as null when unset.
 */
package com.sf.leafnet.buildunit.bean;

import com.sf.basebiz.bean.QueryWineBoxInfoResp;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes wineBoxInfoResp and the two lists, so storing a value of a
 * non-serializable type in any of them makes serializing this bean fail.
 */
public class PackageListBean implements Serializable {
    /**
     * These public fields can be read and written directly, which bypasses the getters'
     * null-to-empty conversion, so a direct read can still see null.
     */
    public String bagNo;//包编码
    public String orgCode;//始发部门
    public String destDeptCode;//目的部门
    public String bagType;//包类型
    public String sortPlan;//分拣流向
    public String cellNo;//格口号

    /**
     * Private fields with plain accessors and no defaults; each stays null until the long
     * constructor or its setter assigns it.
     */
    private String mappingCode;
    private String destUnitAreaCode;
    private String destTransitCode;
    private String destAddr;
    private String checkCode;
    private String abFlag;
    private String mainWaybillNo;
    private String countCheck;
    private String countCheckIntercept;
    private String boardingBoxNo;
    /**
     * Held by reference and returned unchanged by its getter, so changes made through that object
     * are seen by every holder of this bean.
     */
    private QueryWineBoxInfoResp wineBoxInfoResp;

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

    /**
     * Kept as a string, so any arithmetic on it needs parsing first; getCount returns an empty
     * string when it is unset.
     */
    public String count;//补包预览前的件数
    /**
     * The getter returns this list itself, not a copy, and returns null when nothing was set.
     */
    public List<String> waybillNoList;//补包预览之后的运单号或子母件集合
    public List<String> cageNoList;
    public String sortVersion;//分拣版本号
    public String bagStatus;//包状态
    public String operateEmpCode;//分拣员工工号
    public String jointPointCode;
    public String checkType;//验包类型
    public String boxNo;//整箱号
    public String fBoxNo;//拆零箱号
    private String buildBagType; // 组包类型 ：3 整车模式
    /**
     * Its getter returns null rather than an empty string when unset, so a call such as
     * pieceType.equals(x) throws on a bean that never received a piece type.
     */
    public String pieceType; // 件类别 ：1 bag包，2 cage 笼车
    private String limitTypeCode; // 运输限制
    //私仓和AOI包需要的新字段
    private String planType;
    private String mainCollectorCode;
    private String realCollectorCode;
    private String collectorNameAOI;
    private String rfId;
    private String bagId;

    /**
     * A String constant, so it matches a bagType only when that field holds exactly the text "4".
     */
    public static final String AOIBAGTYPE = "4";
    /**
     * Also a String constant, matched against planType only by exact text.
     */
    public static final String AOIPLANTYPE = "5";

    /**
     * Leaves every field null, or false-equivalent for none since all fields are objects, so a
     * bean built this way depends entirely on setters.
     */
    public PackageListBean() {
    }

    /**
     * Assigns each argument directly with no checks or copying: nulls stay null and the lists are
     * shared with the caller. The parameter order differs from the field order, with count and the
     * two lists after cellNo and mappingCode after destAddr. Most parameters are Strings, so
     * swapped arguments still compile.
     */
    public PackageListBean(String bagNo, String orgCode, String destDeptCode, String bagType, String sortPlan, String cellNo, String count, List<String> waybillNoList, List<String> cageNoList, String sortVersion, String bagStatus, String operateEmpCode, String jointPointCode, String boxNo, String fBoxNo
                           , String buildBagType, String limitTypeCode, String collectorNameAOI, String destTransitCode, String destAddr, String mappingCode, String destUnitAreaCode,
                           String checkCode, String abFlag, String mainWaybillNo, String countCheck, String countCheckIntercept, String boardingBoxNo, QueryWineBoxInfoResp wineBoxInfoResp) {
        this.bagNo = bagNo;
        this.orgCode = orgCode;
        this.destDeptCode = destDeptCode;
        this.bagType = bagType;
        this.sortPlan = sortPlan;
        this.cellNo = cellNo;
        this.count = count;
        this.waybillNoList = waybillNoList;
        this.cageNoList = cageNoList;
        this.sortVersion = sortVersion;
        this.bagStatus = bagStatus;
        this.operateEmpCode = operateEmpCode;
        this.jointPointCode = jointPointCode;
        this.boxNo = boxNo;
        this.fBoxNo = fBoxNo;
        this.buildBagType = buildBagType;
        this.limitTypeCode = limitTypeCode;
        this.collectorNameAOI = collectorNameAOI;
        this.destTransitCode = destTransitCode;
        this.destAddr = destAddr;
        this.mappingCode = mappingCode;
        this.destUnitAreaCode = destUnitAreaCode;
        this.checkCode = checkCode;
        this.abFlag = abFlag;
        this.mainWaybillNo = mainWaybillNo;
        this.countCheck = countCheck;
        this.countCheckIntercept = countCheckIntercept;
        this.boardingBoxNo = boardingBoxNo;
        this.wineBoxInfoResp = wineBoxInfoResp;
    }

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
     * Returns "" for a null field so callers can call string methods directly; for example, a bean
     * from the no-argument constructor gives "" here, while the public field bagNo itself is null.
     */
    public String getBagNo() {
        return bagNo == null ? "" : bagNo;
    }

    /**
     * Stores null as given; only the getter hides it.
     */
    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOrgCode() {
        return orgCode == null ? "" : orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDestDeptCode() {
        return destDeptCode == null ? "" : destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getBagType() {
        return bagType == null ? "" : bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getSortPlan() {
        return sortPlan == null ? "" : sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        return cellNo == null ? "" : cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getCount() {
        return count == null ? "" : count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * May return null, unlike the string getters above, so callers must check before iterating.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public List<String> getCageNoList() {
        return cageNoList;
    }

    public void setCageNoList(List<String> cageNoList) {
        this.cageNoList = cageNoList;
    }

    public String getSortVersion() {
        return sortVersion == null ? "" : sortVersion;
    }

    public void setSortVersion(String sortVersion) {
        this.sortVersion = sortVersion;
    }

    public String getBagStatus() {
        return bagStatus == null ? "" : bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getOperateEmpCode() {
        return operateEmpCode == null ? "" : operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getJointPointCode() {
        return jointPointCode == null ? "" : jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getCheckType() {
        return checkType == null ? "" : checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getBoxNo() {
        return boxNo == null ? "" : boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getfBoxNo() {
        return fBoxNo == null ? "" : fBoxNo;
    }

    public void setfBoxNo(String fBoxNo) {
        this.fBoxNo = fBoxNo;
    }

    /**
     * No null-to-empty conversion here, unlike the other public string fields' getters.
     */
    public String getPieceType() {
        return pieceType;
    }

    public void setPieceType(String pieceType) {
        this.pieceType = pieceType;
    }

    /**
     * Returns null when unset; unlike the public string fields there is no empty-string default.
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

    public void setDestTransitCode(String destTransitCode) {
        this.destTransitCode = destTransitCode;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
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

    /**
     * Returns the stored response object itself; it is null unless the constructor or setter
     * supplied one.
     */
    public QueryWineBoxInfoResp getWineBoxInfoResp() {
        return wineBoxInfoResp;
    }

    public void setWineBoxInfoResp(QueryWineBoxInfoResp wineBoxInfoResp) {
        this.wineBoxInfoResp = wineBoxInfoResp;
    }

    /**
     * Only this setter pair fills rfId; the long constructor never assigns it, and the same holds
     * for bagId.
     */
    public String getRfId() {
        return rfId;
    }

    public void setRfId(String rfId) {
        this.rfId = rfId;
    }

    public String getBagId() {
        return bagId;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }
}

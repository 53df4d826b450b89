/*
 * Describes one package: its number, current zone, destination, sort plan and cell, waybill count
 * and list, status, operator and joint codes, box numbers and build type. It is serializable and
 * has both an empty and a sixteen-argument constructor. Most string getters turn null into "", but
 * the public fields bypass that. The waybill list, piece type, build bag type and limit type code
 * getters return the raw value, which may be null.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization id comes from the class shape. Changing
 * the fields stops earlier serialized instances from deserializing.
 */
public class PackageListBean implements Serializable {
    public String bagNo;      //包裹号
    public String orgCode;      //当前集中地
    public String destDeptCode;      //目的网点
    public String bagType;
    public String sortPlan; //包裹分拣计划
    public String cellNo;   //笼车格口号
    /**
     * The waybill count is text, for example "3", and needs parsing. getCount returns "" rather
     * than "0" when it is unset.
     */
    public String count;    //包裹包含运单数
    public List<String> waybillNoList;      //包裹运单明细
    public String sortVersion;      //分拣版本
    /**
     * Status codes are strings, so compare them as text, for example "4" rather than the int 4.
     */
    public String bagStatus;    //包裹状态(0:未建包、1：已建包、2：已验货、3：已分拣、4：已装车、5：已卸车)
    public String operateEmpCode;
    public String jointPointCode;
    public String checkType;    // 验货类型(0-水运报关验货、1-空运报关验货)
    public String boxNo;    // 航空验货扫拣货箱组件编号
    public String fBoxNo;// 二级拣货箱
    public String pieceType;
    private String buildBagType;    // 装袋口 建包类型：汇总包、散单包，进口封发支持
    private String limitTypeCode;

    public PackageListBean() {
    }

    /**
     * Assigns the sixteen parameters to their fields in order. checkType and pieceType are not
     * parameters and stay null, so afterwards getCheckType returns "" while getPieceType returns
     * null. The waybill list stored is the given ArrayList itself, not a copy.
     */
    public PackageListBean(String bagNo, String orgCode, String destDeptCode, String bagType, String sortPlan, String cellNo, String count, ArrayList<String> waybillNoList, String sortVersion, String bagStatus, String operateEmpCode, String jointPointCode, String boxNo, String fBoxNo, String buildBagType, String limitTypeCode) {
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
    }

    public String getBagNo() {
        // Returns "" when bagNo is null, so a caller cannot tell an unset bag number from an empty
        // one; the other string getters with this guard behave the same way.
        if (bagNo == null) return "";
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOrgCode() {
        if (orgCode == null) return "";
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDestDeptCode() {
        if (destDeptCode == null) return "";
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getBagType() {
        if (bagType == null) return "";
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public String getSortPlan() {
        if (sortPlan == null) return "";
        return sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        if (cellNo == null) return "";
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getCount() {
        if (count == null) return "";
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Unlike the guarded string getters, this returns null when no list was set, so callers check
     * before iterating.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getSortVersion() {
        if (sortVersion == null) return "";
        return sortVersion;
    }

    public void setSortVersion(String sortVersion) {
        this.sortVersion = sortVersion;
    }

    public String getBagStatus() {
        if (bagStatus == null) return "";
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getOperateEmpCode() {
        if (operateEmpCode == null) return "";
        return operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getJointPointCode() {
        if (jointPointCode == null) return "";
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getCheckType() {
        if (checkType == null) return "";
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getBoxNo() {
        if (boxNo == null) return "";
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    /**
     * The accessor names keep the field's lowercase f prefix, getfBoxNo and setfBoxNo, so calling
     * code must use that exact spelling.
     */
    public String getfBoxNo() {
        if (fBoxNo == null) return "";
        return fBoxNo;
    }

    public void setfBoxNo(String fBoxNo) {
        this.fBoxNo = fBoxNo;
    }

    /**
     * Returns null when unset, as do getBuildBagType and getLimitTypeCode. This differs from the
     * getters above that return "".
     */
    public String getPieceType() {
        return pieceType;
    }

    public void setPieceType(String pieceType) {
        this.pieceType = pieceType;
    }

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
}

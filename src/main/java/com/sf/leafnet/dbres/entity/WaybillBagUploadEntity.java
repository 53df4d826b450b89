/*
 * Collects what one bag or waybill upload needs: bag and cell identifiers, sort plan and rule
 * version, the list of waybill numbers, plan and check types, route and joint-point data, a
 * collector match result, a same-city sort result and an AOI destination. Most String getters, and
 * getWaybillNoList, substitute empty values for null. The getters for routeLabel, jointPointCode,
 * aoiDestDeptCode, uploadFvp44Flag, matchCollectorResp and icwtSortInfo return fields as stored.
 * toString reports only the first group of fields.
 */
package com.sf.leafnet.dbres.entity;

import java.util.ArrayList;
import java.util.List;

public class WaybillBagUploadEntity {

    /**
     * Starts at "2" for every new instance and changes only through setUploadFvp44Flag, so it is
     * not null unless set to null.
     */
    private String uploadFvp44Flag = "2"; //本条数据是否需要上传函证

    private int id;

    /**
     * 操作的网点号
     */
    private String orgCode;

    /**
     * 目的地组织代码
     */
    private String destDeptCode;

    /**
     * 集包号
     */
    private String bagNo;

    /**
     * 分拣计划号
     */
    private String sortPlan;

    /**
     * 集包格口号
     */
    private String cellNo;

    /**
     * 集包类型
     */
    public String bagType;

    /**
     * 运单号列表:
     * 非包裹配载时，运单号列表中能解析出多个运单号，非人工解析出来的运单号
     * 包裹配载时，运单号列表中能解析出多个运单号，扫描告诉SDK的运单号在第一位
     */
    private List<String> waybillNoList;

    /**
     * 规则版本号
     */
    private String sortVersion;

    /**
     * 集包计划类型 1:包裹集包 2:运单集包
     */
    private String planType;

    /**
     * 采集器配置型:
     * 1:按原有逻辑上传某个规则版本下满足条件的所有包裹
     * 2:按原有逻辑上传在某个规则版本下已扫描成功的包裹
     */
    private String checkType;

    /**
     * 接驳路空运包员工取件标签
     */
    private String routeLabel;

    /**
     * 联程运单接驳地编码.
     */
    private String jointPointCode;

    /**
     * 集包号运单号对应集中分拨网点
     * 1：只有集包号一级匹配到时有该值
     * 2：网点名字一级匹配到时无该值
     */
    private CollectorMatchBean matchCollectorResp;

    /**
     * 同城分拣
     */
    private UploadIcwtSortBean icwtSortInfo;
    private String aoiDestDeptCode; // AOI目的地网点

    /**
     * May return null; no substitute is made for a missing same-city sort result.
     */
    public UploadIcwtSortBean getIcwtSortInfo() {
        return icwtSortInfo;
    }

    public void setIcwtSortInfo(UploadIcwtSortBean icwtSortInfo) {
        this.icwtSortInfo = icwtSortInfo;
    }

    public String getRouteLabel() {
        return routeLabel;
    }

    public void setRouteLabel(final String routeLabel) {
        this.routeLabel = routeLabel;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(final String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBagNo() {
        return this.bagNo == null ? "" : this.bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getOrgCode() {
        return this.orgCode == null ? "" : this.orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getDestDeptCode() {
        return this.destDeptCode == null ? "" : this.destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getSortPlan() {
        return this.sortPlan == null ? "" : this.sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        return this.cellNo == null ? "" : this.cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getBagType() {
        return this.bagType == null ? "" : this.bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    /**
     * When the list is unset, each call returns a new empty ArrayList, so adding to the result
     * stores nothing in the entity; call setWaybillNoList first when entries must be kept. Once a
     * list is set, that list itself is returned, so changes made through it are visible here.
     */
    public List<String> getWaybillNoList() {
        return this.waybillNoList == null ? new ArrayList<String>() : this.waybillNoList;
    }

    /**
     * Stores the given list without copying it, so later changes by the caller show up in this
     * entity.
     */
    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getSortVersion() {
        return this.sortVersion == null ? "" : this.sortVersion;
    }

    public void setSortVersion(String sortVersion) {
        this.sortVersion = sortVersion;
    }

    public String getPlanType() {
        return this.planType == null ? "" : this.planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getCheckType() {
        return this.checkType == null ? "" : this.checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * Returns the stored result, which stays null until setMatchCollectorResp is called.
     */
    public CollectorMatchBean getMatchCollectorResp() {
        return matchCollectorResp;
    }

    public void setMatchCollectorResp(final CollectorMatchBean matchCollectorResp) {
        this.matchCollectorResp = matchCollectorResp;
    }

    public String getUploadFvp44Flag() {
        return uploadFvp44Flag;
    }

    public void setUploadFvp44Flag(String uploadFvp44Flag) {
        this.uploadFvp44Flag = uploadFvp44Flag;
    }

    // 添加aoi目的地网点
    public void setAoiDestDeptCode(String aoiDestDeptCode) {
        this.aoiDestDeptCode = aoiDestDeptCode;
    }

    public String getAoiDestDeptCode() {
        return aoiDestDeptCode;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset Strings show as null, and a null waybill list prints the
        // fixed text "waybill no is empty" instead. The output leaves out the route label, joint
        // point, collector match, same-city sort info, AOI destination and the upload flag.
        return "WaybillBagUploadEntity{" +
                "id=" + id +
                ", bagNo='" + bagNo + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", sortPlan='" + sortPlan + '\'' +
                ", cellNo='" + cellNo + '\'' +
                ", bagType='" + bagType + '\'' +
                ", waybillNoList=" + (waybillNoList == null ? "waybill no is empty" : waybillNoList.toString()) +
                ", sortVersion='" + sortVersion + '\'' +
                ", planType='" + planType + '\'' +
                ", checkType='" + checkType + '\'' +
                '}';
    }
}

/*
 * Gathers the data uploaded for a batch of waybills scanned into one bag: the waybill numbers,
 * destination and cell placement, the employees involved, sorting codes and batch identifiers. It
 * is a plain mutable holder in which every accessor reads or writes one field with no checks.
 * Nothing here keeps the fields consistent with one another. Primitive fields start at 0, except
 * waybillType, which starts at 1.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * 集包扫描运单信息基类
 */
public class SortWaybillUploadBean {
    /**
     * 运单号
     */
    private List<String> waybillNos;

    /**
     * 目的城市代码
     */
    private String cityCode;

    /**
     * 道口
     */
    private String planType;

    /**
     * 道口号
     */
    private String cellNo;


    /**
     * 运单末级网点
     */
    private String orgCode;

    /**
     * 中转件目的地代码
     */
    private String bagDestCode;
    /**
     * 目的网点
     */
    private String waybillDestCode;
    /**
     * 收派员
     */
    private String collectorName;
    /**
     * 参与分拣的员工工号
     */

    private String sftcMainEmpCode;

    /**
     * Like the other string fields, this stays null until its setter is called.
     */
    private String operateEmpCode;



    /**
     * 分拣人工号
     */

    private String realCollectorCode;
    /**
     * 分拣码
     */
    private String sortCode;


    /**
     * 道口打印标识
     */
    private String cellChannelFlag;

    /**
     * 备注
     */
    private String cellRemark;


    /**
     * 运单类型
     */
    private int waybillType = 1;

    /**
     * 定制化批次对应的单号和批次code
     */
    private String sdsSortBatchDateAndCode;


    private String routeCode;

    /**
     * 道口类型
     */
    private int cellType;

    /**
     * 团队四段码
     */
    private String teamCode;

    /**
     * 四段码路由标签
     */
    private String routeLabel;

    private String aoiAreaId;

    /**
     * 是否特殊道口业务，特殊道口业务等于1，非特殊道口业务等于0
     */
    private int specialCellFlag;


    /**
     * 手机端批次code
     */
    private String stockBatchCode;

    /**
     * Stored as a long and 0 when never set; the class only carries the value and does not read or
     * combine its bits.
     */
    private long waybillMask;

    /**
     * 主单号(子单的)
     */
    private String momWaybillNo;

    /**
     * Nothing here limits the value to 0 or 1; a bean whose setter was never called reports 0, the
     * non-special case.
     */
    public int getSpecialCellFlag() {
        return specialCellFlag;
    }

    public void setSpecialCellFlag(int specialCellFlag) {
        this.specialCellFlag = specialCellFlag;
    }

    public String getStockBatchCode() {
        return stockBatchCode;
    }

    public void setStockBatchCode(String stockBatchCode) {
        this.stockBatchCode = stockBatchCode;
    }

    /**
     * Writes the cellChannelFlag field, so the cell print flag is exposed under the property name
     * cellMark; callers must use setCellMark and getCellMark, because no accessor named after
     * cellChannelFlag exists.
     */
    public void setCellMark(String cellChannelFlag) {
        this.cellChannelFlag = cellChannelFlag;
    }

    public String getCellMark() {
        return cellChannelFlag;
    }

    public String getOrgCode() {
        return orgCode;
    }

    /**
     * Defaults to 0 when never set; the class attaches no meaning to particular values.
     */
    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getRouteLabel() {
        return routeLabel;
    }

    public void setRouteLabel(String routeLabel) {
        this.routeLabel = routeLabel;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOperateEmpCode() {
        return this.operateEmpCode;
    }

    public void setOperateEmpCode(String operateEmpCode) {
        this.operateEmpCode = operateEmpCode;
    }

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }
    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * Returns the stored list reference itself, which is null until setWaybillNos is called;
     * changes made through it alter this bean's list.
     */
    public List<String> getWaybillNos() {
        return waybillNos;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up in this
     * bean.
     */
    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public String getAoiAreaId() {
        return aoiAreaId;
    }

    public void setAoiAreaId(String aoiAreaId) {
        this.aoiAreaId = aoiAreaId;
    }

    /**
     * Starts at 1 from the field initializer, so a bean whose setter was never called reports type
     * 1, not 0.
     */
    public int getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(int waybillType) {
        this.waybillType = waybillType;
    }

    /**
     * The field comment says this one string holds both a waybill number and a batch code; this
     * class neither splits nor validates it.
     */
    public String getSdsSortBatchDateAndCode() {
        return sdsSortBatchDateAndCode;
    }

    public void setSdsSortBatchDateAndCode(String sdsSortBatchDateAndCode) {
        this.sdsSortBatchDateAndCode = sdsSortBatchDateAndCode;
    }

    /**
     * Stored independently of operateEmpCode and realCollectorCode; setting one leaves the others
     * unchanged.
     */
    public String getSftcMainEmpCode() {
        return sftcMainEmpCode;
    }

    public void setSftcMainEmpCode(String sftcMainEmpCode) {
        this.sftcMainEmpCode = sftcMainEmpCode;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getCellRemark() {
        return cellRemark;
    }

    public void setCellRemark(String cellRemark) {
        this.cellRemark = cellRemark;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public long getWaybillMask() {
        return waybillMask;
    }

    public void setWaybillMask(long waybillMask) {
        this.waybillMask = waybillMask;
    }
}

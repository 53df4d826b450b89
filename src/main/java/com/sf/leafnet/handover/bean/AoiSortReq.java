/*
 * Holds the fields of an AOI sort request as a plain mutable bean. Each private field is read and
 * written directly through its getter and setter, with no validation or copying. The only default
 * comes from the constructor, which sets waybillType to 1. Every other reference field starts
 * null, and every other int starts 0, until a setter runs.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class AoiSortReq {

    /**
     * 作业机构代码：即营业部
     */
    private String orgCode;
    /**
     * 城市代码
     */
    private String cityCode;
    /**
     * 分拣员code
     */
    private String operateEmpCode;
    /**
     * 包内二码,寻址地点
     */
    private String bagDestCode;
    /**
     * 运单二码
     */
    private String waybillDestCode;
    /**
     * 系统推荐格口号
     */
    private String cellNo;
    /**
     * 包类型标识，1中包，2大包，100寄件
     */
    private int waybillType;
    /**
     * 运单集合
     */
    private List<String> waybillNos;

    /**
     * 格口渠道标识（NC格口标识）
     */
    private String cellChannelFlag;

    /**
     * 格口类型（soc上获取）
     */
    private int cellType;

    /**
     * 茫崖格口特殊计划标识  0-非，1-是
     */
    private int specialCellFlag;

    /**
     *茫崖格口库存批次号
     */
    private String stockBatchCode;

    /**
     * 团队编号
     */
    private String teamCode;

    /**
     * specialCellFlag is an int, so a request that never sets it carries 0, the "not special"
     * value listed in the field comment.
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
     * Reads and writes cellChannelFlag under the name cellMark. Anything that maps by accessor
     * names sees cellMark, while field-based mapping sees cellChannelFlag.
     */
    public String getCellMark() {
        return cellChannelFlag;
    }

    public void setCellMark(String cellChannelFlag) {
        this.cellChannelFlag = cellChannelFlag;
    }

    /**
     * An unset cellType reads 0, which cannot be told apart from an explicit 0.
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
    /**
     * 计划类型 ：FJ1001,FJ3001
     */
    private String planType;

    /**
     * 主揽件员工工号
     */
    private String mainCollectorCode;
    /**
     * 实际揽件员工工号
     */
    private String realCollectorCode;

    /**
     * aoi地址id
     */
    private String aoiAreaId;
    /**
     * sds分拣批次的code
     */
    private String sdsSortBatchDateAndCode;

    /**
     * 计划员工
     */
    private String sftcMainEmpCode;

    //新增揽件人姓名
    private String collectorName;

    //新增格口号备注
    private String cellRemark;

    /**
     * 母单号
     */
    private String momWaybillNo;


    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getCellRemark() {
        return cellRemark;
    }

    public void setCellRemark(String cellRemark) {
        this.cellRemark = cellRemark;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getSftcMainEmpCode() {
        return sftcMainEmpCode;
    }

    public void setSftcMainEmpCode(String sftcMainEmpCode) {
        this.sftcMainEmpCode = sftcMainEmpCode;
    }

    /**
     * Without this line, a request built without setWaybillType would carry 0, which is not one of
     * the 1, 2 or 100 values listed for the field.
     */
    public AoiSortReq(){
        waybillType=1;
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

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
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

    /**
     * Nothing here checks that the value is one of the listed plan type codes; any string, or
     * null, is carried as set.
     */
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

    public String getAoiAreaId() {
        return aoiAreaId;
    }

    public void setAoiAreaId(String aoiAreaId) {
        this.aoiAreaId = aoiAreaId;
    }

    public int getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(int waybillType) {
        this.waybillType = waybillType;
    }

    public String getSdsSortBatchDateAndCode() {
        return sdsSortBatchDateAndCode;
    }

    public void setSdsSortBatchDateAndCode(String sdsSortBatchDateAndCode) {
        this.sdsSortBatchDateAndCode = sdsSortBatchDateAndCode;
    }

    /**
     * Returns the stored list itself, or null if setWaybillNos was never called.
     */
    public List<String> getWaybillNos() {
        return waybillNos;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this request.
     */
    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }
}

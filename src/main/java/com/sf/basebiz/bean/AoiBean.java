/*
 * Holds one sorting cell's data, such as cell number and flags, team, employee codes, waybill,
 * batch and sort details, as a bean that Gson reads and writes. Only cellMark is renamed: its JSON
 * key is cellChannelFlag, while every other field uses its own name. clone gives a shallow copy,
 * which is enough here because every field is a primitive, String or Integer, and none of these
 * can be changed in place.
 */
package com.sf.basebiz.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.mars.xlog.Log;

public class AoiBean implements Cloneable {

    /**
     * 能否装袋
     * 0--->不能装袋(近体禁区)
     * 1--->能装袋(近体AOI)
     * 2--->近体禁区废弃
     */
    @SerializedName("cellChannelFlag")
    private String cellMark;

    /**
     * 单元格类型
     */
    private int cellType;

    /**
     * 二单元
     */
    private Integer doubleDelivery;
    /**
     * Plain string with no default or check; null until set or read.
     */
    private String sftcMainEmpCode;
    /**
     * Set on its own; nothing in the bean fills it from empCodeOnly.
     */
    private String empCodeOnlyName;
    //单元备注
    private String cellRemark;

    /**
     * 班组号
     */
    private String teamCode;

    /**
     * 单元格号（唯一标识）
     */
    private String cellNo;


    /**
     * Nullable string like the others; nothing here checks or trims it.
     */
    private String sortUserNo;
    /**
     * 封闭区标识
     * 分拣封闭区标识1：封闭；0：非封闭;
     */
    private int fwztFlag;

    /**
     * 动态单元格标识
     * 1---动态单元格
     * 0---固定单元格
     */
    private int dynamicFlag;

    /**
     * 运单号
     */
    private String waybillNo;

    /**
     * 工号
     */
    private String empCode;

    /**
     * 区域二级代码
     */
    private String areaCode;

    /**
     * 批量扫描退出“运单号”二码有效结束时间
     * <p>
     * 当前时间+sp的配置时长
     */
    private long batchEndTime;

    /**
     * 收发件员
     */
    private String empCodeOnly;

    /**
     * AOI区域
     */
    private String aoiAreaId;

    /**
     * A类分拣位标识
     */
    private int specialCellFlag;

    /**
     * 备货批次号
     */
    private String stockBatchCode;


    /**
     * 排序方式
     */
    private String sortType;

    /**
     * Primitive int, so a value missing from the JSON reads back as 0, not null.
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


    public String getCellMark() {
        return cellMark;
    }

    public void setCellMark(String cellMark) {
        this.cellMark = cellMark;
    }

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

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getSortUserNo() {
        return sortUserNo;
    }

    public void setSortUserNo(String sortUserNo) {
        this.sortUserNo = sortUserNo;
    }

    /**
     * Returns 0 when never set, which the field comment counts as non-closed.
     */
    public int getFwztFlag() {
        return fwztFlag;
    }

    public void setFwztFlag(int fwztFlag) {
        this.fwztFlag = fwztFlag;
    }

    /**
     * Returns 0 when never set, which is a fixed cell by the field comment.
     */
    public int getDynamicFlag() {
        return dynamicFlag;
    }

    public void setDynamicFlag(int dynamicFlag) {
        this.dynamicFlag = dynamicFlag;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }


    /**
     * A long, so a current-time-plus-duration sum fits; it is 0 until set.
     */
    public long getBatchEndTime() {
        return batchEndTime;
    }

    public void setBatchEndTime(long batchEndTime) {
        this.batchEndTime = batchEndTime;
    }

    public String getEmpCodeOnly() {
        return empCodeOnly;
    }

    public void setEmpCodeOnly(String empCodeOnly) {
        this.empCodeOnly = empCodeOnly;
    }


    public String getAoiAreaId() {
        return aoiAreaId;
    }

    public void setAoiAreaId(String aoiAreaId) {
        this.aoiAreaId = aoiAreaId;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Boxed, unlike the int flags, so this may be null; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer getDoubleDelivery() {
        return doubleDelivery;
    }

    public void setDoubleDelivery(Integer doubleDelivery) {
        this.doubleDelivery = doubleDelivery;
    }

    public String getSftcMainEmpCode() {
        return sftcMainEmpCode;
    }

    public void setSftcMainEmpCode(String sftcMainEmpCode) {
        this.sftcMainEmpCode = sftcMainEmpCode;
    }

    public String getEmpCodeOnlyName() {
        return empCodeOnlyName;
    }

    public void setEmpCodeOnlyName(String empCodeOnlyName) {
        this.empCodeOnlyName = empCodeOnlyName;
    }

    public String getCellRemark() {
        return cellRemark;
    }

    public void setCellRemark(String cellRemark) {
        this.cellRemark = cellRemark;
    }

    /**
     * Returns null only when super.clone throws, which Object.clone does only for classes not
     * implementing Cloneable.
     */
    @Override
    public AoiBean clone() {
        // Starts null so a failed copy returns null.
        AoiBean subBean = null;
        try {
            // Copies each field value into a new AoiBean; the copy shares the same String and
            // Integer objects.
            subBean = (AoiBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Logs a warning under tag AoiBean, then falls through to return null.
            Log.w("AoiBean", "AoiBean :" + e);
        }
        return subBean;
    }
}

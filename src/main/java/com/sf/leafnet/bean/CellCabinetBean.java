/*
 * Describes one cell of a cabinet: the cabinet and cell numbers, the cell type, the waybills in it
 * and two counts about them. Values are only stored and returned.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class CellCabinetBean {
    private int cabinetNo;
    private int cellNo;
    private int cellType;
    private List<GridWaybillDetailBean> waybillNos;
    private int waybillCount;
    private int waybillPassCount;

    public int getCabinetNo() {
        return cabinetNo;
    }

    public void setCabinetNo(int cabinetNo) {
        this.cabinetNo = cabinetNo;
    }

    public int getCellNo() {
        return cellNo;
    }

    public void setCellNo(int cellNo) {
        this.cellNo = cellNo;
    }

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    /**
     * Returns the held list itself, not a copy, and it is null until setWaybillNos is called.
     */
    public List<GridWaybillDetailBean> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<GridWaybillDetailBean> waybillNos) {
        this.waybillNos = waybillNos;
    }

    /**
     * waybillCount and waybillPassCount are set separately and not derived from waybillNos, so
     * they can differ from its size unless callers keep them aligned.
     */
    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public int getWaybillPassCount() {
        return waybillPassCount;
    }

    public void setWaybillPassCount(int waybillPassCount) {
        this.waybillPassCount = waybillPassCount;
    }
}

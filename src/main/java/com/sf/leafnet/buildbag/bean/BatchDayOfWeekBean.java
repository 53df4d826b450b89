/*
 * Describes one day-of-week choice for a batch: its number, its text label and whether it is
 * selected.
 */
package com.sf.leafnet.buildbag.bean;

/**
 * 周几
 */

public class BatchDayOfWeekBean {

    private int batchDayOfWeek;//周几数字标识
    private String batchDayOfWeekDisc;//周几中文描述
    /**
     * Exposed through isSelect() and setSelect, so bean tools see a property named select; it
     * starts false.
     */
    private boolean isSelect;//是否被选中

    public String getBatchDayOfWeekDisc() {
        return batchDayOfWeekDisc;
    }

    public void setBatchDayOfWeekDisc(String batchDayOfWeekDisc) {
        this.batchDayOfWeekDisc = batchDayOfWeekDisc;
    }

    public int getBatchDayOfWeek() {
        return batchDayOfWeek;
    }

    public void setBatchDayOfWeek(int batchDayOfWeek) {
        this.batchDayOfWeek = batchDayOfWeek;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

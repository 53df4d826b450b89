/*
 * One sort cell: its number, destination and piece count, plus two boolean flags. cellNo and count
 * read 0 until set, and selected and hit read false. Nothing here ties the two flags together, so
 * one cell can be both or neither.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 预建包分拣格: 格号, 目的地, 件数, 选中与命中状态
 */
public class PrebuildSortGridBean {
    private int cellNo;
    private String destCode;
    private int count;
    private boolean selected;
    private boolean hit;

    public int getCellNo() {
        return cellNo;
    }

    public void setCellNo(int cellNo) {
        this.cellNo = cellNo;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHit() {
        return hit;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }
}

/*
 * Display state for one grid light: an oval color string that reads as empty when unset, and a
 * selection flag that defaults to false.
 */
package com.sf.sort.bean;

public class GridLightBean {

    public String getOvalColor() {
        return ovalColor == null ? "" : ovalColor;
    }

    public void setOvalColor(String ovalColor) {
        this.ovalColor = ovalColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String ovalColor;
    private boolean isSelect;
}

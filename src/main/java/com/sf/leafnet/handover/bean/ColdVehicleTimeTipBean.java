/*
 * Holds the result of a vehicle time check for display: the tip text, whether to show it, two
 * flags for the 15-minute load cases and an int tag. The flags are independent booleans defaulting
 * to false, tipTag defaults to 0, and nothing here keeps them consistent with each other.
 */
package com.sf.leafnet.handover.bean;

public class ColdVehicleTimeTipBean {
    /**
     * 提示内容
     */
    private String tip;
    /**
     * 是否需要提示
     */
    private boolean isNeedTip;
    private boolean isLoadLess15MShow;
    private boolean isLoadIn15MShow;

    private int tipTag;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isNeedTip() {
        return isNeedTip;
    }

    public void setNeedTip(boolean needTip) {
        isNeedTip = needTip;
    }

    public boolean isLoadLess15MShow() {
        return isLoadLess15MShow;
    }

    public void setLoadLess15MShow(boolean loadLess15MShow) {
        isLoadLess15MShow = loadLess15MShow;
    }

    public boolean isLoadIn15MShow() {
        return isLoadIn15MShow;
    }

    public void setLoadIn15MShow(boolean loadIn15MShow) {
        isLoadIn15MShow = loadIn15MShow;
    }

    public int getTipTag() {
        return tipTag;
    }

    public void setTipTag(int tipTag) {
        this.tipTag = tipTag;
    }
}

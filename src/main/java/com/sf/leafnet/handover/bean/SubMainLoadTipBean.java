/*
 * Carries a load tip: whether one is needed, its text, and three further show flags, all set and
 * read independently.
 */
package com.sf.leafnet.handover.bean;

public class SubMainLoadTipBean {
    /**
     * Every boolean starts false. The accessors drop the fields' "is" prefix, as isNeedTip() and
     * setNeedTip() do, so JavaBeans-style tools see properties such as needTip and loading20MShow
     * rather than the field names.
     */
    private boolean isNeedTip;
    private String tip;
    private boolean isLoading20MShow;
    private boolean isLoadLess20MShow;
    private boolean isMorePlanTimeShow;

    /**
     * The text is independent of isNeedTip; setting one leaves the other unchanged.
     */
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

    public boolean isLoading20MShow() {
        return isLoading20MShow;
    }

    public void setLoading20MShow(boolean loading20MShow) {
        isLoading20MShow = loading20MShow;
    }

    public boolean isLoadLess20MShow() {
        return isLoadLess20MShow;
    }

    public void setLoadLess20MShow(boolean loadLess20MShow) {
        isLoadLess20MShow = loadLess20MShow;
    }

    public boolean isMorePlanTimeShow() {
        return isMorePlanTimeShow;
    }

    public void setMorePlanTimeShow(boolean morePlanTimeShow) {
        isMorePlanTimeShow = morePlanTimeShow;
    }
}

/*
 * Groups three tallies of waybills, packages and cages; as primitive ints they read 0 when never
 * set, so a zero cannot tell an empty result from a missing one.
 */
package com.sf.leafnet.handover.bean;

/**
 * ClassName: WaybillCountBean
 *
 */
public class WaybillCountBean {
    private int waybillCount;
    private int pkgCount;
    private int cageCount;

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public int getPkgCount() {
        return pkgCount;
    }

    public void setPkgCount(int pkgCount) {
        this.pkgCount = pkgCount;
    }

    public int getCageCount() {
        return cageCount;
    }

    public void setCageCount(int cageCount) {
        this.cageCount = cageCount;
    }

}

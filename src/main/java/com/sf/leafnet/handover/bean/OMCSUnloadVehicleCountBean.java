/*
 * Tallies an unload by unit type (waybills, packages, bags, cages and boxes), each with a matching
 * lost count. All ten are ints that start at 0 and have plain accessors. No totals or differences
 * are derived here.
 */
package com.sf.leafnet.handover.bean;

public class OMCSUnloadVehicleCountBean {
    /**
     * Counts are primitive ints, so a count that was never set cannot be told apart from a real
     * zero.
     */
    private int waybillCount;
    private int packageCount;
    private int bagCount;
    private int cageCount;
    private int boxCount;

    /**
     * The lost counts sit beside the counts above, but nothing here ties one to the other. For
     * example, bagCount 3 with bagLostCount 5 is accepted as it is.
     */
    private int waybillLostCount;
    private int packageLostCount;
    private int bagLostCount;
    private int cageLostCount;
    private int boxLostCount;

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public int getCageCount() {
        return cageCount;
    }

    public void setCageCount(int cageCount) {
        this.cageCount = cageCount;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public int getWaybillLostCount() {
        return waybillLostCount;
    }

    public void setWaybillLostCount(int waybillLostCount) {
        this.waybillLostCount = waybillLostCount;
    }

    public int getPackageLostCount() {
        return packageLostCount;
    }

    public void setPackageLostCount(int packageLostCount) {
        this.packageLostCount = packageLostCount;
    }

    public int getBagLostCount() {
        return bagLostCount;
    }

    public void setBagLostCount(int bagLostCount) {
        this.bagLostCount = bagLostCount;
    }

    public int getCageLostCount() {
        return cageLostCount;
    }

    public void setCageLostCount(int cageLostCount) {
        this.cageLostCount = cageLostCount;
    }

    public int getBoxLostCount() {
        return boxLostCount;
    }

    public void setBoxLostCount(int boxLostCount) {
        this.boxLostCount = boxLostCount;
    }
}

/*
 * Summarises content counts for one task code in three groups: normal, over-scanned and
 * under-scanned. Each group is split into bags, waybills and cages. Further counts cover abnormal
 * waybills, unscanned waybills over 50 kg and unscanned high-value waybills. Every count starts at
 * 0, so a result whose fields were never filled reports zero rather than missing. Every field
 * except the high-value count is public, so callers can read or write it directly as well as
 * through the accessors, and both paths reach the same field.
 */
package com.sf.leafnet.handover.bean;

/**
 * 汇总内容数量查询结果
 */
public class QueryContentCountAppRes {
    /*任务代码*/
    public String taskCode;
    /*正常打包袋数*/
    public int  normalBagNum=0;
    /*正常的运单数*/
    public int  normalWaybillNum=0;
    /*正常的笼车数*/
    public int  normalCageNum=0;
    /*多扫袋数*/
    public int  overBagNum=0;
    /*多扫的运单数*/
    public int  overWaybillNum=0;
    /*多扫的笼车数*/
    public int  overCageNum=0;
    /*少扫袋数*/
    public int  lackBagNum=0;
    /*少扫的运单数*/
    public int  lackWaybillNum=0;
    /*少扫的笼车数*/
    public int  lackCageNum=0;
    /*异常运单数*/
    public int abnormalWaybillNum=0;
    /*未扫描的超过50KG运单数*/
    public int no50WaybillNum=0;
    //未扫描的高价值运单数
    private int noScanHighValueWaybillNum;

    /**
     * taskCode is the only field without a default, so it stays null until set.
     */
    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /**
     * Every count is a separate int with no derivation between them. Nothing checks that a count
     * is non-negative, or that the normal, over and lack figures agree with one another.
     */
    public int getNormalBagNum() {
        return normalBagNum;
    }

    public void setNormalBagNum(int normalBagNum) {
        this.normalBagNum = normalBagNum;
    }

    public int getNormalWaybillNum() {
        return normalWaybillNum;
    }

    public void setNormalWaybillNum(int normalWaybillNum) {
        this.normalWaybillNum = normalWaybillNum;
    }

    public int getNormalCageNum() {
        return normalCageNum;
    }

    public void setNormalCageNum(int normalCageNum) {
        this.normalCageNum = normalCageNum;
    }

    public int getOverBagNum() {
        return overBagNum;
    }

    public void setOverBagNum(int overBagNum) {
        this.overBagNum = overBagNum;
    }

    public int getOverWaybillNum() {
        return overWaybillNum;
    }

    public void setOverWaybillNum(int overWaybillNum) {
        this.overWaybillNum = overWaybillNum;
    }

    public int getOverCageNum() {
        return overCageNum;
    }

    public void setOverCageNum(int overCageNum) {
        this.overCageNum = overCageNum;
    }

    public int getLackBagNum() {
        return lackBagNum;
    }

    public void setLackBagNum(int lackBagNum) {
        this.lackBagNum = lackBagNum;
    }

    public int getLackWaybillNum() {
        return lackWaybillNum;
    }

    public void setLackWaybillNum(int lackWaybillNum) {
        this.lackWaybillNum = lackWaybillNum;
    }

    public int getLackCageNum() {
        return lackCageNum;
    }

    public void setLackCageNum(int lackCageNum) {
        this.lackCageNum = lackCageNum;
    }

    public int getAbnormalWaybillNum() {
        return abnormalWaybillNum;
    }

    public void setAbnormalWaybillNum(int abnormalWaybillNum) {
        this.abnormalWaybillNum = abnormalWaybillNum;
    }

    /**
     * Returns the stored count of unscanned waybills over 50 kg, as the field comment describes.
     * No weight is compared here; the value is whatever was set.
     */
    public int getNo50WaybillNum() {
        return no50WaybillNum;
    }

    public void setNo50WaybillNum(int no50WaybillNum) {
        this.no50WaybillNum = no50WaybillNum;
    }

    /**
     * This is the only private count and has no explicit initialiser, but as an int it still
     * starts at 0 like the others. It can be reached only through this getter and its setter.
     */
    public int getNoScanHighValueWaybillNum() {
        return noScanHighValueWaybillNum;
    }

    public void setNoScanHighValueWaybillNum(int noScanHighValueWaybillNum) {
        this.noScanHighValueWaybillNum = noScanHighValueWaybillNum;
    }
}

/*
 * Carries the values printed for a bag: destination organization, count, build time, cage number
 * and hall item number. Each String getter turns a null field into an empty string, so print code
 * can join them directly.
 */
package com.sf.leafnet.print.handset;

public class BagInfoPrintBean {

    /**
     * 收货机构
     */
    private String bagDestCode;

    /**
     * 数量
     */
    private int bagCount;

    /**
     * 建箱时间
     */
    private String buildTime;

    /**
     * 笼车号
     */
    private String cellNo;

    /**
     * 大厅件号
     */
    private String bagNo;


    public String getBagDestCode() {
        // Only null is replaced; an empty or blank string set by the caller comes back as is.
        return bagDestCode == null ? "" : bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public String getBuildTime() {
        return buildTime == null ? "" : buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getCellNo() {
        return cellNo == null ? "" : cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getBagNo() {
        return bagNo == null ? "" : bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    @Override
    public String toString() {
        // Reads the raw fields, not the getters, so an unset string shows here as null even though
        // its getter returns an empty string.
        return "BagInfoPrintBean{" +
                "bagDestCode='" + bagDestCode + '\'' +
                ", bagCount=" + bagCount +
                ", buildTime='" + buildTime + '\'' +
                ", cellNo='" + cellNo + '\'' +
                ", bagNo='" + bagNo + '\'' +
                '}';
    }
}

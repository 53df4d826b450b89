/*
 * State of a bag being built: its number, the real and main collectors, the destination, cell
 * number, a status and a count of scanned waybills. Values go in and out through plain setters and
 * getters, with nothing computed between them.
 */
package com.sf.leafnet.buildunit.bean;

public class BuildAoiBagBean {

    private String bagNo;//集包号
    private String realCollectorCode;//实际揽件员工工号
    private String mainCollectorCode;//主揽件员工工号
    private String collectorName;//主揽件员工名称
    private String bagDestCode;//集包的目的地
    private String cellNo;//格口号
    /**
     * Held as a String here, while AoiQueryBagBean holds bag status as an Integer, so moving a
     * value between the two needs a conversion.
     */
    private String bagStatus;//揽件任务是否完成
    /**
     * A primitive int, so an unset count reads as 0 and cannot be told apart from a real zero.
     */
    private int count;//扫描运单数量

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }
}

/*
 * Holds one bag's display data: bag number, collector name, main collector code, cell number, bag
 * status, destination code, real collector code and a count. The fields are independent and only
 * stored and returned.
 */
package com.sf.leafnet.buildbag.bean;

public class BuildAoiBagBean {
    private String bagNo;
    private String collectorName;
    private String mainCollectorCode;//小网点代码
    private String cellNo;//小格口号
    /**
     * bagStatus is a String here but an Integer in AoiQueryBagBean, so a value moved between the
     * two needs converting.
     */
    private String bagStatus;//集包状态
    private String bagDestCode;//目的地代码
    private String realCollectorCode;//运单真实小网单位代码
    /**
     * count is a primitive int that reads 0 until set, so an unset count cannot be told apart from
     * a real zero.
     */
    private int count;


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

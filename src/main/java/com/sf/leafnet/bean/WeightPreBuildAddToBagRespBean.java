/*
 * Holds a bag number, a temporary bag number and a count of the waybills in the bag.
 */
package com.sf.leafnet.bean;

public class WeightPreBuildAddToBagRespBean {
    /**
     * 包代码
     */
    private String bagNo;
    /**
     * 包内所有单号的数量
     */
    private Integer count;
    /**
     * 临时包号
     */
    private String tempBagNo;


    public String getTempBagNo() {
        return tempBagNo;
    }

    public void setTempBagNo(String tempBagNo) {
        this.tempBagNo = tempBagNo;
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public Integer getCount() {
        // Unboxes to 0 when count is null, so callers can do arithmetic on it without a null
        // check. As a result, a real zero and a missing count look the same.
        return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}

/*
 * Carries a mother waybill number and its merge result; the flag is a String, so compare it with
 * equals against "2" or "3", not as a number.
 */
package com.sf.basebiz.bean;

public class BigWeightMergeFlagBean {
    /**
     * 目单号
     */
    private String momWaybillNo;

    /**
     * 目单拆合单结果
     * 2-合单成功,
     * 3-合单继续操作
     */
    private String mergeWeightFlag;

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getMergeWeightFlag() {
        return mergeWeightFlag;
    }

    public void setMergeWeightFlag(String mergeWeightFlag) {
        this.mergeWeightFlag = mergeWeightFlag;
    }

}

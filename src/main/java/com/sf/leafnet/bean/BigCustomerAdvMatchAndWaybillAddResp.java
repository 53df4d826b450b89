/*
 * Response to a big-customer match-and-add-waybill call, holding the returned bag information and
 * a separate count that reads 0 when never set.
 */
package com.sf.leafnet.bean;

public class BigCustomerAdvMatchAndWaybillAddResp {

    private WeightPreBuildBagBean bigCustomerAdvBagInfo;//寄出缺单大客户重量预置回复码

    private int count;

    public WeightPreBuildBagBean getBigCustomerAdvBagInfo() {
        return bigCustomerAdvBagInfo;
    }

    public void setBigCustomerAdvBagInfo(WeightPreBuildBagBean bigCustomerAdvBagInfo) {
        this.bigCustomerAdvBagInfo = bigCustomerAdvBagInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

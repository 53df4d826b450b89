/*
 * Request that bundles the three parts needed to match a big-customer weight plan and add a
 * waybill: the plan, the monthly-pay data and the waybill entity. Each part is held by reference
 * with no checks.
 */
package com.sf.leafnet.bean;

public class BigCustomerAdvMatchAndWaybillAddReq {

    private BigCustomerAdvMatchPlanBean matchPlanBean;//加运信息

    private MonthPayReqBean monthPayReqBean;//月结信息

    /**
     * The field name differs from its type name, so code that maps by field name uses
     * waybillBeanEntity.
     */
    private WeightPreBuildWaybillBean waybillBeanEntity;//Waybill数据，见运单下单结构

    public MonthPayReqBean getMonthPayReqBean() {
        return monthPayReqBean;
    }

    public void setMonthPayReqBean(MonthPayReqBean monthPayReqBean) {
        this.monthPayReqBean = monthPayReqBean;
    }

    public WeightPreBuildWaybillBean getWaybillBeanEntity() {
        return waybillBeanEntity;
    }

    public void setWaybillBeanEntity(WeightPreBuildWaybillBean waybillBeanEntity) {
        this.waybillBeanEntity = waybillBeanEntity;
    }

    public BigCustomerAdvMatchPlanBean getMatchPlanBean() {
        return matchPlanBean;
    }

    public void setMatchPlanBean(BigCustomerAdvMatchPlanBean matchPlanBean) {
        this.matchPlanBean = matchPlanBean;
    }
}

/*
 * Holds one customer plan as a plain bean, with a customer name, plan department code, plan
 * version number, a selection flag and a list of batch entries. Nothing is validated or derived
 * here; each accessor only reads or replaces its field.
 */
package com.sf.leafnet.bean;

import java.util.List;

/**
 * 大客户 计划Bean
 */
public class CustomPlanBean {

    private String customerName;
    private String planDeptCode;
    private int planVersion;
    /**
     * Because the boolean accessors are named isSelect and setSelect, bean and JSON tools that go
     * by accessor names see the property as "select". Tools that read fields directly see
     * "isSelect" instead. The flag is false until it is set.
     */
    private boolean isSelect;

    /**
     * Nothing initializes this list, so it stays null until it is set. The getter returns the
     * stored reference itself, so changes made through it alter this bean's list.
     */
    private List<CustomBatchInfoBean> customerPlanBatchVoList;

    public List<CustomBatchInfoBean> getCustomerPlanBatchVoList() {
        return customerPlanBatchVoList;
    }

    public void setCustomerPlanBatchVoList(List<CustomBatchInfoBean> customerPlanBatchVoList) {
        this.customerPlanBatchVoList = customerPlanBatchVoList;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPlanDeptCode() {
        return planDeptCode;
    }

    public void setPlanDeptCode(String planDeptCode) {
        this.planDeptCode = planDeptCode;
    }

    public int getPlanVersion() {
        return planVersion;
    }

    public void setPlanVersion(int planVersion) {
        this.planVersion = planVersion;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

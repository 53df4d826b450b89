/*
 * Describes one waybill rule: a label with its display name, a destination code and a sort code.
 */
package com.sf.leafnet.buildbag.bean;

public class BuildBagPlanRuleBean {

    /**
     * The four fields are independent Strings with plain getters and setters, so nothing keeps a
     * label and its name in step, and each stays null until set.
     */
    private String waybillLabel;
    private String waybillLabelName;
    private String waybillDestCode;
    private String waybillSortCode;


    public String getWaybillSortCode() {
        return waybillSortCode;
    }

    public void setWaybillSortCode(String waybillSortCode) {
        this.waybillSortCode = waybillSortCode;
    }

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
    }

    public String getWaybillLabel() {
        return waybillLabel;
    }

    public void setWaybillLabel(String waybillLabel) {
        this.waybillLabel = waybillLabel;
    }

    public String getWaybillLabelName() {
        return waybillLabelName;
    }

    public void setWaybillLabelName(String waybillLabelName) {
        this.waybillLabelName = waybillLabelName;
    }
}

/*
 * Carries four string fields, nsCode, nsTypeCode, checkCodeRule and extend, through getters,
 * setters and two constructors; nothing is validated, so any field may be null.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

public class NsCfgDto {
    private String nsCode;
    private String nsTypeCode;
    private String checkCodeRule;
    private String extend;

    public String getNsCode() {
        return nsCode;
    }

    public void setNsCode(String nsCode) {
        this.nsCode = nsCode;
    }

    public String getNsTypeCode() {
        return nsTypeCode;
    }

    public void setNsTypeCode(String nsTypeCode) {
        this.nsTypeCode = nsTypeCode;
    }

    public String getCheckCodeRule() {
        return checkCodeRule;
    }

    public void setCheckCodeRule(String checkCodeRule) {
        this.checkCodeRule = checkCodeRule;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public NsCfgDto() {
    }

    /**
     * Arguments follow the field order; since all four are String, swapping two compiles without
     * error and stores them in the wrong fields.
     */
    public NsCfgDto(String nsCode, String nsTypeCode, String checkCodeRule, String extend) {
        this.nsCode = nsCode;
        this.nsTypeCode = nsTypeCode;
        this.checkCodeRule = checkCodeRule;
        this.extend = extend;
    }
}

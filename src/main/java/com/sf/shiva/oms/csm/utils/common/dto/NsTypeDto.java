/*
 * Carries one number's type configuration: its type code, its check-code rule string and an extend
 * field. All three are plain mutable properties with no validation, so any of them may be null.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * NS类型配置, as an INsCfgObtain answers it for one number.
 */
public class NsTypeDto {
    private String nsTypeCode;
    private String checkCodeRule;
    private String extend;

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
}

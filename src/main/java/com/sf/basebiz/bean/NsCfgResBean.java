/*
 * Holds one configuration record: nsCode, a type code, a check code rule, an extend string and a
 * modify time kept as a string. It has plain accessors and a toString that lists every field.
 */
package com.sf.basebiz.bean;

public class NsCfgResBean {

    private String nsCode;
    private String nsTypeCode;
    private String checkCodeRule;
    private String extend;
    /**
     * Kept as a raw string; nothing here parses it into a date or time value.
     */
    private String modifyTm;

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

    public String getModifyTm() {
        return modifyTm;
    }

    public void setModifyTm(String modifyTm) {
        this.modifyTm = modifyTm;
    }

    /**
     * Joins all five fields, each wrapped in single quotes. A null field prints as 'null', because
     * string concatenation turns null into that word; for example, nsCode "A1" with the rest unset
     * gives NsCfgResBean{nsCode='A1', nsTypeCode='null', ...}.
     */
    @Override
    public String toString() {
        return "NsCfgResBean{" +
                "nsCode='" + nsCode + '\'' +
                ", nsTypeCode='" + nsTypeCode + '\'' +
                ", checkCodeRule='" + checkCodeRule + '\'' +
                ", extend='" + extend + '\'' +
                ", modifyTm='" + modifyTm + '\'' +
                '}';
    }
}

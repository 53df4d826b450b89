/*
 * Lists three extend values, each pairing a short code with a description; SF8NsCodeData passes
 * SF_EXTEND to NsCfgData.put for its container codes.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

public enum ExtendEnum {
    /**
     * 顺丰
     */
    SF_EXTEND("SF", "组织编码SF"),

    /**
     * 丰网运单
     */
    FW_WAYBILL_EXTEND("99", "组织编码99"),
    /**
     * 丰网容器
     */
    FW_CONTAINER_EXTEND("66", "组织编码66"),
    ;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    private final String code;
    private final String desc;

    ExtendEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

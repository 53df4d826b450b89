/*
 * Defines four prefix constants, each a code with a description; FW_99 and FW_66 share one
 * description, so only getCode tells them apart.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

public enum NoPrefixEnum {
    /**
     * 顺丰
     */
    SF("SF", "顺丰"),

    /**
     * 丰网运单
     */
    FW_99("99", "丰网运单"),
    /**
     * 丰网运单
     */
    FW_66("66", "丰网运单"),
    /**
     * 快运运单
     */
    KY("SKY", "快运运单"),
    ;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    private final String code;
    private final String desc;

    NoPrefixEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

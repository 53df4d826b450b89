/*
 * Lists three organization codes with descriptions; the codes SF, 99 and SKY equal those of
 * NoPrefixEnum's SF, FW_99 and KY, which also has 66.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

public enum OrganizationEnum {
    /**
     * 顺丰
     */
    SF("SF", "顺丰"),

    /**
     * 丰网运单
     */
    FW("99", "丰网运单"),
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

    OrganizationEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

/*
 * Maps type categories to string prefixes arranged in two levels: WAYBILL_ begins every
 * WAYBILL_xx_ code and CONTAINER_ begins every CONTAINER_xx_ code, so a startsWith test on the
 * broad prefix matches all its sub-types.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

public enum NsTypePrefixEnum {

    /**
     * 大类
     */
    WAYBILL("WAYBILL_", "运单号类型前缀"),
    WAYBILL_E("WAYBILL_01_", "电子单类型前缀"),
    WAYBILL_P("WAYBILL_02_", "纸质单类型前缀"),
    CHILD("WAYBILL_03_", "子单号类型前缀"),
    WAYBILL_SIGN("WAYBILL_05_", "签回单类型前缀"),

    /**
     * ASSET and SEAL use OTHER_ prefixes, and no broad OTHER_ constant exists to match them both.
     */
    ASSET("OTHER_01_", "资产条码前缀"),
    SEAL("OTHER_02_", "封车条前缀"),

    CONTAINER("CONTAINER_", "容器号类型前缀"),
    CONTAINER_BAG("CONTAINER_01_", "包号类型前缀"),
    CONTAINER_CAGE("CONTAINER_02_", "笼号类型前缀"),
    CONTAINER_POCKET("CONTAINER_03_", "袋号类型前缀"),
    CONTAINER_VEHICLE("CONTAINER_04_", "车标号类型前缀"),
    CONTAINER_BOARD("CONTAINER_05_", "板箱号类型前缀"),
    CONTAINER_BULKTRUCK("CONTAINER_06_", "散卡号类型前缀");

    private final String code;
    private final String desc;

    NsTypePrefixEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

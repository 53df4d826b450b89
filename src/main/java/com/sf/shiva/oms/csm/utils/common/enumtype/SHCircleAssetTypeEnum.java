/*
 * Its codes overlap SHAssetTypeEnum's: "80" is PALLET in both, but HC_BOX is "09" here and "70"
 * there, so a code must be looked up in the right enum.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * 环线资产条码类型
 */
public enum SHCircleAssetTypeEnum {
    PAI_BOX("01", "PAI_BOX"),
    ADB_AC("10", "空调-防损毯"),
    ADB_WM("11", "洗衣机-防损毯"),
    ADB_FRIDGE("12", "冰箱-防损毯"),
    HC_BOX("09", "HC_BOX"),
    PALLET("80", "PALLET"),
    BB_UP("90", "BB_UP"),
    BB_WALL("91", "BB_WALL"),
    BB_BOTTOM("92", "BB_BOTTOM"),

    ;

    private final String typeCode;

    private final String typeName;

    SHCircleAssetTypeEnum(String typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns the first constant whose code equals the argument, or null for null or an unlisted
     * code such as "70".
     */
    public static SHCircleAssetTypeEnum get(String typeCode) {
        for (SHCircleAssetTypeEnum shcate : SHCircleAssetTypeEnum.values()) {
            if (shcate.getTypeCode().equals(typeCode)) {
                return shcate;
            }
        }
        return null;
    }
}

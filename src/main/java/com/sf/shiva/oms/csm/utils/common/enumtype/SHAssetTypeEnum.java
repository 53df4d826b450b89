/*
 * Enumerates asset barcode type codes, each a two-digit string whose name equals the constant's
 * own name, with a lookup from code to constant.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * 资产条码类型
 */
public enum SHAssetTypeEnum {
    J_BOX("08", "J_BOX"),
    W_BOX("40", "W_BOX"),
    C_BAG("50", "C_BAG"),
    C_BOX("10", "C_BOX"),
    E_BOX("20", "E_BOX"),
    MI_BOX("11", "MI_BOX"),
    B_BOX("60", "B_BOX"),
    HC_BOX("70", "HC_BOX"),
    PALLET("80", "PALLET"),
    X_BAG("81", "X_BAG"),
    T_BAG("07", "T_BAG"),
    Y_BOX("12", "Y_BOX"),
    FS_BOARD("15", "FS_BOARD"),

    ;

    private final String typeCode;

    private final String typeName;

    SHAssetTypeEnum(String typeCode, String typeName) {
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
     * Scans the values in declaration order and returns the first with an equal code: "80" gives
     * PALLET, while null or an unlisted code such as "09" returns null.
     */
    public static SHAssetTypeEnum get(String typeCode) {
        for (SHAssetTypeEnum shate : SHAssetTypeEnum.values()) {
            if (shate.getTypeCode().equals(typeCode)) {
                return shate;
            }
        }
        return null;
    }
}

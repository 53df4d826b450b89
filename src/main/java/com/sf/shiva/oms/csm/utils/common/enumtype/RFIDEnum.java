/*
 * Enumerates RFID type codes, each a two-character string paired with a name, and resolves a code
 * to its constant by a linear scan.
 */
package com.sf.shiva.oms.csm.utils.common.enumtype;

/**
 * rfid类型
 */
public enum RFIDEnum {

    RFID_01("01", "原丰驰布标或者丰驰RFID编织袋"),
    RFID_04("04", "台湾一次性RFID编织袋"),
    /**
     * RFID_05 and RFID_06 share one name, so getTypeName alone cannot tell them apart.
     */
    RFID_05("05", "RFID夹子"),
    RFID_06("06", "RFID夹子"),
    RFID_07("07", "RFID卡片"),
    RFID_08("08", "新RFID编织袋"),
    RFID_09("09", "方底PE一体式编织袋"),
    RFID_10("10", "一字底PE一体式编袋"),
    RFID_0A("0A", "极效前置编织袋(蓝色)"),
    RFID_0B("0B", "极效前置编织袋(绿色)"),
    RFID_0C("0C", "极效前置编织袋(黄色)"),
    RFID_0D("0D", "大号编织袋"),
    RFID_0E("0E", "极效前置编织袋（绿色一体式）"),
    RFID_0F("0F", "透明编织袋（魔术贴款）"),
    RFID_C0("C0", "PE拉链袋测试标签"),
    RFID_C1("C1", "PP拉链袋测试标签"),
    RFID_E0("E0", "台湾自动化场地RFID托盘"),
    ;

    private String typeCode;

    private String typeName;

    RFIDEnum(String typeCode, String typeName) {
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
     * Compares each constant's code with equals, so the match is exact and case-sensitive: "0A"
     * finds RFID_0A but "0a" returns null. Null or unknown input also returns null rather than
     * throwing.
     */
    public static RFIDEnum get(String typeCode) {
        for (RFIDEnum rfide : RFIDEnum.values()) {
            if (rfide.getTypeCode().equals(typeCode)) {
                return rfide;
            }
        }
        return null;
    }
}

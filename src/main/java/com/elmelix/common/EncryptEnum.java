package com.elmelix.common;

/**
 * Masking rule codes: the data field each code masks and the kind of value it holds, which
 * EncryptRulesUtils uses to choose the masking.
 */
public enum EncryptEnum {

    TO_NAME(EncryptCode.CODE_101, PrintField.toName, "name"),
    TO_PHONE(EncryptCode.CODE_102, PrintField.toPhone, "phone"),
    TO_ADDRESS(EncryptCode.CODE_103, PrintField.toAddress, "addr"),
    FROM_NAME(EncryptCode.CODE_104, PrintField.fromName, "name"),
    FROM_PHONE(EncryptCode.CODE_105, PrintField.fromPhone, "phone"),
    FROM_ADDRESS(EncryptCode.CODE_106, PrintField.fromAddress, "addr"),
    TO_ORG_NAME(EncryptCode.CODE_107, PrintField.toOrgName, "org"),
    FROM_ORG_NAME(EncryptCode.CODE_108, PrintField.fromOrgName, "org");

    private final String code;
    private final String encryptField;
    private final String encryptionType;

    EncryptEnum(String code, String encryptField, String encryptionType) {
        this.code = code;
        this.encryptField = encryptField;
        this.encryptionType = encryptionType;
    }

    public String getEncryptField() {
        return encryptField;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EncryptEnum getEncryptBean(String code) {
        for (EncryptEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}

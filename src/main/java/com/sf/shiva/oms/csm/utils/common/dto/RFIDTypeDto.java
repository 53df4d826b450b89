/*
 * Holds an RFID type's code and name. RFIDUtils.getTypeDto fills both from the matched RFIDEnum
 * entry, or returns null instead of an empty instance.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * RFID类型信息
 */
public class RFIDTypeDto {
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

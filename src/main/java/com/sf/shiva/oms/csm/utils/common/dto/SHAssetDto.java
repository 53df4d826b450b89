/*
 * Plain mutable holder for an asset barcode's parsed parts: type code, type name, model and a
 * reserve field. There is no constructor logic or validation, so every field stays null until its
 * setter is called.
 */
package com.sf.shiva.oms.csm.utils.common.dto;

/**
 * 资产条码信息
 */
public class SHAssetDto {
    private String typeCode;
    private String typeName;
    private String model;
    private String reserve;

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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}

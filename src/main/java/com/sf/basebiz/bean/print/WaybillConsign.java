/*
 * Serializable bean carrying one goods line of a waybill as four strings, with plain getters and
 * setters and a toString that prints every field; nothing is validated or converted.
 */
package com.sf.basebiz.bean.print;

import java.io.Serializable;

/**
 * 描述：  品名信息  品名id、名称、数量、单位
 */
public class WaybillConsign implements Serializable {

    private String consignId;

    private String consignName;

    /**
     * Quantity is kept as text, so no numeric check happens here and any parsing falls to the
     * reader.
     */
    private String consignQty;

    private String qtyUnit;

    public String getConsignId() {
        return consignId;
    }

    public void setConsignId(String consignId) {
        this.consignId = consignId;
    }

    public String getConsignName() {
        return consignName;
    }

    public void setConsignName(String consignName) {
        this.consignName = consignName;
    }

    public String getConsignQty() {
        return consignQty;
    }

    public void setConsignQty(String consignQty) {
        this.consignQty = consignQty;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public void setQtyUnit(String qtyUnit) {
        this.qtyUnit = qtyUnit;
    }

    @Override
    public String toString() {
        // Null fields print inside quotes, so a missing unit shows as qtyUnit='null' and cannot be
        // told apart from the literal text null.
        return "WaybillConsign{" +
                "consignId='" + consignId + '\'' +
                ", consignName='" + consignName + '\'' +
                ", consignQty='" + consignQty + '\'' +
                ", qtyUnit='" + qtyUnit + '\'' +
                '}';
    }
}

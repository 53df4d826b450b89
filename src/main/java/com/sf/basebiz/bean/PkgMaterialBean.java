/*
 * Records which packing materials were used on one waybill, along with customer, settlement and
 * payment codes. The nested MaterialDetail pairs a material code with a count, and the outer bean
 * holds a list of them.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Packing materials used on a waybill.
 */
public class PkgMaterialBean implements Serializable {
    private String waybillNo;
    private String customerCode;
    private String settlementTypeCode;
    /**
     * An int, unlike the other codes here, which are strings; when unset it reads 0.
     */
    private int paymentTypeCode;
    /**
     * Serializing the outer bean serializes this list too, and that succeeds only if the list
     * implementation and each element are Serializable; MaterialDetail implements Serializable to
     * meet this.
     */
    private List<MaterialDetail> materialDetailList;

    /**
     * One material and how many of it were used.
     */
    public static class MaterialDetail implements Serializable {
        private String materialCode;
        /**
         * The count is a string, so parse it before adding or comparing; "3" plus "2" as strings
         * gives "32", not 5.
         */
        private String num;

        public String getMaterialCode() {
            return materialCode;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getSettlementTypeCode() {
        return settlementTypeCode;
    }

    public void setSettlementTypeCode(String settlementTypeCode) {
        this.settlementTypeCode = settlementTypeCode;
    }

    public int getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(int paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public List<MaterialDetail> getMaterialDetailList() {
        return materialDetailList;
    }

    public void setMaterialDetailList(List<MaterialDetail> materialDetailList) {
        this.materialDetailList = materialDetailList;
    }
}

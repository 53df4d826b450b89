/*
 * Models one employee's entry in a receipt detail list: a count, the employee's code, name and
 * phone, and a list of per-waybill rows held by the nested ReceiverDetailItem class.
 * CommonReceiverDetailModelImpl fills lists of this type, or of ReceiverDetailItem, from the
 * server reply through GsonUtil with a Gson TypeToken. Because of that, renaming a field can stop
 * its value from being filled.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;

/**
 * describe: 收件明细
 */

public class ReceiverDetailRespBean {

    /**
     * 数量
     */
    private int quantity;

    /**
     * 工号
     */
    private String empCode;

    /**
     * 名字
     */
    private String empName;

    /**
     * 电话
     */
    private String empPhone;

    /**
     *  明细列表
     */
    private List<ReceiverDetailItem> data;

    /**
     * Null until set, and Gson leaves it null when the JSON has no data key, so check it before
     * iterating.
     */
    public List<ReceiverDetailItem> getData() {
        return data;
    }

    public void setData(List<ReceiverDetailItem> data) {
        this.data = data;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpPhone() {
        return empPhone;
    }

    public void setEmpPhone(String empPhone) {
        this.empPhone = empPhone;
    }

    /**
     * The count is stored as given and is not derived here from the size of data, so the two can
     * differ.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * One waybill row. Every time field, the stranded time included, is a String kept as received,
     * with no parsing into numbers or dates.
     */
    public static class ReceiverDetailItem {
        /**
         * 运单号
         */
        private String waybillNo;

        /**
         * 最新交接时间
         */
        private String newestHandoverTime;

        /**
         * 收件时间
         */
        private String consigneeTime;

        /**
         * 产品名称
         */
        private String productName;

        /**
         * 滞留时间
         */
        private String strandedTime;

        /**
         * 滞留原因
         */
        private String strandedReason;

        public String getStrandedTime() {
            return strandedTime;
        }

        public void setStrandedTime(String strandedTime) {
            this.strandedTime = strandedTime;
        }

        /**
         * Reason and time are separate fields, so either may be null on its own.
         */
        public String getStrandedReason() {
            return strandedReason;
        }

        public void setStrandedReason(String strandedReason) {
            this.strandedReason = strandedReason;
        }

        public String getNewestHandoverTime() {
            return newestHandoverTime;
        }

        public void setNewestHandoverTime(String newestHandoverTime) {
            this.newestHandoverTime = newestHandoverTime;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getConsigneeTime() {
            return consigneeTime;
        }

        public void setConsigneeTime(String consigneeTime) {
            this.consigneeTime = consigneeTime;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}

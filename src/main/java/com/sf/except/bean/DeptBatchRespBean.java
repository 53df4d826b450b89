/*
 * Holds two lists of the same batch record type, one in receiveBatchList and one in sendBatchList,
 * and defines that record as the nested DeptBatchBean. Every schedule value in a record, including
 * begin and end times, work days and batch date, is stored as a String, so no parsing or format
 * check happens here. Besides its data fields, each record carries four boolean flags that start
 * false and change only through their setters. Apart from a toString on the record, everything
 * here is plain get and set logic.
 */
package com.sf.except.bean;

import java.util.List;

public class DeptBatchRespBean {
    /**
     * Null until setReceiveBatchList is called. The setter keeps the caller's list reference, so
     * later changes to that list are visible through the getter; sendBatchList behaves the same
     * way.
     */
    private List<DeptBatchBean> receiveBatchList;

    private List<DeptBatchBean> sendBatchList;

    public List<DeptBatchBean> getReceiveBatchList() {
        return receiveBatchList;
    }

    public void setReceiveBatchList(List<DeptBatchBean> receiveBatchList) {
        this.receiveBatchList = receiveBatchList;
    }

    public List<DeptBatchBean> getSendBatchList() {
        return sendBatchList;
    }

    public void setSendBatchList(List<DeptBatchBean> sendBatchList) {
        this.sendBatchList = sendBatchList;
    }

    /**
     * Static, so records can be created on their own, without an outer DeptBatchRespBean instance.
     */
    public static class DeptBatchBean {
        private String id;
        private String batchCode;
        private String operateZoneCode;
        private String planBeginTm;
        private String planEndTm;
        private String workDays;
        private String batchDate;
        private String batchType;
        private String piecesBatchType;
        private String operatorText;
        private String operatorType;
        private String operatorStartTime;
        private String operatorEndTime;
        private boolean isTomorrowData = false;
        private boolean isEmptyCurrentBus = false;
        /**
         * Has no initializer, but as a boolean field it still starts false, like the three flags
         * around it.
         */
        private boolean isSelect;
        private boolean isCurrentDay = false;

        /**
         * Under JavaBeans naming, the pair isCurrentDay/setCurrentDay defines a property called
         * currentDay, not isCurrentDay. The other three flags follow the same pattern and become
         * tomorrowData, emptyCurrentBus and select.
         */
        public boolean isCurrentDay() {
            return isCurrentDay;
        }

        public void setCurrentDay(boolean currentDay) {
            isCurrentDay = currentDay;
        }

        public String getOperatorText() {
            return operatorText;
        }

        public void setOperatorText(String operatorText) {
            this.operatorText = operatorText;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public String getOperatorStartTime() {
            return operatorStartTime;
        }

        public void setOperatorStartTime(String operatorStartTime) {
            this.operatorStartTime = operatorStartTime;
        }

        public String getOperatorEndTime() {
            return operatorEndTime;
        }

        public void setOperatorEndTime(String operatorEndTime) {
            this.operatorEndTime = operatorEndTime;
        }

        public boolean isTomorrowData() {
            return isTomorrowData;
        }

        public void setTomorrowData(boolean tomorrowData) {
            isTomorrowData = tomorrowData;
        }

        public boolean isEmptyCurrentBus() {
            return isEmptyCurrentBus;
        }

        public void setEmptyCurrentBus(boolean emptyCurrentBus) {
            isEmptyCurrentBus = emptyCurrentBus;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setPiecesBatchType(String piecesBatchType) {
            this.piecesBatchType = piecesBatchType;
        }

        public String getPiecesBatchType(){
            return piecesBatchType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public String getOperateZoneCode() {
            return operateZoneCode;
        }

        public void setOperateZoneCode(String operateZoneCode) {
            this.operateZoneCode = operateZoneCode;
        }

        public String getPlanBeginTm() {
            return planBeginTm;
        }

        public void setPlanBeginTm(String planBeginTm) {
            this.planBeginTm = planBeginTm;
        }

        public String getPlanEndTm() {
            return planEndTm;
        }

        public void setPlanEndTm(String planEndTm) {
            this.planEndTm = planEndTm;
        }

        public String getWorkDays() {
            return workDays;
        }

        public void setWorkDays(String workDays) {
            this.workDays = workDays;
        }

        public String getBatchDate() {
            return batchDate;
        }

        public void setBatchDate(String batchDate) {
            this.batchDate = batchDate;
        }

        public String getBatchType() {
            return batchType;
        }

        public void setBatchType(String batchType) {
            this.batchType = batchType;
        }

        /**
         * Prints only id, batch code, zone code, plan times, work days, batch date and batch type.
         * piecesBatchType, the four operator fields and the four flags are left out, so log lines
         * from it do not show them.
         */
        @Override
        public String toString() {
            return "DeptBatchBean{" +
                    "id='" + id + '\'' +
                    ", batchCode='" + batchCode + '\'' +
                    ", operateZoneCode='" + operateZoneCode + '\'' +
                    ", planBeginTm='" + planBeginTm + '\'' +
                    ", planEndTm='" + planEndTm + '\'' +
                    ", workDays='" + workDays + '\'' +
                    ", batchDate='" + batchDate + '\'' +
                    ", batchType='" + batchType + '\'' +
                    '}';
        }
    }
}

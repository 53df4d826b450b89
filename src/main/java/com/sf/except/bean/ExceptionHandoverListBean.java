/*
 * Holds one page of exception entries as ExceptionInfoBean items, together with a total count and
 * three maps from String keys to Integer values. Each entry combines waybill and exception data,
 * batch schedule strings and tag lists with a count and several flags (isHeader, isLast, isElse,
 * isBatchCode). Nothing here sets those flags, so their meaning comes from the callers that fill
 * the list. Apart from a toString on the entry, all members are plain accessors, and collection
 * fields stay null until set.
 */
package com.sf.except.bean;

import java.util.List;
import java.util.Map;

public class ExceptionHandoverListBean {
    /**
     * Stored separately from exceptionInfoResq; nothing here keeps it equal to the list size, so
     * the two can differ.
     */
    private int totalDataNums;
    /**
     * Elements are ExceptionInfoBean, a different type from the ExceptionInfoResp list in
     * ExceptionListResp despite the matching field name.
     */
    private List<ExceptionInfoBean> exceptionInfoResq;

    /**
     * Values are Integer, so a missing key or a stored null comes back as null. Unboxing that into
     * an int throws NullPointerException.
     */
    private Map<String,Integer> sortCond;
    private Map<String,Integer> otherCond;
    private Map<String,Integer> totals;

    public Map<String, Integer> getTotals() {
        return totals;
    }

    public void setTotals(Map<String, Integer> totals) {
        this.totals = totals;
    }

    public int getTotalDataNums() {
        return totalDataNums;
    }

    public void setTotalDataNums(int totalDataNums) {
        this.totalDataNums = totalDataNums;
    }

    public List<ExceptionInfoBean> getExceptionInfoResq() {
        return exceptionInfoResq;
    }

    public void setExceptionInfoResq(List<ExceptionInfoBean> exceptionInfoResq) {
        this.exceptionInfoResq = exceptionInfoResq;
    }

    public Map<String, Integer> getSortCond() {
        return sortCond;
    }

    public void setSortCond(Map<String, Integer> sortCond) {
        this.sortCond = sortCond;
    }

    public Map<String, Integer> getOtherCond() {
        return otherCond;
    }

    public void setOtherCond(Map<String, Integer> otherCond) {
        this.otherCond = otherCond;
    }


    /**
     * Static nested type, so entries are created without an outer instance.
     */
    public static class ExceptionInfoBean {
        private boolean isHeader = false;
        /**
         * count, priority, statusTime and endTime all start at 0 because they are primitives,
         * whether or not they have an initializer.
         */
        private int count = 0;
        private int priority;
        private String waybillNo;
        private String exceptionId;
        private String exceptionType;
        private String exceptionDesc;
        private long statusTime = 0L;
        private long endTime;
        private int filterType;
        private boolean isLast=false;
        private boolean isElse=false;
        private List<String> tags;
        private String cellNo;

        private List<String> tagCodes;
        /**
         * Boxed Integer, so it reads null when unset, unlike the int source in ExceptionInfoResp,
         * which reads 0.
         */
        private Integer source;
        private String fvpOpCode;
        private String fvpStayWhyCode;

        private String piecesBatchType;
        private String batchDate;
        private String batchCode;
        private String planBeginTm;
        private String planEndTm;


        private boolean isBatchCode = false;//是否是批次头
        private String serviceDesc;

        public String getPiecesBatchType() {
            return piecesBatchType;
        }

        public void setPiecesBatchType(String piecesBatchType) {
            this.piecesBatchType = piecesBatchType;
        }

        public String getBatchDate() {
            return batchDate;
        }

        public void setBatchDate(String batchDate) {
            this.batchDate = batchDate;
        }

        public String getBatchCode() {
            return batchCode;
        }

        /**
         * Overloaded with setBatchCode(boolean), and the argument type picks the target.
         * setBatchCode("A1") and setBatchCode(null) write this String field, while
         * setBatchCode(true) writes isBatchCode.
         */
        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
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

        /**
         * Under JavaBeans naming, this boolean getter and getBatchCode() both claim the property
         * name batchCode, so anything that maps beans by property name sees two candidates for it.
         * Renaming either side changes that mapping.
         */
        public boolean isBatchCode() {
            return isBatchCode;
        }

        public void setBatchCode(boolean batchCode) {
            isBatchCode = batchCode;
        }

        public String getServiceDesc() {
            return serviceDesc;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        public String getFvpOpCode() {
            return fvpOpCode;
        }

        public void setFvpOpCode(String fvpOpCode) {
            this.fvpOpCode = fvpOpCode;
        }

        public String getFvpStayWhyCode() {
            return fvpStayWhyCode;
        }

        public void setFvpStayWhyCode(String fvpStayWhyCode) {
            this.fvpStayWhyCode = fvpStayWhyCode;
        }

        public Integer getSource() {
            return source;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public List<String> getTagCodes() {
            return tagCodes;
        }

        public void setTagCodes(List<String> tagCodes) {
            this.tagCodes = tagCodes;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean header) {
            isHeader = header;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getExceptionId() {
            return exceptionId;
        }

        public void setExceptionId(String exceptionId) {
            this.exceptionId = exceptionId;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getExceptionDesc() {
            return exceptionDesc;
        }

        public void setExceptionDesc(String exceptionDesc) {
            this.exceptionDesc = exceptionDesc;
        }

        public long getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(long statusTime) {
            this.statusTime = statusTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getFilterType() {
            return filterType;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public boolean isElse() {
            return isElse;
        }

        public void setElse(boolean anElse) {
            isElse = anElse;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getCellNo() {
            return cellNo;
        }

        public void setCellNo(String cellNo) {
            this.cellNo = cellNo;
        }

        /**
         * Covers only the first ten declared fields. cellNo, tags, tagCodes, source, fvpOpCode,
         * fvpStayWhyCode, the batch fields, isLast, isElse, isBatchCode and serviceDesc do not
         * appear in the output.
         */
        @Override
        public String toString() {
            return "ExceptionInfoBean{" +
                    "isHeader=" + isHeader +
                    ", count=" + count +
                    ", priority=" + priority +
                    ", waybillNo='" + waybillNo + '\'' +
                    ", exceptionId='" + exceptionId + '\'' +
                    ", exceptionType='" + exceptionType + '\'' +
                    ", exceptionDesc='" + exceptionDesc + '\'' +
                    ", statusTime=" + statusTime +
                    ", endTime=" + endTime +
                    ", filterType=" + filterType +
                    '}';
        }
    }
}

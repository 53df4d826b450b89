/*
 * Holds one page of stranded-waybill details: total record and page counts for the whole result
 * plus the rows of this page, each row an ItemBean.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;

/**
 * 滞留明细分页结果
 */
public class RetentionDetailListBean {

    /**
     * Counts across all pages; datas holds only the current page, so its size can be below
     * totalRecord.
     */
    private int totalRecord;
    private int totalPage;
    /**
     * Typed by the nested ItemBean, so readers of this page need no separate row class.
     */
    private List<RetentionDetailListBean.ItemBean> datas;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<RetentionDetailListBean.ItemBean> getDatas() {
        return datas;
    }

    public void setDatas(List<RetentionDetailListBean.ItemBean> datas) {
        this.datas = datas;
    }

    /**
     * 滞留明细
     */
    public static class ItemBean {
        /**
         * Each row is keyed by its waybill number; nothing here rejects null or duplicate numbers.
         */
        private String waybillNo;
        /**
         * Cause code and status are kept as the raw strings received; no mapping to display text
         * happens in this bean.
         */
        private String newestStayCauseCode;
        private String newestStayStatus;
        /**
         * The newest and first stay times are longs defaulting to 0, so an unset time reads 0
         * rather than null.
         */
        private long newestStayTime;
        private long firstStayTime;
        /**
         * Duration is a string kept as delivered, not computed from firstStayTime and
         * newestStayTime, so the two can disagree.
         */
        private String originalStayDuration;
        /**
         * Product name is display text held as received.
         */
        private String serviceProdName;

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getNewestStayCauseCode() {
            return newestStayCauseCode;
        }

        public void setNewestStayCauseCode(String newestStayCauseCode) {
            this.newestStayCauseCode = newestStayCauseCode;
        }

        public String getNewestStayStatus() {
            return newestStayStatus;
        }

        public void setNewestStayStatus(String newestStayStatus) {
            this.newestStayStatus = newestStayStatus;
        }

        public long getNewestStayTime() {
            return newestStayTime;
        }

        public void setNewestStayTime(long newestStayTime) {
            this.newestStayTime = newestStayTime;
        }

        public long getFirstStayTime() {
            return firstStayTime;
        }

        public void setFirstStayTime(long firstStayTime) {
            this.firstStayTime = firstStayTime;
        }

        public String getOriginalStayDuration() {
            return originalStayDuration;
        }

        public void setOriginalStayDuration(String originalStayDuration) {
            this.originalStayDuration = originalStayDuration;
        }

        public String getServiceProdName() {
            return serviceProdName;
        }

        public void setServiceProdName(String serviceProdName) {
            this.serviceProdName = serviceProdName;
        }
    }
}

/*
 * Holds a send-side kanban result: summary counts for the whole range, the range start and end, a
 * list of per-batch DeliveryBatchItem counts, and a map from batch key to a list of strings. Every
 * member is a plain getter or setter with no checks and no derived values. Counts and times that
 * are never set read as 0, and lists or maps that are never set read as null. The outer summary
 * counts are stored on their own and are not computed from the batch items here.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;
import java.util.Map;

/**
 * 看板人效_寄件数据结果bean类
 *
 */
public class KanbanDeliveryRespBean {
    private int deliveryUnDepartCnt;//收件未发件数 单数
    private int deliveryUnDeliveryCnt;//发件未收件数 单数
    private int deliveryStayCnt;//收件压货数 单数
    /**
     * Range bounds for the summary counts; each batch item keeps its own separate pair.
     */
    private long rangeStartDate;
    private long rangeEndDate;
    private List<DeliveryBatchItem> batchResults;
    /**
     * Keyed by batch label; per the field's note, each value lists employee codes for that batch.
     * Null until set.
     */
    private Map<String,List<String>> batchCodeMap;//key:班次_00:00-04:00班次，value对应scanBatch草收派员工号
    public Map<String, List<String>> getBatchCodeMap() {
        return batchCodeMap;
    }
    public void setBatchCodeMap(Map<String, List<String>> batchCodeMap) {
        this.batchCodeMap = batchCodeMap;
    }

    public int getDeliveryUnDepartCnt() {
        return deliveryUnDepartCnt;
    }

    public void setDeliveryUnDepartCnt(int deliveryUnDepartCnt) {
        this.deliveryUnDepartCnt = deliveryUnDepartCnt;
    }

    public int getDeliveryUnDeliveryCnt() {
        return deliveryUnDeliveryCnt;
    }

    public void setDeliveryUnDeliveryCnt(int deliveryUnDeliveryCnt) {
        this.deliveryUnDeliveryCnt = deliveryUnDeliveryCnt;
    }

    public int getDeliveryStayCnt() {
        return deliveryStayCnt;
    }

    public void setDeliveryStayCnt(int deliveryStayCnt) {
        this.deliveryStayCnt = deliveryStayCnt;
    }

    public long getRangeStartDate() {
        return rangeStartDate;
    }

    public void setRangeStartDate(long rangeStartDate) {
        this.rangeStartDate = rangeStartDate;
    }

    public long getRangeEndDate() {
        return rangeEndDate;
    }

    public void setRangeEndDate(long rangeEndDate) {
        this.rangeEndDate = rangeEndDate;
    }

    public List<DeliveryBatchItem> getBatchResults() {
        return batchResults;
    }

    public void setBatchResults(List<DeliveryBatchItem> batchResults) {
        this.batchResults = batchResults;
    }

    /**
     * A non-static inner class, so each new instance needs an enclosing KanbanDeliveryRespBean,
     * for example outer.new DeliveryBatchItem().
     */
    public class DeliveryBatchItem{
        /**
         * Batch label as text, for example 00:00-04:00; the numeric start and end times are kept
         * separately in the next two fields.
         */
        private String batchCode;//00:00-04:00
        private long batchCodeStartTime;//车次开始时间
        private long batchCodeEndTime;//车次结束时间
        private int deliveryArrivedCnt;//已到件数
        private int deliveryDepartCnt;//已发件数
        private int deliveryStayedCnt;//已压货数
        /**
         * Per-batch count. The outer field of the same name is a separate value and is not summed
         * from these items here.
         */
        private int deliveryUnDepartCnt;//未发件数

        /**
         * Range bounds repeated on each batch item and set independently of the outer bean's pair.
         */
        private long rangeStartDate;
        private long rangeEndDate;

        //时间区间
        public long getRangeStartDate() {
            return rangeStartDate;
        }

        public void setRangeStartDate(long rangeStartDate) {
            this.rangeStartDate = rangeStartDate;
        }

        public long getRangeEndDate() {
            return rangeEndDate;
        }

        public void setRangeEndDate(long rangeEndDate) {
            this.rangeEndDate = rangeEndDate;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public long getBatchCodeStartTime() {
            return batchCodeStartTime;
        }

        public void setBatchCodeStartTime(long batchCodeStartTime) {
            this.batchCodeStartTime = batchCodeStartTime;
        }

        public long getBatchCodeEndTime() {
            return batchCodeEndTime;
        }

        public void setBatchCodeEndTime(long batchCodeEndTime) {
            this.batchCodeEndTime = batchCodeEndTime;
        }

        public int getDeliveryArrivedCnt() {
            return deliveryArrivedCnt;
        }

        public void setDeliveryArrivedCnt(int deliveryArrivedCnt) {
            this.deliveryArrivedCnt = deliveryArrivedCnt;
        }

        public int getDeliveryDepartCnt() {
            return deliveryDepartCnt;
        }

        public void setDeliveryDepartCnt(int deliveryDepartCnt) {
            this.deliveryDepartCnt = deliveryDepartCnt;
        }

        public int getDeliveryStayedCnt() {
            return deliveryStayedCnt;
        }

        public void setDeliveryStayedCnt(int deliveryStayedCnt) {
            this.deliveryStayedCnt = deliveryStayedCnt;
        }

        public int getDeliveryUnDepartCnt() {
            return deliveryUnDepartCnt;
        }

        public void setDeliveryUnDepartCnt(int deliveryUnDepartCnt) {
            this.deliveryUnDepartCnt = deliveryUnDepartCnt;
        }

    }
}

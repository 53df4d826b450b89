/*
 * Holds a pickup-side kanban result: two summary counts, the range start and end, a list of
 * per-batch KanbanBatchItem counts including high-value figures, and a map from batch key to a
 * list of strings. Every member is a plain getter or setter with no checks or derived values.
 * Unset counts read as 0, and unset lists or maps read as null. The outer pickupDepotUnLoadCnt is
 * stored apart from each batch's field of the same name and is not computed from them here.
 */
package com.sf.leafnet.kanban.bean;

import java.util.List;
import java.util.Map;

/**
 * 看板人效_收件数据结果bean类
 *
 */
public class KanbanPickupRespBean {
    private int pickupDepotUnLoadCnt;//已进部复合未装车合计
    private int pickupUnDepotCnt;//应进未进合计
    /**
     * Bounds of the range the summary counts cover; each batch item carries its own separate pair.
     */
    private long rangeStartDate;
    private long rangeEndDate;
    private List<KanbanBatchItem> batchResults;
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

    public int getPickupDepotUnLoadCnt() {
        return pickupDepotUnLoadCnt;
    }

    public void setPickupDepotUnLoadCnt(int pickupDepotUnLoadCnt) {
        this.pickupDepotUnLoadCnt = pickupDepotUnLoadCnt;
    }

    public int getPickupUnDepotCnt() {
        return pickupUnDepotCnt;
    }

    public void setPickupUnDepotCnt(int pickupUnDepotCnt) {
        this.pickupUnDepotCnt = pickupUnDepotCnt;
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

    public List<KanbanBatchItem> getBatchResults() {
        return batchResults;
    }

    public void setBatchResults(List<KanbanBatchItem> batchResults) {
        this.batchResults = batchResults;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing KanbanPickupRespBean instance,
     * for example outer.new KanbanBatchItem().
     */
    public class KanbanBatchItem{
        private String batchCode;//00:00-04:00
        private long batchCodeStartTime;
        private long batchCodeEndTime;
        /**
         * The should-load, loaded, held and not-loaded counts are stored as given; this class does
         * not check that they add up to one another.
         */
        private int pickupDepotShouldLoadCnt;//应装车
        private int pickupDepotLoadCnt;//已装车
        private int pickupDepotStayCnt; //压货
        private int pickupDepotUnLoadCnt;//未装车
        /**
         * The three high-value counts are kept apart from the regular load counts above and are
         * not derived from them.
         */
        private int highValuePickupUnDepotCnt;//高价值应进件数
        private int highValuePickupDepotCnt;//高价值已装车数
        private int highValuePickupCnt;//高价值件数

        /**
         * Range bounds repeated on each batch and set independently of the outer bean's pair.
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

        public int getPickupDepotShouldLoadCnt() {
            return pickupDepotShouldLoadCnt;
        }

        public void setPickupDepotShouldLoadCnt(int pickupDepotShouldLoadCnt) {
            this.pickupDepotShouldLoadCnt = pickupDepotShouldLoadCnt;
        }

        public int getPickupDepotLoadCnt() {
            return pickupDepotLoadCnt;
        }

        public void setPickupDepotLoadCnt(int pickupDepotLoadCnt) {
            this.pickupDepotLoadCnt = pickupDepotLoadCnt;
        }

        public int getPickupDepotStayCnt() {
            return pickupDepotStayCnt;
        }

        public void setPickupDepotStayCnt(int pickupDepotStayCnt) {
            this.pickupDepotStayCnt = pickupDepotStayCnt;
        }

        public int getPickupDepotUnLoadCnt() {
            return pickupDepotUnLoadCnt;
        }

        public void setPickupDepotUnLoadCnt(int pickupDepotUnLoadCnt) {
            this.pickupDepotUnLoadCnt = pickupDepotUnLoadCnt;
        }

        public int getHighValuePickupUnDepotCnt() {
            return highValuePickupUnDepotCnt;
        }

        public void setHighValuePickupUnDepotCnt(int highValuePickupUnDepotCnt) {
            this.highValuePickupUnDepotCnt = highValuePickupUnDepotCnt;
        }

        public int getHighValuePickupDepotCnt() {
            return highValuePickupDepotCnt;
        }

        public void setHighValuePickupDepotCnt(int highValuePickupDepotCnt) {
            this.highValuePickupDepotCnt = highValuePickupDepotCnt;
        }

        public int getHighValuePickupCnt() {
            return highValuePickupCnt;
        }

        public void setHighValuePickupCnt(int highValuePickupCnt) {
            this.highValuePickupCnt = highValuePickupCnt;
        }

    }

}

/*
 * Holds the seal results for one task and destination department: counts per content type in a
 * map, plus a total waybill count.
 */
package com.sf.basebiz.handovercache;

import java.util.Map;

public class SealTaskInfoResp {
    private String taskCode;
    private String destDeptCode;
    /**
     * Values are boxed Long, so get on an absent type returns null, and unboxing that null throws
     * NullPointerException.
     */
    private Map<String, Long> contentCountByType;
    /**
     * Primitive int, so 0 when never set.
     */
    private int totalWaybillCount;   //运单数

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public Map<String, Long> getContentCountByType() {
        return contentCountByType;
    }

    public void setContentCountByType(Map<String, Long> contentCountByType) {
        this.contentCountByType = contentCountByType;
    }

    public int getTotalWaybillCount() {
        return totalWaybillCount;
    }

    public void setTotalWaybillCount(int totalWaybillCount) {
        this.totalWaybillCount = totalWaybillCount;
    }
}

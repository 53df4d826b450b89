/*
 * Model for one handover row: operator text and type, start and end times, batch date and type, a
 * waybill count, and flags for selection, last send, tomorrow's data and an empty current bus. It
 * can also hold one dept batch bean and a list of batch codes. HandoverBusAdapter reads these
 * values and flips the selection flag. The class also implements Comparator, which orders entries
 * by the dept batch bean's date followed by the operator start time.
 */
package com.sf.except.bean;

import com.sf.baseutils.StringUtil;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator is implemented on the bean itself, so any instance can serve as the comparator;
 * compare uses only its two arguments, never this.
 */
public class BusOperatorBean implements Comparator<BusOperatorBean> {
    private String operatorText;
    private String operatorType;
    private String operatorStartTime;
    private String operatorEndTime;
    /**
     * This batchDate is separate from the dept batch bean's batch date; compare and the adapter's
     * click handler read the latter.
     */
    private String batchDate;

    private List<DeptBatchRespBean.DeptBatchBean> batchCodeList;

    private String batchType;
    /**
     * waybillCount defaults to 0, which HandoverBusAdapter still renders; only -1 hides the count.
     */
    private int waybillCount;
    /**
     * The adapter flips this flag in isSelect and reads it to style the row.
     */
    private boolean isSelect = false;
    /**
     * 是否是最后一次发车类型
     */
    private boolean isLastSend = false;
    private boolean isTomorrowData = false;
    private boolean isEmptyCurrentBus = false;

    public String getBatchDate() {
        return batchDate;
    }

    public void setBatchDate(String batchDate) {
        this.batchDate = batchDate;
    }

    public String getBatchType() {
        return batchType;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }

    public List<DeptBatchRespBean.DeptBatchBean> getBatchCodeList() {
        return batchCodeList;
    }

    public void setBatchCodeList(List<DeptBatchRespBean.DeptBatchBean> batchCodeList) {
        this.batchCodeList = batchCodeList;
    }

    public boolean isEmptyCurrentBus() {
        return isEmptyCurrentBus;
    }

    public void setEmptyCurrentBus(boolean emptyCurrentBus) {
        isEmptyCurrentBus = emptyCurrentBus;
    }

    public boolean isTomorrowData() {
        return isTomorrowData;
    }

    public void setTomorrowData(boolean tomorrowData) {
        isTomorrowData = tomorrowData;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * When this is null, the adapter hides the batch label, skips the past-date check on click,
     * and matches selection by operator type.
     */
    private DeptBatchRespBean.DeptBatchBean deptBatchBean;

    public DeptBatchRespBean.DeptBatchBean getDeptBatchBean() {
        return deptBatchBean;
    }

    public void setDeptBatchBean(DeptBatchRespBean.DeptBatchBean deptBatchBean) {
        this.deptBatchBean = deptBatchBean;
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

    public boolean isLastSend() {
        return isLastSend;
    }

    public void setLastSend(boolean lastSend) {
        isLastSend = lastSend;
    }

    /**
     * The output omits the batch fields, the waybill count and the flags other than isSelect.
     */
    @Override
    public String toString() {
        return "BusOperatorBean{" +
                "operatorText='" + operatorText + '\'' +
                ", operatorType='" + operatorType + '\'' +
                ", operatorStartTime='" + operatorStartTime + '\'' +
                ", operatorEndTime='" + operatorEndTime + '\'' +
                ", isSelect=" + isSelect +
                ", deptBatchBean=" + deptBatchBean +
                '}';
    }

    @Override
    public int compare(BusOperatorBean o1, BusOperatorBean o2) {
        // An entry without a dept batch bean or with a blank start time compares as equal (0) to
        // the other entry.
        if (o1.getDeptBatchBean() == null || o2.getDeptBatchBean() == null
                || !StringUtil.isNotBlank(o1.getOperatorStartTime())
                || !StringUtil.isNotBlank(o2.getOperatorStartTime())) {
            return 0;
        }

        // The date and start time are concatenated and compared as strings. Provided both parts
        // have fixed width, this sorts by date and then by time; for example, with equal dates,
        // "08:30" sorts before "21:00".
        return (o1.getDeptBatchBean().getBatchDate() + o1.getOperatorStartTime())
                .compareTo(o2.getDeptBatchBean().getBatchDate() + o2.getOperatorStartTime());
    }
}

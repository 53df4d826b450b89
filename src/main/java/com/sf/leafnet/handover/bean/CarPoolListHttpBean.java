/*
 * Wraps the list of carpool tasks returned by the server. Gson fills carPoolList from the
 * carpoolPlanInfoList key, and each element becomes a CarpoolItemBean whose fields are renamed
 * from report-style keys such as reportTm and tailGoodCarPoolingTaskId. CarpoolItemBean is
 * Serializable, so whole items can be passed where Java serialization is used. It is also
 * Comparable, so sorting a list of them orders tasks by creation time, newest first, while
 * unannotated fields are read from keys of the same name.
 */
package com.sf.leafnet.handover.bean;

import com.google.gson.annotations.SerializedName;
import com.sf.baseutils.DateUtil;

import java.io.Serializable;
import java.util.List;

public class CarPoolListHttpBean {
    /**
     * Null when the response omits carpoolPlanInfoList, because Gson leaves a field for a missing
     * key at its default rather than creating an empty list.
     */
    @SerializedName("carpoolPlanInfoList")
    private List<CarpoolItemBean> carPoolList;

    public List<CarpoolItemBean> getCarPoolList() {
        return carPoolList;
    }

    public void setCarPoolList(List<CarpoolItemBean> carPoolList) {
        this.carPoolList = carPoolList;
    }

    /**
     * Static, so Gson and Java serialization can build it without an outer instance; it is both
     * the list row and the unit that gets sorted.
     */
    public static class CarpoolItemBean implements Serializable, Comparable<CarpoolItemBean> {
        /**
         * Primitive int, so a missing reportType key yields 0, which is neither of the two values
         * described beside it.
         */
        @SerializedName("reportType")
        private int taskType; //1 :待发车，2 :运行中
        //任务id
        @SerializedName("tailGoodCarPoolingTaskId")
        private String taskId;
        //创建时间
        @SerializedName("reportTm")
        private String createTime;
        //任务来源
        private String taskSource;
        //线路信息
        @SerializedName("reportLineCode")
        private String lineCode;

        //新线路编码
        @SerializedName("reportLineCodeNew")
        private String lineCodeNew;

        //剩余时间
        private String remainTime;
        //方案ID
        @SerializedName("lineRequireId")
        private String requireId;
        //空载率
        @SerializedName("predEmptyLoadRate")
        private String loadRate;
        //车牌号
        @SerializedName("vehicleSerial")
        private String vehicleNo;
        //车型
        @SerializedName("vehicleType")
        private String carType;

        /**
         * Public as well as behind accessors, so code may change it directly; it has no annotation
         * and is read from a JSON key named itemType.
         */
        public String itemType; //0:上报的，1:识别出来的

        //车辆计划时间
        private String reportPlanDepartDate;
        //TOS状态
        private String tosStatus;

        /**
         * Over-load rate kept as the raw predOverLoadRate string; unlike loadRate it needs no
         * annotation because the field and the key share a name.
         */
        private String predOverLoadRate;

        private String name;

        public String getPredOverLoadRate() {
            return predOverLoadRate;
        }

        public void setPredOverLoadRate(String predOverLoadRate) {
            this.predOverLoadRate = predOverLoadRate;
        }


        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemType() {
            return itemType;
        }

        public String getRequireId() {
            return requireId;
        }

        public void setRequireId(String requireId) {
            this.requireId = requireId;
        }

        public String getLoadRate() {
            return loadRate;
        }

        public void setLoadRate(String loadRate) {
            this.loadRate = loadRate;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getReportPlanDepartDate() {
            return reportPlanDepartDate;
        }

        public void setReportPlanDepartDate(String reportPlanDepartDate) {
            this.reportPlanDepartDate = reportPlanDepartDate;
        }

        public String getTosStatus() {
            return tosStatus;
        }

        public void setTosStatus(String tosStatus) {
            this.tosStatus = tosStatus;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTaskSource() {
            return taskSource;
        }

        public void setTaskSource(String taskSource) {
            this.taskSource = taskSource;
        }

        public String getLineCode() {
            return lineCode;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        public String getLineCodeNew() {
            return lineCodeNew;
        }

        public void setLineCodeNew(String lineCodeNew) {
            this.lineCodeNew = lineCodeNew;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        /**
         * Orders by createTime, newest first: both times are parsed with the same DateUtil format
         * and the result of Long.compare is negated. For example, if this item's time parses to
         * 2000 ms and the other's to 1000 ms, Long.compare returns a positive value, the minus
         * makes it negative, and this item sorts first. Equal times compare as 0, so a stable sort
         * keeps their input order.
         */
        @Override
        public int compareTo(CarpoolItemBean carpoolItemBean) {
            return -Long.compare(DateUtil.getTimeForFormat(getCreateTime(), DateUtil.getDateFormat1()),
                    DateUtil.getTimeForFormat(carpoolItemBean.getCreateTime(), DateUtil.getDateFormat1()));
        }
    }
}

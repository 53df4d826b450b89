/*
 * Wraps the track records of a carpool task. Gson fills taskLocus from the locusList key, and each
 * TaskLocus maps createTime and locusContent into locusTime and locusDesc. TaskLocus is
 * Comparable, so a list of them sorts newest first.
 */
package com.sf.leafnet.handover.bean;

import com.google.gson.annotations.SerializedName;
import com.sf.baseutils.DateUtil;

import java.util.List;

public class CarPoolLocusHttpBean {
    //轨迹信息
    @SerializedName("locusList")
    private List<TaskLocus> taskLocus;

    public List<TaskLocus> getTaskLocus() {
        return taskLocus;
    }

    public void setTaskLocus(List<TaskLocus> taskLocus) {
        this.taskLocus = taskLocus;
    }

    public static class TaskLocus implements Comparable<TaskLocus>{
        //轨迹时间
        @SerializedName("createTime")
        private String locusTime;
        //轨迹描述
        @SerializedName("locusContent")
        private String locusDesc;
        private String operatorNum;
        private String tailGoodCarPoolingTaskId;
        private String taskCurrentTosStatus;

        /**
         * Read from a JSON key of the same name and held as a string without validation.
         */
        private String carPoolClassifyType; //中件逻辑背景区分

        public String getCarPoolClassifyType() {
            return carPoolClassifyType;
        }

        public void setCarPoolClassifyType(String carPoolClassifyType) {
            this.carPoolClassifyType = carPoolClassifyType;
        }

        public String getTaskCurrentTosStatus() {
            return taskCurrentTosStatus;
        }

        public void setTaskCurrentTosStatus(String taskCurrentTosStatus) {
            this.taskCurrentTosStatus = taskCurrentTosStatus;
        }

        public String getLocusTime() {
            return locusTime;
        }

        public void setLocusTime(String locusTime) {
            this.locusTime = locusTime;
        }

        public String getLocusDesc() {
            return locusDesc;
        }

        public void setLocusDesc(String locusDesc) {
            this.locusDesc = locusDesc;
        }

        /**
         * Parses both locusTime strings with the same DateUtil format and negates Long.compare, so
         * the entry with the later time comes first. With times of 5000 and 3000 ms, Long.compare
         * gives a positive result, the minus turns it negative, and the 5000 entry goes ahead.
         */
        @Override
        public int compareTo(TaskLocus taskLocus) {
            return -Long.compare(DateUtil.getTimeForFormat(locusTime, DateUtil.getDateFormat1()),
                    DateUtil.getTimeForFormat(taskLocus.locusTime, DateUtil.getDateFormat1()));
        }
    }
}

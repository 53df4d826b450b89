/*
 * Pairs a serial id and a vehicle symbol with a list of details, each holding a department code
 * and planned send and arrive times. The nested DetailBean is static, so it can be built without
 * an outer instance. No getter here supplies a default.
 */
package com.sf.basebiz.handovercache;

import java.util.List;

public class OmcsTaskForDriverBean {

    /**
     * 流水号
     */
    private String requireId;

    /**
     * 车牌号
     */
    private String vehicleSymbol;

    private List<DetailBean> taskDetailList;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getVehicleSymbol() {
        return vehicleSymbol;
    }

    public void setVehicleSymbol(String vehicleSymbol) {
        this.vehicleSymbol = vehicleSymbol;
    }

    /**
     * Returns null when unset, unlike the package's response beans that turn a missing list into
     * an empty one.
     */
    public List<DetailBean> getTaskDetailList() {
        return taskDetailList;
    }

    public void setTaskDetailList(
        List<DetailBean> taskDetailList) {
        this.taskDetailList = taskDetailList;
    }

    public static class DetailBean {

        /**
         * 出发集散中心
         */
        private String deptCode;

        /**
         * 计划发车时间
         */
        private long planSendTime;

        /**
         * 计划到达时间
         */
        private long planArriveTime;

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        /**
         * Both times are primitive longs that read 0 until set, and nothing checks that arrival
         * follows sending.
         */
        public long getPlanArriveTime() {
            return planArriveTime;
        }

        public void setPlanArriveTime(long planArriveTime) {
            this.planArriveTime = planArriveTime;
        }

        public long getPlanSendTime() {
            return planSendTime;
        }

        public void setPlanSendTime(long planSendTime) {
            this.planSendTime = planSendTime;
        }
    }
}

/*
 * Models the result of a scan-based task query. The top-level Javadoc sketches its key layout,
 * with operateTaskResList as an array of task objects whose values are Strings. Besides the task
 * list, it carries demand and handover codes, a route type, a resource business type, the employee
 * codes that may be assigned, and a text describing the assignment limits. Each task entry is a
 * nested static class holding ten String fields. Nothing is validated, every unset field reads as
 * null, and lists are kept by reference.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class QueryTaskByScanResBean {

    /**
     * demandId :
     * handoverCode :
     * operateTaskResList : [{"destDeptCode":"","destDeptType":"","destTeamCode":"","taskCode":"","taskType":"","srcDeptCode":"","srcDeptType":"","handoverType":"","opmCodes":"","resourcePhone":""}]
     * routeType :
     */

    private String demandId;
    /**
     * handoverCode, like every scalar field here, is a String with no default or format check.
     */
    private String handoverCode;
    private String routeType;
    /**
     * The list holds nested OperateTaskByScanResBean entries, not the OperateTaskByScanRes type
     * used by QueryTaskByScanRes. Nothing here converts between the two.
     */
    private List<OperateTaskByScanResBean> operateTaskResList;
    /**
     * Both this class and QueryTaskByScanRes have a resourceBizType String, but neither copies the
     * value to the other.
     */
    private String resourceBizType;
    /**
     * aoiCourier : 可以指派的员工code
     */

    private List<String> aoiCourierList;
    /**
     * limitDesc : 指派约束描述
     */

    private String limitDesc;

    /**
     * demandId is stored as given, and an empty String is kept as empty, not turned into null.
     */
    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    /**
     * Returns the stored list itself, so a caller's additions or removals change this result.
     */
    public List<OperateTaskByScanResBean> getOperateTaskResList() {
        return operateTaskResList;
    }

    public void setOperateTaskResList(List<OperateTaskByScanResBean> operateTaskResList) {
        this.operateTaskResList = operateTaskResList;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getResourceBizType() {
        return resourceBizType;
    }

    public void setResourceBizType(String resourceBizType) {
        this.resourceBizType = resourceBizType;
    }

    /**
     * Per the field comment, this list holds the employee codes that may be assigned. It is null
     * until set, which differs from an empty list, and it is returned by reference.
     */
    public List<String> getAoiCourierList() {
        return aoiCourierList;
    }

    public void setAoiCourierList(List<String> aoiCourierList) {
        this.aoiCourierList = aoiCourierList;
    }

    /**
     * limitDesc is plain descriptive text about the assignment limits, stored and returned
     * unchanged.
     */
    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    /**
     * Static, so an entry can be created without an outer QueryTaskByScanResBean. Its ten String
     * fields mirror the per-task keys in the outer Javadoc, and none has a default.
     */
    public static class OperateTaskByScanResBean {
        /**
         * destDeptCode :
         * destDeptType :
         * destTeamCode :
         * taskCode :
         * taskType :
         * srcDeptCode :
         * srcDeptType :
         * handoverType :
         * opmCodes :
         * resourcePhone :
         */

        private String destDeptCode;
        private String destDeptType;
        private String destTeamCode;
        private String taskCode;
        private String taskType;
        private String srcDeptCode;
        private String srcDeptType;
        private String handoverType;
        /**
         * opmCodes is kept as one String despite the plural name, and it is not split or parsed
         * here.
         */
        private String opmCodes;
        /**
         * resourcePhone is stored as given, with no format check.
         */
        private String resourcePhone;

        /**
         * handoverType and taskType are plain Strings. No allowed set of values is enforced in
         * this class.
         */
        public String getHandoverType() {
            return handoverType;
        }

        public void setHandoverType(String handoverType) {
            this.handoverType = handoverType;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        /**
         * The src and dest department code and type fields are independent pairs, and nothing
         * checks that a code matches its type.
         */
        public String getSrcDeptCode() {
            return srcDeptCode;
        }

        public void setSrcDeptCode(String srcDeptCode) {
            this.srcDeptCode = srcDeptCode;
        }

        public String getSrcDeptType() {
            return srcDeptType;
        }

        public void setSrcDeptType(String srcDeptType) {
            this.srcDeptType = srcDeptType;
        }

        public String getDestDeptCode() {
            return destDeptCode;
        }

        public void setDestDeptCode(String destDeptCode) {
            this.destDeptCode = destDeptCode;
        }

        public String getDestDeptType() {
            return destDeptType;
        }

        public void setDestDeptType(String destDeptType) {
            this.destDeptType = destDeptType;
        }

        public String getDestTeamCode() {
            return destTeamCode;
        }

        public void setDestTeamCode(String destTeamCode) {
            this.destTeamCode = destTeamCode;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getOpmCodes() {
            return opmCodes;
        }

        public void setOpmCodes(String opmCodes) {
            this.opmCodes = opmCodes;
        }

        public String getResourcePhone() {
            return resourcePhone;
        }

        public void setResourcePhone(String resourcePhone) {
            this.resourcePhone = resourcePhone;
        }
    }
}

/*
 * Holds a plan's name and numeric id with a list of RuleBean entries. Each rule pairs bag-side
 * codes (destination department, time limit, title info) with waybill-side codes (destination
 * department, time limit, type) and a direction number. Both classes are plain field holders whose
 * accessors store and return values unchanged.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class PrebuildRulesResBean {


    private String planName;
    /**
     * A primitive int, so an unset id reads 0 rather than null.
     */
    private int id;
    /**
     * Null until set, and the setter keeps the caller's list reference rather than copying it.
     */
    private List<RuleBean> advanceBuildBagDetailList;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<RuleBean> getAdvanceBuildBagDetailList() {
        return advanceBuildBagDetailList;
    }

    public void setAdvanceBuildBagDetailList(List<RuleBean> advanceBuildBagDetailList) {
        this.advanceBuildBagDetailList = advanceBuildBagDetailList;
    }

    /**
     * A non-static inner class, so every RuleBean carries a hidden reference to an enclosing
     * PrebuildRulesResBean. Code outside must create one as outer.new RuleBean(), and no RuleBean
     * exists without an outer instance.
     */
    public class RuleBean {

        private String bagDestDeptCodeSys;
        private String bagTimeLimitCode;
        private String bagTitleInfo;
        private String directionNo;
        private String waybillDestDeptCode;
        private String waybillTimeLimitCode;
        /**
         * The only non-String field of the rule, a long that defaults to 0 when not set.
         */
        private long waybillType;

        /**
         * Separate from bagDestDeptCodeSys above. The two are set and read independently, and
         * nothing keeps them in step.
         */
        private String bagDestDeptCode;

        public String getDirectionNo() {
            return directionNo;
        }

        public void setDirectionNo(String directionNo) {
            this.directionNo = directionNo;
        }

        public String getBagDestDeptCodeSys() {
            return bagDestDeptCodeSys;
        }

        public void setBagDestDeptCodeSys(String bagDestDeptCodeSys) {
            this.bagDestDeptCodeSys = bagDestDeptCodeSys;
        }

        public String getBagDestDeptCode() {
            return bagDestDeptCode;
        }

        public void setBagDestDeptCode(String bagDestDeptCode) {
            this.bagDestDeptCode = bagDestDeptCode;
        }

        public String getBagTimeLimitCode() {
            return bagTimeLimitCode;
        }

        public void setBagTimeLimitCode(String bagTimeLimitCode) {
            this.bagTimeLimitCode = bagTimeLimitCode;
        }

        public String getBagTitleInfo() {
            return bagTitleInfo;
        }

        public void setBagTitleInfo(String bagTitleInfo) {
            this.bagTitleInfo = bagTitleInfo;
        }

        public String getWaybillDestDeptCode() {
            return waybillDestDeptCode;
        }

        public void setWaybillDestDeptCode(String waybillDestDeptCode) {
            this.waybillDestDeptCode = waybillDestDeptCode;
        }

        public String getWaybillTimeLimitCode() {
            return waybillTimeLimitCode;
        }

        public void setWaybillTimeLimitCode(String waybillTimeLimitCode) {
            this.waybillTimeLimitCode = waybillTimeLimitCode;
        }

        public long getWaybillType() {
            return waybillType;
        }

        public void setWaybillType(long waybillType) {
            this.waybillType = waybillType;
        }
    }
}

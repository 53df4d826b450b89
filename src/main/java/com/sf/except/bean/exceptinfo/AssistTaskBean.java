/*
 * Holds one assist task as a serializable bean: the customer's deadline, the creator, a reason
 * code with its description, the assist type, a remark, an upgrade flag and a case number. It also
 * holds a nested AcceptableResp with the recommended-service data. Each accessor only reads or
 * writes its own field, with no checks, so null passes straight through. AcceptableResp reuses the
 * ServiceResp and ServiceWaybillInfo types declared inside CustomerDemandRespBean.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

public class AssistTaskBean implements Serializable{
    //客户要求时间
    private Long assistDeadline;
    //推荐服务信息
    private AcceptableResp acceptableResp;
    //客户ID
    private String creator;
    //无法处理的原因（单号不匹配、信息不全、查无此运单(请上传证件）、其他）代码
    private String stayWhyCode;
    //无法处理的原因（单号不匹配、信息不全、查无此运单(请上传证件）、其他）描述
    private String stayWhyCodeDesc;
    //支援类型（小件员和仓储、仓管、中心、区域中心）
    private String assistType;
    //客户描述
    private String remark;
    //标识是否可升级分配
    private boolean canUpgrade;
    //案例编号
    private String requestCode;

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * This accessor pair is named for a dept type but reads and writes the assistType field. Tools
     * that take property names from getters and setters therefore see a property "deptType" and
     * none called "assistType".
     */
    public String getDeptType() {
        return assistType;
    }

    public void setDeptType(String assistType) {
        this.assistType = assistType;
    }

    public AcceptableResp getAcceptableResp() {
        return acceptableResp;
    }

    public void setAcceptableResp(AcceptableResp acceptableResp) {
        this.acceptableResp = acceptableResp;
    }

    public String getStayWhyCode() {
        return stayWhyCode;
    }

    public void setStayWhyCode(String stayWhyCode) {
        this.stayWhyCode = stayWhyCode;
    }

    public String getStayWhyCodeDesc() {
        return stayWhyCodeDesc;
    }

    public void setStayWhyCodeDesc(String stayWhyCodeDesc) {
        this.stayWhyCodeDesc = stayWhyCodeDesc;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Long getAssistDeadline() {
        return assistDeadline;
    }

    public void setAssistDeadline(Long assistDeadline) {
        this.assistDeadline = assistDeadline;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    /**
     * Non-static inner class, so an instance can only be made through an enclosing bean, as
     * bean.new AcceptableResp(). It keeps a hidden reference to that bean, so Java serialization
     * of an AcceptableResp also writes out the enclosing AssistTaskBean.
     */
    public class AcceptableResp implements Serializable{
        //父单号
        private String awsmId;
        //客户id
        private String cusId;
        //可选列表
        private List<CustomerDemandRespBean.ServiceResp> serviceList;
        //是否查询相关推荐
        private boolean queryRecommendProduct;

        /**
         * Waybill info typed as CustomerDemandRespBean's nested class; it is null until
         * setServiceWaybillInfo is called.
         */
        private CustomerDemandRespBean.ServiceWaybillInfo serviceWaybillInfo;

        public boolean isQueryRecommendProduct() {
            return queryRecommendProduct;
        }

        public void setQueryRecommendProduct(boolean queryRecommendProduct) {
            this.queryRecommendProduct = queryRecommendProduct;
        }

        public CustomerDemandRespBean.ServiceWaybillInfo getServiceWaybillInfo() {
            return serviceWaybillInfo;
        }

        public void setServiceWaybillInfo(CustomerDemandRespBean.ServiceWaybillInfo serviceWaybillInfo) {
            this.serviceWaybillInfo = serviceWaybillInfo;
        }

        public String getAwsmId() {
            return awsmId;
        }

        public void setAwsmId(String awsmId) {
            this.awsmId = awsmId;
        }

        public String getCusId() {
            return cusId;
        }

        public void setCusId(String cusId) {
            this.cusId = cusId;
        }

        /**
         * Returns the stored list reference itself, and the setter stores the caller's list
         * without copying, so later changes to that list show up here.
         */
        public List<CustomerDemandRespBean.ServiceResp> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<CustomerDemandRespBean.ServiceResp> serviceList) {
            this.serviceList = serviceList;
        }
    }

}

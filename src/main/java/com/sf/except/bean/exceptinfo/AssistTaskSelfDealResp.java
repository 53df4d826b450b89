/*
 * Holds, as a read-only Serializable object, a task reply: its ids, waybill number, remark,
 * exception type and description, creation time, a list of ActionTemplateInfoBean entries and an
 * AssistTaskBean.AcceptableResp.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 收派员自主处理
 *
 */
public class AssistTaskSelfDealResp implements Serializable {
    /**
     * With getters but no setters or constructors, these fields stay null unless something writes
     * fields directly, such as Java deserialization or a reflection-based mapper.
     */
    private String assistType;

    private List<ActionTemplateInfoBean> actionTemplateInfoList;//建议列表
    private AssistTaskBean.AcceptableResp acceptableServiceResp;//符合理赔条件

    private String id;
    private String waybillNo;
    private String remark;
    private String amisExceptionType;
    private String amisExceptionDesc;
    /**
     * A boxed Long, so a missing value reads as null rather than zero.
     */
    private Long createTime;

    public String getAssistType() {
        return assistType;
    }

    public List<ActionTemplateInfoBean> getActionTemplateInfoList() {
        return actionTemplateInfoList;
    }

    public AssistTaskBean.AcceptableResp getAcceptableServiceResp() {
        return acceptableServiceResp;
    }

    public String getId() {
        return id;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmisExceptionType() {
        return amisExceptionType;
    }

    public String getAmisExceptionDesc() {
        return amisExceptionDesc;
    }

    public Long getCreateTime() {
        return createTime;
    }
}

/*
 * Bundles one task upload: a task code, an operation type, the require id, a destination
 * department code, and the list of ContentInfo entries for the task's waybills and containers.
 * Every field is a String or a List with no default, so anything not set stays null.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.io.Serializable;
import java.util.List;

/**
 *@description: 上传快称业务bean
 */
public class KcUploadKcTaskBean implements Serializable
{
    private String taskCode;//任务号
    private String operateType;// 操作类型
    private String requireId;//（运单号）
    private String destDeptCode;//目的地网点
    /**
     * Unlike the null-guarded getter in OMCSUploadExpressBean, getContentInfoList here returns
     * null when the list was never set, so callers iterating it must check first.
     */
    private List<ContentInfo> contentInfoList; // 任务运单容器信息

    public String getTaskCode()
    {
        return taskCode;
    }

    public void setTaskCode(String taskCode)
    {
        this.taskCode = taskCode;
    }

    public String getOperateType()
    {
        return operateType;
    }

    public void setOperateType(String operateType)
    {
        this.operateType = operateType;
    }

    public String getRequireId()
    {
        return requireId;
    }

    public void setRequireId(String requireId)
    {
        this.requireId = requireId;
    }

    public List<ContentInfo> getContentInfoList()
    {
        return contentInfoList;
    }

    public void setContentInfoList(List<ContentInfo> contentInfoList)
    {
        this.contentInfoList = contentInfoList;
    }

    public String getDestDeptCode()
    {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode)
    {
        this.destDeptCode = destDeptCode;
    }
}

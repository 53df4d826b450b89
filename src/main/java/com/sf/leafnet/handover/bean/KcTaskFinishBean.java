/*
 * Carries the fields sent when a scan task is finished: a transport id, the container codes as
 * plain strings, the task type and status, and the sponsor's number. All are stored and returned
 * unchanged.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

public class KcTaskFinishBean implements Serializable
{
    private String       transportId;//运单号
    private List<String> containerCodeList;//容器编码
    /**
     * Boxed Integer rather than int, so an unset value stays null. Unboxing it into an int without
     * a null check throws NullPointerException, and the same holds for scanTaskStatus.
     */
    private Integer      scanTaskType;//出发类型
    private Integer      scanTaskStatus;//任务状态
    private String       sponsorNo;//发起单位工号

    public String getTransportId()
    {
        return transportId;
    }

    public void setTransportId(String transportId)
    {
        this.transportId = transportId;
    }

    public List<String> getContainerCodeList()
    {
        return containerCodeList;
    }

    public void setContainerCodeList(List<String> containerCodeList)
    {
        this.containerCodeList = containerCodeList;
    }

    public Integer getScanTaskType()
    {
        return scanTaskType;
    }

    public void setScanTaskType(Integer scanTaskType)
    {
        this.scanTaskType = scanTaskType;
    }

    public Integer getScanTaskStatus()
    {
        return scanTaskStatus;
    }

    public void setScanTaskStatus(Integer scanTaskStatus)
    {
        this.scanTaskStatus = scanTaskStatus;
    }

    public String getSponsorNo()
    {
        return sponsorNo;
    }

    public void setSponsorNo(String sponsorNo)
    {
        this.sponsorNo = sponsorNo;
    }
}

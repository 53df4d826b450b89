/*
 * Holds the query fields for a scan task request: node code, transport id, task status and sponsor
 * number, each passed straight through its getter and setter.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class KcTaskRequestBean implements Serializable
{
    private String  nodeCode;//当前所在节点编码
    private String  transportId;//运单号
    /**
     * Boxed so it stays null when the caller leaves the status unset. Code that unboxes it must
     * check for null first, or it throws NullPointerException.
     */
    private Integer scanTaskStatus;//任务状态
    private String  sponsorNo;//发起单位工号

    public String getNodeCode()
    {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode)
    {
        this.nodeCode = nodeCode;
    }

    public String getTransportId()
    {
        return transportId;
    }

    public void setTransportId(String transportId)
    {
        this.transportId = transportId;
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

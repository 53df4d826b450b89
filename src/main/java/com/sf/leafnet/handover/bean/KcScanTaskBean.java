/*
 * Holds one scan task as a plain serializable bean: its numeric id, status and type, the container
 * codes it covers, and counts of bags and waybills that were scanned, missing or surplus. Each
 * getter returns its field as stored and each setter overwrites it, with no checks or derived
 * values. Any relation between the scanned, missing and surplus counts is left to whoever fills
 * the bean.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

public class KcScanTaskBean implements Serializable
{
    private long              scanTaskId;     //扫描任务id
    private int               taskStatus;     //任务状态
    private int               taskType;       //任务类型
    /**
     * Null until setContainerCodeList is called. The getter hands back this same list, so changes
     * a caller makes to it change the bean. For Java serialization to succeed, the list and its
     * elements must be serializable too.
     */
    private List<KcContainerCodeBean> containerCodeList; //容器编码
    /**
     * The count fields are primitive ints that start at 0, so a count that was never set reads as
     * zero and cannot be told apart from a real zero.
     */
    private int               lackBagNum;     //缺少袋数
    private int               lackWaybillNum; //缺少运单数
    private int               overBagNum;     //多余袋数
    private int               overWaybillNum; //多余运单数

    private int               scanBagNum;     //扫描袋数
    private int               scanWaybillNum; //扫描运单数

    public long getScanTaskId()
    {
        return scanTaskId;
    }

    public void setScanTaskId(long scanTaskId)
    {
        this.scanTaskId = scanTaskId;
    }

    public int getTaskStatus()
    {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus)
    {
        this.taskStatus = taskStatus;
    }

    public int getTaskType()
    {
        return taskType;
    }

    public void setTaskType(int taskType)
    {
        this.taskType = taskType;
    }

    public List<KcContainerCodeBean> getContainerCodeList()
    {
        // Returns the held reference, not a copy.
        return containerCodeList;
    }

    public void setContainerCodeList(List<KcContainerCodeBean> containerCodeList)
    {
        this.containerCodeList = containerCodeList;
    }

    public int getLackBagNum()
    {
        return lackBagNum;
    }

    public void setLackBagNum(int lackBagNum)
    {
        this.lackBagNum = lackBagNum;
    }

    public int getLackWaybillNum()
    {
        return lackWaybillNum;
    }

    public void setLackWaybillNum(int lackWaybillNum)
    {
        this.lackWaybillNum = lackWaybillNum;
    }

    public int getOverBagNum()
    {
        return overBagNum;
    }

    public void setOverBagNum(int overBagNum)
    {
        this.overBagNum = overBagNum;
    }

    public int getOverWaybillNum()
    {
        return overWaybillNum;
    }

    public void setOverWaybillNum(int overWaybillNum)
    {
        this.overWaybillNum = overWaybillNum;
    }

    public int getScanBagNum()
    {
        return scanBagNum;
    }

    public void setScanBagNum(int scanBagNum)
    {
        this.scanBagNum = scanBagNum;
    }

    public int getScanWaybillNum()
    {
        return scanWaybillNum;
    }

    public void setScanWaybillNum(int scanWaybillNum)
    {
        this.scanWaybillNum = scanWaybillNum;
    }
}

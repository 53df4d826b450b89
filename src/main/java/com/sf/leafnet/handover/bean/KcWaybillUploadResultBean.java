/*
 * Carries the content numbers from a waybill or spare-part upload result as one list, which is
 * null until set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 *@description: 运单or备件上报结果
 */
public class KcWaybillUploadResultBean
{
    private List<String> contentNoList; //运单or备件list集合

    public List<String> getContentNoList()
    {
        return contentNoList;
    }

    public void setContentNoList(List<String> contentNoList)
    {
        this.contentNoList = contentNoList;
    }
}

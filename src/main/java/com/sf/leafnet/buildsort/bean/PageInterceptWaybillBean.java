package com.sf.leafnet.buildsort.bean;

import java.util.List;

/**
 * One page of interceptWaybill/queryInterceptWaybillList: the total count and the records.
 */
public class PageInterceptWaybillBean {
    private int totalRecord; // 总条数
    private List<InterceptWaybillBean> datas; // 拦截件列表

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<InterceptWaybillBean> getDatas() {
        return datas;
    }

    public void setDatas(List<InterceptWaybillBean> datas) {
        this.datas = datas;
    }
}

/*
 * Wraps a list of OMCSUploadExpressBean items as one upload.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * OMCS 上传信息 ：干线卸车任务List
 */
public class OMCSUploadExpressListBean {
    List<OMCSUploadExpressBean> mOMCSUploadExpressList;


    public List<OMCSUploadExpressBean> getmOMCSUploadExpressList() {
        // When the field is null, a new empty list is returned but not stored, so items added to
        // it do not reach the bean. Use the setter to attach a list.
        if (this.mOMCSUploadExpressList == null) {
            return new ArrayList<>();
        }
        return mOMCSUploadExpressList;
    }

    public void setmOMCSUploadExpressList(List<OMCSUploadExpressBean> mOMCSUploadExpressList) {
        this.mOMCSUploadExpressList = mOMCSUploadExpressList;
    }
}

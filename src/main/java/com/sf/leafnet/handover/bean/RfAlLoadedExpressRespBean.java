/*
 * Wraps a list of RfAlLoadedExpressBean tasks.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class RfAlLoadedExpressRespBean {


    /**
     * The field and its accessors use different names. A field-based mapper uses the key
     * taskAndContentInfoList, while an accessor-based one sees omcsTaskAndContentInfos.
     */
    private List<RfAlLoadedExpressBean> taskAndContentInfoList;

    public List<RfAlLoadedExpressBean> getOmcsTaskAndContentInfos() {
        return taskAndContentInfoList;
    }

    public void setOmcsTaskAndContentInfos(List<RfAlLoadedExpressBean> omcsTaskAndContentInfos) {
        this.taskAndContentInfoList = omcsTaskAndContentInfos;
    }
}

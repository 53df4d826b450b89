/*
 * Wraps a list of RfOmcsLoadedExpressBean tasks under the key omcsTaskAndContentInfos.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class RfOmcsLoadedExpressRespBean {

    private List<RfOmcsLoadedExpressBean> omcsTaskAndContentInfos;

    public List<RfOmcsLoadedExpressBean> getOmcsTaskAndContentInfos() {
        return omcsTaskAndContentInfos;
    }

    public void setOmcsTaskAndContentInfos(List<RfOmcsLoadedExpressBean> omcsTaskAndContentInfos) {
        this.omcsTaskAndContentInfos = omcsTaskAndContentInfos;
    }
}

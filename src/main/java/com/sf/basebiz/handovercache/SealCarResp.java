/*
 * Groups the per-task seal results under one requireId. The list field has package access, so code
 * in the same package can read or replace it without the accessors.
 */
package com.sf.basebiz.handovercache;

import java.util.List;

public class SealCarResp {
    private String requireId;
    List<SealTaskInfoResp> sealTaskInfoRespList;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public List<SealTaskInfoResp> getSealTaskInfoRespList() {
        return sealTaskInfoRespList;
    }

    public void setSealTaskInfoRespList(List<SealTaskInfoResp> sealTaskInfoRespList) {
        this.sealTaskInfoRespList = sealTaskInfoRespList;
    }
}

/*
 * Request that holds a list of waybill numbers next to a single AssistTaskSuspectLostReq, so the
 * whole batch shares one scene description, not one per waybill.
 */
package com.sf.basebiz.bean.exception;

import java.util.List;

public class BatchTaskSuspectLostReq {
    private List<String> waybillList;
    private AssistTaskSuspectLostReq assistTaskSuspectLostReq;

    public List<String> getWaybillList() {
        return waybillList;
    }

    /**
     * Stores the list reference as given.
     */
    public void setWaybillList(List<String> waybillList) {
        this.waybillList = waybillList;
    }

    public AssistTaskSuspectLostReq getAssistTaskSuspectLostReq() {
        return assistTaskSuspectLostReq;
    }

    public void setAssistTaskSuspectLostReq(AssistTaskSuspectLostReq assistTaskSuspectLostReq) {
        this.assistTaskSuspectLostReq = assistTaskSuspectLostReq;
    }
}

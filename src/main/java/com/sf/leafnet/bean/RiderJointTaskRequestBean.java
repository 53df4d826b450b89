package com.sf.leafnet.bean;

import java.util.List;

/**
 * Body of handSend/assignRiderJointTask: the destinations a rider is dispatched to, the rider's
 * telephone and the operator who dispatches.
 */
public class RiderJointTaskRequestBean {

    private String requestId;
    private String telephone;
    private String triggerSrc;
    private String cityCode;
    private List<String> destCodes;
    private String orgCode;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTriggerSrc(String triggerSrc) {
        this.triggerSrc = triggerSrc;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDestCodes(List<String> destCodes) {
        this.destCodes = destCodes;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}

package com.sf.leafnet.bean;

/** Whether the employee may work, and the state of the application to be allowed to. */
public class WorkStateInfoBean {

    private Boolean hasAuthority;
    /** 1 under review, 2 granted, 3 refused. */
    private Integer auditState;

    public Boolean getHasAuthority() {
        return hasAuthority;
    }

    public void setHasAuthority(Boolean hasAuthority) {
        this.hasAuthority = hasAuthority;
    }

    public Integer getAuditState() {
        return auditState;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }
}

/*
 * Wraps one nullable Boolean, so callers must handle null as well as true and false.
 */
package com.sf.basebiz.bean;

public class AoiJointCheckRespBean {
    private Boolean ddsAllowJoint;

    public Boolean getDdsAllowJoint() {
        return ddsAllowJoint;
    }

    public void setDdsAllowJoint(Boolean ddsAllowJoint) {
        this.ddsAllowJoint = ddsAllowJoint;
    }
}

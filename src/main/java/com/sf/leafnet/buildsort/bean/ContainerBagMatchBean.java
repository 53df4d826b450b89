/*
 * Holds five String values for a bag: a flow, a new label, a plan id, a parent plan id and a mark.
 * All are null until set and are stored exactly as passed.
 */
package com.sf.leafnet.buildsort.bean;

public class ContainerBagMatchBean {

    private String bagFlow;
    private String bagLabelNew;
    private String bagPlanId;
    /**
     * A separate field; nothing here checks that it matches another bag's bagPlanId or differs
     * from this bag's own bagPlanId.
     */
    private String bagParentPlanId;
    private String bagMark;
    public String getBagFlow() {
        return bagFlow;
    }

    public void setBagFlow(String bagFlow) {
        this.bagFlow = bagFlow;
    }

    public String getBagLabelNew() {
        return bagLabelNew;
    }

    public void setBagLabelNew(String bagLabelNew) {
        this.bagLabelNew = bagLabelNew;
    }

    public String getBagPlanId() {
        return bagPlanId;
    }

    public void setBagPlanId(String bagPlanId) {
        this.bagPlanId = bagPlanId;
    }

    public String getBagParentPlanId() {
        return bagParentPlanId;
    }

    public void setBagParentPlanId(String bagParentPlanId) {
        this.bagParentPlanId = bagParentPlanId;
    }

    public String getBagMark() {
        return bagMark;
    }

    public void setBagMark(String bagMark) {
        this.bagMark = bagMark;
    }
}

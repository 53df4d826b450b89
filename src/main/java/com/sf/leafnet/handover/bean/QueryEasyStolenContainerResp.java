/*
 * Holds one container count as a boxed Integer, so it reads as null, not 0, until it is set.
 */
package com.sf.leafnet.handover.bean;

public class QueryEasyStolenContainerResp {

    private Integer containerCnt;

    public Integer getContainerCnt() {
        return containerCnt;
    }

    public void setContainerCnt(Integer containerCnt) {
        this.containerCnt = containerCnt;
    }
}

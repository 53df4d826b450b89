/*
 * Holds two lists of AddToContainerReq, one for failed containers and one for successful ones,
 * both null until set. The setters store the caller's list references rather than copies.
 */
package com.sf.leafnet.buildsort.bean;

import java.util.List;

public class BuildContainerBatchRespBean {
    private List<AddToContainerReq> failContainerList;
    private List<AddToContainerReq> successContainerList;

    public List<AddToContainerReq> getFailContainerList() {
        return failContainerList;
    }

    public void setFailContainerList(List<AddToContainerReq> failList) {
        this.failContainerList = failList;
    }

    public List<AddToContainerReq> getSuccessContainerList() {
        return successContainerList;
    }

    public void setSuccessContainerList(List<AddToContainerReq> successList) {
        this.successContainerList = successList;
    }
}

/*
 * Carries a list of virtual container contents from a response. The list is held by reference and
 * is null until set.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class NewCardVirtualRes {
    private List<VirtualContainerContent> vcContentList;

    public List<VirtualContainerContent> getVcContentList() {
        return vcContentList;
    }

    public void setVcContentList(List<VirtualContainerContent> vcContentList) {
        this.vcContentList = vcContentList;
    }
}

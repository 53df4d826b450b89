/*
 * Holds the containers returned by a virtual loading container query; the list is package-private
 * and stored without copying.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 * 虚拟装车查询容器的返回体
 */
public class VcQueryContainersResultBean {
    List<VContainerInfo> containerList;

    public List<VContainerInfo> getContainerList() {
        return containerList;
    }

    public void setContainerList(List<VContainerInfo> containerList) {
        this.containerList = containerList;
    }
}

package com.sf.leafnet.buildsort.bean;

import java.util.List;

/**
 * Reply of advanceBuildContainer/getMatchedContainerInfos: the staged containers of a plan.
 */
public class PreBuildContainerListRespBean {
    private List<ContainerInfo> containerInfoList;

    public List<ContainerInfo> getContainerInfoList() {
        return containerInfoList;
    }

    public void setContainerInfoList(List<ContainerInfo> containerInfoList) {
        this.containerInfoList = containerInfoList;
    }
}

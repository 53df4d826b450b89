package com.sf.leafnet.buildsort.bean;

/**
 * Reply of advanceBuildContainer/matchFlowAndAddContainer(V1): the container the waybill or bag
 * went into, and the change-container-type flag of that match.
 */
public class MatchFlowRespBean {
    private ContainerInfo containerInfo;
    private String changeContainerTypeFlag; // 改笼类型标记

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    public String getChangeContainerTypeFlag() {
        return changeContainerTypeFlag;
    }

    public void setChangeContainerTypeFlag(String changeContainerTypeFlag) {
        this.changeContainerTypeFlag = changeContainerTypeFlag;
    }
}

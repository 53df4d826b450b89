/*
 * Response wrapper pairing one ContainerCageInfo with a weight limit held as text; both stay null
 * until set, and limitWeight is never parsed or range-checked here.
 */
package com.sf.basebiz.bean;

public class ContainerInfoRespBean {

    private ContainerCageInfo containerInfo;
    private String limitWeight;

    public ContainerCageInfo getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerCageInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    public String getLimitWeight() {
        return limitWeight;
    }

    public void setLimitWeight(String limitWeight) {
        this.limitWeight = limitWeight;
    }

}

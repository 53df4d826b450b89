/*
 * Wraps one ContainerInfo together with limitWeight, which is kept as a String, so callers must
 * parse it before comparing weights. The explicit no-argument constructor leaves both fields null.
 */
package com.sf.leafnet.buildsort.bean;

public class GetContainerInfoRespBean {

    private ContainerInfo containerInfo;
    private String limitWeight; //容器绑定的重量
    public GetContainerInfoRespBean() {
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }

    public String getLimitWeight() {
        return limitWeight;
    }

    public void setLimitWeight(String limitWeight) {
        this.limitWeight = limitWeight;
    }
}

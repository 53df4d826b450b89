/*
 * Holds two pairs of intercept type and content as strings, a plain pair and a V1 pair, with
 * accessors that store and return values unchanged. The class neither relates the two pairs nor
 * chooses between them.
 */
package com.sf.leafnet.handover.bean;

public class HubCargoFlowStatInfo {

    private String interceptType;
    private String interceptContent;

    /**
     * The V1 pair is separate storage; setting one pair leaves the other as it was.
     */
    private String interceptTypeV1;
    private String interceptContentV1;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getInterceptContent() {
        return interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }

    public String getInterceptTypeV1() {
        return interceptTypeV1;
    }

    public void setInterceptTypeV1(String interceptTypeV1) {
        this.interceptTypeV1 = interceptTypeV1;
    }

    public String getInterceptContentV1() {
        return interceptContentV1;
    }

    public void setInterceptContentV1(String interceptContentV1) {
        this.interceptContentV1 = interceptContentV1;
    }
}

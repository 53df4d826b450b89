/*
 * Request holder for one seal code with the containers it covers, plus transport, node and sponsor
 * identifiers. Fields are set one by one, and the class never reads them.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Seal upload of a KC transport.
 */
public class KcUploadSealBean implements Serializable {

    private String transportId;
    private String sealCode;
    private List<String> containerCodeList;
    private String nodeCode;
    private String sponsorNo;

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }

    /**
     * Stores the caller's list itself, so later edits to that list also change this request.
     */
    public void setContainerCodeList(List<String> containerCodeList) {
        this.containerCodeList = containerCodeList;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public void setSponsorNo(String sponsorNo) {
        this.sponsorNo = sponsorNo;
    }
}

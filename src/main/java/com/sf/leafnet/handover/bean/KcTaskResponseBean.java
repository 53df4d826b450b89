package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * KC transport task as the server returns it: the transport id, whether it is sealed (1), the node
 * type (1 origin, 2 transit, 3 destination), its seal codes and scan tasks.
 */
public class KcTaskResponseBean implements Serializable {

    private String transportId;
    private int isSeal;
    private int nodeType;
    private List<String> sealCodeList;
    private List<KcScanTaskBean> scanTaskList;

    public String getTransportId() {
        return transportId;
    }

    public int getIsSeal() {
        return isSeal;
    }

    public int getNodeType() {
        return nodeType;
    }

    public List<String> getSealCodeList() {
        return sealCodeList;
    }

    public List<KcScanTaskBean> getScanTaskList() {
        return scanTaskList;
    }
}

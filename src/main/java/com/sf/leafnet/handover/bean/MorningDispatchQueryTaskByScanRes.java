package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Morning dispatch task found by a scanned code: the waybills to load and to unload, its seal
 * codes, whether it is sealed, whether this is the task's last node, and the limit shown on scan.
 */
public class MorningDispatchQueryTaskByScanRes implements Serializable {

    private String limit;
    private List<String> loadList;
    private List<UnloadWaybill> unloadList;
    private List<String> sealCodeList;
    private boolean sealed;
    private boolean lastNode;
    private boolean staticFlag;

    public String getLimit() {
        return limit;
    }

    public List<String> getLoadList() {
        return loadList;
    }

    public List<UnloadWaybill> getUnloadList() {
        return unloadList;
    }

    public List<String> getSealCodeList() {
        return sealCodeList;
    }

    public boolean isSealed() {
        return sealed;
    }

    public boolean isLastNode() {
        return lastNode;
    }

    public boolean isStaticFlag() {
        return staticFlag;
    }

    /**
     * One waybill to unload, with its type and status.
     */
    public static class UnloadWaybill implements Serializable {
        private String waybillNo;
        private String type;
        private String status;

        public String getWaybillNo() {
            return waybillNo;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }
}

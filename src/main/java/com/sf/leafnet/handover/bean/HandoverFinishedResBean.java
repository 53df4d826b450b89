/*
 * Result returned when a handover finishes, listing disassembled bag numbers, waybills outside the
 * handover area and waybills that were not actually handed over.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class HandoverFinishedResBean {
    /**
     * All three lists are public fields as well as having accessors, so callers can bypass the
     * setters; any list left unset is null.
     */
    public List<String> disAssemblyBagNoList;
    public List<String> abnormalWaybills;//23号内配中，不在交接区域内
    public List<String> no50Waybills;//68号内配中，实际未交接的50号运单

    public List<String> getDisAssemblyBagNoList() {
        return disAssemblyBagNoList;
    }

    public void setDisAssemblyBagNoList(List<String> disAssemblyBagNoList) {
        this.disAssemblyBagNoList = disAssemblyBagNoList;
    }

    public List<String> getAbnormalWaybills() {
        return abnormalWaybills;
    }

    public void setAbnormalWaybills(List<String> abnormalWaybills) {
        this.abnormalWaybills = abnormalWaybills;
    }

    public List<String> getNo50Waybills() {
        return no50Waybills;
    }

    public void setNo50Waybills(List<String> no50Waybills) {
        this.no50Waybills = no50Waybills;
    }
}

/*
 * Holds a list of disassembly bag numbers in a public field that callers can reach directly or
 * through the getter and setter.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class DisAssemblyBagNoBean {
    
    public List<String> disAssemblyBagNoList;

    public List<String> getDisAssemblyBagNoList() {
        return disAssemblyBagNoList;
    }

    public void setDisAssemblyBagNoList(List<String> disAssemblyBagNoList) {
        this.disAssemblyBagNoList = disAssemblyBagNoList;
    }
}

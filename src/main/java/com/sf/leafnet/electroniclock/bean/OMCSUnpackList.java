/*
 * Holds a list of disassembly bag numbers, and its getter never returns null.
 */
package com.sf.leafnet.electroniclock.bean;

import java.util.ArrayList;
import java.util.List;

public class OMCSUnpackList {
    private List<String> disAssemblyBagNoList;

    public List<String> getDisAssemblyBagNoList() {
        // When the list is unset, returns a new empty list each time. Adding to that list stores
        // nothing here.
        return disAssemblyBagNoList==null?new ArrayList<>():disAssemblyBagNoList;
    }

    public void setDisAssemblyBagNoList(List<String> disAssemblyBagNoList) {
        this.disAssemblyBagNoList = disAssemblyBagNoList;
    }
}

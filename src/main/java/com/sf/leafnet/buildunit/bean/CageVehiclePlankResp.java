/*
 * Response holding one cage number and the vehicle plank numbers that belong to it. The list is
 * stored and returned by reference.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class CageVehiclePlankResp {

    private String cageNo;
    private List<String> cageVehiclePlankList;

    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }

    public List<String> getCageVehiclePlankList() {
        return cageVehiclePlankList;
    }

    public void setCageVehiclePlankList(List<String> cageVehiclePlankList) {
        this.cageVehiclePlankList = cageVehiclePlankList;
    }
}

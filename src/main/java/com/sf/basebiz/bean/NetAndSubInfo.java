/*
 * Describes a network node by code, name and int type level, with a list of ServiceToDeptCodeBean
 * site entries. It implements Serializable, so serializing it also requires every entry in that
 * list to be serializable.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

public class NetAndSubInfo implements Serializable {

    private String netCode;
    /**
     * A plain int with no range check; it reads 0 when never set.
     */
    private int netCodeTypeLevel;
    private String netName;
    private List<ServiceToDeptCodeBean> netSiteInfoList;

    public String getNetCode() {
        return netCode;
    }

    public void setNetCode(String netCode) {
        this.netCode = netCode;
    }

    public int getNetCodeTypeLevel() {
        return netCodeTypeLevel;
    }

    public void setNetCodeTypeLevel(int netCodeTypeLevel) {
        this.netCodeTypeLevel = netCodeTypeLevel;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    /**
     * Returns the stored list unchanged, which is null when setNetSiteInfoList was never called.
     */
    public List<ServiceToDeptCodeBean> getNetSiteInfoList() {
        return netSiteInfoList;
    }

    public void setNetSiteInfoList(List<ServiceToDeptCodeBean> netSiteInfoList) {
        this.netSiteInfoList = netSiteInfoList;
    }
}

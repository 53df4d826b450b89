/*
 * Describes one container by its code, its unload node code and the list of KcOrderBean orders it
 * holds, each list stored and returned by reference. The class implements Serializable, so Java
 * serialization of an instance succeeds only if the list object and every KcOrderBean in it are
 * serializable too.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

public class KcContainerCodeBean implements Serializable {

    /**
     * containerCode : TEST-00000001
     * orderList : [{"orderCode":"TEST-12345678","weight":1.22}]
     * unloadNodeCode : TEST-0000001
     */

    private String containerCode;
    private List<KcOrderBean> orderList;
    private String unloadNodeCode;

    public String getUnloadNodeCode() {
        return unloadNodeCode;
    }

    public void setUnloadNodeCode(String unloadNodeCode) {
        this.unloadNodeCode = unloadNodeCode;
    }


    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public List<KcOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<KcOrderBean> orderList) {
        this.orderList = orderList;
    }
}

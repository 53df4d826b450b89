/*
 * Carries the failed waybill list of an intracity orders query as a concrete ArrayList of Strings.
 * The list is null until set, not empty, and is kept by reference.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;

/**
 * Query intracity orders
 */
public class QueryIntracityOrdersAppResBean {

    /**
     * failWaybillList : []
     */

    private ArrayList<String> failWaybillList;

    public ArrayList<String> getFailWaybillList() {
        return failWaybillList;
    }

    public void setFailWaybillList(ArrayList<String> failWaybillList) {
        this.failWaybillList = failWaybillList;
    }
}

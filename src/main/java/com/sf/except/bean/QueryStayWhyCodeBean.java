/*
 * Serializable pair of a batch-arrive flag, false by default, and a list of stay-why codes; the
 * list getter returns null when nothing was set.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

public class QueryStayWhyCodeBean implements Serializable {

    private boolean batchArrive;
    private List<String> stayWhyCodeList;


    public boolean isBatchArrive() {
        return batchArrive;
    }

    public void setBatchArrive(boolean batchArrive) {
        this.batchArrive = batchArrive;
    }

    public List<String> getStayWhyCodeList() {
        return stayWhyCodeList;
    }

    public void setStayWhyCodeList(List<String> stayWhyCodeList) {
        this.stayWhyCodeList = stayWhyCodeList;
    }
}

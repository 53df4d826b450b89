/*
 * Carries the mother/son grouping of one waybill, along with its sort result, tag and
 * split-interception state. Every accessor reads or writes its field directly, except
 * getSonMotherList, which substitutes an empty list for null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 子母件信息
 */
public class SonMotherInfo implements Serializable {
    private boolean isMother;//是否为母件

    private String mainWaybill;//父运单号
    private List<String> sonMotherList;   //子单（子母件）

    private String sortResult;//分拣结果
    private String subMainTag;//附属主件标识

    private boolean isSubMainIntercept;//子母件拆单拦截信息

    private String interceptType;//拦截信息

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public boolean isMother() {
        return isMother;
    }

    public void setMother(boolean mother) {
        isMother = mother;
    }

    /**
     * When no list has been set, each call returns a new ArrayList, so items added to it are not
     * kept; call setSonMotherList to store a list. Once a list is set, that same instance is
     * returned and changes made through it are visible here.
     */
    public List<String> getSonMotherList() {
        if (sonMotherList == null) return new ArrayList<>();
        return sonMotherList;
    }

    public void setSonMotherList(List<String> sonMotherList) {
        this.sonMotherList = sonMotherList;
    }

    public String getMainWaybill() {
        return mainWaybill;
    }

    public void setMainWaybill(String mainWaybill) {
        this.mainWaybill = mainWaybill;
    }

    public boolean isSubMainIntercept() {
        return isSubMainIntercept;
    }

    public void setSubMainIntercept(boolean subMainIntercept) {
        isSubMainIntercept = subMainIntercept;
    }

    public String getSortResult() {
        return sortResult;
    }

    public void setSortResult(String sortResult) {
        this.sortResult = sortResult;
    }

    public String getSubMainTag() {
        return subMainTag;
    }

    public void setSubMainTag(String subMainTag) {
        this.subMainTag = subMainTag;
    }
}

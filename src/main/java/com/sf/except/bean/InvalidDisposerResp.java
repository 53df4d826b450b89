/*
 * Response for the invalid-item disposer selection. It carries a key, method and method-name
 * string, a secondary-site WarehouseBean, and a list of InvalidDisposerBean entries that fill the
 * drop-down. Each list entry has the same three string fields and warehouse as the response
 * itself. The class is a serializable holder with accessors only.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

public class InvalidDisposerResp implements Serializable {

    public InvalidDisposerResp() {

    }

    //left title
    private String disposerKey;
    //right title
    private String disposerMethod;
    private String disposerMethodName;
    //列表下拉数据
    private List<InvalidDisposerBean> disposerList;
    //二级网点
    private WarehouseBean warehouse;

    /**
     * 工号
     */
    public String getDisposerKey() {
        return disposerKey;
    }

    public void setDisposerKey(String disposerKey) {
        this.disposerKey = disposerKey;
    }

    /**
     * 电话
     */
    public String getDisposerMethod() {
        return disposerMethod;
    }

    public void setDisposerMethod(String disposerMethod) {
        this.disposerMethod = disposerMethod;
    }

    /**
     * 姓名
     */
    public String getDisposerMethodName() {
        return disposerMethodName;
    }

    public void setDisposerMethodName(String disposerMethodName) {
        this.disposerMethodName = disposerMethodName;
    }

    /**
     * 列表下拉数据
     */
    public List<InvalidDisposerBean> getDisposerList() {
        return disposerList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getDisposerList; null is stored as null.
     */
    public void setDisposerList(List<InvalidDisposerBean> disposerList) {
        this.disposerList = disposerList;
    }

    /**
     * 二级网点
     */
    public WarehouseBean getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(WarehouseBean warehouse) {
        this.warehouse = warehouse;
    }
}

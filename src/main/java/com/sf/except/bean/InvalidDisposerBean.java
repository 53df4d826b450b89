/*
 * One entry in the list of people responsible for handling invalid items. It holds three strings
 * (per the getter docs, a work number, a phone and a name) and a WarehouseBean for the secondary
 * site, with plain accessors. Lists of it are carried by InvalidDisposerResp.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * 无效件处理责任人列表
 */
public class InvalidDisposerBean implements Serializable {

    public InvalidDisposerBean() {
    }

    //工号 work number
    private String disposerKey;
    //电话
    private String disposerMethod;
    //姓名
    private String disposerMethodName;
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
     * 二级网点
     */
    public WarehouseBean getWarehouse() {
        return warehouse;
    }

    /**
     * Stores the given reference as is, so the WarehouseBean object is shared with the caller;
     * null is accepted.
     */
    public void setWarehouse(WarehouseBean warehouse) {
        this.warehouse = warehouse;
    }
}

/*
 * Serializable bean that links a storage cage destination to a product limit type and a waybill
 * destination, with a boolean check mark.
 */
package com.sf.leafnet.dbres.entity;

import java.io.Serializable;

public class StorageCageDestEntity implements Serializable {

    private String cageDestCode;
    private String limitTypeCode;
    private String waybillDestCode;

    /**
     * The field is named isCheck but is exposed through isCheck() and setCheck(), so JavaBeans
     * introspection sees a property called check. It defaults to false.
     */
    private boolean isCheck;

    public String getCageDestCode() {
        return cageDestCode;
    }

    public void setCageDestCode(String cageDestCode) {
        this.cageDestCode = cageDestCode;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getWaybillDestCode() {
        return waybillDestCode;
    }

    public void setWaybillDestCode(String waybillDestCode) {
        this.waybillDestCode = waybillDestCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}

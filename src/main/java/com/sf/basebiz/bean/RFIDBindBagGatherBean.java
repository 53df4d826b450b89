/*
 * Records one RFID bag-binding outcome: a class name, a result string, an error code and the bound
 * package number object. Unlike most beans here it is not Serializable.
 */
package com.sf.basebiz.bean;

/**
 * Gather record of an RFID bag binding.
 */
public class RFIDBindBagGatherBean {
    private String className;
    private String result;
    private String errorCode;
    /**
     * Holds a reference to a separate object; the getter returns that same instance, so edits made
     * through it change this record.
     */
    private RFIDBindPackageNoBean packageNoBean;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public RFIDBindPackageNoBean getPackageNoBean() {
        return packageNoBean;
    }

    public void setPackageNoBean(RFIDBindPackageNoBean packageNoBean) {
        this.packageNoBean = packageNoBean;
    }
}

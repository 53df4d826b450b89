/*
 * Holds one package-private status string with a getter and setter.
 */
package com.sf.basebiz.bean;

public class LoopContainerCheckBean {
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

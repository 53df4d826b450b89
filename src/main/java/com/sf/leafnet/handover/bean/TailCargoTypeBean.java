/*
 * Pairs a cargo code with its description as two plain Strings.
 */
package com.sf.leafnet.handover.bean;

public class TailCargoTypeBean {

    private String cargoCode;
    /**
     * Neither value is checked; both stay null until set.
     */
    private String desc;

    public String getCargoCode() {
        return cargoCode;
    }

    public void setCargoCode(String cargoCode) {
        this.cargoCode = cargoCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}

/*
 * Holds nine string parts, K1 to K9, one field per part, with plain getters and setters and no
 * parsing or validation of its own. Because it is Serializable, instances can travel wherever Java
 * serialization is used.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Description: 发件预下单扫描的二维码包含这九个部分
 */
public class SubMainPackageQRCodeBean implements Serializable {
    /**
     * The fields are capitalized while the setter parameters are lowercase. Each setter assigns
     * only its own field, and any part never set stays null.
     */
    private String K1;

    private String K2;

    private String K3;

    private String K4;

    private String K5;

    private String K6;

    private String K7;

    private String K8;

    private String K9;

    public String getK1() {
        return K1;
    }

    public void setK1(String k1) {
        this.K1 = k1;
    }

    public String getK2() {
        return K2;
    }

    public void setK2(String k2) {
        this.K2 = k2;
    }

    public String getK3() {
        return K3;
    }

    public void setK3(String k3) {
        this.K3 = k3;
    }

    public String getK4() {
        return K4;
    }

    public void setK4(String k4) {
        this.K4 = k4;
    }

    public String getK5() {
        return K5;
    }

    public void setK5(String k5) {
        this.K5 = k5;
    }

    public String getK6() {
        return K6;
    }

    public void setK6(String k6) {
        this.K6 = k6;
    }

    public String getK7() {
        return K7;
    }

    public void setK7(String k7) {
        this.K7 = k7;
    }

    public String getK8() {
        return K8;
    }

    public void setK8(String k8) {
        this.K8 = k8;
    }

    public String getK9() {
        return K9;
    }

    public void setK9(String k9) {
        this.K9 = k9;
    }
}

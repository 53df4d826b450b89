/*
 * Holds the parsed fields of a waybill QR code as fourteen strings, each stored and returned by
 * its accessor without checks; the class is not Serializable.
 */
package com.sf.basebiz.bean;

/**
 * Fields of a waybill QR code. K1..K6 are named as the upper-cased JSON form of the code names them.
 */
public class WayBillQrCodeBean {
    /**
     * Field names start with an upper-case letter while each setter parameter is lower case (k1),
     * so the setter assigns through this.K1; renaming the field changes the name that a
     * field-based mapper expects.
     */
    private String K1;
    private String K2;
    private String K3;
    private String K4;
    private String K5;
    private String K6;
    private String b;
    /**
     * verifyCode is only stored here; this class does not check it against the other fields.
     */
    private String verifyCode;
    private String p1;
    private String t1;
    private String c1;
    private String s1;
    private String w1;
    private String d1;

    public String getK1() {
        return K1;
    }

    /**
     * Each K setter replaces the value outright, and passing null clears it.
     */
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

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getW1() {
        return w1;
    }

    public void setW1(String w1) {
        this.w1 = w1;
    }

    public String getD1() {
        return d1;
    }

    public void setD1(String d1) {
        this.d1 = d1;
    }
}

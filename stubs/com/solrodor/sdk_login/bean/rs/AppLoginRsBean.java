// Stands in for the sign-in SDK's login reply bean.
package com.solrodor.sdk_login.bean.rs;

public class AppLoginRsBean {
    private String status;
    private String tgt;
    public String st;

    public String getStatus() {
        return status;
    }

    public String getSt() {
        return st;
    }

    public String getTgt() {
        return tgt;
    }
}

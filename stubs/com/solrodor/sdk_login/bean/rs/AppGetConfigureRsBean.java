// Stands in for the sign-in SDK's configuration reply bean.
package com.solrodor.sdk_login.bean.rs;

public class AppGetConfigureRsBean {
    private String status;
    private String transition;
    public String appid;

    public String getStatus() {
        return status;
    }

    public String getTransition() {
        return transition;
    }
}

// Stands in for the sign-in SDK's service-ticket reply bean.
package com.solrodor.sdk_login.bean.rs;

public class GrantServiceTicketRsBean {
    private String status;
    private String st;

    public String getStatus() {
        return status;
    }

    public String getSt() {
        return st;
    }
}

// Stands in for the sign-in SDK's reply bean.
package com.solrodor.sdk_login.bean.rs;

public class SendPhoneMessageRsBean {
    private String status;

    public String getStatus() {
        return status;
    }
}

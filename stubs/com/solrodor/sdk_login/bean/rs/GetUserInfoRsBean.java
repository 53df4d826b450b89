// Stands in for the sign-in SDK's user-info reply bean.
package com.solrodor.sdk_login.bean.rs;

public class GetUserInfoRsBean {
    private String status;
    private String phone;

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }
}

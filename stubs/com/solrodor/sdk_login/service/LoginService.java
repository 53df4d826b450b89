// Stands in for the sign-in SDK's service: no sign-in service is here, so every call answers with an error.
package com.solrodor.sdk_login.service;

import android.content.Context;

import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.GrantServiceTicketRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.ModifyPhoneRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.bean.rs.SendPhoneMessageRsBean;
import com.solrodor.sdk_login.bean.rs.TicketValidateRsBean;
import com.solrodor.sdk_login.net.HttpReply;

import java.io.IOException;

public class LoginService {

    private String casUrl;

    public void init(String casUrl, Context context) {
        this.casUrl = casUrl;
    }

    private void unavailable(HttpReply<?> reply) {
        reply.onError(new IOException("no sign-in service at " + casUrl));
    }

    public void initLoginConfigure(String serviceId, HttpReply<AppGetConfigureRsBean> reply) {
        unavailable(reply);
    }

    public void appLogin(String userName, String password, String service, String acctype,
                         String deviceId, HttpReply<AppLoginRsBean> reply) {
        unavailable(reply);
    }

    public void grantServiceTicket(String service, String deviceId, HttpReply<GrantServiceTicketRsBean> reply) {
        unavailable(reply);
    }

    public void ticketValidate(String service, HttpReply<TicketValidateRsBean> reply) {
        unavailable(reply);
    }

    public void getUserInfo(HttpReply<GetUserInfoRsBean> reply) {
        unavailable(reply);
    }

    public void sendMessage(String ifcId, HttpReply<SendMessageRsBean> reply) {
        unavailable(reply);
    }

    public void validateMessage(String code, String deviceId, HttpReply<MessageValidateRsBean> reply) {
        unavailable(reply);
    }

    public void sendPhoneMessage(String type, String iniId, HttpReply<SendPhoneMessageRsBean> reply) {
        unavailable(reply);
    }

    public void modifyPhone(String oldPhone, String newPhone, String deviceId, HttpReply<ModifyPhoneRsBean> reply) {
        unavailable(reply);
    }
}

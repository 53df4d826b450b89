/*
 * Wraps the login SDK's LoginService and the app's HTTP helper to run a CAS-style login and
 * related account requests. initLogin has to run first: it stores the LoginConfig in a static
 * field that most requests read, and getTicket uses the stored loginService without fetching it
 * again. login first loads the service configuration, saving appid and the transition flag. It
 * then logs in with user name and password, and on a non-empty service ticket posts that ticket
 * and the tgt to the configured login server, whose reply goes straight to the caller's callback.
 * thirdLogin and getTicket do similar steps as RxJava Observables that emit a ticket string, while
 * the other methods turn SDK status strings into callback results through getErrorMsgByStatus.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LoginConfig;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.solrodor.sdk_login.LoginClient;
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.GrantServiceTicketRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.ModifyPhoneRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.bean.rs.SendPhoneMessageRsBean;
import com.solrodor.sdk_login.bean.rs.TicketValidateRsBean;
import com.solrodor.sdk_login.constant.LoginResTypeEnum;
import com.solrodor.sdk_login.net.HttpReply;
import com.solrodor.sdk_login.service.LoginService;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class LoginUtils {
    private static String TAG = "LoginUtils";
    /**
     * Shared service handle. Most methods fetch it again from LoginClient before each request, but
     * getTicket reads it as it stands, so it stays null until initLogin or another request has set
     * it.
     */
    private static LoginService loginService;

    /**
     * Set only by initLogin. Every login, ticket, code and phone request dereferences it, so
     * calling them before initLogin throws a NullPointerException.
     */
    private static LoginConfig loginConfig;

    /**
     * Written only by login from the configure reply and read through isTransition(); thirdLogin
     * never updates it.
     */
    private static boolean isTransition; //是否是迁移

    /**
     * Preference key under which login stores the appid from the configure reply.
     */
    public static final String APPID = "appid";

    /**
     * The config must be stored before init, because init reads casUrl from the static field
     * rather than from the parameter.
     */
    public static void initLogin(Context context, LoginConfig loginConfig) {
        initLoginConfig(loginConfig);
        loginService = LoginClient.getService(LoginService.class);
        loginService.init(LoginUtils.loginConfig.casUrl, context);
    }

    /**
     * Two asynchronous steps: the service configuration, then the password login. The callback
     * hears nothing after a successful configure until the login and the user-info post finish.
     */
    public static void login(String userName, String password, ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.initLoginConfigure(loginConfig.serviceId, new HttpReply<AppGetConfigureRsBean>() {
            @Override
            public void onFinished(AppGetConfigureRsBean rsBean) {
                // Any status other than the SUCCESS enum name, null included, ends here with
                // request code -1 and the status mapped to a message.
                if (TextUtils.equals(rsBean.getStatus(), LoginResTypeEnum.SUCCESS.getName())) {
                    // Only the exact value "Y" sets the flag; null or any other value clears it.
                    if (TextUtils.equals(rsBean.getTransition(), "Y")) {
                        isTransition = true;
                    } else {
                        isTransition = false;
                    }
                    // Stored before the login request, so the appid is saved even if the login
                    // itself then fails.
                    PreferenceUtils.putString(APPID, rsBean.appid);
                    processLogin(userName, password, back);
                } else {
                    back.onFailed(-1, rsBean.getStatus(), getErrorMsgByStatus(rsBean.getStatus()));
                }
            }

            @Override
            public void onError(Exception e) {
                // Network failures report -1, with the exception message used as the code and the
                // localized message as the text.
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Logs in against the caller's systemUrl instead of loginConfig.service, and emits the service
     * ticket once and then completes. A non-success status or an empty ticket becomes a
     * BaseException that carries the status and its mapped message.
     */
    private static void processThirdLogin(Subscriber<? super String> subscriber, String userName, String pwd, String systemUrl) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.appLogin(userName, pwd, systemUrl,loginConfig.acctype,loginConfig.deviceId, new HttpReply<AppLoginRsBean>() {
            @Override
            public void onFinished(AppLoginRsBean appLoginRsBean) {
                // Both conditions are needed. For example, status "SUCCESS" with an empty st
                // errors with code "SUCCESS", and because that status has no case in
                // getErrorMsgByStatus, the message is ERROR_MSG_NOT_KNOW.
                if (isSuccess(appLoginRsBean.getStatus()) && !TextUtils.isEmpty(appLoginRsBean.st)) {
                    subscriber.onNext(appLoginRsBean.st);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new BaseException(appLoginRsBean.getStatus(), getErrorMsgByStatus(appLoginRsBean.getStatus())));
                }
            }

            @Override
            public void onError(Exception e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Targets loginConfig.service and leaves every result, success or failure, to
     * dealWithLoginResult.
     */
    private static void processLogin(String userName, String password, ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.appLogin(userName, password, loginConfig.service, loginConfig.acctype, loginConfig.deviceId, new HttpReply<AppLoginRsBean>() {
            @Override
            public void onFinished(AppLoginRsBean appLoginRsBean) {
                dealWithLoginResult(appLoginRsBean, back);
            }

            @Override
            public void onError(Exception e) {
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Failures here use request code 0, not -1 as elsewhere. The codes are "500000" for a null
     * bean, "500001" for a missing ticket and "500002" for DEVICE_ERROR, and any other status is
     * passed through with its mapped message. On success it chains to getUserInfoFromDds, so the
     * caller's callback gets the login server's reply.
     */
    private static void dealWithLoginResult(AppLoginRsBean rsBean, ICallBack2 back) {
        if (rsBean != null) {
            if (TextUtils.equals(rsBean.getStatus(), "SUCCESS")) {
                if (!TextUtils.isEmpty(rsBean.getSt())) {
                    getUserInfoFromDds(rsBean.getTgt(), rsBean.getSt(), back);
                } else {
                    back.onFailed(0, "500001", LoginConstants.ERROE_MSG_LOGIN_ST_NULL);
                }
            } else if(TextUtils.equals(rsBean.getStatus(), "DEVICE_ERROR")){
                back.onFailed(0, "500002", LoginConstants.ERROR_MSG_DEVICE_ERROR);
            } else {
                back.onFailed(0, rsBean.getStatus(), getErrorMsgByStatus(rsBean.getStatus()));
            }
        } else {
            back.onFailed(0, "500000", "500000");
        }
    }

    /**
     * A cold Observable: nothing is sent until subscription, and each subscription repeats both
     * configure and login. A failed configure or network error yields BaseException("error")
     * without the status. Unlike login, it never touches isTransition or the APPID preference.
     */
    public static Observable<String> thirdLogin(String userName, String pwd, String systemUrl) {
        return Observable.create(subscriber -> {
            loginService = LoginClient.getService(LoginService.class);
            loginService.initLoginConfigure(loginConfig.serviceId, new HttpReply<AppGetConfigureRsBean>() {
                @Override
                public void onFinished(AppGetConfigureRsBean rsBean) {
                    if (TextUtils.equals(rsBean.getStatus(), LoginResTypeEnum.SUCCESS.getName())) {
                        processThirdLogin(subscriber, userName, pwd, systemUrl);
                    } else {
                        subscriber.onError(new BaseException("error"));
                    }
                }

                @Override
                public void onError(Exception e) {
                    subscriber.onError(new BaseException("error"));
                }
            });
        });
    }


    /**
     * Asks for a service ticket for systemUrl, falling back to loginConfig.service when systemUrl
     * is null or empty, and sends the device id read from the app context.
     */
    public static Observable<String> getTicket(String systemUrl) {
        return Observable.create(emitter -> {
            loginService.grantServiceTicket(TextUtils.isEmpty(systemUrl) ? loginConfig.service : systemUrl, DeviceUtil.getDeviceId(LeafnetAppContext.getAppContext()),new HttpReply<GrantServiceTicketRsBean>() {
                @Override
                public void onFinished(GrantServiceTicketRsBean rsBean) {
                    GsonUtil.bean2Json(rsBean);
                    // On a non-success status the error code depends on the ticket. For example,
                    // status "FAILED" with an empty st errors with "st is empty", and with a
                    // non-empty st it errors with "FAILED".
                    if (isSuccess(rsBean.getStatus())) {
                        emitter.onNext(rsBean.getSt());
                        emitter.onCompleted();
                    } else {
                        if (TextUtils.isEmpty(rsBean.getSt())) {
                            emitter.onError(new BaseException("st is empty", "st is empty"));
                        } else {
                            emitter.onError(new BaseException(rsBean.getStatus(), rsBean.getStatus()));
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    // The first argument is a format string, and each %s is filled from systemUrl
                    // and the exception text in order.
                    Log.e("[cas登录] [CasService] [grantServiceTicket] [onError] [systemUrl: %s, Exception: %s]", systemUrl, e.getLocalizedMessage());
                    emitter.onError(new BaseException(e.getMessage()));
                }
            });
        });
    }

    /**
     * Builds a GET URL in which baseUrl appears twice. For example, baseUrl "B" and ticket "T"
     * give "B/user/cas/knock?ticket=T&service=B".
     */
    public static Observable<String> getH5Token(String ticket, String baseUrl) {
        return Observable.create(emitter -> {
            ComRequestManager.sendGetHttpRequest("", String.format(baseUrl + "/user/cas/knock?ticket=%s&service=" + baseUrl, ticket), new ICallBack2() {
                @Override
                public void onSuccess(int requestCode, Object entity) {
                    try {
                        // The response entity is serialized back to JSON and parsed again.
                        // optString returns an empty string when there is no token, so a reply
                        // without a token still emits a value rather than an error.
                        String tokenResult = GsonUtil.bean2Json(entity);
                        JSONObject object = new JSONObject(tokenResult);
                        String token = object.optString("token");
                        emitter.onNext(token);
                    }catch (Exception e){
                        emitter.onError(e);
                    }

                    emitter.onCompleted();
                }

                @Override
                public void onSuccess(int requestCode, List<ExtraBean> headers, Object entity) {

                }

                @Override
                public void onFailed(int requestCode, String code, String message) {
                    emitter.onError(new BaseException(code, message));
                }
            });
        });
    }

    public static void checkTicket() {
        loginService = LoginClient.getService(LoginService.class);
        loginService.ticketValidate(loginConfig.service, new HttpReply<TicketValidateRsBean>() {
            @Override
            public void onFinished(TicketValidateRsBean ticketValidateRsBean) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * TextUtils.equals handles null, so a null status simply returns false.
     */
    public static boolean isSuccess(String status) {
        return TextUtils.equals(status, LoginResTypeEnum.SUCCESS.getName());
    }

    public static boolean isTransition() {
        return isTransition;
    }

    /**
     * Returns the SDK's user info bean through onSuccess(0, bean) when the status is "SUCCESS",
     * and otherwise calls onFailed(-1, status, mapped message). The four request methods below
     * follow the same pattern.
     */
    public static void getUserInfoFromCas(ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.getUserInfo(new HttpReply<GetUserInfoRsBean>() {
            @Override
            public void onFinished(GetUserInfoRsBean getUserInfoRsBean) {
                if (TextUtils.equals(getUserInfoRsBean.getStatus(), "SUCCESS")) {
                    back.onSuccess(0, getUserInfoRsBean);
                } else {
                    back.onFailed(-1, getUserInfoRsBean.getStatus(), getErrorMsgByStatus(getUserInfoRsBean.getStatus()));
                }
            }

            @Override
            public void onError(Exception e) {
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });

    }

    /**
     * Requests a verification message for the given id. The result follows the same SUCCESS and
     * failure pattern.
     */
    public static void sendCheckCode(String ifcId, ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.sendMessage(ifcId, new HttpReply<SendMessageRsBean>() {
            @Override
            public void onFinished(SendMessageRsBean sendMessageRsBean) {
                if (TextUtils.equals(sendMessageRsBean.getStatus(), "SUCCESS")) {
                    back.onSuccess(0, sendMessageRsBean);
                } else {
                    back.onFailed(-1, sendMessageRsBean.getStatus(), getErrorMsgByStatus(sendMessageRsBean.getStatus()));
                }
            }

            @Override
            public void onError(Exception e) {
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Checks the entered code together with the configured deviceId.
     */
    public static void commitCheckCode(String code, ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.validateMessage(code, loginConfig.deviceId, new HttpReply<MessageValidateRsBean>() {
            @Override
            public void onFinished(MessageValidateRsBean messageValidateRsBean) {
                if (TextUtils.equals(messageValidateRsBean.getStatus(), "SUCCESS")) {
                    back.onSuccess(0, messageValidateRsBean);
                } else {
                    back.onFailed(-1, messageValidateRsBean.getStatus(), getErrorMsgByStatus(messageValidateRsBean.getStatus()));
                }
            }

            @Override
            public void onError(Exception e) {
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Always sends with the fixed channel value "PHONE".
     */
    public static void sendPhoneMessage(String iniId, ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.sendPhoneMessage("PHONE", iniId, new HttpReply<SendPhoneMessageRsBean>() {
            @Override
            public void onFinished(SendPhoneMessageRsBean sendPhoneMessageRsBean) {
                if (TextUtils.equals(sendPhoneMessageRsBean.getStatus(), "SUCCESS")) {
                    back.onSuccess(0, sendPhoneMessageRsBean);
                } else {
                    back.onFailed(-1, sendPhoneMessageRsBean.getStatus(), getErrorMsgByStatus(sendPhoneMessageRsBean.getStatus()));
                }
            }

            @Override
            public void onError(Exception e) {
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the old and new numbers with the configured deviceId.
     */
    public static void modifyPhone(String oldPhone, String newPhone, ICallBack2 back) {
        loginService = LoginClient.getService(LoginService.class);
        loginService.modifyPhone(oldPhone, newPhone, loginConfig.deviceId, new HttpReply<ModifyPhoneRsBean>() {
            @Override
            public void onFinished(ModifyPhoneRsBean modifyPhoneRsBean) {
                if (TextUtils.equals(modifyPhoneRsBean.getStatus(), "SUCCESS")) {
                    back.onSuccess(0, modifyPhoneRsBean);
                } else {
                    back.onFailed(-1, modifyPhoneRsBean.getStatus(), getErrorMsgByStatus(modifyPhoneRsBean.getStatus()));
                }
            }

            @Override
            public void onError(Exception e) {
                back.onFailed(-1, e.getMessage(), e.getLocalizedMessage());
            }
        });
    }

    /**
     * Posts a JSON body of six fields to loginServerUrl. The request, its success and its failure
     * all go straight to the caller's callback, with no status check here.
     */
    public static void getUserInfoFromDds(String tgt, String ticket, ICallBack2 back) {
        String ddsUrl = loginConfig.loginServerUrl;

        Map<String, Object> params = new HashMap<>();
        params.put("service", loginConfig.service);
        params.put("ticket", ticket);
        params.put("appKey", loginConfig.appKey);
        params.put("appSecret", loginConfig.appSecret);
        params.put("deviceId", loginConfig.deviceId);
        params.put("tgt", tgt);
        String paramsString = GsonUtil.map2Json(params);
        // getBytes() with no argument encodes with the platform default charset.
        byte[] paramsByte = paramsString.getBytes();

        ComRequestManager.sendPostHttpRequest(ddsUrl, paramsByte, back);
    }

    private static void initLoginConfig(LoginConfig loginConfig) {
        LoginUtils.loginConfig = loginConfig;
    }

    /**
     * The path has no leading slash, so the URL is well formed only if getBaseUrl ends in one. The
     * token is appended as it is.
     */
    public static void logout(ICallBack2 back) {
        ComRequestManager.sendGetHttpRequest("", BuildConfigUtils.getBaseUrl() + "apis-auth/login/logout?token=" + UserInfo.getToken(), back);
    }

    /**
     * Blank or null statuses return ERROR_MSG_NOT_KNOW before the switch, which matters because
     * switching on a null String throws a NullPointerException. Unlisted statuses also fall to the
     * default; for example, "ACCOUNT_LOCKED" maps to MSG_ACCOUNT_LOCKED.
     */
    private static String getErrorMsgByStatus(String status) {
        if (!StringUtil.isNotBlank(status)) return LoginConstants.ERROR_MSG_NOT_KNOW;
        String msg;
        switch (status) {
            case "REQUIRE_USERNAME_PASSWORD"://缺少用户名或者密码
                msg = LoginConstants.MSG_REQUIRE_USERNAME_PASSWORD;
                break;
            case "ACCOUNT_LOCKED"://账号锁定
                msg = LoginConstants.MSG_ACCOUNT_LOCKED;
                break;
            case "DEVICE_CHANGED"://设备已更换
                msg = LoginConstants.MSG_DEVICE_CHANGED;
                break;
            case "INVALID_PASSWORD"://密码错误
                msg = LoginConstants.MSG_CODE_INVALID_PASSWORD;
                break;
            case "LOGIN_TOO_FREQUENTLY"://登录太频繁
                msg = LoginConstants.MSG_LOGIN_TOO_FREQUENTLY;
                break;
            case "FAILED_LOGIN"://登录失败
                msg = LoginConstants.MSG_CODE_FAILED_LOGIN;
                break;
            case "CODE_ERROR"://验证码不正确
                msg = LoginConstants.MSG_CODE_ERROR;
                break;
            case "ENCRYPT_KEY_EXPIRED"://密钥失效
                msg = LoginConstants.MSG_ENCRYPT_KEY_EXPIRED;
                break;
            case "PASSWORD_EXPIRED"://密码已过期
                msg = LoginConstants.MSG_PASSWORD_EXPIRED;
                break;
            case "MSG_SEND_ERROR"://发送短信失败
                msg = LoginConstants.MSG_SEND_ERROR;
                break;
            case "USER_INFO_ERROR"://用户信息获取失败
                msg = LoginConstants.MSG_USER_INFO_ERROR;
                break;
            case "TOKEN_ERROR"://token异常
                msg = LoginConstants.MSG_TOKEN_ERROR;
                break;
            case "TICKET_NOT_EXISTS"://认证失败
                msg = LoginConstants.MSG_TICKET_NOT_EXISTS;
                break;
            case "REQ_INVALID"://输入非法
                msg = LoginConstants.MSG_REQ_INVALID;
                break;
            case "NO_KEY_ID"://未获取到密钥
                msg = LoginConstants.MSG_NO_KEY_ID;
                break;
            default:
                msg = LoginConstants.ERROR_MSG_NOT_KNOW;
                break;
        }
        return msg;
    }
}

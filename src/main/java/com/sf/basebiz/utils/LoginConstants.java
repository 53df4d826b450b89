/*
 * Holds the login flow's server status values, a message for each, local error codes with their
 * texts, and two keys used between pages. The message texts are read from resources once, when the
 * class is first initialized, and are not re-read later.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;

/**
 * 登录状态常量
 */
public class LoginConstants {

    /**
     * The private constructor keeps the class to constants only; it is never instantiated.
     */
    private LoginConstants() {
    }

    // 服务器接口返回登录结果状态码

    public static final String STATUS_REQ_INVALID = "REQ_INVALID"; // 请求无效
    /**
     * A server result must equal the string value, not the constant name; for example
     * STATUS_CODE_FAILED_LOGIN holds FAILED_LOGIN and STATUS_SEND_ERROR holds MSG_SEND_ERROR.
     */
    public static final String STATUS_TOKEN_ERROR = "TOKEN_ERROR";  // 请求tgt失败
    public static final String STATUS_CODE_ERROR = "CODE_ERROR"; // 验证码错误
    public static final String STATUS_NO_KEY_ID = "NO_KEY_ID"; //无共享密钥
    public static final String STATUS_ENCRYPT_KEY_EXPIRED = "ENCRYPT_KEY_EXPIRED"; // 密钥已过期
    public static final String STATUS_LOGIN_TOO_FREQUENTLY = "LOGIN_TOO_FREQUENTLY"; // 登录过于频繁
    public static final String STATUS_PASSWORD_EXPIRED = "PASSWORD_EXPIRED"; // 密码已过期
    public static final String STATUS_ACCOUNT_LOCKED = "ACCOUNT_LOCKED"; // 账号已锁
    public static final String STATUS_CODE_FAILED_LOGIN = "FAILED_LOGIN"; // 帐号密码错
    public static final String STATUS_CODE_INVALID_PASSWORD = "INVALID_PASSWORD"; // 密码格式不对
    public static final String STATUS_REQUIRE_USERNAME_PASSWORD = "REQUIRE_USERNAME_PASSWORD"; // 输入的账号或密码为空
    public static final String STATUS_SEND_ERROR = "MSG_SEND_ERROR"; // 短信发送失败
    public static final String STATUS_USER_INFO_ERROR = "USER_INFO_ERROR"; // 未获取到用户信息
    public static final String STATUS_TICKET_NOT_EXISTS = "TICKET_NOT_EXISTS"; //登录票据不存在或已经过期
    public static final String STATUS_DEVICE_CHANGED = "DEVICE_CHANGED"; // 设备已变更

    // 服务器接口返回登录结果状态码对应的提示
    public static final String MSG_REQ_INVALID = UiUtils.getString(R.string.cas_msg_repeat_send);
    /**
     * Each of the 15 STATUS_ constants has an MSG_ constant with the same suffix, e.g.
     * STATUS_SEND_ERROR and MSG_SEND_ERROR, so adding a status needs a matching message here.
     */
    public static final String MSG_TOKEN_ERROR = UiUtils.getString(R.string.cas_request_token_error);
    public static final String MSG_CODE_ERROR = UiUtils.getString(R.string.cas_check_code_error);
    public static final String MSG_NO_KEY_ID = UiUtils.getString(R.string.cas_not_secret_id);
    public static final String MSG_ENCRYPT_KEY_EXPIRED = UiUtils.getString(R.string.cas_key_expired);
    public static final String MSG_LOGIN_TOO_FREQUENTLY = UiUtils.getString(R.string.cas_login_frequently);
    public static final String MSG_PASSWORD_EXPIRED = UiUtils.getString(R.string.cas_pw_expired);
    public static final String MSG_ACCOUNT_LOCKED = UiUtils.getString(R.string.cas_account_lock);
    public static final String MSG_CODE_FAILED_LOGIN = UiUtils.getString(R.string.cas_login_fail);
    public static final String MSG_CODE_INVALID_PASSWORD = UiUtils.getString(R.string.cas_pw_error);
    public static final String MSG_REQUIRE_USERNAME_PASSWORD = UiUtils.getString(R.string.cas_invalid_pw_or_uid);
    public static final String MSG_SEND_ERROR = UiUtils.getString(R.string.cas_msg_send_fail);
    public static final String MSG_USER_INFO_ERROR = UiUtils.getString(R.string.cas_get_user_fail);
    public static final String MSG_TICKET_NOT_EXISTS = UiUtils.getString(R.string.cas_ticket_not_exist);
    public static final String MSG_DEVICE_CHANGED = UiUtils.getString(R.string.cas_device_change);

    // 本地枚举错误码
    public static final String ERROR_CODE_NOT_KNOW = "500000";
    /**
     * The codes run from 500000 to 500002, and each shares its suffix with one text below:
     * NOT_KNOW, LOGIN_ST_NULL and DEVICE_ERROR.
     */
    public static final String ERROR_CODE_LOGIN_ST_NULL = "500001";
    public static final String ERROR_CODE_DEVICE_ERROR = "500002";

    // 错误提示文案
    public static final String ERROR_MSG_PHONE_NULL = UiUtils.getString(R.string.cas_have_no_phone);
    /**
     * ERROR_MSG_PHONE_NULL, declared just before, has no ERROR_CODE_ constant with a matching
     * suffix.
     */
    public static final String ERROR_MSG_NOT_KNOW = UiUtils.getString(R.string.cas_not_know_error);
    public static final String ERROE_MSG_LOGIN_ST_NULL = UiUtils.getString(R.string.cas_success_but_not_ticket);
    public static final String ERROR_MSG_DEVICE_ERROR = UiUtils.getString(R.string.cas_deivce_info_error);

    // transition关键字，用于页面间交互
    public static final String KEY_CHECK_CODE_TRANSITION = "key_checkcode_transition";
    /**
     * These are plain string keys: sender and receiver must both use these constants, or the value
     * is not found.
     */
    public static final String KEY_CHECK_CODE_PHONE_NO = "key_checkcode_phone_no";
}

/*
 * Defines the numeric error codes and English messages reported to ICasLoginCallBack, plus the
 * JSON keys used to read the server's error fields.
 */
package com.sf.caslogin.constants;

public class CasErrorFlag {
    
    /**
     * Codes and messages are public static but not final, so other code can reassign them; the
     * manager sends codes as text, so "" + GET_TICKET_FAILED gives "6".
     */
    public static int SERVER_ERROR = 1;
    public static String SERVER_ERROR_MSG = "server error";
    
    public static int NETWORK_ERROR = 2;
    public static String NETWORK_ERROR_MSG = "network error";
    
    public static int ACCOUNT_NOT_FOUND = 3;
    public static String ACCOUNT_NOT_FOUND_MSG = "account not found";
    
    public static int FAILED_LOGIN = 4;
    public static String FAILED_LOGIN_MSG = "login failed";
    
    public static int ACCOUNT_LOCKED = 5;
    public static String ACCOUNT_LOCKED_MSG = "account locked";
    
    public static int GET_TICKET_FAILED = 6;
    public static String GET_TICKET_FAILED_MSG = "get ticked failed";
    
    /**
     * 登录超时
     */
    public static int LOGIN_TIMEOUT = 0;
    public static String LOGIN_TIMEOUT_MSG = "login timeOut";
    
    /**
     * 用户名密码错误
     */
    public static int INVALID_PASSWORD = 7;
    public static String INVALID_PASSWORD_MSG = "invalid username or pwd";
    
    /** 后端返回的keyerror */
    public static final String ERR_CODE_KEY = "errorCode";
    
    /** 后端返回的keyMSG */
    public static final String ERR_MSG_KEY = "errorMessage";
    
    /**
     * callFailBack falls back to this code and UN_KNOWN_MSG whenever no error code is given.
     */
    public static int UN_KNOWN = -1;
    public static String UN_KNOWN_MSG = "unKnown";
}

/*
 * Holds the JSON keys for the login ticket and the service ticket, plus four URL settings kept in
 * static fields with getters and setters.
 */
package com.sf.caslogin.constants;

public class CasConst {
    /** 登陆返回的Key */
    public static final String TGC = "TGC";
    
    /** 用户的ticket */
    public static final String ST = "ST";
    
    /**
     * Each URL starts empty until its setter runs, and every caller in the process shares the same
     * value, so a later set replaces it for all.
     */
    private static String casLoginUrl = "";
    private static String casLogoutUrl = "";
    private static String sysUrl = "";
    private static String casServerUrlPrefix = "";
    
    public static void setCasLoginUrl(String casLoginUrl) {
        CasConst.casLoginUrl = casLoginUrl;
    }
    
    public static String getCasLoginUrl() {
        return casLoginUrl;
    }
    
    public static void setCasLogoutUrl(String casLogoutUrl) {
        CasConst.casLogoutUrl = casLogoutUrl;
    }
    
    public static String getCasLogoutUrl() {
        return casLogoutUrl;
    }
    
    public static void setSysUrl(String sysUrl) {
        CasConst.sysUrl = sysUrl;
    }
    
    public static String getSysUrl() {
        return sysUrl;
    }
    
    public static String getCasServerUrlPrefix() {
        return casServerUrlPrefix;
    }
    
    public static void setCasServerUrlPrefix(String casServerUrlPrefix) {
        CasConst.casServerUrlPrefix = casServerUrlPrefix;
    }
}

/*
 * Plain holder for the sysCode, appKey and secretKey of one further system. It performs no checks,
 * so any field may be null until it is set.
 */
package com.elmelix.cloudprint;

/**
 * Keys of one further system registered through CloudPrintManager.otherSysInit.
 */
public class SysConfig {
    private String sysCode;
    private String appKey;
    private String secretKey;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}

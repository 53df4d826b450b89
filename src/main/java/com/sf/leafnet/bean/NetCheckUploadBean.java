/*
 * Record for a network check upload: device id, versions, app code, log path and exception type,
 * title and detail. Every getter returns "" in place of null. Every setter except setDeviceId
 * skips null, keeping the earlier value, and cuts the value to a maximum length: 100 for
 * barVersion, 40 for appVersion and appCode, 300 for logPath, 200 for exceptionType, 500 for
 * exceptionTitle and 4096 for exceptionDetail.
 */
package com.sf.leafnet.bean;

public class NetCheckUploadBean {

    String deviceId;
    String barVersion;
    String appVersion;
    String appCode;
    String logPath;
    String exceptionType;
    String exceptionTitle;
    String exceptionDetail;

    public String getDeviceId() {
        return deviceId==null?"":deviceId;
    }

    /**
     * Stores the value as given, with no null check and no length limit; a null is read back as
     * "".
     */
    public void setDeviceId(String value) {
        deviceId = value;
    }

    public String getBarVersion() {
        return barVersion==null?"":barVersion;
    }

    public void setBarVersion(String value) {
        // A null leaves the earlier value in place, so once set this field cannot be cleared back
        // to null.
        if(value==null) return;
        // A 150-char value keeps its first 100 chars; a value of exactly 100 chars is stored
        // unchanged.
        this.barVersion =  value.length()>100?value.substring(0,100):value;
    }

    public String getAppVersion() {
        return appVersion==null?"":appVersion;
    }

    public void setAppVersion(String value) {
        if(value==null) return;
        // Same null and cut rule with a limit of 40: a 41-char value loses its last char.
        this.appVersion =  value.length()>40?value.substring(0,40):value;
    }

    public String getAppCode() {
        return appCode==null?"":appCode;
    }

    public void setAppCode(String value) {
        if(value==null) return;
        this.appCode =  value.length()>40?value.substring(0,40):value;
    }

    public String getLogPath() {
        return logPath==null?"":logPath;
    }

    public void setLogPath(String value) {
        if(value==null) return;
        this.logPath =  value.length()>300?value.substring(0,300):value;
    }

    public String getExceptionType() {
        return exceptionType==null?"":exceptionType;
    }

    public void setExceptionType(String value) {
        if(value==null) return;
        this.exceptionType =  value.length()>200?value.substring(0,200):value;
    }

    public String getExceptionTitle() {
        return exceptionTitle==null?"":exceptionTitle;
    }

    public void setExceptionTitle(String value) {
        if(value==null) return;
        this.exceptionTitle =  value.length()>500?value.substring(0,500):value;
    }

    public String getExceptionDetail() {
        return exceptionDetail==null?"":exceptionDetail;
    }

    public void setExceptionDetail(String value) {
        if(value==null) return;
        // substring counts UTF-16 units, so a cut at 4096 can fall between the two halves of a
        // surrogate pair.
        this.exceptionDetail =  value.length()>4096?value.substring(0,4096):value;
    }
}

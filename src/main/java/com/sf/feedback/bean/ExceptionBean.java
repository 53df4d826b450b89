/*
 * Collects the fields of a problem report and enforces a maximum length on most of them when they
 * are set. Each limited setter ignores null, leaving the previous value in place, and cuts longer
 * input to its first N characters. Each getter turns null into an empty string. The device id is
 * the one field with no length limit.
 */
package com.sf.feedback.bean;

/**
 * 封装上报问题需要的信息
 */
public class ExceptionBean {
    /**
     * 设备id
     */
    String deviceId;
    /**
     * APP所在的设备版本号<br>
     * 注意：长度若>100字符则会自动截取前100个字符。
     */
    String barVersion;
    /**
     * APP版本号<br>
     * 注意：长度若>40字符则会自动截取前40个字符。
     */
    String appVersion;
    /**
     * APP编码<br>
     * 注意：长度若>40字符则会自动截取前40个字符。
     */
    String appCode;
    /**
     * 上传日志的路径<br>
     * 注意：长度若>300字符则会自动截取前300个字符。
     */
    String logPath;
    /**
     * 异常类型<br>
     * 注意：长度若>200字符则会自动截取前200个字符。
     */
    String exceptionType;
    /**
     * 异常标题<br>
     * 注意：长度若>500字符则会自动截取前500个字符。
     */
    String exceptionTitle;
    /**
     * 异常详情<br>
     * 注意：长度若>4096字符则会自动截取前4096个字符。
     */
    String exceptionDetail;

    /**
     * @return app所在设备的设备id
     */
    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 设置APP的设备ID
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        // Stored as given, null included, with no length limit, unlike every other setter in this
        // class.
        this.deviceId = deviceId;
    }

    /**
     * @return APP所在设备的版本号
     */
    public String getBarVersion() {
        return barVersion == null ? "" : barVersion;
    }

    /**
     * 注意：长度若>100字符则会自动截取前100个字符。
     *
     * @param barVersion APP所在设备的版本号
     */
    public void setBarVersion(String barVersion) {
        // Null is ignored rather than stored, so once set, a field cannot be cleared back to null
        // through its setter.
        if (barVersion == null) {
            return;
        }
        // Example: a 130-character value keeps characters 0 to 99. Java's length and substring
        // count UTF-16 units, so a surrogate pair at the cut point can be split.
        if (barVersion.length() > 100) {
            barVersion = barVersion.substring(0, 100);
        }
        this.barVersion = barVersion;
    }

    /**
     * @return APP的版本号
     */
    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    /**
     * 注意：长度若>40字符则会自动截取前40个字符。
     *
     * @param appVersion APP版本号
     */
    public void setAppVersion(String appVersion) {
        if (appVersion == null) {
            return;
        }
        // A value of exactly 40 characters is kept whole, because the test is strictly greater
        // than the limit.
        if (appVersion.length() > 40) {
            appVersion = appVersion.substring(0, 40);
        }
        this.appVersion = appVersion;
    }

    /**
     * @return APP对应的appCode
     */
    public String getAppCode() {
        return appCode == null ? "" : appCode;
    }

    /**
     * 注意：长度若>40字符则会自动截取前40个字符。
     *
     * @param appCode APP对应的appCode
     */
    public void setAppCode(String appCode) {
        if (appCode == null) {
            return;
        }
        if (appCode.length() > 40) {
            appCode = appCode.substring(0, 40);
        }
        this.appCode = appCode;
    }

    /**
     * @return 日志路径
     */
    public String getLogPath() {
        return logPath == null ? "" : logPath;
    }

    /**
     * 注意：长度若>300字符则会自动截取前300个字符。
     *
     * @param logPath 日志路径
     */
    public void setLogPath(String logPath) {
        if (logPath == null) {
            return;
        }
        // Example: a 350-character path is cut to its first 300 characters, dropping the end of
        // the path.
        if (logPath.length() > 300) {
            logPath =
                    logPath.substring(0, 300);
        }
        this.logPath = logPath;
    }

    /**
     * @return 异常类型
     */
    public String getExceptionType() {
        return exceptionType == null ? "" : exceptionType;
    }

    /**
     * 注意：长度若>200字符则会自动截取前200个字符.
     *
     * @param exceptionType 异常类型
     */
    public void setExceptionType(String exceptionType) {
        if (exceptionType == null) {
            return;
        }
        if (exceptionType.length() > 200) {
            exceptionType = exceptionType.substring(0, 200);
        }
        this.exceptionType = exceptionType;
    }

    /**
     * @return 异常标题
     */
    public String getExceptionTitle() {
        return exceptionTitle == null ? "" : exceptionTitle;
    }

    /**
     * 限制字符：500个字符。超过后会自动截取前500个字符。
     *
     * @param exceptionTitle 异常标题
     */
    public void setExceptionTitle(String exceptionTitle) {
        if (exceptionTitle == null) {
            return;
        }
        if (exceptionTitle.length() > 500) {
            exceptionTitle = exceptionTitle.substring(0, 500);
        }
        this.exceptionTitle = exceptionTitle;
    }

    /**
     * @return 异常详情
     */
    public String getExceptionDetail() {
        return exceptionDetail == null ? "" : exceptionDetail;
    }

    /**
     * 限制字符：4096个字符。超过后会自动截取前4096个字符。
     *
     * @param exceptionDetail 异常详情
     */
    public void setExceptionDetail(String exceptionDetail) {
        if (exceptionDetail == null) {
            return;
        }
        // 4096 is the largest limit in this class; a detail of exactly 4096 characters passes
        // through unchanged.
        if (exceptionDetail.length() > 4096) {
            exceptionDetail = exceptionDetail.substring(0, 4096);
        }
        this.exceptionDetail = exceptionDetail;
    }

}

/*
 * Record for reporting an error event. Every getter except getExceptionDate turns a null field
 * into "". Six setters ignore null, keeping any earlier value, and cut long input to a fixed
 * length: barVersion 100, appVersion 40, appCode 40, logPath 300, exceptionType 200,
 * exceptionTitle 500, exceptionDetail 4096. deviceId and exceptionDate are stored as given, with
 * no limit.
 */
package com.sf.basebiz.bean;

public class ExceptionBean {
    /**
     * 设备编码
     */
    String deviceId;

    /**
     * 条码软件硬件版本号
     */
    String barVersion;

    /**
     * 文件上传:
     * APP版本标识
     * <p>
     * 数据结构--上传格式:
     * 包名@应用ID@里程碑版本号@外部版本号@真正的版本号
     * 包名，可为空，默认为空。
     * 应用ID指APP第一次上传生成的来唯一标识APP的ID。默认为空。
     * 里程碑版本号指APP对外发布里程碑号。默认为空。
     * 外部版本号指APP对外发布版本号。默认为空。
     * 真正的版本号指同一外部版本号中区分具体客户化版本，可以仅对外部人不可见。默认为空。（例：RevA）APP暂时没有版本号，默认为空
     * 数据结构--调用查询时格式:
     * 和上传格式一致，部分字段可以进行匹配查询，中间采用@分隔符。APP版本号都为空的话，之上传@@@格式，默认为空
     */
    String appVersion;

    /**
     * 应用编号
     */
    String appCode;

    /**
     * 运行log日志服务器存储绝对路径
     */
    String logPath;

    /**
     * 异常类型,使用异常类的相对包路径
     */
    String exceptionType;

    /**
     * 异常title
     */
    String exceptionTitle;

    /**
     * 异常详情
     */
    String exceptionDetail;

    /**
     * 异常时间
     */
    String exceptionDate;

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Unlike the setters below, it neither rejects null nor limits length; getDeviceId still turns
     * null into "".
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBarVersion() {
        return barVersion == null ? "" : barVersion;
    }

    /**
     * Passing null leaves the field unchanged, so a field set once cannot be cleared back to null
     * through this setter. A 150-character value is cut to its first 100 characters; a value of
     * 100 or fewer is stored whole.
     */
    public void setBarVersion(String barVersion) {
        if (barVersion == null) {
            return;
        }
        this.barVersion = barVersion.length() > 100 ? barVersion.substring(0, 100) : barVersion;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    /**
     * Same pattern with a 40-character limit: a 55-character version string keeps only characters
     * 0 to 39.
     */
    public void setAppVersion(String appVersion) {
        if (appVersion == null) {
            return;
        }
        this.appVersion = appVersion.length() > 40 ? appVersion.substring(0, 40) : appVersion;
    }

    public String getAppCode() {
        return appCode == null ? "" : appCode;
    }

    public void setAppCode(String appCode) {
        if (appCode == null) {
            return;
        }
        this.appCode = appCode.length() > 40 ? appCode.substring(0, 40) : appCode;
    }

    public String getLogPath() {
        return logPath == null ? "" : logPath;
    }

    /**
     * Same pattern with a 300-character limit.
     */
    public void setLogPath(String logPath) {
        if (logPath == null) {
            return;
        }
        this.logPath = logPath.length() > 300 ? logPath.substring(0, 300) : logPath;
    }

    public String getExceptionType() {
        return exceptionType == null ? "" : exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        if (exceptionType == null) {
            return;
        }
        this.exceptionType = exceptionType.length() > 200 ? exceptionType.substring(0, 200) : exceptionType;
    }

    public String getExceptionTitle() {
        return exceptionTitle == null ? "" : exceptionTitle;
    }

    public void setExceptionTitle(String exceptionTitle) {
        if (exceptionTitle == null) {
            return;
        }
        this.exceptionTitle = exceptionTitle.length() > 500 ? exceptionTitle.substring(0, 500) : exceptionTitle;
    }

    public String getExceptionDetail() {
        return exceptionDetail == null ? "" : exceptionDetail;
    }

    /**
     * The largest limit here: anything beyond 4096 characters of detail, such as the later lines
     * of a long stack trace, is dropped.
     */
    public void setExceptionDetail(String exceptionDetail) {
        if (exceptionDetail == null) {
            return;
        }
        this.exceptionDetail = exceptionDetail.length() > 4096 ? exceptionDetail.substring(0, 4096) : exceptionDetail;
    }

    /**
     * The only getter without null-to-"" replacement, so it can return null.
     */
    public String getExceptionDate() {
        return exceptionDate;
    }

    /**
     * Stored as given, null included, with no length limit.
     */
    public void setExceptionDate(String exceptionDate) {
        this.exceptionDate = exceptionDate;
    }

}

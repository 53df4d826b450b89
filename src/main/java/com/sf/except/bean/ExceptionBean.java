/*
 * Describes one error report whose identity is only its Integer code: equals, hashCode and
 * compareTo all look at code and ignore every text field. Most text setters drop a null argument,
 * keeping the earlier value, and cut longer input to a fixed length. Each text getter turns a null
 * field into an empty string. code, content and deviceId are stored as given, without truncation.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.Objects;

public class ExceptionBean implements Comparable<ExceptionBean>, Serializable {

    private Integer code;

    /**
     * These fields are package-private, so code in the same package can assign them directly and
     * skip the setters' null check and length limits.
     */
    String appVersion;
    private String content;
    String deviceId;
    String appCode;
    String exceptionType;
    String exceptionTitle;
    String exceptionDetail;
    String barVersion;
    String logPath;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Unlike the truncating setters, this one stores null as given; getDeviceId then returns an
     * empty string.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBarVersion() {
        return barVersion == null ? "" : barVersion;
    }

    public void setBarVersion(String barVersion) {
        // A null argument returns early, so once a value is set, this setter cannot clear it back
        // to null.
        if (barVersion == null) {
            return;
        }
        // Keeps at most 100 chars: a 130-char value is stored as its first 100, and a 60-char
        // value is stored unchanged. Length counts UTF-16 code units.
        this.barVersion = barVersion.length() > 100 ? barVersion.substring(0, 100) : barVersion;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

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

    public void setExceptionDetail(String exceptionDetail) {
        if (exceptionDetail == null) {
            return;
        }
        this.exceptionDetail = exceptionDetail.length() > 4096 ? exceptionDetail.substring(0, 4096) : exceptionDetail;
    }

    @Override
    public int compareTo(ExceptionBean bean) {
        if (bean != null) {
            // Null codes sort first: null vs 5 gives -1, 5 vs null gives 1, and two nulls give 0.
            // Two non-null codes go through Integer.compare, so 3 vs 5 gives -1. A null argument
            // is treated as equal.
            return code == null ? (bean.code == null ? 0 : -1)
                    : bean.code == null ? 1 : Integer.compare(code, bean.code);
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass test, an instance of a subclass never equals a plain
        // ExceptionBean, even with the same code.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ExceptionBean that = (ExceptionBean) o;

        return Objects.equals(this.code, that.code);

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only code; a null code hashes to 0.
        return Objects.hashCode(code);
    }
}

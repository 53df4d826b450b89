/*
 * One unloading temperature entry in ColdReportCache.coldReportDates. ColdReportCache matches
 * entries by coldType, blanks temp and localPath while isReported is false, and counts the list
 * complete only when every flag is true.
 */
package com.sf.basebiz.bean.coldContral;

import android.net.Uri;

public class ColdReportDate {
    private String requireId;//订单号
    private String localPath;//图片本地路径
    private String temp;//提交温度
    private String coldType; //冷藏or冷冻温度标识
    private Uri ur;

    public ColdReportDate() {
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }


    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getColdType() {
        return coldType;
    }

    public void setColdType(String coldType) {
        this.coldType = coldType;
    }

    public Uri getUr() {
        return ur;
    }

    public void setUr(Uri ur) {
        this.ur = ur;
    }

    /**
     * Package-private, and it defaults to false, so a new entry counts as unreported.
     */
    boolean isReported;

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }
}

/*
 * Plain pair of strings with getters and setters and no validation; both are null until set, so a
 * remote address can be matched back to its file.
 */
package com.sf.leafnet.camera.bean;

/**
 * 上传到 AWSM 的一张图片：返回的地址和本地路径
 */
public class UploadAwsmBean {
    private String internetUrl;
    private String localUrl;

    public String getInternetUrl() {
        return internetUrl;
    }

    public void setInternetUrl(String internetUrl) {
        this.internetUrl = internetUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}

/*
 * Holds three address strings. Only fileUrl has a setter, so the other two are filled only
 * reflectively, such as by JSON parsing, and stay null otherwise.
 */
package com.sf.leafnet.camera.bean;

/**
 * 一张已上传图片的地址
 */
public class UploadPicBean {
    private String fileUrl;
    private String internetUrl;
    private String intranetUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getInternetUrl() {
        return internetUrl;
    }

    public String getIntranetUrl() {
        return intranetUrl;
    }
}

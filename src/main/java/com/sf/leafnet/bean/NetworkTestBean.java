/*
 * Holds download and upload sizes and the upload text for a network test; toString reports the
 * text only by its length.
 */
package com.sf.leafnet.bean;

public class NetworkTestBean {

    /**
     * Sizes are kept as strings; nothing here parses them.
     */
    private String downloadSize;
    private String uploadSize;
    private String uploadText;

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(String uploadSize) {
        this.uploadSize = uploadSize;
    }

    public String getUploadText() {
        return uploadText;
    }

    public void setUploadText(String uploadText) {
        this.uploadText = uploadText;
    }

    /**
     * Prints only the length of uploadText, not its content. A null uploadText is printed as null.
     */
    @Override
    public String toString() {
        // For example, uploadText "abc" appears as "uploadText len=3".
        return "NetworkTestBean{" +
                "downloadSize=" + downloadSize +
                " ,uploadSize=" + uploadSize +
                " ,uploadText len=" + (uploadText == null ? "null" : String.valueOf(uploadText.length())) +
                "}";
    }
}

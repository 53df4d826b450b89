package com.sf.leafnet.utils.download;

/** How far the download of one file has got. */
public class DownloadInfo {

    private final String url;
    private final String fileName;
    /** The size of the whole file in bytes; 0 while unknown. */
    private long total;
    /** The bytes written so far. */
    private long progress;

    public DownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}

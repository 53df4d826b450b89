/*
 * Write-only record of one scanned content: its number, type, status, destination and scan time.
 * Setters fill it, and the class itself reads nothing back.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One content of a morning dispatch load or unload upload.
 */
public class MorningDispatchContentInfo implements Serializable {

    private String contentNo;
    private String contentType;
    private String contentStatus;
    private long scanTm;
    private String destCode;

    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    /**
     * scanTm is a primitive long, so an unset scan time is 0 rather than null.
     */
    public void setScanTm(long scanTm) {
        this.scanTm = scanTm;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }
}

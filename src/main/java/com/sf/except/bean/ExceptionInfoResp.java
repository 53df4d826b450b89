/*
 * Serializable exception entry that also serves as a Comparator over its own type, so any instance
 * can be passed to a sort call. compare uses only its two arguments and ignores the instance it is
 * called on. The first four fields are public and can be set directly or through accessors, while
 * the rest are private.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class ExceptionInfoResp implements Serializable, Comparator<ExceptionInfoResp> {

    public String waybillNo;
    public String exceptionId;
    public String exceptionDesc;
    public String batchTime;
    private long statusTime;
    private int feedbackStateCode;
    private List<String> tags;
    private String cellNo;
    /**
     * Boxed Boolean, so isUnRead returns null when unset, and using that in a boolean condition
     * throws NullPointerException.
     */
    private Boolean unRead;
    /**
     * Primitive int, so an unset source reads 0.
     */
    private int source;

    private List<String> tagCodes;

    private String fvpOpCode;
    private String fvpStayWhyCode;

    private long lastHandleTime;


    public String getFvpOpCode() {
        return fvpOpCode;
    }

    public void setFvpOpCode(String fvpOpCode) {
        this.fvpOpCode = fvpOpCode;
    }

    public String getFvpStayWhyCode() {
        return fvpStayWhyCode;
    }

    public void setFvpStayWhyCode(String fvpStayWhyCode) {
        this.fvpStayWhyCode = fvpStayWhyCode;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(Boolean unRead) {
        this.unRead = unRead;
    }

    public List<String> getTagCodes() {
        return tagCodes;
    }

    /**
     * The parameter is named tags, but the value goes to tagCodes; the tags field is written only
     * by setTags.
     */
    public void setTagCodes(List<String> tags) {
        this.tagCodes = tags;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public long getLastHandleTime() {
        return lastHandleTime;
    }

    public void setLastHandleTime(long lastHandleTime) {
        this.lastHandleTime = lastHandleTime;
    }

    public String getBatchTime() {
        return batchTime;
    }

    public long getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExceptionId() {
        return exceptionId;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    public int getFeedbackStateCode() {
        return feedbackStateCode;
    }

    public void setFeedbackStateCode(int feedbackStateCode) {
        this.feedbackStateCode = feedbackStateCode;
    }

    @Override
    public int compare(ExceptionInfoResp o1, ExceptionInfoResp o2) {

        // Compares the decimal text of statusTime, taking o2's string against o1's, which reverses
        // text order. For times with the same number of digits, the larger comes first; for
        // example, 200 is placed before 100.
        return String.valueOf(o2.getStatusTime()).compareTo(String.valueOf(o1.getStatusTime()));
    }
}

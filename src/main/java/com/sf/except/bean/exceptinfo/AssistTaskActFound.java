/*
 * Holds a found-item record for an assist task: find type, content, picture check result,
 * dismissal reason and remark, and picture URLs.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is stored and returned as given, with no defaults or checks.
 */
public class AssistTaskActFound implements Serializable {

    private String findType;
    private String content;
    private String pictureVerifyResult;
    /**
     * dismissReasonList holds a single String, not a collection, so any list structure lives
     * inside that string.
     */
    private String dismissReasonList;
    private String dismissRemark;
    private List<String> pictureUrl;

    public String getFindType() {
        return findType;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictureVerifyResult() {
        return pictureVerifyResult;
    }

    public void setPictureVerifyResult(String pictureVerifyResult) {
        this.pictureVerifyResult = pictureVerifyResult;
    }

    public String getDismissReasonList() {
        return dismissReasonList;
    }

    public void setDismissReasonList(String dismissReasonList) {
        this.dismissReasonList = dismissReasonList;
    }

    public String getDismissRemark() {
        return dismissRemark;
    }

    public void setDismissRemark(String dismissRemark) {
        this.dismissRemark = dismissRemark;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object; null until
     * set.
     */
    public List<String> getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(List<String> pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}

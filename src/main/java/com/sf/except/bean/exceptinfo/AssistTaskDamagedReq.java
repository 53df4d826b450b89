/*
 * Request payload for submitting a damage report: an operator id, content text, and lists of
 * pictures and main classes. The list elements are the PictureBean and MainClass classes nested in
 * AssistTaskLostReq. Accessors store and return the list references directly, so a caller that
 * changes a list after setPicList sees the change here.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:   破损提交
 */
public class AssistTaskDamagedReq implements Serializable {
    private String operId;
    private String content;
    /**
     * Null until set; no empty list is created by default, so callers must handle null.
     */
    private List<AssistTaskLostReq.PictureBean> picList;
    private List<AssistTaskLostReq.MainClass> mainClassList;

    public List<AssistTaskLostReq.PictureBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AssistTaskLostReq.PictureBean> picList) {
        this.picList = picList;
    }

    public List<AssistTaskLostReq.MainClass> getMainClassList() {
        return mainClassList;
    }

    public void setMainClassList(List<AssistTaskLostReq.MainClass> mainClassList) {
        this.mainClassList = mainClassList;
    }



    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}

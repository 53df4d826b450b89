/*
 * Request body for acting on an assist task, holding an operation id, a find type, content text, a
 * report type, a temporary picture id, a lost-scene type, and the finder's operator id, scene
 * description and scene type.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * All fields are Strings with no defaults or checks, so each is null until its setter runs.
 */
public class AssistTaskActReq implements Serializable {

    /**
     * operId has no doc comment; it is stored and returned unchanged.
     */
    private String operId;

    /**
     * 找到类型
     */
    private String findType;
    /**
     * 内容描述
     */
    private String content;
    /**
     * 上报类型
     */
    private String reportType;
    /**
     * 临时图片id
     */
    private String tempPicId;


    /**
     * lostSceneType has no doc comment and is set separately from the find-scene fields, so
     * nothing here keeps the lost and found scene values consistent.
     */
    private String lostSceneType;

    /**
     * These three find fields carry no doc comment and are independent of findType.
     */
    private String findOperatorId;
    private String findSceneDesc;
    private String findSceneType;

    public String getFindSceneType() {
        return findSceneType;
    }

    public void setFindSceneType(String findSceneType) {
        this.findSceneType = findSceneType;
    }

    public String getFindSceneDesc() {
        return findSceneDesc;
    }

    public void setFindSceneDesc(String findSceneDesc) {
        this.findSceneDesc = findSceneDesc;
    }

    public String getFindOperatorId() {
        return findOperatorId;
    }

    public void setFindOperatorId(String findOperatorId) {
        this.findOperatorId = findOperatorId;
    }

    public String getLostSceneType() {
        return lostSceneType;
    }

    public void setLostSceneType(String lostSceneType) {
        this.lostSceneType = lostSceneType;
    }

    /**
     * The picture is referenced by a temporary id string; this class holds no image data.
     */
    public String getTempPicId() {
        return tempPicId;
    }

    public void setTempPicId(String tempPicId) {
        this.tempPicId = tempPicId;
    }

    public String getFindType() {
        return findType;
    }

    public void setFindType(String findType) {
        this.findType = findType;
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

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}

/*
 * Carries three strings for a fresh-shipment intercept result, each stored and returned unchanged
 * by its accessor pair; all stay null until set.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Fresh shipment intercept snapshot ("0" normal, "1" intercept).
 */
public class FreshShipmentInfo implements Serializable {
    /**
     * Kept as a string, so compare it with equals against the codes, not with ==.
     */
    private String interceptType;
    private String content;
    /**
     * A string, not a boolean; its getter keeps the "Is" prefix as getIsPrebuildSceneTag rather
     * than a boolean isXxx form.
     */
    private String isPrebuildSceneTag;

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsPrebuildSceneTag() {
        return isPrebuildSceneTag;
    }

    public void setIsPrebuildSceneTag(String isPrebuildSceneTag) {
        this.isPrebuildSceneTag = isPrebuildSceneTag;
    }
}

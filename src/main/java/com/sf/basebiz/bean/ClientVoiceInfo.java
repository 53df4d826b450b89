/*
 * Serializable holder for a client voice intercept: the type, a code, a title, content, the
 * original content and its type, and batch content, all Strings. The no-argument constructor
 * leaves every field null. The one-argument form sets only interceptType, as in new
 * ClientVoiceInfo("0") for a normal result.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Client call (voice) intercept snapshot. interceptType "0" is normal.
 */
public class ClientVoiceInfo implements Serializable {
    private String interceptType;
    private String code;
    private String titleContent;
    private String content;
    /**
     * originalContent and originalType are separate from content, so the object can hold both
     * versions at once.
     */
    private String originalContent;
    private String originalType;
    private String batchContent;

    /**
     * Declared because adding the one-argument constructor removes Java's implicit no-argument
     * one.
     */
    public ClientVoiceInfo() {
    }

    public ClientVoiceInfo(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getOriginalType() {
        return originalType;
    }

    public void setOriginalType(String originalType) {
        this.originalType = originalType;
    }

    public String getBatchContent() {
        return batchContent;
    }

    public void setBatchContent(String batchContent) {
        this.batchContent = batchContent;
    }
}

/*
 * Holds the display text and checked state of one selectable item: three content strings, a
 * separate string for what is actually shown, and a boolean read through isCheck and written
 * through setCheck. Every accessor reads or writes its own field directly, with no validation.
 */
package com.sf.basebiz.bean;

public class SingleCheckItemBean {
    /**
     * 主要内容
     */
    private String mainContent;
    /**
     * 副标题
     */
    private String subContent;
    /**
     * 附加内容
     */
    private String contentExtend;


    /**
     * 主要展示内容
     */
    private String mainShowContent;

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getContentExtend() {
        return contentExtend;
    }

    public void setContentExtend(String contentExtend) {
        this.contentExtend = contentExtend;
    }

    public String getMainShowContent() {
        return mainShowContent;
    }

    public void setMainShowContent(String mainShowContent) {
        this.mainShowContent = mainShowContent;
    }

    /**
     * Declared after the accessors but still an ordinary instance field, so a new item starts
     * unchecked (false) until setCheck(true) is called.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}

package com.elmelix.common.bean;

/**
 * Printer commands of one label, with the template area they were made from.
 */
public class CommandContent {

    private String area;
    private String content;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Pairs a display name with the value sent as stayDurationType, one per stay-duration filter
 * choice.
 */
package com.sf.leafnet.kanban.bean;

/**
 * 滞留时长筛选项：显示名称与请求的 stayDurationType 值
 */
public class RetentionFilterBean {

    private String name;
    /**
     * Sent as text; both fields stay null until set.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

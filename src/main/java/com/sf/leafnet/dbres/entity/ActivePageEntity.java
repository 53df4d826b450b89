/*
 * Holds one activity page record: an id, a priority, integer type and status codes, long
 * effective, failure and load dates, and text fields for the link, name, content and subhead. It
 * is a plain mutable holder with a no-argument constructor for filling fields one by one and a
 * constructor that takes every field. It adds no validation, defaulting or equality of its own, so
 * two instances compare by identity.
 */
package com.sf.leafnet.dbres.entity;

/**
 * activePage 活动页面
 */
public class ActivePageEntity {

    private int id;
    private int priority; //优先级
    private int activeType; //活动类型
    private int activeStatus;// 活动状态
    /**
     * effectiveDate and failureDate are stored as given; nothing here checks that the first comes
     * before the second or that either is non-zero.
     */
    private long effectiveDate;// 生效日期
    private long failureDate;// 失效日期
    private String activeHref;// 活动详情链接
    private String activeName; // 活动名称
    private String content; // 活动内容
    private long loadDate; // 拉取当前数据的日期
    private String subhead; //副标题

    public ActivePageEntity() {
    }

    /**
     * Takes all eleven fields by position. priority, activeType and activeStatus are all int and
     * the three dates are all long, so swapping two of them still compiles and silently stores the
     * values in the wrong fields.
     */
    public ActivePageEntity(int id, int priority, int activeType, int activeStatus, long effectiveDate, long failureDate, String activeHref, String activeName, String content, long loadDate, String subhead) {
        this.id = id;
        this.priority = priority;
        this.activeType = activeType;
        this.activeStatus = activeStatus;
        this.effectiveDate = effectiveDate;
        this.failureDate = failureDate;
        this.activeHref = activeHref;
        this.activeName = activeName;
        this.content = content;
        this.loadDate = loadDate;
        this.subhead = subhead;
    }

    /**
     * The load date has its own accessor pair; nothing here relates it to effectiveDate or
     * failureDate.
     */
    public long getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(long loadDate) {
        this.loadDate = loadDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public long getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(long effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public long getFailureDate() {
        return failureDate;
    }

    public void setFailureDate(long failureDate) {
        this.failureDate = failureDate;
    }

    public String getActiveHref() {
        return activeHref;
    }

    public void setActiveHref(String activeHref) {
        this.activeHref = activeHref;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }
}

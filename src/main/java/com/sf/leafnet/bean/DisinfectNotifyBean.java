/*
 * Holds one disinfection notice for a service zone: zone identifiers, three task counts, a warning
 * text, and the warning's push and expiry dates. The counts are stored as primitive longs but
 * exposed through boxed Long accessors. Dates are kept as yyyy-MM-dd strings.
 */
package com.sf.leafnet.bean;

/**
 * 疫情消毒任务通知信息bean
 */
public class DisinfectNotifyBean {
    /**
     * The request id carries no documented meaning and no rules here; it is only stored and
     * returned.
     */
    private String requestId;
    /**
     * 服务单元编号
     */
    private String zoneCode;
    /**
     * 服务单元类型编码
     */
    private String zoneTypeCode;

    /**
     * 排班编码，同一天内不重复
     */
    private String fopZoneType;

    /**
     * 消毒未完成数量
     */
    private long inCompleteCount;
    /**
     * 即将过期数量
     */
    private long overDueSoonCount;
    /**
     * 已过期数量
     */
    private long overDueCount;

    /**
     * The warning text has no length or content checks, and nothing here uses the push or invalid
     * dates to decide whether the text is still valid.
     */
    private String warnTips;

    private String invalidTime;//warnTips的失效时间 yyyy-MM-dd
    private String pushTime;//warnTips的推送时间 yyyy-MM-dd

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getZoneTypeCode() {
        return zoneTypeCode;
    }

    public void setZoneTypeCode(String zoneTypeCode) {
        this.zoneTypeCode = zoneTypeCode;
    }

    public String getFopZoneType() {
        return fopZoneType;
    }

    public void setFopZoneType(String fopZoneType) {
        this.fopZoneType = fopZoneType;
    }

    public Long getInCompleteCount() {
        return inCompleteCount;
    }

    /**
     * The parameter is a boxed Long that is unboxed when assigned, so passing null throws a
     * NullPointerException. The same applies to the other two count setters.
     */
    public void setInCompleteCount(Long inCompleteCount) {
        this.inCompleteCount = inCompleteCount;
    }

    public Long getOverDueSoonCount() {
        return overDueSoonCount;
    }

    public void setOverDueSoonCount(Long overDueSoonCount) {
        this.overDueSoonCount = overDueSoonCount;
    }

    public Long getOverDueCount() {
        return overDueCount;
    }

    public void setOverDueCount(Long overDueCount) {
        this.overDueCount = overDueCount;
    }

    public String getWarnTips() {
        return warnTips;
    }

    public void setWarnTips(String warnTips) {
        this.warnTips = warnTips;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}

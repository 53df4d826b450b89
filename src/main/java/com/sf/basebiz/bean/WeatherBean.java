/*
 * Weather-warning result for one dispatch order and vehicle: numeric level, type and description
 * codes, three display texts, an icon resource id, a plate number and a check time. The three
 * Integer getters return 0 when the field is null. Because 0 is outside every documented range
 * (level 1–2, type 1–9, description 1–5), it signals an absent value. The other getters return
 * fields as stored.
 */
package com.sf.basebiz.bean;

/**
 * 天气上报接口  返回
 */

public class WeatherBean {
    private String requiredId; //  String 	是 	央厨调度单号
    /**
     * Code 1 means warning and 2 means forbidden. getLevel yields 0 when nothing was set.
     */
    private Integer level; // Int 	是 	级别 1：告警, 2：禁止
    private Integer type; // Int 	是 	告警类型 1：不风险、2：台风、3：雷暴、4：雨、5：雪、6：雾、7：低温、8：高温、9：其他（超过5档）
    /**
     * Despite its name this is an Integer code, not text. It selects a distance band from 1
     * (within 30000 m) to 5 (within 1000 m).
     */
    private Integer description; // Int 	是 	告警说明 1：距离30000m内、2：距离20000m内、3：距离10000m内、4：距离5000m内、5：距离1000m内
    private String warningTitle;//预警提醒语
    private String warningSubTitle;//预警提醒语
    private String warningTips;//预警提醒语
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int warningIconId;//预警image
    private String carNo; //车牌
    /**
     * A primitive long that stays 0 until setCheckTime is called.
     */
    private long checkTime;//检查时间戳

    public Integer getLevel() {
        // The null check runs before unboxing, so a missing level gives 0 instead of throwing. The
        // int result is then boxed back to Integer.
        return level == null ? 0 : level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getDescription() {
        return description == null ? 0 : description;
    }

    public void setDescription(Integer description) {
        this.description = description;
    }

    public String getWarningTitle() {
        return warningTitle;
    }

    public void setWarningTitle(String warningTitle) {
        this.warningTitle = warningTitle;
    }

    public String getWarningSubTitle() {
        return warningSubTitle;
    }

    public void setWarningSubTitle(String warningSubTitle) {
        this.warningSubTitle = warningSubTitle;
    }

    public String getWarningTips() {
        return warningTips;
    }

    public void setWarningTips(String warningTips) {
        this.warningTips = warningTips;
    }

    public int getWarningIconId() {
        return warningIconId;
    }

    public void setWarningIconId(int warningIconId) {
        this.warningIconId = warningIconId;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getRequiredId() {
        return requiredId;
    }

    public void setRequiredId(String requiredId) {
        this.requiredId = requiredId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}

/*
 * Maps numeric weather codes 1 to 14 to display text from string resources, and getWeatherDescById
 * does the lookup. Each description is resolved once, when the enum class is first initialized,
 * and then shared across the app.
 */
package com.sf.basebiz.constant;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;

public enum WeatherDescEnum {
    /**
     * Each key equals the constant's numeric suffix, so the keys are distinct and a lookup matches
     * at most one constant.
     */
    WEATHER_DESC_1(1, UiUtils.getString(R.string.weather_desc_1)),
    WEATHER_DESC_2(2, UiUtils.getString(R.string.weather_desc_2)),
    WEATHER_DESC_3(3, UiUtils.getString(R.string.weather_desc_3)),
    WEATHER_DESC_4(4, UiUtils.getString(R.string.weather_desc_4)),
    WEATHER_DESC_5(5,UiUtils.getString(R.string.weather_desc_5)),
    WEATHER_DESC_6(6, UiUtils.getString(R.string.weather_desc_6)),
    WEATHER_DESC_7(7, UiUtils.getString(R.string.weather_desc_7)),
    WEATHER_DESC_8(8, UiUtils.getString(R.string.weather_desc_8)),
    WEATHER_DESC_9(9, UiUtils.getString(R.string.weather_desc_9)),
    WEATHER_DESC_10(10, UiUtils.getString(R.string.weather_desc_10)),
    WEATHER_DESC_11(11, UiUtils.getString(R.string.weather_desc_11)),
    WEATHER_DESC_12(12, UiUtils.getString(R.string.weather_desc_12)),
    WEATHER_DESC_13(13, UiUtils.getString(R.string.weather_desc_13)),
    WEATHER_DESC_14(14, UiUtils.getString(R.string.weather_desc_14));

    /**
     * Mutable through the public setters; any change alters the shared constant for every caller.
     */
    private int descKey;
    private String descValue;

    public int getDescKey() {
        return descKey;
    }

    public void setDescKey(int descKey) {
        this.descKey = descKey;
    }

    public String getDescValue() {
        return descValue;
    }

    public void setDescValue(String descValue) {
        this.descValue = descValue;
    }

    WeatherDescEnum(int descKey, String descValue) {
        this.descKey = descKey;
        this.descValue = descValue;
    }

    /**
     * Scans values() in order. Any key without a match, such as 0 or 15, yields an empty string
     * rather than null.
     */
    public static String getWeatherDescById(int id){
        for (WeatherDescEnum wd : WeatherDescEnum.values()){
            if (wd.getDescKey() == id){
                return wd.getDescValue();
            }
        }
        return "";
    }
}

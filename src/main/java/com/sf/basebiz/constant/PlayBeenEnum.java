package com.sf.basebiz.constant;

/**
 * Reordering the constants changes their ordinal values.
 */
public enum PlayBeenEnum {
    SCAN_SUCCESS,//扫描卡片播放
    SCAN_REPEAT,//重复扫描卡片播放
    SCAN_ERROR,//扫描卡片播放
    SCAN_NOTIFY,//扫描卡片播放
    SCAN_ALERT,//扫描卡片播放
}

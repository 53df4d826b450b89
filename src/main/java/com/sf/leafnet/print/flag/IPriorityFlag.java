/*
 * Declares the contract that every flag enum in this package implements, plus the priority numbers
 * those enums pass to their constructors. Callers can read the code, cloud print code, text, size,
 * image content and priority without knowing which enum a flag belongs to.
 */
package com.sf.leafnet.print.flag;

/**
 * 各类标签枚举的公共接口，用于按优先级统一比对
 */
public interface IPriorityFlag {
    /**
     * Each priority constant has its own value from 1 to 17. A desktop variant reuses the value of
     * its plain twin.
     */
    int PRIORITY_AB_FLAG = 1;
    int PRIORITY_NEW_AB_FLAG = 2;
    int PRIORITY_TRAIN_CONTRABAND = 3;
    //出口报关d标
    int PRIORITY_D_FLAG = 4;
    //融字标
    int PRIORITY_RONG_FLAG = 5;
    int PRIORITY_HEAVY_CARGO = 6;
    int PRIORITY_CRABS = 7;
    int PRIORITY_FRESH = 8;
    int PRIORITY_FRAGILE = 9;
    int PRIORITY_ALCOHOL = 10;
    int PRIORITY_FRAGILE_VIP = 11;
    int PRIORITY_Z_FLAG = 12;
    int PRIORITY_PACKAGE_FLAG = 13;
    int PRIORITY_FORBID_WRITE = 14;
    int PRIORITY_MEDICINE = 15;
    int PRIORITY_ANTIEPIDEMIC = 16;
    //nc标
    int PRIORITY_NC_FLAG = 17;

    /**
     * 获取生产这个标签的code
     */
    String getCode();

    /**
     * 获取云打印的编码
     *
     * @return 云打印的编码
     */
    String getCloudPrintCode();

    /**
     * 目前主要用于标签的说明,打印文本或者异常上报选择标签
     *
     * @return 标签说明
     */
    String getDesc();

    int getWidth();

    int getHeight();

    /**
     * 用于获取打印的标签的图片内容
     *
     * @return 图片内容
     */
    String getImageContent();

    /**
     * 获取标签打印优先级
     *
     * @return 返回标签优先级
     */
    int getPriority();

}

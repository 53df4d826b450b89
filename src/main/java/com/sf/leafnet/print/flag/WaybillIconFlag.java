/*
 * Maps a waybill icon code to the forbid-write, small parcel packing or air and rail contraband
 * flag, each in a desktop and a plain variant. getFlagByPrinterType compares the incoming code
 * with the plain constants' codes and returns the variant that matches the printer type. code2Type
 * is a plain lookup by code. Each code names one whole flag, so a call returns at most one flag.
 */
package com.sf.leafnet.print.flag;

import android.text.TextUtils;

import com.sf.leafnet.print.constants.ImageConstants;

/**
 * 面单标签（禁写、小件建包和航空铁路违禁品）
 */

public enum WaybillIconFlag implements IPriorityFlag {
    FORBID_WRITE("SOP08001", "jinxie", "禁写", PRIORITY_FORBID_WRITE, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FORBID_WRITE_DESK("SOP08001", "jinxie", "禁写", PRIORITY_FORBID_WRITE, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    PACKAGE("SOP08002", "bao", "小件建包", PRIORITY_PACKAGE_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    PACKAGE_DESK("SOP08002", "bao", "小件建包", PRIORITY_PACKAGE_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    //航空铁路违禁品
    TRAIN_CONTRABAND("SOP08014","waybillIcon##SOP08014", "航空铁路违禁品", PRIORITY_TRAIN_CONTRABAND, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    /**
     * The contraband constants use a cloud print code made of a waybillIcon## prefix followed by
     * the code. The other constants use short codes.
     */
    TRAIN_CONTRABAND_DESK("SOP08014", "waybillIcon##SOP08014","航空铁路违禁品", PRIORITY_TRAIN_CONTRABAND, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, "");

    private String code;
    private String desc;
    private String cloudPrintCode;
    private int priority;
    private int width;
    private int height;
    private String imageContent;

    WaybillIconFlag(String code,String cloudPrintCode, String desc, int priority, int width, int height, String imageContent) {
        this.code = code;
        this.cloudPrintCode = cloudPrintCode;
        this.desc = desc;
        this.priority = priority;
        this.width = width;
        this.height = height;
        this.imageContent = imageContent;
    }


    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getCloudPrintCode() {
        return cloudPrintCode;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getImageContent() {
        return imageContent;
    }

    @Override
    public int getPriority() {
        return priority;
    }


    public static WaybillIconFlag code2Type(String code) {
        // Each plain constant comes before its desktop twin, so a shared code such as "SOP08002"
        // returns PACKAGE. No match, including null, returns null.
        for (WaybillIconFlag type: values()) {
            if (TextUtils.equals(type.getCode(), code)) return type;
        }

        return null;
    }

    /**
     * 根据打印机类型获取面单标
     *
     * @param isDeskTopPrint true 桌面打印机， false 非桌面打印机
     * @return 以打印机类型为区分的面单标
     */
    public static WaybillIconFlag getFlagByPrinterType(boolean isDeskTopPrint, String waybillIcon) {
        // Null or zero-length input returns null straight away, before any comparison.
        if (TextUtils.isEmpty(waybillIcon)) {
            return null;
        }
        if (isDeskTopPrint) {
            // Both branches use the plain constants' codes as match keys, which works because each
            // desktop twin carries the same code. For example, "SOP08014" gives
            // TRAIN_CONTRABAND_DESK here.
            if (TextUtils.equals(waybillIcon, FORBID_WRITE.getCode())) {
                return FORBID_WRITE_DESK;
            } else if (TextUtils.equals(waybillIcon, PACKAGE.getCode())) {
                return PACKAGE_DESK;
            } else if(TextUtils.equals(waybillIcon, TRAIN_CONTRABAND.getCode())){
                return TRAIN_CONTRABAND_DESK;
            }
        } else {
            if (TextUtils.equals(waybillIcon, FORBID_WRITE.getCode())) {
                return FORBID_WRITE;
            } else if (TextUtils.equals(waybillIcon, PACKAGE.getCode())) {
                return PACKAGE;
            } else if(TextUtils.equals(waybillIcon, TRAIN_CONTRABAND.getCode())){
                return TRAIN_CONTRABAND;
            }
        }
        // A code other than the three known ones returns null for either printer type, so callers
        // must handle null.
        return null;
    }
}

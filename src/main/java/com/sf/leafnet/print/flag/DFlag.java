/*
 * Lists the export customs d flag in two printer variants. The two share the same code, cloud
 * print code, text, priority and size, so only the constant itself tells the desktop flag from the
 * plain one. code2Type finds a flag by its code, and getFlagByPrinterType picks the variant from a
 * boolean. The getters return the constructor values through IPriorityFlag.
 */
package com.sf.leafnet.print.flag;

import android.text.TextUtils;

import com.sf.leafnet.print.constants.ImageConstants;

/**
 * d标, 出口报关d标
 */

public enum DFlag implements IPriorityFlag{
    D_FLAG("D","d", "出口报关d标", PRIORITY_D_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    D_FLAG_DESK("D","d", "出口报关d标", PRIORITY_D_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, "");

    private String code;
    private String desc;
    private String cloudPrintCode;
    private int priority;
    private int width;
    private int height;
    private String imageContent;

    /**
     * The arguments come in the order code, cloud print code, description, which is not the field
     * order. So in D_FLAG the second value "d" is the cloud print code and the third value is the
     * description.
     */
    DFlag(String code, String cloudPrintCode, String desc, int priority, int width, int height, String imageContent) {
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

    public static DFlag code2Type(String code) {
        // values() follows declaration order and both constants share the code "D", so
        // code2Type("D") always returns D_FLAG and never D_FLAG_DESK. A null or any other code
        // falls through to null.
        for (DFlag type: values()) {
            if (TextUtils.equals(type.getCode(), code)) return type;
        }

        return null;
    }

    /**
     * 根据打印机类型获取d标
     *
     * @param isDeskTopPrint true 桌面打印机， false 非桌面打印机
     * @return d标
     */
    public static DFlag getFlagByPrinterType(boolean isDeskTopPrint) {
        if (isDeskTopPrint) {
            return D_FLAG_DESK;
        } else {
            return D_FLAG;
        }
    }
}

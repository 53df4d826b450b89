/*
 * Turns a newIcons digit string into RONG and NC flag constants, picking a desktop or plain
 * variant for each. getFlagByPrinterType walks the string one position at a time and maps a '1' at
 * a known index to a flag. code2Type finds a constant by its code string. Each variant pair shares
 * all values, so only the constant differs.
 */
package com.sf.leafnet.print.flag;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.print.constants.ImageConstants;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 新Icon类目标签 (RONG、NC)
 */

public enum NewIconFlag implements IPriorityFlag {
    RONG("00000100","rong", "融", PRIORITY_RONG_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    NC("00100000","nc", "nc", PRIORITY_NC_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    RONG_DESK("00000100","rong", "融", PRIORITY_RONG_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    NC_DESK("00100000","nc", "nc", PRIORITY_NC_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, "");

    private String code;
    private String desc;
    private String cloudPrintCode;
    private int priority;
    private int width;
    private int height;
    private String imageContent;

    NewIconFlag(String code, String cloudPrintCode, String desc, int priority, int width, int height, String imageContent) {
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

    /**
     * Each plain constant is declared before its desktop twin, so code2Type returns RONG or NC for
     * their codes and never a _DESK constant. Unmatched or null input gives null.
     */
    public static NewIconFlag code2Type(String code) {
        for (NewIconFlag type: values()) {
            if (TextUtils.equals(type.getCode(), code)) return type;
        }

        return null;
    }

    /**
     *
     * @param isDeskTopPrint true 为 桌面打印机， false 为 非桌面打印机
     * @param newIcons 新icons标
     * @return NewIconFlag list
     */
    public static List<NewIconFlag> getFlagByPrinterType(boolean isDeskTopPrint, String newIcons) {
        // A new list is returned on every path and is never null. It is empty when the input is
        // blank or has no '1' at index 2 or 5.
        List<NewIconFlag> typeList = new ArrayList<>();
        if (StringUtil.isNotBlank(newIcons)) {
            int length = newIcons.length();
            for (int i = 0; i < length; i++) {
                char c = newIcons.charAt(i);
                // Only '1' counts, and any other character is skipped without a log. Example:
                // "00100100" gives [NC, RONG] in string order, or [NC_DESK, RONG_DESK] for a
                // desktop printer. "10000000" gives an empty list plus one error log.
                if (c == '1') {
                    switch (i) {
                        case 2:
                            typeList.add(isDeskTopPrint ? NC_DESK : NC);
                            break;

                        case 5:
                            typeList.add(isDeskTopPrint ? RONG_DESK : RONG);
                            break;
                        default:
                            Log.e("ExceptReportTag", "NewIconFlag <getFlagByPrinterType> the index of one(1) is error. ");
                            break;
                    }
                }
            }
        }
        return typeList;
    }
}

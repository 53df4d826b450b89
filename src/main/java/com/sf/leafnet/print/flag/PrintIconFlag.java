/*
 * Reads a printIcons digit string and turns it into parcel flags: heavy cargo, crabs, fresh,
 * fragile, key fragile, medicine, overweight and anti-epidemic goods, each in a desktop and a
 * plain variant. printIcons2TypeList reads one character per position. The position picks the
 * flag, the digit picks plain or key fragile handling, and matches are returned in position order.
 * code2Type looks a flag up by its stored code, and the getters return the constructor values
 * through IPriorityFlag.
 */
package com.sf.leafnet.print.flag;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.print.constants.ImageConstants;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹面单标签
 */

public enum PrintIconFlag implements IPriorityFlag {
    /**
     * Each code string has a non-zero digit at the index that printIcons2TypeList checks for that
     * flag. For example, FRESH "00100000" has a '1' at index 2, and FRAGILE_VIP "00020000" has a
     * '2' at index 3. The constructor takes the cloud print code second and the description third.
     */
    HEAVY_CARGO("10000000", "重", "重货", PRIORITY_HEAVY_CARGO, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    CRABS("01000000", "蟹", "蟹类", PRIORITY_CRABS, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FRESH("00100000", "鲜", "生鲜", PRIORITY_FRESH, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FRAGILE("00010000", "轻放", "易碎", PRIORITY_FRAGILE, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FRAGILE_VIP("00020000","重点易碎", "重点易碎", PRIORITY_FRAGILE_VIP, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    MEDICINE("00001000", "药", "医药", PRIORITY_MEDICINE, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    Z_FLAG("00000100", "超重", "超重", PRIORITY_Z_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    ANTIEPIDEMIC("00000001", "f", "防疫物资", PRIORITY_ANTIEPIDEMIC, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    HEAVY_CARGO_DESK("10000000", "重", "重货", PRIORITY_HEAVY_CARGO, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    CRABS_DESK("01000000", "蟹", "蟹类", PRIORITY_CRABS, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FRESH_DESK("00100000", "鲜", "生鲜", PRIORITY_FRESH, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FRAGILE_DESK("00010000", "轻放", "易碎", PRIORITY_FRAGILE, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    FRAGILE_VIP_DESK("00020000","重点易碎", "重点易碎", PRIORITY_FRAGILE_VIP, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    MEDICINE_DESK("00001000", "药", "医药", PRIORITY_MEDICINE, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    Z_FLAG_DESK("00000100", "超重", "超重", PRIORITY_Z_FLAG, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, ""),
    ANTIEPIDEMIC_DESK("00000001", "f", "防疫物资", PRIORITY_ANTIEPIDEMIC, ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, "");


    private String code;
    private String desc;
    private String cloudPrintCode;
    private int priority;
    private int width;
    private int height;
    private String imageContent;

    PrintIconFlag(String code, String cloudPrintCode, String desc, int priority, int width, int height, String imageContent) {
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

    public static PrintIconFlag code2Type(String code) {
        // All plain constants are declared before the desktop ones, so a shared code such as
        // "10000000" resolves to HEAVY_CARGO. A null or unknown code returns null.
        for (PrintIconFlag type : values()) {
            if (TextUtils.equals(type.getCode(), code)) return type;
        }

        return null;
    }

    public static List<PrintIconFlag> printIcons2TypeList(String printIcons, boolean isDeskTopPrint) {

        // A new list is returned every time, and it stays empty when StringUtil.isNotBlank rejects
        // the input.
        List<PrintIconFlag> typeList = new ArrayList<>();
        if (StringUtil.isNotBlank(printIcons)) {
            int length = printIcons.length();
            for (int i = 0; i < length; i++) {
                char c = printIcons.charAt(i);
                // A '1' selects a flag by its index, 0 to 7. Each index adds at most one flag and
                // each flag comes from only one index, so the list never holds the same flag
                // twice.
                if (c == '1') {
                    switch (i) {
                        case 0:
                            typeList.add(isDeskTopPrint ? HEAVY_CARGO_DESK : HEAVY_CARGO);
                            break;

                        case 1:
                            typeList.add(isDeskTopPrint ? CRABS_DESK : CRABS);
                            break;
                        case 2:
                            typeList.add(isDeskTopPrint ? FRESH_DESK : FRESH);
                            break;
                        case 3:
                            typeList.add(isDeskTopPrint ? FRAGILE_DESK : FRAGILE);
                            break;
                        case 4:
                            typeList.add(isDeskTopPrint ? MEDICINE_DESK : MEDICINE);
                            break;
                        case 5:
                            typeList.add(isDeskTopPrint ? Z_FLAG_DESK : Z_FLAG);
                            break;
                        // A '1' at index 6 adds nothing and, unlike the default branch, logs
                        // nothing.
                        case 6:
                            break;
                        case 7:
                            typeList.add(isDeskTopPrint ? ANTIEPIDEMIC_DESK : ANTIEPIDEMIC);
                            break;
                        // Indexes from 8 upward log an error and are otherwise ignored. A longer
                        // string therefore still yields the flags from its first eight positions.
                        default:
                            Log.e("ExceptReportTag", " <printIcons2TypeList> the index of one(1) is error. ");
                            break;
                    }
                } else if (c == '2') {
                    switch (i) {
                        case 3:
                            typeList.add(isDeskTopPrint ? FRAGILE_VIP_DESK : FRAGILE_VIP);
                            break;

                        default:
                            Log.e("ExceptReportTag", " <printIcons2TypeList> the index of two(2) is error. ");
                            break;
                    }
                }
            }
        }
        return typeList;
    }

}

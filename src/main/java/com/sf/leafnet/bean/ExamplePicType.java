/*
 * Maps a type string from the server to a constant that names one or more example image files in
 * assets. The lookup falls back to NONE when no constant matches.
 */
package com.sf.leafnet.bean;

import android.text.TextUtils;

/**
 * 获取到服务端返回的type，获得所需的实例图片的assets通用配置文件
 */
public enum ExamplePicType {
    NONE("",""),
    BUSINESS("6", "example_business.png"),
    BULDCAGE("7","example_buildcage.png"),
    /**
     * OTHER lists three file names separated by commas in one string, so callers must split
     * assetRes on commas to get each file.
     */
    OTHER("0", "example_other1.png,example_other2.png,example_other3.png");

    private String type;
    private String assetRes;

    ExamplePicType(String type, String assetRes) {
        this.type = type;
        this.assetRes = assetRes;
    }

    /**
     * Scans the constants in declaration order and returns the first whose type matches, using
     * null-safe TextUtils.equals. For example, "7" returns BULDCAGE, while null or "9" returns
     * NONE.
     */
    public static ExamplePicType type2Example(String type) {
        for (ExamplePicType tp : ExamplePicType.values()) {
            if (TextUtils.equals(tp.getType(), type)) {
                return tp;
            }
        }

        return NONE;
    }

    public String getType() {
        return type;
    }

    /**
     * The enum's setters change the single shared constant, so the new value is seen by every user
     * of that constant in the process.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getAssetRes() {
        return assetRes;
    }

    public void setAssetRes(String assetRes) {
        this.assetRes = assetRes;
    }
}

/*
 * Ten time-limit constants, each with a code string equal to its own name. The getters expose that
 * code, a fixed icon size and an image string.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.leafnet.print.constants.ImageConstants;

/**
 * 时效标识：产品时效代码与面单上的时效图标
 */
public enum LimiteTime {
    T1("T1"),
    T4("T4"),
    T6("T6"),
    T8("T8"),
    T9("T9"),
    DT1("DT1"),
    DT4("DT4"),
    DT6("DT6"),
    DT8("DT8"),
    DT9("DT9");

    private final String code;
    private final int width;
    private final int height;
    private final String imageContent;

    /**
     * Only the code differs per constant. Every constant gets the default flag width and height
     * from ImageConstants and an empty image content string.
     */
    LimiteTime(String code) {
        this.code = code;
        this.width = ImageConstants.DEFAULT_AWSM_FLAG_WIDTH;
        this.height = ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT;
        this.imageContent = "";
    }

    public String getCode() {
        return code;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageContent() {
        return imageContent;
    }
}

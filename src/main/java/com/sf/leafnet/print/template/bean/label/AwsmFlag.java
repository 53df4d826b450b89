/*
 * Four watermark flag constants keyed by the code strings "1" to "4". Each has the default flag
 * size and an empty image content string.
 */
package com.sf.leafnet.print.template.bean.label;

import com.sf.leafnet.print.constants.ImageConstants;

/**
 * 面单水纹标识：新单、转寄、退回、返货
 */
public enum AwsmFlag {
    FLAG_NEW("1"),
    FLAG_FORWARD("2"),
    FLAG_RETURN("3"),
    FLAG_BACK("4");

    private final String code;
    private final int width;
    private final int height;
    private final String imageContent;

    /**
     * Codes do not follow ordinals: FLAG_NEW has code "1" but ordinal 0. Matching a code must
     * therefore use getCode rather than ordinal().
     */
    AwsmFlag(String code) {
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

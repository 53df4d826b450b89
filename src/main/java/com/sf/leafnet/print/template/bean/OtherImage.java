/*
 * Enum of extra label icons. Its description, width, height and image content are all fixed by
 * constructor arguments and returned unchanged by the getters.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.leafnet.print.constants.ImageConstants;

/**
 * 面单上的其它图标（代收货款 COD）
 */
public enum OtherImage {
    /**
     * The single constant takes the shared default flag size from ImageConstants, as the flag
     * enums do, and an empty image content string.
     */
    COD("COD", ImageConstants.DEFAULT_AWSM_FLAG_WIDTH, ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT, "");

    private final String desc;
    private final int width;
    private final int height;
    private final String imageContent;

    OtherImage(String desc, int width, int height, String imageContent) {
        this.desc = desc;
        this.width = width;
        this.height = height;
        this.imageContent = imageContent;
    }

    public String getDesc() {
        return desc;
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

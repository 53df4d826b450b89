/*
 * Two label flag constants whose description string equals the constant's name. Each exposes a
 * description, a fixed icon size and an image content string.
 */
package com.sf.leafnet.print.template.bean.label;

import com.sf.leafnet.print.constants.ImageConstants;

/**
 * AB 面单标识：描述与运单地址响应里的 abFlag 文本对应
 */
public enum AbFlag {
    A("A"),
    B("B");

    private final String desc;
    private final int width;
    private final int height;
    private final String imageContent;

    /**
     * Only the description varies. The size comes from the shared default flag constants in
     * ImageConstants, and the image content is empty.
     */
    AbFlag(String desc) {
        this.desc = desc;
        this.width = ImageConstants.DEFAULT_AWSM_FLAG_WIDTH;
        this.height = ImageConstants.DEFAULT_AWSM_FLAG_HEIGHT;
        this.imageContent = "";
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

package com.sf.leafnet.print.constants;

/**
 * 打印图标的尺寸：宽度按字节（8 点）计，高度按点计
 */
public class ImageConstants {

    /**
     * 标签图标默认宽度（字节）
     */
    public static final int DEFAULT_AWSM_FLAG_WIDTH = 7;

    /**
     * 标签图标默认高度（点）
     */
    public static final int DEFAULT_AWSM_FLAG_HEIGHT = 56;
}

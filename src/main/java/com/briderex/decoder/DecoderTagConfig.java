/*
 * Integer tags naming Code 128 options that callers pass to setDecoderConfig; the class only holds
 * constants and cannot be instantiated.
 */
package com.briderex.decoder;

/**
 * setDecoderConfig的配置项
 */
public final class DecoderTagConfig {

    private DecoderTagConfig() {
    }

    /**
     * Code 128安全级别
     */
    public static final int TAG_C128_SECURITY_LEVEL = 1;
    /**
     * Code 128短静区
     */
    public static final int TAG_C128_SHORT_MARGIN = 2;
    /**
     * Code 128破损码增强
     */
    public static final int TAG_C128_DAMAGE_IMPROVE = 3;
}

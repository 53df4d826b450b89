/*
 * Nine route constants for the hotline icon. Every constant returns the same fixed width and
 * height and an empty image string, so no getter depends on which constant is used.
 */
package com.sf.leafnet.print.template.bean.label;

/**
 * 寄件热线图标，按寄件地与收件地（大陆、香港、澳门、台湾）区分
 */
public enum Hotline {
    CN2CN,
    CN2HK,
    CN2MO,
    HK_HK,
    HK2TW,
    HK2MO,
    MO2MO,
    MO2TW,
    TW2TW;

    /**
     * 图标宽度（字节，8 点）与高度（点）
     */
    private static final int WIDTH = 20;
    private static final int HEIGHT = 40;

    public int getWidth() {
        return WIDTH;
    }

    public int getHeight() {
        return HEIGHT;
    }

    public String getImageContent() {
        return "";
    }
}

/*
 * Immutable event object carrying one page index fixed at construction.
 */
package com.sf.except.utils;

/**
 * 切换异常首页的页面：type 即页面下标（0 滞留件，1 辅助协作）
 */
public class ChangePage {

    private final int type;

    public ChangePage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

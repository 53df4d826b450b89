/*
 * Wraps a single flag, A_FLAG with type 1 and the abflag label, so callers can set or test it on a
 * long mark through MaskUtils; WaybillTagUtils uses 9 for that same label.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;

/**
 * 功能:单标识枚举
 */
public enum WaybillTypeEnum {
    A_FLAG(1, UiUtils.getString(R.string.express_type_abflag_text));

    public final int type;

    public final String value;

    WaybillTypeEnum(int type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * 设置标志位
     *
     * @param mark
     * @return
     */
    public long addType(long mark) {
        return MaskUtils.addType(mark, type);
    }

    /**
     * 校验标志位
     *
     * @param mark
     * @return
     */
    public boolean isType(long mark) {
        return MaskUtils.isType(mark, type);
    }
}

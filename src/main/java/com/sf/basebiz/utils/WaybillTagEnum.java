/*
 * Pairs each WaybillTagUtils type code with a display label read through UiUtils.getString, and
 * lets callers turn a code into its label with queryValue. The labels are fetched once, when the
 * enum class is first initialized, so they reflect the resources available at that moment.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;

/**
 * 功能:运单标签枚举
 */
public enum WaybillTagEnum {
    WAYBILL_TAG_NORMAL(WaybillTagUtils.TYPE_NORMAL, UiUtils.getString(R.string.express_type_normal_text)),
    WAYBILL_TAG_FT(WaybillTagUtils.TYPE_FT, UiUtils.getString(R.string.express_type_ft_text)),
    WAYBILL_TAG_FRAGILE(WaybillTagUtils.TYPE_FRAGILE, UiUtils.getString(R.string.express_type_fragile_text)),
    WAYBILL_TAG_SM(WaybillTagUtils.TYPE_SMM, UiUtils.getString(R.string.express_type_sm_text)),
    WAYBILL_TAG_A(WaybillTagUtils.TYPE_AFLAG, UiUtils.getString(R.string.express_type_abflag_text)),
    WAYBILL_TAG_FRESH(WaybillTagUtils.TYPE_FRESH, UiUtils.getString(R.string.express_type_fresh_text)),
    WAYBILL_TAG_D_TYPE(WaybillTagUtils.TYPE_DTYPE, UiUtils.getString(R.string.express_type_dtype_text)),
    WAYBILL_TAG_WINE(WaybillTagUtils.TYPE_WINE, UiUtils.getString(R.string.express_type_wine_text)),
    WAYBILL_TAG_TC(WaybillTagUtils.TYPE_TC, UiUtils.getString(R.string.express_type_tc_text)),
    WAYBILL_TAG_FLAT(WaybillTagUtils.TYPE_SMT, UiUtils.getString(R.string.express_type_flat_text)),
    WAYBILL_TAG_SUB_MOM_BUILD_BAG(WaybillTagUtils.TYPE_IS_SUB_MOM_BUILD_BAG, UiUtils.getString(R.string.express_type_sm_build_bag)),
    WAYBILL_TAG_HIGH_VALUE(WaybillTagUtils.TYPE_HIGH_VALUE, UiUtils.getString(R.string.express_type_high_value));

    public int type;

    public String value;

    WaybillTagEnum(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getCode() {
        return type;
    }

    /**
     * Changes the code on the shared enum constant, which affects every later queryValue lookup in
     * the process.
     */
    public void setCode(int type) {
        this.type = type;
    }

    public String getDesc() {
        return value;
    }

    public void setDesc(String value) {
        this.value = value;
    }

    /**
     * Scans constants in declaration order and returns the first label whose code matches; codes
     * not listed, such as 2, fall through to an empty string.
     */
    public static String queryValue(int code) {
        for (WaybillTagEnum e : values()) {
            if (e.getCode() == code) {
                return e.getDesc();
            }
        }
        return "";
    }
}

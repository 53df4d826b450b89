/*
 * Maps waybill image type codes to display names. The names are read from string resources once,
 * when the enum is first initialised. getWaybillImageTypeName scans the constants in order and
 * returns the first matching name.
 */
package com.sf.leafnet.view;

import android.text.TextUtils;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.query.R;

/**
 * @description 运单图片的图片类型枚举
 */
public enum WaybillImageTypeEnum {

    WAYBILL_IMAGE_TYPE_46("46", UiUtils.getString(R.string.waybill_image_type_46)),
    WAYBILL_IMAGE_TYPE_48("48", UiUtils.getString(R.string.waybill_image_type_48)),
    WAYBILL_IMAGE_TYPE_49("49", UiUtils.getString(R.string.waybill_image_type_49)),
    WAYBILL_IMAGE_TYPE_50("50", UiUtils.getString(R.string.waybill_image_type_50)),
    ;

    public final String type;
    public final String value;

    WaybillImageTypeEnum(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Returns "" for a null or unknown code, because TextUtils.equals matches only equal strings
     * and no constant's type is null.
     */
    public static String getWaybillImageTypeName(String type) {
        WaybillImageTypeEnum[] waybillImageTypeEnums = values();
        for (WaybillImageTypeEnum waybillImageTypeEnum : waybillImageTypeEnums) {
            if (TextUtils.equals(waybillImageTypeEnum.type, type)) {
                return waybillImageTypeEnum.value;
            }
        }
        return "";
    }
}

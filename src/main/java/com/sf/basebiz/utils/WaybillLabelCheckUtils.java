/*
 * True only when the bean and its attributes exist and getEasy5Cold2Type is non-empty; otherwise
 * false.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.RlsWaybillBean;

public class WaybillLabelCheckUtils {
    public static boolean isSpecialWaybill(RlsWaybillBean bean) {
        if(bean != null && bean.getWaybillAttributes() != null) {
            return !TextUtils.isEmpty(bean.getWaybillAttributes().getEasy5Cold2Type());
        }
        return false;
    }


}

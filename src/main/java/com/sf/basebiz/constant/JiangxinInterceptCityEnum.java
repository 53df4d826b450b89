/*
 * Holds a single pair, operating city code 010 with destination department code 010CDM.
 * isSceneMatched loops over the values and needs both codes to match the same entry.
 */
package com.sf.basebiz.constant;

import android.text.TextUtils;

public enum JiangxinInterceptCityEnum {
    CITY_010("010", "010CDM");
    private String opCityCode;
    private String destDeptCode;

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destCode) {
        this.destDeptCode = destCode;
    }

    public String getOpCityCode() {
        return opCityCode;
    }

    public void setOpCityCode(String code) {
        this.opCityCode = code;
    }

    JiangxinInterceptCityEnum(String opCityCode, String destDeptCode) {
        this.opCityCode = opCityCode;
        this.destDeptCode = destDeptCode;
    }

    /**
     * TextUtils.equals compares by content, so ("010", "010CDM") returns true, and any other pair,
     * nulls included, returns false unless a setter has changed the constant.
     */
    public static boolean isSceneMatched(String opCityCode, String destDeptCode) {
        for (JiangxinInterceptCityEnum jice : JiangxinInterceptCityEnum.values()) {
            if (TextUtils.equals(jice.getOpCityCode(), opCityCode) && TextUtils.equals(jice.getDestDeptCode(), destDeptCode)) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Lists the pairs of operating-city code and destination-department code for this scene.
 * isSceneMatched walks every constant and returns true only when both given codes equal one
 * constant's pair.
 */
package com.sf.basebiz.constant;

import android.text.TextUtils;

public enum FlyAntInterceptCityEnum {
    CITY_010("010", "010UMA"),
    CITY_020("020", "020UMA"),
    CITY_021("021", "021UMB");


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

    FlyAntInterceptCityEnum(String opCityCode, String destDeptCode) {
        this.opCityCode = opCityCode;
        this.destDeptCode = destDeptCode;
    }

    /**
     * Example: ("020", "020UMA") matches CITY_020, while ("020", "010UMA") matches no constant and
     * returns false. The setters change the shared constant, so they change this result for every
     * caller.
     */
    public static boolean isSceneMatched(String opCityCode, String destDeptCode) {
        for (FlyAntInterceptCityEnum faice : FlyAntInterceptCityEnum.values()) {
            if (TextUtils.equals(faice.getOpCityCode(), opCityCode) && TextUtils.equals(faice.getDestDeptCode(), destDeptCode)) {
                return true;
            }
        }
        return false;
    }
}

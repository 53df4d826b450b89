/*
 * Serializable waybill number with a piece-type flag, built empty or through the two-argument
 * constructor, and printed for logs by toString.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class SubMomComingInfo implements Serializable {

    public SubMomComingInfo() {

    }

    /**
     * waybillNo : 运单号
     * flag : 1	大票，2	主单，3	普通子件，4	行李子件
     */

    private String waybillNo;
    /**
     * The flag is stored as text, so code comparing it with the codes listed above must compare
     * strings, not ints.
     */
    private String flag;

    public SubMomComingInfo(String waybillNo, String flag) {
        this.waybillNo = waybillNo;
        this.flag = flag;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Prints both fields in quotes; a null field prints as null without quotes inside them,
        // for example waybillNo='null'.
        return "SubMomComingInfo{" +
                "waybillNo='" + waybillNo + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}

/*
 * Pairs a destination code with its stowage detail text, both plain Strings, in a Serializable
 * bean.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class StowageDetailBean implements Serializable{

    /**
     * destCode : 目的网点代码
     * stowageDetail : 配载明细
     */

    private String destCode;
    /**
     * Neither field is parsed or checked here; stowageDetail is carried as one String whatever its
     * inner format.
     */
    private String stowageDetail;

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getStowageDetail() {
        return stowageDetail;
    }

    public void setStowageDetail(String stowageDetail) {
        this.stowageDetail = stowageDetail;
    }

}

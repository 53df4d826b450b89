/*
 * Per-waybill flags: an express number, a wanted tag and a scan tag. All three are Strings, with
 * code meanings given only in the field comments.
 */
package com.sf.leafnet.buildunit.bean;

public class WaybillToBagWantedBean {
    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String expressNo;
    String wantedTag;//称重包裹标识： 0-不需要称重  1-需要称重 2-需要分拣
    String scanTag;//收件是否自动称重包裹： 0-否  1-是

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getWantedTag() {
        return wantedTag;
    }

    public void setWantedTag(String wantedTag) {
        this.wantedTag = wantedTag;
    }

    public String getScanTag() {
        return scanTag;
    }

    public void setScanTag(String scanTag) {
        this.scanTag = scanTag;
    }
}

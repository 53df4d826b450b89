/*
 * Holds one waybill number with its piece count and, for waybills that have son and mother pieces,
 * the list of those piece numbers.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class HandSendExpressBean {
    private String expressNo;//运单号
    private int expressCount;//数量
    /**
     * Nothing here ties this flag to sonMotherList, so the flag can be true while the list is null
     * or empty.
     */
    private boolean isSonMother;//是否包含子母件，如果true 可以点击
    private List<String> sonMotherList;//子母件list

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getExpressCount() {
        return expressCount;
    }

    public void setExpressCount(int expressCount) {
        this.expressCount = expressCount;
    }

    public boolean isSonMother() {
        return isSonMother;
    }

    public void setSonMother(boolean sonMother) {
        isSonMother = sonMother;
    }

    public List<String> getSonMotherList() {
        return sonMotherList;
    }

    public void setSonMotherList(List<String> sonMotherList) {
        this.sonMotherList = sonMotherList;
    }
}

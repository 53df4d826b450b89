/*
 * Result holding a parent waybill number, its child waybill numbers and a count. count is a String
 * set on its own, not derived from the list. In the sample above, the list has four entries and
 * count is "4" only because both were supplied that way.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class SubMainWaybillResultBean {
    /**
     * sonWaybillNoList : ["aaaaa","vvvvv","AAAAA","VVVVV"]
     * count : 4
     * momWaybillNo : SF0104567879
     */

    private String count;
    private String momWaybillNo;
    private List<String> sonWaybillNoList;

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public List<String> getSonWaybillNoList() {
        return sonWaybillNoList;
    }

    public void setSonWaybillNoList(List<String> sonWaybillNoList) {
        this.sonWaybillNoList = sonWaybillNoList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

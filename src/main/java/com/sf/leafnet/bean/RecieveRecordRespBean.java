/*
 * Wraps a list of ReceiveWaybillInfo entries, each holding a content number and a weight string,
 * and a list of accountant codes.
 */
package com.sf.leafnet.bean;

import java.util.ArrayList;
import java.util.List;

public class RecieveRecordRespBean {
    private List<ReceiveWaybillInfo> receiveWaybillInfos;
    private List<String> accountantCodeList;

    /**
     * Returns a new empty list when nothing was set, so the result is never null. Adding to that
     * empty list stores nothing in the bean: after an add, a second get still yields an empty
     * list.
     */
    public List<String> getAccountantCodeList() {
        return accountantCodeList == null ? new ArrayList<>() : accountantCodeList;
    }

    public void setAccountantCodeList(List<String> accountantCodeList) {
        this.accountantCodeList = accountantCodeList;
    }

    public List<ReceiveWaybillInfo> getReceiveWaybillInfos() {
        return receiveWaybillInfos == null ? new ArrayList<>() : receiveWaybillInfos;
    }

    public void setReceiveWaybillInfos(List<ReceiveWaybillInfo> receiveWaybillInfos) {
        this.receiveWaybillInfos = receiveWaybillInfos;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing RecieveRecordRespBean.
     */
    public class ReceiveWaybillInfo {
        private String contentNo;
        private String weight;

        public String getContentNo() {
            return contentNo;
        }

        public void setContentNo(String contentNo) {
            this.contentNo = contentNo;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

    }
}

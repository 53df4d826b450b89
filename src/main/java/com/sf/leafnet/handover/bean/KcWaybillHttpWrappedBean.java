/*
 * Wraps a request list of waybill or spare-part numbers, with a second list of items that need
 * handover and the supplier's handover name and phone. Unlike most beans beside it, it does not
 * implement Serializable. Each accessor stores or returns its value as given.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class KcWaybillHttpWrappedBean {
        private List<String> contentNoList;  //运单 or 备件
        /**
         * Both lists are held by reference and stay null until set. Nothing here relates them to
         * each other; for example, an entry in this list need not appear in contentNoList.
         */
        private List<String> needHandoverContentNoList;    //交接内件
        private String supplierHandoverPhone;   //供应商交接电话
        private String supplierHandoverName;    //供应商交接名称

    public String getSupplierHandoverName() {
        return supplierHandoverName;
    }

    public void setSupplierHandoverName(String supplierHandoverName) {
        this.supplierHandoverName = supplierHandoverName;
    }

    public String getSupplierHandoverPhone() {
        return supplierHandoverPhone;
    }

    public void setSupplierHandoverPhone(String supplierHandoverPhone) {
        this.supplierHandoverPhone = supplierHandoverPhone;
    }

    public List<String> getNeedHandoverContentNoList() {
        return needHandoverContentNoList;
    }

    public void setNeedHandoverContentNoList(List<String> needHandoverContentNoList) {
        this.needHandoverContentNoList = needHandoverContentNoList;
    }

    /**
     * Getter - 获取  运单 or 备件
     * @return contentNoList
    */
    public List<String> getContentNoList() {
        return contentNoList;
	}

    /**
     * Setter - 设置  运单 or 备件
     * @param contentNoList 运单 or 备件
     */
    public void setContentNoList(List<String> contentNoList) {
        this.contentNoList = contentNoList;
	}
}

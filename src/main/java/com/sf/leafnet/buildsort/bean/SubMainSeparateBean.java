/*
 * Describes one cage placement: the cage number, a String containerMark, two long times for the
 * cage bar scan and upload, a cageZoneCode and a list of waybill numbers. showWaybillList is a
 * display flag that starts false, and this class never fills it from other data. The accessors
 * store and return values as given.
 */
package com.sf.leafnet.buildsort.bean;

import java.util.List;

public class SubMainSeparateBean {

    private String cageNo;//笼车号
    private boolean showWaybillList;//前台自定义 是否展示详情挂单 非接口字段
    private String containerMark;
    /**
     * Both time fields are longs that read 0 when unset; this class states no unit for them and
     * does no conversion.
     */
    private long cageBarScanTm;
    private long cageBarUploadTm;
    private String cageZoneCode; //中转场编码--识别主子件分拣功能使用
    /**
     * Stored by reference. The getter and setter spell it with a lowercase l, so bean-based
     * mapping uses the property name waybillNolist.
     */
    private List<String> waybillNolist;//运单列表

    public String getContainerMark() {
        return containerMark;
    }

    public boolean isShowWaybillList() {
        return showWaybillList;
    }

    public void setContainerMark(String containerMark) {
        this.containerMark = containerMark;
    }

    public void setShowWaybillList(boolean showWaybillList) {
        this.showWaybillList = showWaybillList;
    }

    public List<String> getWaybillNolist() {
        return waybillNolist;
    }

    public void setWaybillNolist(List<String> waybillNolist) {
        this.waybillNolist = waybillNolist;
    }

    public String getCageZoneCode() {
        return cageZoneCode;
    }

    public void setCageZoneCode(String cageZoneCode) {
        this.cageZoneCode = cageZoneCode;
    }

    public long getCageBarScanTm() {
        return cageBarScanTm;
    }

    public void setCageBarScanTm(long cageBarScanTm) {
        this.cageBarScanTm = cageBarScanTm;
    }

    public long getCageBarUploadTm() {
        return cageBarUploadTm;
    }

    public void setCageBarUploadTm(long cageBarUploadTm) {
        this.cageBarUploadTm = cageBarUploadTm;
    }

    public String getCageNo() {
        return cageNo;
    }

    public void setCageNo(String cageNo) {
        this.cageNo = cageNo;
    }
}

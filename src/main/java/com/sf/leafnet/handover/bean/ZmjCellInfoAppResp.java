/*
 * Result of a cell information query, giving a mother waybill number, the receiving organization
 * code and the list of its child waybills. All three fields come back exactly as set, so the list
 * may be null rather than empty when no children were supplied.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/**
 * 接口描述  zmj-cell 单元信息查询
 *
 **/
public class ZmjCellInfoAppResp {

    /**
     * 母单号
     */
    private String momWaybillNo;
    /**
     * 接收机构
     */
    private String orgCode;
    /**
     * 子单列表
     */
    private List<ZmjCellWaybillResp> waybillRespList;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public List<ZmjCellWaybillResp> getWaybillRespList() {
        return waybillRespList;
    }

    public void setWaybillRespList(List<ZmjCellWaybillResp> waybillRespList) {
        this.waybillRespList = waybillRespList;
    }
}

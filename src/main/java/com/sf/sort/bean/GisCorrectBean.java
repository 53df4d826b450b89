/*
 * Parameters for an address correction sent through GIS: team, waybill, sort plan, cell and
 * destination codes, a list of WaybillInfo entries and a collector-match result. Most string
 * getters and the list getter turn null into an empty value, but planType and sortDestCode return
 * null when unset.
 */
package com.sf.sort.bean;

import java.util.ArrayList;

/*
 * 地址纠错使用Gis 参数使用到的
 */
public class GisCorrectBean {

    /**
     * team : RR-66-66182-16009
     * waybillNo : SF0103990686823
     * sortPlan : 61701
     * cellNo : collection_address_code
     * planType : 0
     * waybillInfos : [{"waybillNo":"SF0103990686823","oldTeam":"AA-19-04387-12009"}]
     * sortDestCode : 010SGN07
     * matchCollectorResp :{}
     */

    private String team;
    private String waybillNo;
    private String sortPlan;
    private String cellNo;
    private String planType;
    private String sortDestCode;
    //  评分则上传 负责人负责地址成功与否的bean
    private CollectorMatchBean matchCollectorResp;
    private ArrayList<WaybillInfo> waybillInfos;

    public CollectorMatchBean getCollectorMatchBean() {
        return matchCollectorResp;
    }

    public void setCollectorMatchBean(CollectorMatchBean matchCollectorResp) {
        this.matchCollectorResp = matchCollectorResp;
    }

    public String getTeam() {
        return team == null ? "" : team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getWaybillNo() {
        return waybillNo == null ? "" : waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getSortPlan() {
        return sortPlan == null ? "" : sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        return cellNo == null ? "" : cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * An unset list yields a new empty ArrayList on every call, so entries added to it are lost.
     * Only setWaybillInfos stores a list on the bean.
     */
    public ArrayList<WaybillInfo> getWaybillInfos() {
        return waybillInfos == null ? new ArrayList<>() : waybillInfos;
    }

    public void setWaybillInfos(ArrayList<WaybillInfo> waybillInfos) {
        this.waybillInfos = waybillInfos;
    }

    public String getSortDestCode() {
        return sortDestCode;
    }

    public void setSortDestCode(String sortDestCode) {
        this.sortDestCode = sortDestCode;
    }

    @Override
    public String toString() {
        // Leaves out planType and matchCollectorResp, and prints raw fields, so null shows as null
        // rather than the empty strings the getters return.
        return "GisCorrectBean{" +
                "team='" + team + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                ", sortPlan='" + sortPlan + '\'' +
                ", cellNo='" + cellNo + '\'' +
                ", sortDestCode='" + sortDestCode + '\'' +
                ", waybillInfos=" + waybillInfos +
                '}';
    }
}

/*
 * Holds one GIS sort correction result for an unloaded waybill: the assigned courier and team
 * code, sort plan, cell number, mark, type and destination, plan type, area id, a collector match
 * result, the piece list of a multi-piece waybill and the parent waybill number. Only the team,
 * waybillNo, sortPlan and cellNo getters convert null to ""; every other getter returns the field
 * as stored.
 */
package com.sf.leafnet.handover.bean;

import java.util.ArrayList;

public class VehicleUnloadGisCorrectBean {

    /**
     * team : RM
     * waybillNo : SF123123123123
     * sortPlan : 1
     * cellNo : 1
     * sortDestCode : 12345
     * waybillInfos : {}
     */

    private String team;//小件员
    private String waybillNo;//运单号
    private String sortPlan;//分拣方案
    private String cellNo;//格口号
    private String cellMark;//格口标识
    private String sortDestCode;//格口目的地，格口标识为 2:代表路由 时才有
    private String planType;//规划方案类型，1--第一次计算 2--顺路扫入中心GIS模式 3-顺路扫入末端网点GIS模式
    private String aoiAreaId;//片区ID，代表片区里的线路码有效
    /**
     * An unset cellType reads as 0, which lies inside the ordinary 0-100 range, so a missing value
     * cannot be told apart from an ordinary cell of type 0.
     */
    private int cellType;//分拣格口类型，0-100表示普通格口 其他数字表示特殊处理类型 如 101分配通知，102绿通件，103改单件，104水果件，105待退料件。默认0,格口是分价格口时没该字段，有该字段时优先用该字段
    private String teamCode;//小件员工号
    /**
     * Reached through two accessor pairs, getCollectorMatchBean/setCollectorMatchBean and
     * getMatchCollectorResp/setMatchCollectorResp, which read and write this same field, so a
     * value set through one pair is returned by the other.
     */
    private VhicleUnloadCollectorMatchBean matchCollectorResp;


    /**
     * Declared as the concrete ArrayList type, so setWaybillInfos accepts only an ArrayList and
     * not other List implementations; it is returned as stored and is null when unset.
     */
    private ArrayList<VehicleUnloadWaybillInfo> waybillInfos;//一单多件的运单列表
    private String momWaybillNo;//母单号

    public void setCellMark(String cellMark) {
        this.cellMark = cellMark;
    }

    public String getCellMark() {
        return cellMark;
    }

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public VhicleUnloadCollectorMatchBean getCollectorMatchBean() {
        return matchCollectorResp;
    }

    public void setCollectorMatchBean(VhicleUnloadCollectorMatchBean collectorMatchBean) {
        matchCollectorResp = collectorMatchBean;
    }

    public String getTeam() {
        if (team == null) {
            return "";
        }
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    /**
     * A missing waybill number comes back as "", so an equals check against a scanned number fails
     * instead of throwing.
     */
    public String getWaybillNo() {
        if (waybillNo == null) {
            return "";
        }
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getSortPlan() {
        if (sortPlan == null) {
            return "";
        }
        return sortPlan;
    }

    public void setSortPlan(String sortPlan) {
        this.sortPlan = sortPlan;
    }

    public String getCellNo() {
        if (cellNo == null) {
            return "";
        }
        return cellNo;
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

    public String getAoiAreaId() {
        return aoiAreaId;
    }

    public void setAoiAreaId(String aoiAreaId) {
        this.aoiAreaId = aoiAreaId;
    }

    public VhicleUnloadCollectorMatchBean getMatchCollectorResp() {
        return matchCollectorResp;
    }

    public void setMatchCollectorResp(VhicleUnloadCollectorMatchBean matchCollectorResp) {
        this.matchCollectorResp = matchCollectorResp;
    }

    public ArrayList<VehicleUnloadWaybillInfo> getWaybillInfos() {
        return waybillInfos;
    }

    public void setWaybillInfos(ArrayList<VehicleUnloadWaybillInfo> waybillInfos) {
        this.waybillInfos = waybillInfos;
    }

    public String getSortDestCode() {
        return sortDestCode;
    }

    public void setSortDestCode(String sortDestCode) {
        this.sortDestCode = sortDestCode;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    @Override
    public String toString() {
        // Labels the output GisCorrectBean and prints only team, waybillNo, sortPlan, cellNo,
        // sortDestCode and waybillInfos, read from the fields so nulls show as null; cellMark,
        // cellType, planType, aoiAreaId, teamCode, the collector match and momWaybillNo are left
        // out.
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

/*
 * Upload body for an AOI address correction, carrying team, bag, cell and plan fields, a list of
 * per-waybill entries, and extra fields used only for exception parcels. Every accessor passes
 * values straight through with no defaults, so unset strings and the list read as null and
 * cellType reads as 0. The nested entry type stores its three values as Object, so whatever type
 * the caller sets is what gets read back.
 */
package com.sf.sort.bean;

import java.util.List;

public class GisAoiCorrectLastBean {


    /**
     * flag : 1 上传一单
     * teamCode : AA-12-16037-11000
     * waybillInfos : [{"waybillNo":"SF0101593496886","momWaybillNo":"","oldTeam":"AA-66-66182-23303"},{"waybillNo":"SF0101592107443","momWaybillNo":"","oldTeam":"AA-66-66182-23303"}]
     * bagDestCode :
     * cellNo :
     * cellType : 0
     * planType : 0
     * realCollectorCode: 负责人code 异常件使用
     * aoiAreaId: aoi id 异常件使用
     * correctReason: 修改原因 异常件使用
     * outDeptFlag:  是否出网点 异常件使用  true 是 false 否
     * empName:扣款地址纠错人员名称-复合使用
     */

    //    负责人code 异常件使用
    private String realCollectorCode;
    //    上传异常件使用
    private String aoiAreaId;
    //    用来 修改缺件扣款地址纠错原因 异常件使用
    private String correctReason;
    //    true 是 false 否 异常件使用
    private String outDeptFlag;

    /**
     * Name of the person making the correction. No other member of this class reads or depends on
     * it.
     */
    private String empName;

    /**
     * The accessors for correctChannel and cellMark sit above their field declarations. Java
     * allows this, and the order has no effect on behaviour.
     */
    public String getCorrectChannel() {
        return correctChannel;
    }

    public void setCorrectChannel(String correctChannel) {
        this.correctChannel = correctChannel;
    }

    private String correctChannel;

    public String getCellMark() {
        return cellMark;
    }

    public void setCellMark(String cellMark) {
        this.cellMark = cellMark;
    }

    private String cellMark;

    private String flag;
    private String teamCode;
    private String bagDestCode;
    private String cellNo;
    /**
     * Primitive int, so an unset bag type reads as 0, which cannot be told apart from an explicit
     * 0 meaning the large-bag type.
     */
    private int cellType;
    private String planType;
    /**
     * The caller's list reference is held directly and is not copied on set or get, so later
     * changes to that list show up here.
     */
    private List<WaybillInfosBean> waybillInfos;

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

    public String getCellNo() {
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getRealCollectorCode() {
        return realCollectorCode;
    }

    public void setRealCollectorCode(String realCollectorCode) {
        this.realCollectorCode = realCollectorCode;
    }

    public List<WaybillInfosBean> getWaybillInfos() {
        return waybillInfos;
    }

    public void setWaybillInfos(List<WaybillInfosBean> waybillInfos) {
        this.waybillInfos = waybillInfos;
    }

    public String getAoiAreaId() {
        return aoiAreaId;
    }

    public void setAoiAreaId(String aoiAreaId) {
        this.aoiAreaId = aoiAreaId;
    }

    public String getCorrectReason() {
        return correctReason;
    }

    public void setCorrectReason(String correctReason) {
        this.correctReason = correctReason;
    }

    public String getOutDeptFlag() {
        return outDeptFlag;
    }

    /**
     * Kept as a String rather than a boolean, so any text is accepted here, not only true or
     * false.
     */
    public void setOutDeptFlag(String outDeptFlag) {
        this.outDeptFlag = outDeptFlag;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Per-waybill entry whose fields are typed Object. Reading one back as a String needs a cast
     * or toString, and the value may be null when never set.
     */
    public static class WaybillInfosBean {
        /**
         * waybillNo : SF0101593496886
         * momWaybillNo :
         * oldTeam : AA-66-66182-23303
         */

        private Object waybillNo;
        private Object momWaybillNo;
        private Object oldTeam;

        public Object getOldTeam() {
            return oldTeam;
        }

        public void setOldTeam(Object oldTeam) {
            this.oldTeam = oldTeam;
        }

        public Object getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(Object waybillNo) {
            this.waybillNo = waybillNo;
        }

        public Object getMomWaybillNo() {
            return momWaybillNo;
        }

        public void setMomWaybillNo(Object momWaybillNo) {
            this.momWaybillNo = momWaybillNo;
        }


    }
}

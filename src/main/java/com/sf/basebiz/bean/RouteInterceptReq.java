/*
 * Holds the parameters of a route intercept query for one waybill: the waybill number, the source
 * scene flag, outlet type, weight, volume, container and employee destination codes, and a bit
 * mask. waybillNo and sceneflag are public as well as having accessors; the other fields are
 * private. The class stores values only and does no validation.
 */
package com.sf.basebiz.bean;

public class RouteInterceptReq {
    public String waybillNo;    //运单号

    /**
     * An int that defaults to 0, which matches neither listed value until setSceneflag is called.
     */
    public int sceneflag; //来源标识 , 1=折叠按钮，2=站内中转处理拦截。拦截信息查询参数

    private String deptType; //非馆陶的网点类型范围：404/411/420 ，对于馆陶的网点类型范围：404/411/420/400/401/412/470

    /**
     * Weight and volume are kept as strings, with no parsing, unit or range check in this class.
     */
    private String weight ; // 重量
    private String volume; // 体积
    private String containerDestCode;
    private String destEmpCode ;

    /**
     * A long that defaults to 0, meaning no bits set. This class only stores the mask and never
     * tests individual bits.
     */
    private long specialMask ; //特权位掩码

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getSceneflag() {
        return sceneflag;
    }

    public void setSceneflag(int sceneflag) {
        this.sceneflag = sceneflag;
    }

    public String getDeptType() {
        return deptType;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getContainerDestCode() {
        return containerDestCode;
    }

    public void setContainerDestCode(String containerDestCode) {
        this.containerDestCode = containerDestCode;
    }

    public String getDestEmpCode() {
        return destEmpCode;
    }

    public void setDestEmpCode(String destEmpCode) {
        this.destEmpCode = destEmpCode;
    }

    public long getSpecialMask() {
        return specialMask;
    }

    public void setSpecialMask(long specialMask) {
        this.specialMask = specialMask;
    }
}

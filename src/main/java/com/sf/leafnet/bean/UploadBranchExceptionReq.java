/*
 * Carries an exception report for a trip. It holds a requirement id, destination, trouble type,
 * expected arrival, vehicle and capacity details, origin and destination site ids, types and
 * coordinates, a list of stop points, full-load figures and a cancelling department code. Most
 * fields are Strings. The coordinates and full-load weight are boxed Double and can be null when
 * unset, while the full-load volume and sum are primitive int and read 0 when unset. Trouble type
 * and arrival time are strings even though their comments describe numeric codes and milliseconds,
 * so callers convert those values themselves.
 */
package com.sf.leafnet.bean;

import java.util.List;

public class UploadBranchExceptionReq {

    /**
     * 需求编号，现场提报只需输入例车签码
     */
    private String requireId;

    /**
     * 目的地编码
     */
    private String destCode;

    /**
     * 故障类型（1：卡车故障，2：人员原因，3：订单大于卡车，4：恶劣天气，5：其他）
     */
    private String troubleType;

    /**
     * 预计到达时间（毫秒，String）
     */
    private String arrivalTime;

    /**
     * 车种
     */
    private String demandCarType;

    /**
     * 箱型
     */
    private String demandCapacity;

    /**
     * 车签
     */
    private String vehicleNumber;

    /**
     * 创建部门编码
     */
    private String startDeptCode;

    /**
     * OriginType
     */
    private String originType;

    /**
     * DestType
     */
    private String destType;

    /**
     * 来源：数据来源，暂时存储 4:上报来源：(1:丰运隆  2：老狼  3：PiPi  )
     */
    private String source;

    /**
     * 业务场景
     */
    private String businessScenario;

    /**
     * 编码
     */
    private String areaCode;

    /**
     * 扫描签码去往的网点
     */
    private List<StopPointInfoBean> siteList;

    /**
     * 起始网点（虚拟）
     */
    private String originDeptSiteId;

    /**
     * 终点网点（虚拟）
     */
    private String destDeptSiteId;

    /**
     * 起始点经度
     */
    private Double originLongitude;

    /**
     * 起始点纬度
     */
    private Double originLatitude;

    /**
     * 终点经度
     */
    private Double destLongitude;

    /**
     * 终点纬度
     */
    private Double destLatitude;
    /**
     * 满载重量kg
     */
    private Double fullLoadWeight;
    /**
     * 满载体积m^3
     */
    private int fullLoadVolume;
    /**
     * 满载数量
     */
    private int fullLoadSum;

    private String cancelDeptCode;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    /**
     * Returns the code as a String; the setter does not check it against the five codes listed in
     * the field comment.
     */
    public String getTroubleType() {
        return troubleType;
    }

    public void setTroubleType(String troubleType) {
        this.troubleType = troubleType;
    }

    /**
     * A millisecond count held as text; callers parse it, for example with Long.parseLong, before
     * doing any arithmetic, and the value may be null.
     */
    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDemandCarType() {
        return demandCarType;
    }

    public void setDemandCarType(String demandCarType) {
        this.demandCarType = demandCarType;
    }

    public String getDemandCapacity() {
        return demandCapacity;
    }

    public void setDemandCapacity(String demandCapacity) {
        this.demandCapacity = demandCapacity;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getStartDeptCode() {
        return startDeptCode;
    }

    public void setStartDeptCode(String startDeptCode) {
        this.startDeptCode = startDeptCode;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBusinessScenario() {
        return businessScenario;
    }

    public void setBusinessScenario(String businessScenario) {
        this.businessScenario = businessScenario;
    }
    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Returns the stored stop-point list or null. The list is not copied, so edits made through it
     * change this request.
     */
    public List<StopPointInfoBean> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<StopPointInfoBean> siteList) {
        this.siteList = siteList;
    }

    public String getOriginDeptSiteId() {
        return originDeptSiteId;
    }

    public void setOriginDeptSiteId(String originDeptSiteId) {
        this.originDeptSiteId = originDeptSiteId;
    }

    public String getDestDeptSiteId() {
        return destDeptSiteId;
    }

    public void setDestDeptSiteId(String destDeptSiteId) {
        this.destDeptSiteId = destDeptSiteId;
    }

    /**
     * Boxed Double, so it returns null when no longitude was set. Unboxing that null into a double
     * throws a NullPointerException; the same holds for the other three coordinate getters.
     */
    public Double getOriginLongitude() {
        return originLongitude;
    }

    public void setOriginLongitude(Double originLongitude) {
        this.originLongitude = originLongitude;
    }

    public Double getOriginLatitude() {
        return originLatitude;
    }

    public void setOriginLatitude(Double originLatitude) {
        this.originLatitude = originLatitude;
    }

    public Double getDestLongitude() {
        return destLongitude;
    }

    public void setDestLongitude(Double destLongitude) {
        this.destLongitude = destLongitude;
    }

    public Double getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(Double destLatitude) {
        this.destLatitude = destLatitude;
    }

    /**
     * Also a boxed Double: null means no weight was set, which is different from 0.0.
     */
    public Double getFullLoadWeight() {
        return fullLoadWeight;
    }

    public void setFullLoadWeight(Double fullLoadWeight) {
        this.fullLoadWeight = fullLoadWeight;
    }

    /**
     * Primitive int, so an unset volume reads 0 and cannot be told apart from an explicit 0. A
     * fractional number of cubic metres has to become an int before it is set.
     */
    public int getFullLoadVolume() {
        return fullLoadVolume;
    }

    public void setFullLoadVolume(int fullLoadVolume) {
        this.fullLoadVolume = fullLoadVolume;
    }

    /**
     * Also a primitive int, so it reads 0 when unset.
     */
    public int getFullLoadSum() {
        return fullLoadSum;
    }

    public void setFullLoadSum(int fullLoadSum) {
        this.fullLoadSum = fullLoadSum;
    }

    public String getCancelDeptCode() {
        return cancelDeptCode;
    }

    public void setCancelDeptCode(String cancelDeptCode) {
        this.cancelDeptCode = cancelDeptCode;
    }
}

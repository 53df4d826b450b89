/*
 * Mutable record for one container or cage: its identifiers, flow destination, type, limit and
 * status codes, the waybill numbers it holds, counts and several yes/no flags. Values go in
 * through setters and come out through getters with no checks, conversions or links between
 * fields. Keeping related fields consistent, such as containerType against containerMark or
 * containerLimitTypeCode, is up to whoever fills the object. With no constructor declared, object
 * fields start as null, int fields as 0 and boolean fields as false.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class ContainerCageInfo {

    /**
     * Selection flag, false until set. Its accessors are isChecked() and setChecked(boolean), so
     * JavaBean-style tools expose it as "checked", not "isChecked".
     */
    private boolean isChecked;
    /**
     * 托盘编号
     */
    private String containerNo;
    /**
     * 笼车编号 || 笼车扫位
     */
    private String cageAssetId;
    /**
     * 托盘类型
     */
    private int containerType;
    /**
     * 托盘流向
     */
    private String containerFlow;
    /**
     * 托盘流向部门编码
     */
    private String containerFlowNo;
    /**
     * 航空线路
     */
    private String planName;
    /**
     * 托盘关联网点code
     */
    private String orgCode;
    /**
     * 托盘容器限定类型代码
     * 使用场合（01：出港、02：集货、03：发出、04：公路运输、05：进港、06：转交、07：暂存、08：认领、09：返回、10：调拨）
     * + 容器的线路追踪信息(A：航空、G：公路);
     * + 组合编码，示例：“01A”，表示出港时的容器为航空容器；如为“02G”，表示集货时的容器为公路容器；“04A”表示公路运输时的容器为航空容器。
     * <p>
     * （托盘行政区域划分=containerType）托盘类型返回编码可以多个，多个之间用分号隔开，如：03A;05A;06A
     * <p>
     * （托盘行政区域划分！=containerType）也可以等于10AIR，10GROUND（航空—航空、航空—公路、公路—公路）
     */
    private String containerLimitTypeCode;
    /**
     * 托盘行政区域划分
     * 区域编码,0、航空,1、同城,2、省内,3、省外
     */
    private String containerMark;
    /**
     * 托盘状态,0、正常。1、停用。2、丢失
     */
    private int containerStatus;

    /**
     * 托盘内运单列表
     */
    private List<String> waybillNoList;

    /**
     * Has no doc. As a primitive int it reads 0 both when unset and when truly zero, so callers
     * cannot tell the two apart.
     */
    private int bagCount;
    /**
     * 件数
     */
    private int count;

    /**
     * 是否随包组装
     */
    private boolean isPakToCage;
    /**
     * 是否是同一流向笼车
     */
    private boolean isPkgHasSameFlowCage;
    /**
     * Boxed Integer, unlike the int fields, so null means "not provided". Unboxing it into an int
     * while it is null throws NullPointerException.
     */
    private Integer containerLabel;

    /**
     * 笼车中托盘列表，笼车专属参数
     */
    private List<String> cageVehiclePlankList;


    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public int getContainerType() {
        return containerType;
    }

    public void setContainerType(int containerType) {
        this.containerType = containerType;
    }

    public String getContainerFlow() {
        return containerFlow;
    }

    public void setContainerFlow(String containerFlow) {
        this.containerFlow = containerFlow;
    }

    public String getContainerFlowNo() {
        return containerFlowNo;
    }

    public void setContainerFlowNo(String containerFlowNo) {
        this.containerFlowNo = containerFlowNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getContainerLimitTypeCode() {
        return containerLimitTypeCode;
    }

    public void setContainerLimitTypeCode(String containerLimitTypeCode) {
        this.containerLimitTypeCode = containerLimitTypeCode;
    }

    public String getContainerMark() {
        return containerMark;
    }

    public void setContainerMark(String containerMark) {
        this.containerMark = containerMark;
    }

    public int getContainerStatus() {
        return containerStatus;
    }

    public void setContainerStatus(int containerStatus) {
        this.containerStatus = containerStatus;
    }

    /**
     * Returns the stored list itself, or null if never set. Changes the caller makes to the list
     * are seen by this object, and the reverse.
     */
    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Like isChecked, the accessor names drop the "is" prefix from the field, so JavaBean tools
     * see the property "pakToCage".
     */
    public boolean isPakToCage() {
        return isPakToCage;
    }

    public void setPakToCage(boolean pakToCage) {
        isPakToCage = pakToCage;
    }

    /**
     * Accessor pair isPkgHasSameFlowCage/setPkgHasSameFlowCage, so JavaBean tools see
     * "pkgHasSameFlowCage"; false until set.
     */
    public boolean isPkgHasSameFlowCage() {
        return isPkgHasSameFlowCage;
    }

    public void setPkgHasSameFlowCage(boolean pkgHasSameFlowCage) {
        isPkgHasSameFlowCage = pkgHasSameFlowCage;
    }

    public Integer getContainerLabel() {
        return containerLabel;
    }

    public void setContainerLabel(Integer containerLabel) {
        this.containerLabel = containerLabel;
    }

    public String getCageAssetId() {
        return cageAssetId;
    }

    public void setCageAssetId(String cageAssetId) {
        this.cageAssetId = cageAssetId;
    }

    /**
     * Same reference semantics as the waybill list: null until set, returned and stored without
     * copying.
     */
    public List<String> getCageVehiclePlankList() {
        return cageVehiclePlankList;
    }

    public void setCageVehiclePlankList(List<String> cageVehiclePlankList) {
        this.cageVehiclePlankList = cageVehiclePlankList;
    }

}

/*
 * Collects what a scan-based task query returns: the operate tasks, handover code, node type,
 * planned leave time, vehicle plate, lock info as both a list and a single lock, DDS route nodes,
 * route and demand ids, business type, a seal flag, pre-seal info with a permission flag, an org
 * load-order index and a resource business type. The first six fields are public and also have
 * accessors; the rest are private. Unset references are null, vehicleEndTime and orgIndex start at
 * 0, and queryPPRight starts at false.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.bean.DDSRouteNodeRes;
import com.sf.basebiz.handovercache.PreposeInfo;

import java.util.List;

public class QueryTaskByScanRes{

    /**
     * This field is public, like the five after it, so it can be replaced without the setter. Its
     * element type, OperateTaskByScanRes, is a different class from the nested
     * OperateTaskByScanResBean in QueryTaskByScanResBean.
     */
    public List<OperateTaskByScanRes> operateTaskResList;
    //交接单代码
    public String handoverCode;
    //节点类型
    public String nodeType;
    //点计划离开时间
    public String planLeaveTime;
    //车牌代码
    public String vehicleLicense;
    // 指派锁信息列表
    public List<LockInfo> lockInfos;
    // dds路由流水信息列表
    private List<DDSRouteNodeRes> ddsRouteNodes;
    //预封箱时的封车结束时间
    private long vehicleEndTime;
    //路由单号
    private String routeId;
    /**
     * 锁号锁信息
     */
    private LockInfo lockInfo;
    /**
     * 需求ID
     */
    private String demandId;
    //业务类型
    private String businessType;
    //加封
    private String sealFlag ;
    //预封箱依赖信息
    private PreposeInfo queryPPInfoAppRes;
    //更多网点加载顺序
    private int orgIndex;

    // 最终权限配置：true-有权限 false-没权限
    private boolean queryPPRight;

    /**
     * resourceBizType is a plain String with no default, so it stays null until set.
     */
    private String resourceBizType;


    /**
     * The boolean getter uses a get prefix, not is. It returns false both when permission is
     * denied and when the flag was never set, and the two cases cannot be told apart.
     */
    public boolean getQueryPPRight() {
        return queryPPRight;
    }

    public void setQueryPPRight(boolean queryPPRight) {
        this.queryPPRight = queryPPRight;
    }

    public List<DDSRouteNodeRes> getDdsRouteNodes() {
        return ddsRouteNodes;
    }

    public void setDdsRouteNodes(List<DDSRouteNodeRes> ddsRouteNodes) {
        this.ddsRouteNodes = ddsRouteNodes;
    }

    public List<LockInfo> getLockInfos() {
        return lockInfos;
    }

    public void setLockInfos(List<LockInfo> lockInfos) {
        this.lockInfos = lockInfos;
    }

    public String getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(String vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }

    public List<OperateTaskByScanRes> getOperateTaskResList() {
        return operateTaskResList;
    }

    /**
     * The parameter name differs from the field, but the list goes straight into
     * operateTaskResList, which is public and can also be read directly.
     */
    public void setOperateTaskResList(List<OperateTaskByScanRes> operateTaskByScanResList) {
        this.operateTaskResList = operateTaskByScanResList;
    }

    public String getHandoverCode() {
        return handoverCode;
    }

    public void setHandoverCode(String handoverCode) {
        this.handoverCode = handoverCode;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getPlanLeaveTime() {
        return planLeaveTime;
    }

    public void setPlanLeaveTime(String planLeaveTime) {
        this.planLeaveTime = planLeaveTime;
    }

    /**
     * vehicleEndTime is a primitive long, so 0 is what an unset value looks like. No unit or time
     * zone is applied here.
     */
    public long getVehicleEndTime() {
        return vehicleEndTime;
    }

    public void setVehicleEndTime(long vehicleEndTime) {
        this.vehicleEndTime = vehicleEndTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * The single lockInfo and the lockInfos list are stored independently. Setting one does not
     * add to or read from the other.
     */
    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    /**
     * sealFlag is a free String and is not parsed or limited to set values here.
     */
    public String getSealFlag() {
        return sealFlag;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setSealFlag(String sealFlag) {
        this.sealFlag = sealFlag;
    }

    public PreposeInfo getQueryPPInfoAppRes() {
        return queryPPInfoAppRes;
    }

    public void setQueryPPInfoAppRes(PreposeInfo queryPPInfoAppRes) {
        this.queryPPInfoAppRes = queryPPInfoAppRes;
    }

    /**
     * orgIndex defaults to 0, which is also a usable index, so an unset order cannot be told from
     * the first position.
     */
    public int getOrgIndex() {
        return orgIndex;
    }

    public void setOrgIndex(int orgIndex) {
        this.orgIndex = orgIndex;
    }

    public String getResourceBizType() {
        return resourceBizType;
    }

    public void setResourceBizType(String resourceBizType) {
        this.resourceBizType = resourceBizType;
    }
}

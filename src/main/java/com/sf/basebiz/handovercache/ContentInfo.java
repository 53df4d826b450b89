/*
 * Holds the attributes of one package as a mutable, serializable bean with no behaviour of its
 * own. Callers fill it through setters, or by writing the three public string fields directly, and
 * read it back through getters. Only the package number, type and status getters turn null into an
 * empty string; every other getter returns the stored value, null included. The int fields read 0
 * until set, and the one Integer field reads null. Serializing an instance also serializes the
 * nested RFIDBindPackageNoBean, PkgMaterialBean and ZmjInfoDto objects whenever they are non-null,
 * so those types must be serializable too.
 */
package com.sf.basebiz.handovercache;

import com.sf.basebiz.bean.PkgMaterialBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：袋子关联的大包
 */

public class ContentInfo implements Serializable {
    /**
     * Public and preset to an empty string, as are the next two fields. A direct write or the
     * setter can still store null, which is why their getters map null back to an empty string.
     */
    public String contentNo = "";//包裹号
    public String contentType = "";
    public String contentStatus = "";
    /**
     * Primitive int, so an unset mark reads 0 and cannot be told apart from an explicit 0.
     */
    private int containerMark;
    /**
     * Public with no default, and unlike contentNo its getter returns null when nothing was
     * assigned.
     */
    public String currentType;//此字段在后续接口中用于区分单笔提交和多笔提交  1:单笔 2:多笔
    /**
     * Also public, so code may write it directly without going through setPkgBizFlag; both routes
     * store the same field.
     */
    public String pkgBizFlag;//此字段用于暂存扫码交付成功（FJ20003）接口中的返回值
    /**
     * The getter and setter use the name FBOXCode, so bean tools that derive property names from
     * accessors see FBOXCode rather than the field name fBOXCode.
     */
    private String fBOXCode;
    private String clientCode;
    private String containerNo;
    private String containerType;
    /**
     * Kept as text: anything that adds or compares weights must parse it and handle null or
     * non-numeric values itself.
     */
    private String weight;
    private String extendAttach30;//存储测量集包到了哪一级  days  边收边测 时存储 轻抛重测 存储1
    /**
     * Null when no parent was set; its getter does not replace null the way getContentNo does.
     */
    private String parentContentNo;//父包裹号
    private String icwtFlag; // 是否发现网络物品
    private String taskCode; // 三级专运项目编码，封面后生成，15位


    /**
     * 商给用户账户
     */
    private String trustCustomer;//应用于分页查询商户信息

    //云仓信息
    //货品名称
    private String productName;
    //NC物品标识
    private String ncFlag;
    //违禁品标识
    private String contrabandFlag;
    //轻抛标识 移动转运中心使用字段
    private String lightWeight;
    /**
     * 类的功能、说明：主要应用路由编号字段
     */
    private String routeCode;
    private String sortCode;
    private String accountantCode;
    //RFID绑定信息
    private RFIDBindPackageNoBean bindRfid;
    //是否components集包
    private String subMomFlag;
    //是否允许拦截
    private String interceptTag;

    //套材费
    private PkgMaterialBean packMaterialReq;

    /**
     * A Y/N string rather than a boolean, so null is a third state that readers must handle.
     */
    private String forceLoad;//是否强制入袋 Y/N
    /**
     * Primitive boolean: false until set, with no unset state, and exposed through an is-prefixed
     * getter.
     */
    private boolean noUploadFvp209Flag;
    private String weightType;
    private String mac;
    /**
     * Text like weight, parsed by callers if needed.
     */
    private String volume;//体积信息
    private String receiveDeptCode;//接收部分代码
    private String mergeWeightFlag;//是否合单称重
    /**
     * Boxed, so null can mean not configured; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer zmjBuildBagCheck;//整货进行装车扫描开关配置编码校验
    //是否必须装车
    private int mustLoading;
    //集箱或整件标识 项目类型：集箱，整件
    private String mixFlag;
    //货笼装货类型，取式机使用：入袋WITHIN_BAG，入笼 WITHIN_CAGE
    private String cageLoadType;
    //noob批次号
    private String noobBatchNo;
    //隔板号，区间车路由标签有且只有一个，OMSP不会发送
    private List<String> clapboardNoList;
    //货笼资产Id
    private String cageAssetId;

    //对象键箱货的其他信息
    private ZmjInfoDto zmjInfoDto;
    //集包计费重量kg
    private String packMaterialFee;
    // 集包包裹件数
    private int packageCount;
    //秒派服务等级
    private int priorityU;
    //VC品类 1.单证品类 2.单证品类子品类
    private int vcFlag;

    /**
     *  AOI封车锁定三级服务区域
     */
    private String aoiAreaId;
    /**
     * AOI 三级转运中心衔接区编码
     */
    private String aoiId;

    /**
     *  AOI 封车锁定的四级目的地区域编码
     */
    private String aoiBagDestCode;
    /**
     * 电子鹰眼项目类型 PUSH_WAYBILL: 汇总单 TRANSIT: 中转场、
     * WARM_INT: 温层集包、VC: VC产品
     */
    private String monitorType;
    /**
     * 装卸全程监控项目类型 PUSH_WAYBILL: 汇总单、
     * TRANSIT: 中转场、WARM_INT: 温层集包、
     * VC: VC产品、OPS_COM: 所有场地、重点商品
     */
    private String highValueFlag;
    /**
     * 平台编号
     */
    private String platformNo;

    /**
     * 描述：温层管控标识，0-常温，2-冷藏，1-冷冻
     */
    private String temperatureRange;

    /**
     * Returns an empty string for null so callers can call equals or concatenate without a check;
     * after setContentNo(null) this returns an empty string while the field itself stays null.
     */
    public String getContentNo() {
        return contentNo == null ? "" : contentNo;
    }

    /**
     * Stores the argument as given, null included, with no trimming or validation.
     */
    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    /**
     * Same null-to-empty mapping as getContentNo.
     */
    public String getContentType() {
        return contentType == null ? "" : contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentStatus() {
        return contentStatus == null ? "" : contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public int getContainerMark() {
        return containerMark;
    }

    public void setContainerMark(int containerMark) {
        this.containerMark = containerMark;
    }

    /**
     * Returns null when unset, unlike the three getters above.
     */
    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getPkgBizFlag() {
        return pkgBizFlag;
    }

    public void setPkgBizFlag(String pkgBizFlag) {
        this.pkgBizFlag = pkgBizFlag;
    }

    public String getFBOXCode() {
        return fBOXCode;
    }

    public void setFBOXCode(String fBOXCode) {
        this.fBOXCode = fBOXCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    /**
     * Returns the raw text, so an unset weight comes back as null, not 0.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getExtendAttach30() {
        return extendAttach30;
    }

    public void setExtendAttach30(String extendAttach30) {
        this.extendAttach30 = extendAttach30;
    }

    public String getParentContentNo() {
        return parentContentNo;
    }

    public void setParentContentNo(String parentContentNo) {
        this.parentContentNo = parentContentNo;
    }

    public String getIcwtFlag() {
        return icwtFlag;
    }

    public void setIcwtFlag(String icwtFlag) {
        this.icwtFlag = icwtFlag;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }


    public String getTrustCustomer() {
        return trustCustomer;
    }

    public void setTrustCustomer(String trustCustomer) {
        this.trustCustomer = trustCustomer;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNcFlag() {
        return ncFlag;
    }

    public void setNcFlag(String ncFlag) {
        this.ncFlag = ncFlag;
    }

    public String getContrabandFlag() {
        return contrabandFlag;
    }

    public void setContrabandFlag(String contrabandFlag) {
        this.contrabandFlag = contrabandFlag;
    }

    public String getLightWeight() {
        return lightWeight;
    }

    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getAccountantCode() {
        return accountantCode;
    }

    public void setAccountantCode(String accountantCode) {
        this.accountantCode = accountantCode;
    }

    /**
     * Returns the stored object itself, so changes made through the result alter this package's
     * RFID binding data.
     */
    public RFIDBindPackageNoBean getBindRfid() {
        return bindRfid;
    }

    public void setBindRfid(RFIDBindPackageNoBean bindRfid) {
        this.bindRfid = bindRfid;
    }

    public String getSubMomFlag() {
        return subMomFlag;
    }

    public void setSubMomFlag(String subMomFlag) {
        this.subMomFlag = subMomFlag;
    }

    public String getInterceptTag() {
        return interceptTag;
    }

    public void setInterceptTag(String interceptTag) {
        this.interceptTag = interceptTag;
    }

    public PkgMaterialBean getPackMaterialReq() {
        return packMaterialReq;
    }

    /**
     * Keeps the reference passed in, so later changes to that object show up here.
     */
    public void setPackMaterialReq(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }

    public String getForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(String forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * Follows the JavaBeans is-prefix for boolean properties, so bean tools see the property as
     * noUploadFvp209Flag.
     */
    public boolean isNoUploadFvp209Flag() {
        return noUploadFvp209Flag;
    }

    public void setNoUploadFvp209Flag(boolean noUploadFvp209Flag) {
        this.noUploadFvp209Flag = noUploadFvp209Flag;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    //体积信息
    public String getVolume() {
        return volume;
    }

    //体积信息
    public void setVolume(String volume) {
        this.volume = volume;
    }

    //接收部分代码
    public String getReceiveDeptCode() {
        return receiveDeptCode;
    }

    //接收部分代码
    public void setReceiveDeptCode(String receiveDeptCode) {
        this.receiveDeptCode = receiveDeptCode;
    }

    public String getMergeWeightFlag() {
        return mergeWeightFlag;
    }

    public void setMergeWeightFlag(String mergeWeightFlag) {
        this.mergeWeightFlag = mergeWeightFlag;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when the value was never set.
     */
    public Integer getZmjBuildBagCheck() {
        return zmjBuildBagCheck;
    }

    public void setZmjBuildBagCheck(Integer zmjBuildBagCheck) {
        this.zmjBuildBagCheck = zmjBuildBagCheck;
    }

    /**
     * Reads 0 until setMustLoading is called, the same value as an explicit 0.
     */
    public int getMustLoading() {
        return mustLoading;
    }

    public void setMustLoading(int mustLoading) {
        this.mustLoading = mustLoading;
    }

    public String getMixFlag() {
        return mixFlag;
    }

    public void setMixFlag(String mixFlag) {
        this.mixFlag = mixFlag;
    }

    public String getCageLoadType() {
        return cageLoadType;
    }

    public void setCageLoadType(String cageLoadType) {
        this.cageLoadType = cageLoadType;
    }

    public String getNoobBatchNo() {
        return noobBatchNo;
    }

    public void setNoobBatchNo(String noobBatchNo) {
        this.noobBatchNo = noobBatchNo;
    }

    /**
     * Returns the list itself, or null when unset; unlike the list getters of the vehicle task
     * bean, there is no empty-list fallback, so callers must check for null.
     */
    public List<String> getClapboardNoList() {
        return clapboardNoList;
    }

    /**
     * Stores the caller's list by reference, so later additions to it by the caller appear here
     * too.
     */
    public void setClapboardNoList(List<String> clapboardNoList) {
        this.clapboardNoList = clapboardNoList;
    }

    public String getCageAssetId() {
        return cageAssetId;
    }

    public void setCageAssetId(String cageAssetId) {
        this.cageAssetId = cageAssetId;
    }

    public ZmjInfoDto getZmjInfoDto() {
        return zmjInfoDto;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setZmjInfoDto(ZmjInfoDto zmjInfoDto) {
        this.zmjInfoDto = zmjInfoDto;
    }


    public String getPackMaterialFee() {
        return packMaterialFee;
    }

    /**
     * Stored as text like weight; no numeric check is made.
     */
    public void setPackMaterialFee(String packMaterialFee) {
        this.packMaterialFee = packMaterialFee;
    }

    public int getPackageCount() {
        return packageCount;
    }

    /**
     * Accepts any int, negative included; no range check is made.
     */
    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public int getPriorityU() {
        return priorityU;
    }

    public void setPriorityU(int priorityU) {
        this.priorityU = priorityU;
    }

    /**
     * Any int is stored unchanged, not only the two values listed on the field.
     */
    public int getVcFlag() {
        return vcFlag;
    }

    public void setVcFlag(int vcFlag) {
        this.vcFlag = vcFlag;
    }

    public String getAoiAreaId() {
        return aoiAreaId;
    }

    public void setAoiAreaId(String aoiAreaId) {
        this.aoiAreaId = aoiAreaId;
    }

    public String getAoiId() {
        return aoiId;
    }

    public void setAoiId(String aoiId) {
        this.aoiId = aoiId;
    }

    public String getAoiBagDestCode() {
        return aoiBagDestCode;
    }

    public void setAoiBagDestCode(String aoiBagDestCode) {
        this.aoiBagDestCode = aoiBagDestCode;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getHighValueFlag() {
        return highValueFlag;
    }

    public void setHighValueFlag(String highValueFlag) {
        this.highValueFlag = highValueFlag;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }

    public String getTemperatureRange() {
        return temperatureRange;
    }

    /**
     * Stored unchanged; values outside the three listed codes are not rejected.
     */
    public void setTemperatureRange(String temperatureRange) {
        this.temperatureRange = temperatureRange;
    }
}

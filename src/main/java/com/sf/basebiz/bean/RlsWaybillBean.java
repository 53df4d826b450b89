/*
 * Carries the outcome of handling one scanned waybill, together with the intercept, exception,
 * route and special-service data gathered for it, so that later steps can read everything from one
 * object. Most members are plain fields with a getter and a setter that store and return the same
 * reference. The result block (isSuccess, errorCode, errorMessage, numberBean) is public and can
 * be filled in one step by the four-argument constructor. Only two accessors do more than read or
 * write a field: getIntercepts never returns null, and setBeanList copies its argument and then
 * calls InterceptCacheUtils.clear(). Nested beans that are never set stay null.
 */
package com.sf.basebiz.bean;

import com.sf.basebiz.utils.interceptsupplement.InterceptCacheUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.List;

public class RlsWaybillBean {
    private String warehouseLocaitonNo; //库位号
    private String monitorType; //电子单签收 面单监控功能 单号类型

    /**监控时间范围
        同一客户，1小时拦截时效时间则不拦截等等；同一客户为页面选择客户的顾客编码+下单类型。以小时为单位
     */
    private String temperatureRange;

    private String pisRouteCode; //pis路由
    private String interceptTag ; //操作后  42 为到件失败 200 到件成功 route变更 200 领走成功
    private String sourceTransferCode; //当前中转部的代码
    private String transferNumber; //中转/卸车编码（不传，后端自动生成）
    private String destTransCode; //目的中转部的代码（扫描驻点路由上卸车下一个中转场/扫停留下一个中转场 打印）
    /**
     * A primitive int, so it reads 0 until setScene is called; a caller cannot tell "not set"
     * apart from a scene value of 0.
     */
    private int scene; //判断是卸车、盘点
    private String stayCode; //停留编码
    private String routeCode; //终端异常路由
    private String sortCode; //终端签收带班标志
    /**
     * Defaults to false. Its accessors are isForceLoad and setForceLoad(boolean).
     */
    private boolean isForceLoad; //异常件，是否必须上车
    private String exceptionType; //异常类型
    private String orderSysCode; //订单系统编号
    private String orderChannelCode;//订单渠道编号
    /**
     * Stored and returned as the same reference, with no copy and no null replacement, unlike
     * intercepts (null is hidden by the getter) and beanList (copied by the setter).
     */
    private List<String> subWaybillList; //易碎品子单号
    /**
     * Typed as Object with no check on assignment, so getOperate returns exactly what was set and
     * readers must know the concrete type before casting.
     */
    private Object operate;
    private String interceptDisc; //拦截描述信息
    private String lagerFlag; //重货上/下车标志
    private String longWidthHigh; //超长超宽组
    private String interceptContent; //拦截结果

    /**
     * Starts as an empty string rather than null, so string methods can be called on
     * getInterceptForm's result before anything is set; only an explicit setInterceptForm(null)
     * makes it null.
     */
    private String interceptForm = "";   //上下车操作时
    /**
     * Defaults to false. The setter's parameter is named aContinue because continue is a Java
     * keyword.
     */
    private boolean isContinue;

    /**
     * These four result fields are public and also have accessors, so code may write them directly
     * and bypass the setters. The four-argument constructor sets exactly these and leaves every
     * other field at its default.
     */
    public boolean isSuccess;
    public String errorCode;
    public String errorMessage;
    /**
     * The waybill entity tied to this result; it is held by reference and not copied.
     */
    public WaybillEntity numberBean;
    private WayBillNoAndWeight wayBillNoAndWeight;  //套打的内容

    private InterceptInfo interceptInfo;    //上下车
    private UnusualInfo unusualInfo;    //异常到达

    private ClientVoiceInfo voiceInfo;  //通话信息
    private DeliveryInterceptInfo deliveryInterceptInfo;
    private ColdTransportInfoBean coldTransportInfoBean;    //冷链运输件拦截信息

    private HeavyCargoInfoBean heavyCargoInfoForWooden; // 重货挂板运输
    private WowWhiteGlovesInfo wowWhiteGlovesInfo; //鹿小马 WOW
    private IntraCityShipmentBean intraCityShipmentBean; //同城发件

    private CustomsDTypeInfoBean customsDTypeInfoBean;  //D类运单信息

    /**
     * The m prefix appears only on the field; the accessors are getDoubleDeliveryInfo and
     * setDoubleDeliveryInfo.
     */
    private DoubleDeliveryInfo mDoubleDeliveryInfo;

    /**
     * Reached through getCityDeliveryInfo and setCityDeliveryInfo, which drop the m prefix.
     */
    private CityDeliveryInfo mCityDeliveryInfo;

    /**
     * Reached through getSonMotherInfo and setSonMotherInfo.
     */
    private SonMotherInfo mSonMotherInfo;
    /**
     * This field and the next share the BigCustomerOrderInfo type but are separate slots, each
     * with its own getter and setter, so setting one never fills the other.
     */
    private BigCustomerOrderInfo bigCustomerCancelOrderInfo ; //标杆客户问题件取消
    private BigCustomerOrderInfo bigCustomerNotBspOrderInfo ; //标杆客户问题件未BPS确认

    private FreshShipmentInfo freshShipmentInfo ; //生鲜发件信息
    private ColdNakeBagBean coldNakeBagInfo;
    private ColdSameCityBean coldSameCityBean;

    private SameCityReasonBean sameCityReasonBean;

    private SameCityNewModeBean sameCityNewModeBean;

    private SameCitySortBean sameCitySortBean;

    /**
     * The getter is getVipShopBean, while the setter keeps the prefix as
     * setmVipShopBean(VipShopBean).
     */
    private VipShopBean mVipShopBean;

    /**
     * May be null; setIntercepts stores whatever it is given, and getIntercepts hides a null
     * behind an empty list.
     */
    private List<InterceptBean> intercepts;
    /**
     * Null until setBeanList is first called, so getBeanList can return null. Once set, it always
     * holds a list that this bean created itself.
     */
    private List<InterceptOnlineBean> beanList;
    /**
     * This field and lightWeightInterceptBean below share the InterceptOnlineBean type but are
     * stored separately. Neither is linked to beanList, and setting them does not clear the
     * intercept cache.
     */
    private InterceptOnlineBean onlineBean;

    private SfRedemptionInterceptInfo sfRedemptionInterceptInfo;
    private InterceptOnlineBean lightWeightInterceptBean;
    private MixHeavyFlagInterceptInfo mixHeavyFlagInterceptInfo;

    private WaybillAttributes waybillAttributes;
    /**
     * Holds the same WaybillRouteInfo type that RouteInterceptInfo carries, stored here by
     * reference.
     */
    private WaybillRouteInfo waybillRouteInfo;

    /**
     * 当前是否批量操作
     */
    private boolean isBatch;

    /**
     * When the field is null, this returns a new empty ArrayList that is not stored, so anything
     * added to it is lost. A caller that wants to add entries must first pass a list to
     * setIntercepts. When the field is set, the stored list itself is returned, and changes made
     * to it are seen by later calls.
     */
    public List<InterceptBean> getIntercepts() {
        if(this.intercepts == null){
            return new ArrayList<>();
        }
        return intercepts;
    }

    /**
     * Keeps the caller's list object, not a copy. Later changes the caller makes to that list show
     * up here, and null is accepted.
     */
    public void setIntercepts(List<InterceptBean> intercepts) {
        this.intercepts = intercepts;
    }

    /**
     * Returns the internal list, not a copy. Changes made through it alter this bean without going
     * through setBeanList, so they do not trigger InterceptCacheUtils.clear().
     */
    public List<InterceptOnlineBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<InterceptOnlineBean> beanList) {
        // A new ArrayList is built so that adding to or removing from the caller's list afterwards
        // does not change this bean; the element objects themselves are still shared.
        this.beanList = new ArrayList<>();
        // addAll(null) throws NullPointerException. At that point beanList has already been
        // replaced by an empty list, and the clear call below is skipped.
        this.beanList.addAll(beanList);
        // 列表更换后清空拦截缓存
        InterceptCacheUtils.clear();
    }

    public String getStayCode() {
        return stayCode;
    }

    public void setStayCode(String stayCode) {
        this.stayCode = stayCode;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * Returns false until setBatch(true) is called.
     */
    public boolean isBatch() {
        return isBatch;
    }

    public void setBatch(boolean batch) {
        isBatch = batch;
    }

    public void setSameCityReasonBean(SameCityReasonBean sameCityReasonBean) {
        this.sameCityReasonBean = sameCityReasonBean;
    }

    public String getInterceptForm() {
        return interceptForm;
    }

    public void setInterceptForm(String interceptForm) {
        this.interceptForm = interceptForm;
    }

    public SameCityReasonBean getSameCityReasonBean() {
        return sameCityReasonBean;
    }

    public SameCityNewModeBean getSameCityNewModeBean() {
        return sameCityNewModeBean;
    }

    public void setSameCityNewModeBean(SameCityNewModeBean sameCityNewModeBean) {
        this.sameCityNewModeBean = sameCityNewModeBean;
    }

    public SameCitySortBean getSameCitySortBean() {
        return sameCitySortBean;
    }

    public void setSameCitySortBean(SameCitySortBean sameCitySortBean) {
        this.sameCitySortBean = sameCitySortBean;
    }

    public VipShopBean getVipShopBean() {
        return mVipShopBean;
    }

    /**
     * Stores the reference as given; getVipShopBean reads it back.
     */
    public void setmVipShopBean(VipShopBean vipShopBean) {
        this.mVipShopBean = vipShopBean;
    }

    public ColdSameCityBean getColdSameCityBean() {
        return coldSameCityBean;
    }

    public void setColdSameCityBean(ColdSameCityBean coldSameCityBean) {
        this.coldSameCityBean = coldSameCityBean;
    }

    public ColdNakeBagBean getColdNakeBagInfo() {
        return coldNakeBagInfo;
    }

    public void setColdNakeBagInfo(ColdNakeBagBean coldNakeBagInfo) {
        this.coldNakeBagInfo = coldNakeBagInfo;
    }

    /**
     * Shares its name with the public field isSuccess, which Java allows because fields and
     * methods have separate namespaces; both read the same value.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the stored WaybillEntity as is; it is null unless set here or through the
     * four-argument constructor.
     */
    public WaybillEntity getNumberBean() {
        return numberBean;
    }

    public void setNumberBean(WaybillEntity numberBean) {
        this.numberBean = numberBean;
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

    /**
     * Leaves object fields null, booleans false and scene at 0, except interceptForm, which starts
     * as an empty string.
     */
    public RlsWaybillBean() {  }

    /**
     * Fills only the result block. Example: new RlsWaybillBean(false, code, message, null) gives
     * isSuccess() false, returns code and message from the getters, and leaves numberBean and
     * every nested bean null.
     */
    public RlsWaybillBean(boolean success, String errorCode, String errorMessage, WaybillEntity numberBean) {
        isSuccess = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.numberBean = numberBean;
    }

    public WayBillNoAndWeight getWayBillNoAndWeight() {
        return wayBillNoAndWeight;
    }

    public void setWayBillNoAndWeight(WayBillNoAndWeight wayBillNoAndWeight) {
        this.wayBillNoAndWeight = wayBillNoAndWeight;
    }

    public InterceptInfo getInterceptInfo() {
        return interceptInfo;
    }

    public void setInterceptInfo(InterceptInfo interceptInfo) {
        this.interceptInfo = interceptInfo;
    }

    public UnusualInfo getUnusualInfo() {
        return unusualInfo;
    }

    public void setUnusualInfo(UnusualInfo unusualInfo) {
        this.unusualInfo = unusualInfo;
    }

    public ClientVoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(ClientVoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public DeliveryInterceptInfo getDeliveryInterceptInfo() {
        return deliveryInterceptInfo;
    }

    public void setDeliveryInterceptInfo(DeliveryInterceptInfo deliveryInterceptInfo) {
        this.deliveryInterceptInfo = deliveryInterceptInfo;
    }

    public ColdTransportInfoBean getColdTransportInfoBean() {
        return coldTransportInfoBean;
    }

    public void setColdTransportInfoBean(ColdTransportInfoBean coldTransportInfoBean) {
        this.coldTransportInfoBean = coldTransportInfoBean;
    }

    public HeavyCargoInfoBean getHeavyCargoInfoForWooden() {
        return heavyCargoInfoForWooden;
    }

    public void setHeavyCargoInfoForWooden(HeavyCargoInfoBean heavyCargoInfoForWooden) {
        this.heavyCargoInfoForWooden = heavyCargoInfoForWooden;
    }

    public WowWhiteGlovesInfo getWowWhiteGlovesInfo() {
        return wowWhiteGlovesInfo;
    }

    public void setWowWhiteGlovesInfo(WowWhiteGlovesInfo wowWhiteGlovesInfo) {
        this.wowWhiteGlovesInfo = wowWhiteGlovesInfo;
    }

    public IntraCityShipmentBean getIntraCityShipmentBean() {
        return intraCityShipmentBean;
    }

    public void setIntraCityShipmentBean(IntraCityShipmentBean intraCityShipmentBean) {
        this.intraCityShipmentBean = intraCityShipmentBean;
    }

    public DoubleDeliveryInfo getDoubleDeliveryInfo() {
        return mDoubleDeliveryInfo;
    }

    public void setDoubleDeliveryInfo(DoubleDeliveryInfo mDoubleDeliveryInfo) {
        this.mDoubleDeliveryInfo = mDoubleDeliveryInfo;
    }

    public SonMotherInfo getSonMotherInfo() {
        return mSonMotherInfo;
    }

    public void setSonMotherInfo(SonMotherInfo mSonMotherInfo) {
        this.mSonMotherInfo = mSonMotherInfo;
    }

    public CustomsDTypeInfoBean getCustomsDTypeInfoBean() {
        return customsDTypeInfoBean;
    }

    public void setCustomsDTypeInfoBean(CustomsDTypeInfoBean customsDTypeInfoBean) {
        this.customsDTypeInfoBean = customsDTypeInfoBean;
    }

    public CityDeliveryInfo getCityDeliveryInfo() {
        return mCityDeliveryInfo;
    }

    public void setCityDeliveryInfo(CityDeliveryInfo cityDeliveryInfo) {
        this.mCityDeliveryInfo = cityDeliveryInfo;
    }

    public SfRedemptionInterceptInfo getSfRedemptionInterceptInfo() {
        return sfRedemptionInterceptInfo;
    }

    public void setSfRedemptionInterceptInfo(SfRedemptionInterceptInfo sfRedemptionInterceptInfo) {
        this.sfRedemptionInterceptInfo = sfRedemptionInterceptInfo;
    }

    public BigCustomerOrderInfo getBigCustomerCancelOrderInfo() {
        return bigCustomerCancelOrderInfo;
    }

    public void setBigCustomerCancelOrderInfo(BigCustomerOrderInfo bigCustomerCancelOrderInfo) {
        this.bigCustomerCancelOrderInfo = bigCustomerCancelOrderInfo;
    }

    public BigCustomerOrderInfo getBigCustomerNotBspOrderInfo() {
        return bigCustomerNotBspOrderInfo;
    }

    public void setBigCustomerNotBspOrderInfo(BigCustomerOrderInfo bigCustomerNotBspOrderInfo) {
        this.bigCustomerNotBspOrderInfo = bigCustomerNotBspOrderInfo;
    }

    public FreshShipmentInfo getFreshShipmentInfo() {
        return freshShipmentInfo;
    }

    public void setFreshShipmentInfo(FreshShipmentInfo freshShipmentInfo) {
        this.freshShipmentInfo = freshShipmentInfo;
    }

    /**
     * Returns the stored Object unchanged; no conversion or type check happens here.
     */
    public Object getOperate() {
        return operate;
    }

    public void setOperate(Object operate) {
        this.operate = operate;
    }

    public String getInterceptContent() {
        return interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }

    public boolean isForceLoad() {
        return isForceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        isForceLoad = forceLoad;
    }

    public String getInterceptDisc() {
        return interceptDisc;
    }

    public void setInterceptDisc(String interceptDisc) {
        this.interceptDisc = interceptDisc;
    }

    public String getLagerFlag() {
        return lagerFlag;
    }

    public void setLagerFlag(String lagerFlag) {
        this.lagerFlag = lagerFlag;
    }

    public String getLongWidthHigh() {
        return longWidthHigh;
    }

    public void setLongWidthHigh(String longWidthHigh) {
        this.longWidthHigh = longWidthHigh;
    }

    public WaybillAttributes getWaybillAttributes() {
        return waybillAttributes;
    }

    public void setWaybillAttributes(WaybillAttributes waybillAttributes) {
        this.waybillAttributes = waybillAttributes;
    }

    public WaybillRouteInfo getWaybillRouteInfo() {
        return waybillRouteInfo;
    }

    public void setWaybillRouteInfo(WaybillRouteInfo waybillRouteInfo) {
        this.waybillRouteInfo = waybillRouteInfo;
    }

    public String getOrderSysCode() {
        return orderSysCode;
    }

    public void setOrderSysCode(String orderSysCode) {
        this.orderSysCode = orderSysCode;
    }

    public String getOrderChannelCode() {
        return orderChannelCode;
    }

    public void setOrderChannelCode(String orderChannelCode) {
        this.orderChannelCode = orderChannelCode;
    }

    /**
     * May return null when nothing has been set.
     */
    public List<String> getSubWaybillList() {
        return subWaybillList;
    }

    public void setSubWaybillList(List<String> subWaybillList) {
        this.subWaybillList = subWaybillList;
    }

    public String getInterceptTag() {
        return interceptTag;
    }

    public void setInterceptTag(String interceptTag) {
        this.interceptTag = interceptTag;
    }

    /**
     * Reads the flag written by setContinue; false by default.
     */
    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    /**
     * Accepts any int without a range check; getScene returns the value as given.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getWarehouseLocaitonNo() {
        return warehouseLocaitonNo;
    }

    public void setWarehouseLocaitonNo(String warehouseLocaitonNo) {
        this.warehouseLocaitonNo = warehouseLocaitonNo;
    }

    public int getScene() {
        return scene;
    }


    public String getSourceTransferCode() {
        return sourceTransferCode;
    }

    public void setSourceTransferCode(String sourceTransferCode) {
        this.sourceTransferCode = sourceTransferCode;
    }

    public String getDestTransCode() {
        return destTransCode;
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public String getPisRouteCode() {
        return pisRouteCode;
    }

    public void setPisRouteCode(String pisRouteCode) {
        this.pisRouteCode = pisRouteCode;
    }

    /**
     * Returned as the raw string that was set; this bean does not parse it or check its unit.
     */
    public String getTemperatureRange() {
        return temperatureRange;
    }

    public void setTemperatureRange(String temperatureRange) {
        this.temperatureRange = temperatureRange;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public MixHeavyFlagInterceptInfo getMixHeavyFlagInterceptInfo() {
        return mixHeavyFlagInterceptInfo;
    }

    public void setMixHeavyFlagInterceptInfo(MixHeavyFlagInterceptInfo mixHeavyFlagInterceptInfo) {
        this.mixHeavyFlagInterceptInfo = mixHeavyFlagInterceptInfo;
    }

    /**
     * Returned independently of onlineBean and beanList, even though all three use
     * InterceptOnlineBean.
     */
    public InterceptOnlineBean getLightWeightInterceptBean() {
        return lightWeightInterceptBean;
    }

    public void setLightWeightInterceptBean(InterceptOnlineBean lightWeightInterceptBean) {
        this.lightWeightInterceptBean = lightWeightInterceptBean;
    }

    public InterceptOnlineBean getOnlineBean() {
        return onlineBean;
    }

    /**
     * Stores the reference only; unlike setBeanList, it neither copies nor clears the cache.
     */
    public void setOnlineBean(InterceptOnlineBean onlineBean) {
        this.onlineBean = onlineBean;
    }
}

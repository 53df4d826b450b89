/*
 * Carries the detail of one waybill exception for a client app as a plain serializable data
 * holder. It bundles waybill identity and times, shipper and consignee contacts, the exception
 * list, pending requirements, product, weight and fee data, and package, route, wanted-notice and
 * special-delivery details. There is no logic beyond storage: each setter stores the given
 * reference as-is and each getter returns it, so callers share lists and nested objects with this
 * instance. Only hidden and printFlag get values at construction, both 0. toString renders a
 * subset of the fields for logging.
 */
package com.sf.except.bean;

import com.sf.basebiz.bean.RouteInterceptInfo;
import com.sf.baseutils.check.CheckNotNullAnnotion;
import com.sf.except.bean.exceptinfo.ContactInfoResp;
import com.sf.except.bean.exceptinfo.Requirement;
import com.sf.except.bean.exceptinfo.SpecialInfoBean;
import com.sf.except.bean.exceptinfo.WantedsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * About half the fields are public and also have accessors, so a value can be read or written
 * either directly or through its getter and setter, and both reach the same field. Serializable is
 * declared with no serialVersionUID, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that derived id for previously serialized forms.
 */
public class WaybillExceptionDetailAppRes implements Serializable {
    /**
     * 信息来源时间
     */
    private String batchTime;
    /**
     * 运单号
     */
    public String waybillNo;

    /**
     * 业务处理单id
     */
    public String newExceptionId;
    /**
     * 配送时间
     */
    public String deliveryTime;
    /**
     * 备注
     */
    public String remark;

    /**
     * 运单对应的收件人
     */
    public ContactInfoResp consignee;
    /**
     * 运单对应的寄件人
     */
    public ContactInfoResp shipper;

    /**
     * 异常类型和异常子类型
     */
    @CheckNotNullAnnotion
    private List<ExceptionResp> exceptions;

    /**
     * 是否隐藏基本信息，默认0
     */
    private Integer hidden = 0;

    /**
     * 待处理事项信息
     */
    private List<Requirement> requirements;

    /**
     * Has no doc comment of its own; it is read and written through getHandOverActionInfoResp and
     * setHandOverActionInfoResp and does appear in toString.
     */
    private HandOverActionInfoResp handOverActionInfoResp;

    /**
     * 通缉展示信息
     */
    public WantedShowInfo wantedShowInfo;

    /**
     * 子母件信息
     */
    public SubMomInfoForDetail subMomInfo;

    /**
     * 快递员备注
     */
    public String courierRemark;

    /**
     * 产品编码
     */
    public String productCode;

    /**
     * 产品名称
     */
    public String productName;

    /**
     * 包裹实重
     */
    public String realWeight;

    /**
     * 包裹计费重量
     */
    public String unitWeight;

    /**
     * 计费信息
     */
    public FeeInfoResp feeInfo;

    /**
     * 包裹破损信息
     */
    private PackageDamageInfoBean packageDamageInfo;

    /**
     * @see PackageInfoResp
     * 包裹特殊信息
     */
    public PackageInfoResp packageInfo;

    /**
     * @see SispRouteForAppResp
     */
    private List<SispRouteForAppResp> sispRoutes;

    /**
     * 错分信息
     */
    private SpecialHandlerInfoResp specialHandlerInfo;

    /**
     * 电话
     */
    private String cellNo;

    /**
     * 具体暂扣动作
     */
    public String stageCode;

    /**
     * 无运单反馈信息
     * @see WithoutWaybillFeedbackResp
     */
    private WithoutWaybillFeedbackResp withoutWaybillFeedbackResp;

    /**
     * 无运单件信息
     */
    private NoWaybillInfoResp noWaybillInfoResp;

    /**
     * 专送类型信息
     */
    private SpecialInfoBean dispatchSpecialDeliveryResp;

    /**
     * 专送供应商信息
     */
    private SupplierInfoBean specialDeliverySupplierResp;

    /**
     * 路由拦截详情
     */
    private RouteInterceptInfo routeInterceptInfo;

    /**
     * 通缉信息列表
     */
    private List<WantedsInfo> wanteds;

    /**
     * 打印标志，默认0
     */
    private int printFlag = 0;


    /**
     * routeInterceptInfo is absent from toString, as are wanteds, both no-waybill responses, both
     * special-delivery responses and printFlag, so logging this object will not show them.
     */
    public RouteInterceptInfo getRouteInterceptInfo() {
        return routeInterceptInfo;
    }

    public void setRouteInterceptInfo(RouteInterceptInfo routeInterceptInfo) {
        this.routeInterceptInfo = routeInterceptInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object; it is null
     * until setWanteds is called.
     */
    public List<WantedsInfo> getWanteds() {
        return wanteds;
    }

    public void setWanteds(List<WantedsInfo> wanteds) {
        this.wanteds = wanteds;
    }

    public WithoutWaybillFeedbackResp getWithoutWaybillFeedbackResp() {
        return withoutWaybillFeedbackResp;
    }

    public void setWithoutWaybillFeedbackResp(WithoutWaybillFeedbackResp withoutWaybillFeedbackResp) {
        this.withoutWaybillFeedbackResp = withoutWaybillFeedbackResp;
    }

    public NoWaybillInfoResp getNoWaybillInfoResp() {
        return noWaybillInfoResp;
    }

    public void setNoWaybillInfoResp(NoWaybillInfoResp noWaybillInfoResp) {
        this.noWaybillInfoResp = noWaybillInfoResp;
    }

    public SpecialHandlerInfoResp getSpecialHandlerInfo() {
        return specialHandlerInfo;
    }

    public void setSpecialHandlerInfo(SpecialHandlerInfoResp specialHandlerInfo) {
        this.specialHandlerInfo = specialHandlerInfo;
    }

    public SpecialInfoBean getDispatchSpecialDeliveryResp() {
        return dispatchSpecialDeliveryResp;
    }

    public void setDispatchSpecialDeliveryResp(SpecialInfoBean dispatchSpecialDeliveryResp) {
        this.dispatchSpecialDeliveryResp = dispatchSpecialDeliveryResp;
    }

    public SupplierInfoBean getSpecialDeliverySupplierResp() {
        return specialDeliverySupplierResp;
    }

    public void setSpecialDeliverySupplierResp(SupplierInfoBean specialDeliverySupplierResp) {
        this.specialDeliverySupplierResp = specialDeliverySupplierResp;
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    /**
     * sispRoutes is private with no initializer, so a null from here means setSispRoutes was never
     * called.
     */
    public List<SispRouteForAppResp> getSispRoutes() {
        return sispRoutes;
    }

    public void setSispRoutes(List<SispRouteForAppResp> sispRoutes) {
        this.sispRoutes = sispRoutes;
    }

    public PackageInfoResp getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfoResp packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * productCode, productName and both weights are public fields that code can also reach without
     * these accessors; the weights are Strings, so nothing here parses or checks them as numbers.
     */
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRealWeight() {
        return realWeight;
    }

    public void setRealWeight(String realWeight) {
        this.realWeight = realWeight;
    }

    public String getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(String unitWeight) {
        this.unitWeight = unitWeight;
    }

    public FeeInfoResp getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(FeeInfoResp feeInfo) {
        this.feeInfo = feeInfo;
    }


    public String getNewExceptionId() {
        return newExceptionId;
    }

    public void setNewExceptionId(String newExceptionId) {
        this.newExceptionId = newExceptionId;
    }

    public ContactInfoResp getConsignee() {
        return consignee;
    }

    public void setConsignee(ContactInfoResp consignee) {
        this.consignee = consignee;
    }

    public ContactInfoResp getShipper() {
        return shipper;
    }

    public void setShipper(ContactInfoResp shipper) {
        this.shipper = shipper;
    }

    /**
     * exceptions is the only field marked with CheckNotNullAnnotion; neither this getter nor the
     * setter below checks for null, so any enforcement happens wherever that annotation is read.
     */
    public List<ExceptionResp> getExceptions() {
        return exceptions;
    }

    public void setExceptions(List<ExceptionResp> exceptions) {
        this.exceptions = exceptions;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<Requirement> getRequirements() {
        return requirements;
    }

    public void setRequirements(List<Requirement> requirements) {
        this.requirements = requirements;
    }

    public HandOverActionInfoResp getHandOverActionInfoResp() {
        return handOverActionInfoResp;
    }

    public void setHandOverActionInfoResp(HandOverActionInfoResp handOverActionInfoResp) {
        this.handOverActionInfoResp = handOverActionInfoResp;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public WantedShowInfo getWantedShowInfo() {
        return wantedShowInfo;
    }

    public void setWantedShowInfo(WantedShowInfo wantedShowInfo) {
        this.wantedShowInfo = wantedShowInfo;
    }

    public String getBatchTime() {
        return batchTime;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public SubMomInfoForDetail getSubMomInfo() {
        return subMomInfo;
    }

    public void setSubMomInfo(SubMomInfoForDetail subMomInfo) {
        this.subMomInfo = subMomInfo;
    }

    public String getCourierRemark() {
        return courierRemark;
    }

    public void setCourierRemark(String courierRemark) {
        this.courierRemark = courierRemark;
    }

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    /**
     * Returns the boxed value, which starts at 0; after setHidden(null) it returns null, and a
     * caller that unboxes it to int then gets a NullPointerException.
     */
    public Integer getHidden() {
        return hidden;
    }

    /**
     * Replaces the default 0 with whatever is passed, null included.
     */
    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }


    public PackageDamageInfoBean getPackageDamageInfo() {
        return packageDamageInfo;
    }

    public void setPackageDamageInfo(PackageDamageInfoBean packageDamageInfo) {
        this.packageDamageInfo = packageDamageInfo;
    }

    /**
     * printFlag is a primitive int, so unlike hidden it cannot become null and reads 0 until
     * setPrintFlag is called.
     */
    public int getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(int printFlag) {
        this.printFlag = printFlag;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while nested objects and lists use their own
        // toString; a null remark prints as remark='null' but a null consignee prints as
        // consignee=null.
        return "WaybillExceptionDetailAppRes{" +
                "batchTime='" + batchTime + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                ", newExceptionId='" + newExceptionId + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", remark='" + remark + '\'' +
                ", consignee=" + consignee +
                ", shipper=" + shipper +
                ", exceptions=" + exceptions +
                ", hidden=" + hidden +
                ", requirements=" + requirements +
                ", handOverActionInfoResp=" + handOverActionInfoResp +
                ", wantedShowInfo=" + wantedShowInfo +
                ", subMomInfo=" + subMomInfo +
                ", courierRemark='" + courierRemark + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", realWeight='" + realWeight + '\'' +
                ", unitWeight='" + unitWeight + '\'' +
                ", feeInfo=" + feeInfo +
                ", packageDamageInfo=" + packageDamageInfo +
                ", packageInfo=" + packageInfo +
                ", sispRoutes=" + sispRoutes +
                ", specialHandlerInfo=" + specialHandlerInfo +
                ", cellNo='" + cellNo + '\'' +
                ", stageCode='" + stageCode + '\'' +
                '}';
    }
}

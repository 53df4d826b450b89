/*
 * Holds the print information for one waybill as a plain serializable bean, marked deprecated.
 * Each field is written and read only through its own accessor pair, with no checks, conversions
 * or derived values, so a reader gets back exactly what a caller stored. Alongside the scalar
 * waybill data it keeps references to nested objects: a list of Consign entries, a list of
 * WaybillServiceResp entries and one WaybillAddressResp. These references are stored and returned
 * as they are, so every holder shares the same objects, and Java serialization of an instance also
 * serializes whatever they point to.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 根据运单号查询打印信息
 */
@Deprecated
public class PrintInfoOld implements Serializable {

    //打印flag
    private String flag;

    //打印时区别是正单，子单，还是重复交件单
    private String isChildNo;

    /**
     * 单票分批 主运单号
     */
    private String mainWaybillNo;

    /**
     * 明细运单号列表
     */
    private List<String> waybillNos;


    //==========================运单基本信息 BEGIN======================================
    //运单号
    private String waybillno;

    /**
     * 付款方式编码
     */
    private String paymentTypeCode;

    /**
     * 付款方式名称
     */
    private String paymentTypeName;

    /**
     * 计费重量
     */
    private Double meterageWeightQty;

    /**
     * 物品大类
     */
    private String cargo;

    /**
     * 托寄物
     */
    private List<Consign> consigns;

    /**
     * 始发地三段代码
     */
    private String shipperZoneCode;

    /**
     * 目的地三段代码
     */
    private String consigneeZoneCode;

    /**
     * 运单附加费类型编码
     */
    private String cargoTypeCode;

    /**
     * 运单附加费类型名称（包裹急件...）
     */
    private String cargoTypeName;

    /**
     * 当前运单状态
     */
    private String status;

    /**
     * 最后一次的分拣操作
     */
    private String lastOperation;

    /**
     * 始发地地址
     */
    private String shipperAreaCode;

    /**
     * 目的地地址
     */
    private String consigneeAreaCode;

    /**
     * 运费
     */
    private String feeAmt;

    /**
     * 录入员工ID
     */
    private String inputerEmpCode;

    /**
     * 录入时间
     */
    private Long inputTime;

    /**
     * 修改员工编码
     */
    private String modifiedEmpCode;

    /**
     * 修改时间
     */
    private Long modifiedTime;

    /**
     * 货制形态编码
     */
    private String limitTypeCode;

    /**
     * 货制形态名称
     */
    private String limitName;

    /**
     * 路程类型编码
     */
    private String distanceTypeCode;

    /**
     * 路程类型名称
     */
    private String distanceTypeName;

    /**
     * 运输类型编码
     */
    private String transportTypeCode;

    /**
     * 运输类型名称
     */
    private String transportTypeName;

    /**
     * 时效类型编码
     */
    private String expressTypeCode;

    /**
     * 时效类型名称
     */
    private String expressTypeName;

    /**
     * 订单号
     */
    private String orderNo;

    //险种
    private String productCode;

    //事业部
    private String productType;

    /**
     * 寄件客户
     */
    private String clientCode;

    /**
     * 转单标签
     */
    private String ackbillTypeCode;

    /**
     * 修改次数
     */
    private String versionNo;

    /**
     * 锁定次数
     */
    private String  lockVersionNo;

    /**
     * 是否其他节点
     */
    private String otherNodeFlg;

    /**
     * 单元化产品编码
     */
    private String prodOwnerCode;

    /**
     * 单元化产品名称
     */
    private String prodOwnerName;

    /**
     * 险种名称
     */
    private String prodName;

    /**
     * 揽收体积
     */
    private Double volume;

    /**
     * 揽收体积长
     */
    private Double billLong;

    /**
     * 揽收体积宽
     */
    private Double billWidth;

    /**
     * 揽收体积高
     */
    private Double billHigh;

    /**
     * 计费值
     */
    private String unitWeight;

    /**
     * 数量
     */
    private Double quantity;

    /**
     * 收件时间
     */
    private Long consignedTime;

    /**
     * 审核时间
     */
    private Long auditedTime;

    //打印业务类型
    private String serviceName;

    /**
     * 保价信息
     */
    //保价值
    private Double consValue;

    //保价值币种（CNY...)
    private String consValueCurrencyCode;
    /**
     * 审核员工编码
     */
    private String auditerEmpCode;

    /**
     * 打印次数
     */
    private Integer printNumber;


    /**
     * 货物实际重量
     */
    private Double realWeightQty;

    /**
     * 运单备注
     */
    private String waybillRemark;

    /**
     * 运单客户信息
     */
    private String waybillCustomer;

    //付件预估时效
    private Long serviceLong;


    /**
     * 老化结论
     */
    private String agingConclude;

    /**
     * 是否电商件
     */
    private String ecShip;

    /**
     * 是否散单COD
     */
    private String isScatterCod;
    /**
     * 附加服务
     */
    private List<WaybillServiceResp> awsmSispWaybillserviceReses;

    /**
     * 运单地址信息
     */
    private WaybillAddressResp awsmExcWaybillAddressRes;

    /**
     * One consigned-goods entry of the consigns list; it implements Serializable itself because
     * serializing the outer bean also serializes each element held in that list.
     */
    public static class Consign implements Serializable {
        private String consignId;
        private String consignName;
        /**
         * A primitive int, unlike the boxed numbers of the outer class, so an entry whose quantity
         * was never set reads as 0 and cannot be told apart from a real zero.
         */
        private int consignQty;
        private String qtyUnit;

        public String getConsignId() {
            return consignId;
        }

        public void setConsignId(String consignId) {
            this.consignId = consignId;
        }

        public String getConsignName() {
            return consignName;
        }

        public void setConsignName(String consignName) {
            this.consignName = consignName;
        }

        public int getConsignQty() {
            return consignQty;
        }

        public void setConsignQty(int consignQty) {
            this.consignQty = consignQty;
        }

        /**
         * The unit is kept apart from the count: an entry of 3 boxes holds 3 in consignQty and the
         * unit text here, and nothing checks that the two belong together.
         */
        public String getQtyUnit() {
            return qtyUnit;
        }

        public void setQtyUnit(String qtyUnit) {
            this.qtyUnit = qtyUnit;
        }
    }

    /**
     * flag is a free-form String; nothing here limits it to a fixed set of values, so any meaning
     * is decided by the code that compares it.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The property is spelled waybillno with a lowercase "no", unlike mainWaybillNo and
     * waybillNos, so JavaBeans-style mapping sees the key waybillno; renaming the field or
     * accessor changes that key for any mapper that relies on it.
     */
    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    /**
     * The area code and the zone code of the shipper are separate fields with no link kept between
     * them; setting one leaves the other as it was.
     */
    public String getShipperAreaCode() {
        return shipperAreaCode;
    }

    public void setShipperAreaCode(String shipperAreaCode) {
        this.shipperAreaCode = shipperAreaCode;
    }

    public String getShipperZoneCode() {
        return shipperZoneCode;
    }

    public void setShipperZoneCode(String shipperZoneCode) {
        this.shipperZoneCode = shipperZoneCode;
    }

    public String getConsigneeAreaCode() {
        return consigneeAreaCode;
    }

    public void setConsigneeAreaCode(String consigneeAreaCode) {
        this.consigneeAreaCode = consigneeAreaCode;
    }

    public String getConsigneeZoneCode() {
        return consigneeZoneCode;
    }

    public void setConsigneeZoneCode(String consigneeZoneCode) {
        this.consigneeZoneCode = consigneeZoneCode;
    }

    /**
     * The fee is a String, not a number, so any arithmetic needs parsing by the caller, and a
     * non-numeric value is stored and returned unchecked.
     */
    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getLastOperation() {
        return lastOperation;
    }

    public void setLastOperation(String lastOperation) {
        this.lastOperation = lastOperation;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * versionNo and lockVersionNo are plain Strings with no increment or comparison logic here;
     * callers that treat them as counters must parse and update them themselves.
     */
    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getLockVersionNo() {
        return lockVersionNo;
    }

    public void setLockVersionNo(String lockVersionNo) {
        this.lockVersionNo = lockVersionNo;
    }

    /**
     * Returns a boxed Double that stays null until set; writing double w = getMeterageWeightQty()
     * on an unset bean throws NullPointerException during unboxing. The same holds for the other
     * Double, Long and Integer getters of this class.
     */
    public Double getMeterageWeightQty() {
        return meterageWeightQty;
    }

    public void setMeterageWeightQty(Double meterageWeightQty) {
        this.meterageWeightQty = meterageWeightQty;
    }

    /**
     * The actual weight is stored independently of the chargeable weight in meterageWeightQty;
     * nothing here compares them or derives one from the other.
     */
    public Double getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(Double realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * The backing field is declared further down the class, after getProdName; Java lets a method
     * use a field declared later, so moving the declaration changes nothing.
     */
    public String getConsigneeEmpCode() {
        return consigneeEmpCode;
    }

    public void setConsigneeEmpCode(String consigneeEmpCode) {
        this.consigneeEmpCode = consigneeEmpCode;
    }

    /**
     * Times are held as boxed Long values that stay null until set; no unit or time-zone
     * conversion happens here, so the reader gets back the exact number that was stored.
     */
    public Long getConsignedTime() {
        return consignedTime;
    }

    public void setConsignedTime(Long consignedTime) {
        this.consignedTime = consignedTime;
    }

    public String getCargoTypeCode() {
        return cargoTypeCode;
    }

    public void setCargoTypeCode(String cargoTypeCode) {
        this.cargoTypeCode = cargoTypeCode;
    }

    public String getCargoTypeName() {
        return cargoTypeName;
    }

    public void setCargoTypeName(String cargoTypeName) {
        this.cargoTypeName = cargoTypeName;
    }

    public String getLimitTypeCode() {
        return limitTypeCode;
    }

    public void setLimitTypeCode(String limitTypeCode) {
        this.limitTypeCode = limitTypeCode;
    }

    public String getLimitName() {
        return limitName;
    }

    public void setLimitName(String limitName) {
        this.limitName = limitName;
    }

    public String getDistanceTypeCode() {
        return distanceTypeCode;
    }

    public void setDistanceTypeCode(String distanceTypeCode) {
        this.distanceTypeCode = distanceTypeCode;
    }

    public String getDistanceTypeName() {
        return distanceTypeName;
    }

    public void setDistanceTypeName(String distanceTypeName) {
        this.distanceTypeName = distanceTypeName;
    }

    public String getTransportTypeCode() {
        return transportTypeCode;
    }

    public void setTransportTypeCode(String transportTypeCode) {
        this.transportTypeCode = transportTypeCode;
    }

    public String getTransportTypeName() {
        return transportTypeName;
    }

    public void setTransportTypeName(String transportTypeName) {
        this.transportTypeName = transportTypeName;
    }

    public String getExpressTypeCode() {
        return expressTypeCode;
    }

    public void setExpressTypeCode(String expressTypeCode) {
        this.expressTypeCode = expressTypeCode;
    }

    public String getExpressTypeName() {
        return expressTypeName;
    }

    public void setExpressTypeName(String expressTypeName) {
        this.expressTypeName = expressTypeName;
    }

    public String getAckbillTypeCode() {
        return ackbillTypeCode;
    }

    public void setAckbillTypeCode(String ackbillTypeCode) {
        this.ackbillTypeCode = ackbillTypeCode;
    }

    /**
     * volume is not computed from billLong, billWidth and billHigh: setting them to 10, 20 and 30
     * leaves volume at whatever it held before, null included, so keeping the four values in
     * agreement is up to the caller.
     */
    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Double getBillLong() {
        return billLong;
    }

    public void setBillLong(Double billLong) {
        this.billLong = billLong;
    }

    public Double getBillWidth() {
        return billWidth;
    }

    public void setBillWidth(Double billWidth) {
        this.billWidth = billWidth;
    }

    public Double getBillHigh() {
        return billHigh;
    }

    public void setBillHigh(Double billHigh) {
        this.billHigh = billHigh;
    }

    /**
     * The charge value is a String, unlike the Double weights, so it is never parsed or
     * range-checked here.
     */
    public String getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(String unitWeight) {
        this.unitWeight = unitWeight;
    }

    /**
     * The declared value carries no currency of its own; 1000.0 only means something together with
     * consValueCurrencyCode, and the two are set separately, so a caller changing one should check
     * the other.
     */
    public Double getConsValue() {
        return consValue;
    }

    public void setConsValue(Double consValue) {
        this.consValue = consValue;
    }

    public String getConsValueCurrencyCode() {
        return consValueCurrencyCode;
    }

    public void setConsValueCurrencyCode(String consValueCurrencyCode) {
        this.consValueCurrencyCode = consValueCurrencyCode;
    }

    public String getOtherNodeFlg() {
        return otherNodeFlg;
    }

    public void setOtherNodeFlg(String otherNodeFlg) {
        this.otherNodeFlg = otherNodeFlg;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    //收件员工工号
    private String consigneeEmpCode;

    public Long getInputTime() {
        return inputTime;
    }

    public void setInputTime(Long inputTime) {
        this.inputTime = inputTime;
    }

    public String getInputerEmpCode() {
        return inputerEmpCode;
    }

    public void setInputerEmpCode(String inputerEmpCode) {
        this.inputerEmpCode = inputerEmpCode;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getModifiedEmpCode() {
        return modifiedEmpCode;
    }

    public void setModifiedEmpCode(String modifiedEmpCode) {
        this.modifiedEmpCode = modifiedEmpCode;
    }

    public String getWaybillRemark() {
        return waybillRemark;
    }

    public void setWaybillRemark(String waybillRemark) {
        this.waybillRemark = waybillRemark;
    }

    public Long getAuditedTime() {
        return auditedTime;
    }

    public void setAuditedTime(Long auditedTime) {
        this.auditedTime = auditedTime;
    }

    public String getAuditerEmpCode() {
        return auditerEmpCode;
    }

    public void setAuditerEmpCode(String auditerEmpCode) {
        this.auditerEmpCode = auditerEmpCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getProdOwnerCode() {
        return prodOwnerCode;
    }

    public void setProdOwnerCode(String prodOwnerCode) {
        this.prodOwnerCode = prodOwnerCode;
    }

    public String getProdOwnerName() {
        return prodOwnerName;
    }

    public void setProdOwnerName(String prodOwnerName) {
        this.prodOwnerName = prodOwnerName;
    }

    public String getAgingConclude() {
        return agingConclude;
    }

    public void setAgingConclude(String agingConclude) {
        this.agingConclude = agingConclude;
    }

    public String getEcShip() {
        return ecShip;
    }

    public void setEcShip(String ecShip) {
        this.ecShip = ecShip;
    }

    public String getIsScatterCod() {
        return isScatterCod;
    }

    public void setIsScatterCod(String isScatterCod) {
        this.isScatterCod = isScatterCod;
    }

    /**
     * The distinction between main, child and repeat pieces is held as a String rather than a
     * boolean or enum, so any value passes through unchecked.
     */
    public String getIsChildNo() {
        return isChildNo;
    }

    public void setIsChildNo(String isChildNo) {
        this.isChildNo = isChildNo;
    }

    /**
     * The address object is stored by reference; changes made through the returned object show up
     * in this bean and in every other holder of it.
     */
    public WaybillAddressResp getAwsmExcWaybillAddressRes() {
        return awsmExcWaybillAddressRes;
    }

    public void setAwsmExcWaybillAddressRes(WaybillAddressResp awsmExcWaybillAddressRes) {
        this.awsmExcWaybillAddressRes = awsmExcWaybillAddressRes;
    }

    /**
     * Returns the stored list itself, not a copy, and it may be null when never set; adding or
     * removing entries through it changes this bean's contents.
     */
    public List<WaybillServiceResp> getAwsmSispWaybillserviceReses() {
        return awsmSispWaybillserviceReses;
    }

    public void setAwsmSispWaybillserviceReses(List<WaybillServiceResp> awsmSispWaybillserviceReses) {
        this.awsmSispWaybillserviceReses = awsmSispWaybillserviceReses;
    }

    public Long getServiceLong() {
        return serviceLong;
    }

    public void setServiceLong(Long serviceLong) {
        this.serviceLong = serviceLong;
    }

    /**
     * printNumber is a boxed Integer, so an unset count reads as null, not 0, and unboxing it
     * throws NullPointerException.
     */
    public Integer getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(Integer printNumber) {
        this.printNumber = printNumber;
    }

    /**
     * The main waybill number and the detail list in waybillNos are independent fields; nothing
     * here checks that the list contains, or leaves out, the main number.
     */
    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    /**
     * Returns the same list reference the setter received, so a caller that later clears that list
     * also empties what this bean reports.
     */
    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public String getWaybillCustomer() {
        return waybillCustomer;
    }

    public void setWaybillCustomer(String waybillCustomer) {
        this.waybillCustomer = waybillCustomer;
    }

    /**
     * Returns the stored list of Consign entries directly; it may be null when never set, and
     * callers should check that before iterating.
     */
    public List<Consign> getConsigns() {
        return consigns;
    }

    public void setConsigns(List<Consign> consigns) {
        this.consigns = consigns;
    }
}

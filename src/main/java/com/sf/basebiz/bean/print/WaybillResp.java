/*
 * Plain serializable data carrier for one waybill in the print flow: many string fields plus
 * nested address, service, goods, customer and fee objects. No method derives or checks anything.
 * Every getter returns the stored reference and every setter overwrites it, so there is no
 * required call order and each field starts as null. Numbers, times and yes/no flags are all kept
 * as text, which leaves parsing and validation to whoever fills or reads the bean. toString joins
 * most fields into one line and shows nested objects through their own toString.
 */
package com.sf.basebiz.bean.print;

import com.sf.basebiz.bean.ServiceFeesBean;
import com.sf.basebiz.bean.WaybillAddressResp;
import com.sf.basebiz.bean.WaybillServiceResp;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes every non-null nested object and list, so each of their
 * runtime types must be Serializable, or ObjectOutputStream.writeObject throws
 * NotSerializableException; this includes the concrete List implementation passed to the setters.
 */
public class WaybillResp implements Serializable{

    /**
     * Shipper area and zone codes are two separate strings: setting one never updates the other,
     * and no format or length is checked.
     */
    private String shipperAreaCode;

    private String shipperZoneCode;

    /**
     * Consignee counterparts of the two shipper codes, under the same rules: free text, null until
     * set.
     */
    private String consigneeAreaCode;

    private String consigneeZoneCode;

    /**
     * Waybill number; it is the first value printed by toString, even though the four area and
     * zone codes come before it in declaration order.
     */
    private String waybillno;

    // 订单号
    private String orderNo;


    /**
     * Amount kept as a string, so '10' and '10.00' are different values, and any sum or comparison
     * needs the caller to parse the text first.
     */
    private String feeAmt;

    /**
     * versionNo and lockVersionNo are stored independently; nothing in this class compares them or
     * increments either one.
     */
    private String versionNo;

    private String lockVersionNo;

    private String cargo;

    private String lastOperation;

    private String productType;


    private String serviceName;

    /**
     * Code and name pairs such as this one are set through separate setters, and the class never
     * looks up a name from its code, so updating only the code leaves the old name in place.
     */
    private String paymentTypeCode;

    private String paymentTypeName;

    //计费重量
    private String meterageWeightQty;

    //实际重量
    private String realWeightQty;

    //品名个数
    private String quantity;

    private String consigneeEmpCode;

    /**
     * Time values here and in inputTime, modifiedTime, auditedTime and serviceDate are plain
     * strings with no parsed type, so sorting them as strings matches time order only if every
     * producer uses one fixed, zero-padded format.
     */
    private String consignedTime;

    private String cargoTypeCode;

    private String cargoTypeName;


    private String limitTypeCode;

    private String limitName;


    private String distanceTypeCode;

    private String distanceTypeName;

    private String transportTypeCode;

    private String transportTypeName;

    private String expressTypeCode;

    private String expressTypeName;


    private String ackbillTypeCode;

    //体积
    private String volume;

    /**
     * Length, width and height as text; the class never multiplies them, so volume is not kept in
     * step with these three and may disagree with their product.
     */
    private String billLong;

    private String billWidth;

    private String billHigh;

    //单件重量
    private String unitWeight;

    //声明价值
    private String consValue;

    /**
     * Currency code tied to consValue only; the currencyCode and currencyName fields further down
     * are separate and are never copied from or to this one.
     */
    private String consValueCurrencyCode;

    private String otherNodeFlg;

    //产品编号
    private String productCode;

    /**
     * productType, productCode, prodName and proCode are four independent fields; none is filled
     * from another.
     */
    private String prodName;

    private String inputTime;

    private String inputerEmpCode;

    private String modifiedTime;

    private String modifiedEmpCode;

    /**
     * Free text with no length limit here; toString prints it inside single quotes without
     * escaping, so a remark containing a quote or a newline appears as-is.
     */
    private String waybillRemark;

    private String auditedTime;

    private String auditerEmpCode;

    // 运单状态
    private String status;

    private String clientCode;

    /**
     * Owner code and name follow the same rule as the other code and name pairs: each is set on
     * its own.
     */
    private String prodOwnerCode;

    private String prodOwnerName;

    // 是否在法定节假日执行时效
    private String agingConclude;

    // 是否上传电子面单至邮政
    private String ecShip;

    // 是否分散下单
    private String isScatterCod;

    //是否子单号
    private String isChildNo;

    //按收件人免签需求，将原寄地的面单替换为收件人的面单；收件人
    private AddressResp originalConsignee;

    //原收件地售后地址信息
    private WaybillAddressResp awsmExcWaybillAddressRes;

    //是否有特殊服务 例如定时派
    private List<WaybillServiceResp> awsmSispWaybillserviceReses;

    //揽件日期
    private String serviceDate;

    //打印份数
    private Integer printNumber;

    //主单号
    private String mainWaybillNo;

    //关联单号
    private List<String> waybillNos;

    //品名信息
    private List<WaybillConsign> consigns;

    //批次号  打印运单
    private WaybillCustomer waybillCustomer;

    //币种的code
    private String currencyCode;

    //币种的name
    private String currencyName;

    /**
     * Fee list stored by reference: if the caller later adds or removes elements in the list it
     * passed to setServiceFees, both getServiceFees and toString show the change.
     */
    private List<ServiceFeesBean> serviceFees;

    // 原订单号
    private String originalOrderNo;

    /**
     * proCode is printed by toString between limitTypeCode and limitName, not in declaration
     * order.
     */
    private String proCode;
    //打印面单调用接收处理之后的打印图标
    private String newIcon;

    /**
     * xbFlag, newIcon, limitUpgradeProCode, originalOrderNo, needPrintwaybillNos and
     * waybillIconList are left out of toString, so its output never shows their values, even when
     * they are set.
     */
    private String xbFlag;

    private String limitUpgradeProCode;

    /**
     * Printed as the last field of toString.
     */
    private String originalWaybillNo;

    /**
     * Null and an empty list are distinct states, since nothing initialises this field; a reader
     * that iterates it must check for null first.
     */
    private List<String> needPrintwaybillNos;
    //打印图标
    private List<String> waybillIconList;



    public String getXbFlag() {
        return xbFlag;
    }

    public void setXbFlag(String xbFlag) {
        this.xbFlag = xbFlag;
    }

    public String getNewIcon() {
        return newIcon;
    }

    public void setNewIcon(String newIcon) {
        this.newIcon = newIcon;
    }

    /**
     * Returns the live list, not a copy; elements added through the returned reference become part
     * of this object's state.
     */
    public List<String> getWaybillIconList() {
        return waybillIconList;
    }

    public void setWaybillIconList(List<String> waybillIconList) {
        this.waybillIconList = waybillIconList;
    }

    public List<String> getNeedPrintwaybillNos() {
        return needPrintwaybillNos;
    }

    /**
     * Null is accepted and replaces any earlier list; old and new numbers are never merged.
     */
    public void setNeedPrintwaybillNos(List<String> needPrintwaybillNos) {
        this.needPrintwaybillNos = needPrintwaybillNos;
    }

    public String getLimitUpgradeProCode() {
        return limitUpgradeProCode;
    }

    public void setLimitUpgradeProCode(String limitUpgradeProCode) {
        this.limitUpgradeProCode = limitUpgradeProCode;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public String getOriginalWaybillNo() {
        return originalWaybillNo;
    }

    public void setOriginalWaybillNo(String originalWaybillNo) {
        this.originalWaybillNo = originalWaybillNo;
    }

    /**
     * The lower-case 'no' in getWaybillno makes the JavaBeans property name waybillno, so mappers
     * that bind by property name expect the key waybillno rather than waybillNo.
     */
    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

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
     * Billed weight and real weight are separate strings; nothing here compares them or picks the
     * larger, so either may be null while the other is set.
     */
    public String getMeterageWeightQty() {
        return meterageWeightQty;
    }

    public void setMeterageWeightQty(String meterageWeightQty) {
        this.meterageWeightQty = meterageWeightQty;
    }

    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    /**
     * Count held as text and not derived from consigns, so a quantity of '3' can sit beside a
     * consigns list of any length, including null.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getConsigneeEmpCode() {
        return consigneeEmpCode;
    }

    public void setConsigneeEmpCode(String consigneeEmpCode) {
        this.consigneeEmpCode = consigneeEmpCode;
    }

    public String getConsignedTime() {
        return consignedTime;
    }

    public void setConsignedTime(String consignedTime) {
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

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBillLong() {
        return billLong;
    }

    public void setBillLong(String billLong) {
        this.billLong = billLong;
    }

    public String getBillWidth() {
        return billWidth;
    }

    public void setBillWidth(String billWidth) {
        this.billWidth = billWidth;
    }

    public String getBillHigh() {
        return billHigh;
    }

    public void setBillHigh(String billHigh) {
        this.billHigh = billHigh;
    }

    /**
     * Per-piece weight is independent of realWeightQty and quantity; no multiplication ties them
     * together.
     */
    public String getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(String unitWeight) {
        this.unitWeight = unitWeight;
    }

    /**
     * Declared value as text, paired with consValueCurrencyCode; a value set without a currency
     * code is accepted.
     */
    public String getConsValue() {
        return consValue;
    }

    public void setConsValue(String consValue) {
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

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getInputerEmpCode() {
        return inputerEmpCode;
    }

    public void setInputerEmpCode(String inputerEmpCode) {
        this.inputerEmpCode = inputerEmpCode;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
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

    public String getAuditedTime() {
        return auditedTime;
    }

    public void setAuditedTime(String auditedTime) {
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

    /**
     * agingConclude, ecShip, isScatterCod and isChildNo hold yes/no answers as strings; the class
     * never converts them, so the accepted spellings depend entirely on whoever fills the bean.
     */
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

    /**
     * Because the getter is named getIsScatterCod, JavaBeans introspection names the property
     * isScatterCod, not scatterCod; the same applies to getIsChildNo.
     */
    public void setIsScatterCod(String isScatterCod) {
        this.isScatterCod = isScatterCod;
    }

    public String getIsChildNo() {
        return isChildNo;
    }

    public void setIsChildNo(String isChildNo) {
        this.isChildNo = isChildNo;
    }

    /**
     * Returns the stored address object itself, so changes made through the returned reference
     * alter this waybill's state.
     */
    public WaybillAddressResp getAwsmExcWaybillAddressRes() {
        return awsmExcWaybillAddressRes;
    }

    public void setAwsmExcWaybillAddressRes(WaybillAddressResp awsmExcWaybillAddressRes) {
        this.awsmExcWaybillAddressRes = awsmExcWaybillAddressRes;
    }

    /**
     * Returns the stored service list as-is; it is null when no list was set, so callers that
     * iterate it must check first.
     */
    public List<WaybillServiceResp> getAwsmSispWaybillserviceReses() {
        return awsmSispWaybillserviceReses;
    }

    public void setAwsmSispWaybillserviceReses(List<WaybillServiceResp> awsmSispWaybillserviceReses) {
        this.awsmSispWaybillserviceReses = awsmSispWaybillserviceReses;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    /**
     * Returns an Integer that is null until set; assigning it to an int, as in int n =
     * getPrintNumber() on a fresh instance, throws NullPointerException from auto-unboxing.
     */
    public Integer getPrintNumber() {
        return printNumber;
    }

    /**
     * Any value is accepted, including zero, negatives and null; no bounds are enforced here.
     */
    public void setPrintNumber(Integer printNumber) {
        this.printNumber = printNumber;
    }

    /**
     * mainWaybillNo, waybillNos and isChildNo are set independently; nothing ensures that the main
     * number is in, or absent from, the related list.
     */
    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public List<String> getWaybillNos() {
        return waybillNos;
    }

    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }

    public List<WaybillConsign> getConsigns() {
        return consigns;
    }

    /**
     * Stores the caller's list reference; later changes the caller makes to that list are visible
     * through getConsigns and in toString.
     */
    public void setConsigns(List<WaybillConsign> consigns) {
        this.consigns = consigns;
    }

    /**
     * WaybillCustomer does not override toString, so toString here shows it in Object's default
     * ClassName@hash form rather than its batch value.
     */
    public WaybillCustomer getWaybillCustomer() {
        return waybillCustomer;
    }

    public void setWaybillCustomer(WaybillCustomer waybillCustomer) {
        this.waybillCustomer = waybillCustomer;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * originalConsignee is independent of consigneeAreaCode and consigneeZoneCode; setting it
     * changes no other field.
     */
    public AddressResp getOriginalConsignee() {
        return originalConsignee;
    }

    public void setOriginalConsignee(AddressResp originalConsignee) {
        this.originalConsignee = originalConsignee;
    }

    public List<ServiceFeesBean> getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(List<ServiceFeesBean> serviceFees) {
        this.serviceFees = serviceFees;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    /**
     * Builds the text with + concatenation; null values print as the word null, quoted for string
     * fields (waybillno='null') and unquoted for objects, lists and printNumber
     * (printNumber=null).
     */
    @Override
    public String toString() {
        // Lists print through their own toString; for a standard java.util list holding one
        // consign this gives consigns=[WaybillConsign{consignId='...', ...}], and an empty list
        // prints as consigns=[].
        return "WaybillResp{" +
                "waybillno='" + waybillno + '\'' +
                ", shipperAreaCode='" + shipperAreaCode + '\'' +
                ", shipperZoneCode='" + shipperZoneCode + '\'' +
                ", consigneeAreaCode='" + consigneeAreaCode + '\'' +
                ", consigneeZoneCode='" + consigneeZoneCode + '\'' +
                ", feeAmt='" + feeAmt + '\'' +
                ", cargo='" + cargo + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", paymentTypeCode='" + paymentTypeCode + '\'' +
                ", paymentTypeName='" + paymentTypeName + '\'' +
                ", productType='" + productType + '\'' +
                ", lastOperation='" + lastOperation + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", lockVersionNo='" + lockVersionNo + '\'' +
                ", meterageWeightQty='" + meterageWeightQty + '\'' +
                ", realWeightQty='" + realWeightQty + '\'' +
                ", quantity='" + quantity + '\'' +
                ", consigneeEmpCode='" + consigneeEmpCode + '\'' +
                ", consignedTime='" + consignedTime + '\'' +
                ", cargoTypeCode='" + cargoTypeCode + '\'' +
                ", cargoTypeName='" + cargoTypeName + '\'' +
                ", limitTypeCode='" + limitTypeCode + '\'' +
                ", proCode='" + proCode + '\'' +
                ", limitName='" + limitName + '\'' +
                ", distanceTypeCode='" + distanceTypeCode + '\'' +
                ", distanceTypeName='" + distanceTypeName + '\'' +
                ", transportTypeCode='" + transportTypeCode + '\'' +
                ", transportTypeName='" + transportTypeName + '\'' +
                ", expressTypeCode='" + expressTypeCode + '\'' +
                ", expressTypeName='" + expressTypeName + '\'' +
                ", ackbillTypeCode='" + ackbillTypeCode + '\'' +
                ", volume='" + volume + '\'' +
                ", billLong='" + billLong + '\'' +
                ", billWidth='" + billWidth + '\'' +
                ", billHigh='" + billHigh + '\'' +
                ", unitWeight='" + unitWeight + '\'' +
                ", consValue='" + consValue + '\'' +
                ", consValueCurrencyCode='" + consValueCurrencyCode + '\'' +
                ", otherNodeFlg='" + otherNodeFlg + '\'' +
                ", productCode='" + productCode + '\'' +
                ", prodName='" + prodName + '\'' +
                ", inputTime='" + inputTime + '\'' +
                ", inputerEmpCode='" + inputerEmpCode + '\'' +
                ", modifiedTime='" + modifiedTime + '\'' +
                ", modifiedEmpCode='" + modifiedEmpCode + '\'' +
                ", waybillRemark='" + waybillRemark + '\'' +
                ", auditedTime='" + auditedTime + '\'' +
                ", auditerEmpCode='" + auditerEmpCode + '\'' +
                ", status='" + status + '\'' +
                ", clientCode='" + clientCode + '\'' +
                ", prodOwnerCode='" + prodOwnerCode + '\'' +
                ", prodOwnerName='" + prodOwnerName + '\'' +
                ", agingConclude='" + agingConclude + '\'' +
                ", ecShip='" + ecShip + '\'' +
                ", isScatterCod='" + isScatterCod + '\'' +
                ", isChildNo='" + isChildNo + '\'' +
                ", originalConsignee=" + originalConsignee +
                ", awsmExcWaybillAddressRes=" + awsmExcWaybillAddressRes +
                ", awsmSispWaybillserviceReses=" + awsmSispWaybillserviceReses +
                ", serviceDate='" + serviceDate + '\'' +
                ", printNumber=" + printNumber +
                ", mainWaybillNo='" + mainWaybillNo + '\'' +
                ", waybillNos=" + waybillNos +
                ", consigns=" + consigns +
                ", waybillCustomer=" + waybillCustomer +
                ", currencyCode='" + currencyCode + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", serviceFees=" + serviceFees +
                ", originalWaybillNo='" + originalWaybillNo + '\'' +
                '}';
    }
}

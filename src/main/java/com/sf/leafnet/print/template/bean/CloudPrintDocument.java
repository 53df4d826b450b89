/*
 * Holds the data for one printed waybill label as a plain mutable bean: almost every field is a
 * String, and printIcons and entrustedList are lists of strings. Values go in only through setters
 * and come out through getters that read and write the field directly, with no parsing, defaults
 * or checks in between. clone() makes a shallow field-by-field copy, and toString() builds a
 * single-line text of most fields for logging. Because the class is Serializable, an instance can
 * also be written and read back through Java serialization, as long as the lists it holds are
 * serializable too.
 */
package com.sf.leafnet.print.template.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone() succeed for this class and for any subclass.
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or renaming a field therefore changes that identifier, and instances serialized before
 * such a change then fail to deserialize.
 */
public class CloudPrintDocument implements Serializable, Cloneable {

    /**
     * Only the implicit no-argument constructor exists, so every field starts as null until a
     * setter or deserialization fills it. Any reader must cope with null for fields that were
     * never set.
     */
    private String masterWaybillNo;  //母单号/主单号
    private String branchWaybillNo;  //子单号/分单号/原单号
    private String backWaybillNo;    //原单号111-111-1111
    /**
     * seq and sum are stored independently of each other. Nothing here checks that a batch such as
     * 1/4 agrees with a total such as 5, or that either value is numeric at all.
     */
    private String seq;        // 批次 1/4
    private String sum;        // 包裹总数，用于多件汇款面单，5
    private String isPrintLogo;
    private String pickupEmpNo; //打单员
    private String systemSource; //系统来源 ( sf-wms 、vastbase 、VESS、VESS-WL、SFWMS、NM、)
    private String printNum; //第几次打印
    private String printDateTime; //打印时间
    private String agingType; // 时效图标 ( jsd--急速达 jjd--极速达 yks--云快送 dz--电子产品专递)
    private String agingText; // 时效文字  ( 普通、经济、速运、同城)
    private String destRouteLabel; //目的地代码&路由
    private String destTeamCode;
    private String fromName; // 寄件人名
    private String fromPhone; // 寄件人电话
    private String fromOrgName; //寄件人公司
    private String fromAddress; // 寄件人地址
    private String toName;
    private String toPhone;
    private String toOrgName; //收件人公司
    private String toAddress;
    private String isCod;   // 是否到付件
    /**
     * Flag fields like this one are plain strings. The setters store any text, including null or a
     * value outside the ones listed in the comments, without complaint.
     */
    private String isPod;   // 是否签回单件 1是0否
    private String payment; // 付款方式
    private String codingMapping; // 面单灰底码
    private String twoDimensionCode; // 二维码内容
    private String abFlag; // 派件员;派送类型;权限
    private String codingMappingOut;   // 委托寄件退件五层码
    private String incrementService;
    private String entrustedArticles; // 委托物品信息111(1)-111(2)-111 -111;
    private String orderNo;              //订单号（顾客原单号）多个以逗号隔开
    private String packageNumber;    //原包裹数
    /**
     * Weights, prices and amounts in this block are text, not numbers, so this class does no
     * rounding, arithmetic or unit conversion. For example, "1.50" and "1.5" stay different
     * strings; parsing and formatting are left to whatever reads them.
     */
    private String chargedWeight;        //计费重量
    private String actualWeight;        //实际重量
    private String costTotal;           //合计金额
    private String remark;           //备注
    /**
     * The value is kept exactly as received, and this class never compares it against 00 or 01.
     * Deciding whether the marking is printed happens wherever the value is read.
     */
    private String isForwardAgreement;   // 传值为00或01。01需要在面单顶格打印标识“客户确认-不能转寄”
    private String productType;          // 产品类型
    private String productName;          // 产品名称
    private String sourceTransferCode;  //中转代码
    private String receiptTime; //收货时间
    private String displayFee; //显示费用
    /**
     * The setter stores the list reference it is given and the getter hands back that same object.
     * Adding or removing items through either the caller's reference or the returned list
     * therefore changes what this document holds.
     */
    private List<String> printIcons; //需要打印的图标集合(月结、中收）
    private String isPrintStubLogo; //是否打印存根logo
    private String transPrice; // 总运费
    private String collectMoney;//代收货款
    private String size; //三边之和判断
    private String signReturn; //签单返还
    private String thirdAreaPrice; //第三地价格
    private String fragilePrice; //易碎费
    private String monthlyCount; //月结账号/顺丰通行证
    private String discountPrice; //优惠价格
    private String beyondPrice; //超区费
    private String packPrice; //包装费
    private String insurePrice; //保价费
    /**
     * This list follows the same aliasing rule as printIcons. After clone(), both lists are also
     * shared between the original and the copy.
     */
    private List<String> entrustedList; //精细物品项
    private String cusBatch; //客户附加信息
    private String unit;
    private String termsOfTrade;
    private String realName;
    private String businessType;
    private String destStationCode; //目的地城市三字码
    private String sendAreaCode; //四字代码
    private String destDeptCode;//四字代码
    private String isShengcang;
    private String volume;
    private String xbFlag; //电子面单的主子单标签
    private String package1;
    private String isTui;//退件面单标识
    private String labbleCommand;
    /**
     * Country codes are stored without case folding or length checks, so "kr" and "KR" remain
     * distinct values.
     */
    private String fromCountryCode; //寄件人国家二字码ko，kr，us
    private String toCountryCode; //收件人国家二字码ko，kr，us
    private String taxMoney; //进口税
    private String taxPayment; //税金付款方式 寄方付/收方付/第三方付
    private String declaredValue; //货物价值
    private String reffNo; //境外客户参考单号
    private String customLogo;

    /**
     * The three language fields are set and read separately. No method here ties them together or
     * picks one over another.
     */
    private String languageCN;
    private String languageTC;
    private String languageEN;


    /**
     * An accessor may appear above the field it uses, because Java resolves field names anywhere
     * in the class body; the declaration order here has no effect on behaviour.
     */
    public String getDdsRemark() {
        return ddsRemark;
    }

    public void setDdsRemark(String ddsRemark) {
        this.ddsRemark = ddsRemark;
    }

    /**
     * Unlike most fields, ddsRemark is not part of toString(), so a logged document does not show
     * it even when it is set.
     */
    private String ddsRemark;          // DDP面单取dds_remark（dds备注）

    /**
     * Returns a shallow copy of this document, or {@code null} if cloning fails.
     */
    @Override
    public CloudPrintDocument clone() {
        // Starting at null is what makes the failure path below return null instead of a partly
        // built object.
        CloudPrintDocument cloudPrintDocument = null;
        try {
            // Object.clone() allocates an object of the same runtime class and copies each field
            // value, which makes the cast valid. Copied Strings are immutable, so sharing them is
            // harmless, but printIcons and entrustedList end up pointing at the very same list
            // objects as the original.
            cloudPrintDocument = (CloudPrintDocument) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure the exception text is logged under this tag and execution falls through
            // to the return. Callers receive null and get no exception, so they must check the
            // result before using it.
            Log.e("ExceptReportTag", "CloudPrintDocument clone() error: " + e);
        }
        // The override narrows the return type to CloudPrintDocument, so callers get the copy
        // without casting.
        return cloudPrintDocument;
    }

    /**
     * packageWaybillNo, packageType, taxMoneyUnit and transPriceUnit are accessed here but
     * declared further down. Their getters and setters behave like every other accessor in the
     * class.
     */
    public String getPackageWaybillNo() {
        return packageWaybillNo;
    }


    public void setPackageWaybillNo(String packageWaybillNo) {
        this.packageWaybillNo = packageWaybillNo;
    }


    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getTaxMoneyUnit() {
        return taxMoneyUnit;
    }

    public void setTaxMoneyUnit(String taxMoneyUnit) {
        this.taxMoneyUnit = taxMoneyUnit;
    }

    /**
     * None of the four fields declared here appears in toString(), so their values are missing
     * from any logged text of a document.
     */
    private String packageWaybillNo;
    private String packageType;//EPS,
    private String taxMoneyUnit;
    private String transPriceUnit;

    public String getMasterWaybillNo() {
        return masterWaybillNo;
    }

    public void setMasterWaybillNo(String masterWaybillNo) {
        this.masterWaybillNo = masterWaybillNo;
    }

    public String getBranchWaybillNo() {
        return branchWaybillNo;
    }

    public void setBranchWaybillNo(String branchWaybillNo) {
        this.branchWaybillNo = branchWaybillNo;
    }

    /**
     * transPriceUnit is a separate string from transPrice, and nothing here keeps the two
     * consistent.
     */
    public String getTransPriceUnit() {
        return transPriceUnit;
    }

    public void setTransPriceUnit(String transPriceUnit) {
        this.transPriceUnit = transPriceUnit;
    }

    public String getBackWaybillNo() {
        return backWaybillNo;
    }

    public void setBackWaybillNo(String backWaybillNo) {
        this.backWaybillNo = backWaybillNo;
    }

    public String getSeq() {
        return seq;
    }

    /**
     * Any text is accepted, including an empty string or null; the value is not parsed into its
     * parts.
     */
    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getIsPrintLogo() {
        return isPrintLogo;
    }

    public void setIsPrintLogo(String isPrintLogo) {
        this.isPrintLogo = isPrintLogo;
    }

    public String getPickupEmpNo() {
        return pickupEmpNo;
    }

    public void setPickupEmpNo(String pickupEmpNo) {
        this.pickupEmpNo = pickupEmpNo;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public void setSystemSource(String systemSource) {
        this.systemSource = systemSource;
    }

    public String getPrintNum() {
        return printNum;
    }

    public void setPrintNum(String printNum) {
        this.printNum = printNum;
    }

    public String getPrintDateTime() {
        return printDateTime;
    }

    public void setPrintDateTime(String printDateTime) {
        this.printDateTime = printDateTime;
    }

    public String getAgingType() {
        return agingType;
    }

    public void setAgingType(String agingType) {
        this.agingType = agingType;
    }

    public String getAgingText() {
        return agingText;
    }

    public void setAgingText(String agingText) {
        this.agingText = agingText;
    }

    public String getDestRouteLabel() {
        return destRouteLabel;
    }

    public void setDestRouteLabel(String destRouteLabel) {
        this.destRouteLabel = destRouteLabel;
    }

    public String getDestTeamCode() {
        return destTeamCode;
    }

    public void setDestTeamCode(String destTeamCode) {
        this.destTeamCode = destTeamCode;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public String getFromOrgName() {
        return fromOrgName;
    }

    public void setFromOrgName(String fromOrgName) {
        this.fromOrgName = fromOrgName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToPhone() {
        return toPhone;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public String getToOrgName() {
        return toOrgName;
    }

    public void setToOrgName(String toOrgName) {
        this.toOrgName = toOrgName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public String getIsPod() {
        return isPod;
    }

    public void setIsPod(String isPod) {
        this.isPod = isPod;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCodingMapping() {
        return codingMapping;
    }

    public void setCodingMapping(String codingMapping) {
        this.codingMapping = codingMapping;
    }

    public String getTwoDimensionCode() {
        return twoDimensionCode;
    }

    public void setTwoDimensionCode(String twoDimensionCode) {
        this.twoDimensionCode = twoDimensionCode;
    }

    public String getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(String abFlag) {
        this.abFlag = abFlag;
    }

    public String getCodingMappingOut() {
        return codingMappingOut;
    }

    public void setCodingMappingOut(String codingMappingOut) {
        this.codingMappingOut = codingMappingOut;
    }

    public String getIncrementService() {
        return incrementService;
    }

    public void setIncrementService(String incrementService) {
        this.incrementService = incrementService;
    }

    public String getEntrustedArticles() {
        return entrustedArticles;
    }

    public void setEntrustedArticles(String entrustedArticles) {
        this.entrustedArticles = entrustedArticles;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getChargedWeight() {
        return chargedWeight;
    }

    public void setChargedWeight(String chargedWeight) {
        this.chargedWeight = chargedWeight;
    }

    public String getActualWeight() {
        return actualWeight;
    }

    public void setActualWeight(String actualWeight) {
        this.actualWeight = actualWeight;
    }

    public String getCostTotal() {
        return costTotal;
    }

    /**
     * costTotal is stored as supplied and is not computed from the individual price fields below.
     * For example, setting transPrice and packPrice leaves costTotal unchanged.
     */
    public void setCostTotal(String costTotal) {
        this.costTotal = costTotal;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsForwardAgreement() {
        return isForwardAgreement;
    }

    public void setIsForwardAgreement(String isForwardAgreement) {
        this.isForwardAgreement = isForwardAgreement;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSourceTransferCode() {
        return sourceTransferCode;
    }

    public void setSourceTransferCode(String sourceTransferCode) {
        this.sourceTransferCode = sourceTransferCode;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getDisplayFee() {
        return displayFee;
    }

    public void setDisplayFee(String displayFee) {
        this.displayFee = displayFee;
    }

    /**
     * This getter returns null if setPrintIcons was never called, so callers that iterate the
     * result must handle null.
     */
    public List<String> getPrintIcons() {
        return printIcons;
    }

    /**
     * The given list is kept by reference, and passing null clears the field. Replacing the list
     * on a clone through this setter leaves the original's list untouched, whereas mutating the
     * shared list in place changes both.
     */
    public void setPrintIcons(List<String> printIcons) {
        this.printIcons = printIcons;
    }

    public String getIsPrintStubLogo() {
        return isPrintStubLogo;
    }

    public void setIsPrintStubLogo(String isPrintStubLogo) {
        this.isPrintStubLogo = isPrintStubLogo;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(String transPrice) {
        this.transPrice = transPrice;
    }

    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSignReturn() {
        return signReturn;
    }

    public void setSignReturn(String signReturn) {
        this.signReturn = signReturn;
    }

    public String getThirdAreaPrice() {
        return thirdAreaPrice;
    }

    public void setThirdAreaPrice(String thirdAreaPrice) {
        this.thirdAreaPrice = thirdAreaPrice;
    }

    public String getFragilePrice() {
        return fragilePrice;
    }

    public void setFragilePrice(String fragilePrice) {
        this.fragilePrice = fragilePrice;
    }

    public String getMonthlyCount() {
        return monthlyCount;
    }

    public void setMonthlyCount(String monthlyCount) {
        this.monthlyCount = monthlyCount;
    }


    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getBeyondPrice() {
        return beyondPrice;
    }

    public void setBeyondPrice(String beyondPrice) {
        this.beyondPrice = beyondPrice;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(String packPrice) {
        this.packPrice = packPrice;
    }

    public String getInsurePrice() {
        return insurePrice;
    }

    public void setInsurePrice(String insurePrice) {
        this.insurePrice = insurePrice;
    }

    /**
     * Like printIcons, this may return null when nothing was set, and a non-null result is the
     * live stored list.
     */
    public List<String> getEntrustedList() {
        return entrustedList;
    }

    /**
     * The reference is stored without copying, so the caller should not keep modifying the list
     * unless those changes are meant to show up in this document.
     */
    public void setEntrustedList(List<String> entrustedList) {
        this.entrustedList = entrustedList;
    }

    public String getCusBatch() {
        return cusBatch;
    }

    public void setCusBatch(String cusBatch) {
        this.cusBatch = cusBatch;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTermsOfTrade() {
        return termsOfTrade;
    }

    public void setTermsOfTrade(String termsOfTrade) {
        this.termsOfTrade = termsOfTrade;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getDestStationCode() {
        return destStationCode;
    }

    public void setDestStationCode(String destStationCode) {
        this.destStationCode = destStationCode;
    }

    public String getSendAreaCode() {
        return sendAreaCode;
    }

    public void setSendAreaCode(String sendAreaCode) {
        this.sendAreaCode = sendAreaCode;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getIsShengcang() {
        return isShengcang;
    }

    public void setIsShengcang(String isShengcang) {
        this.isShengcang = isShengcang;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getXbFlag() {
        return xbFlag;
    }

    public void setXbFlag(String xbFlag) {
        this.xbFlag = xbFlag;
    }

    public String getIsTui() {
        return isTui;
    }

    public void setIsTui(String isTui) {
        this.isTui = isTui;
    }

    public String getPackage1() {
        return package1;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public String getLabbleCommand() {
        return labbleCommand;
    }

    public void setLabbleCommand(String labbleCommand) {
        this.labbleCommand = labbleCommand;
    }

    public String getFromCountryCode() {
        return fromCountryCode;
    }

    public void setFromCountryCode(String fromCountryCode) {
        this.fromCountryCode = fromCountryCode;
    }

    public String getToCountryCode() {
        return toCountryCode;
    }

    public void setToCountryCode(String toCountryCode) {
        this.toCountryCode = toCountryCode;
    }

    public String getTaxMoney() {
        return taxMoney;
    }

    public void setTaxMoney(String taxMoney) {
        this.taxMoney = taxMoney;
    }

    public String getTaxPayment() {
        return taxPayment;
    }

    public void setTaxPayment(String taxPayment) {
        this.taxPayment = taxPayment;
    }

    public String getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(String declaredValue) {
        this.declaredValue = declaredValue;
    }

    /**
     * declaredValueUnit is declared further down, after these accessors. It is independent of
     * declaredValue, and no method combines the two.
     */
    public String getDeclaredValueUnit() {
        return declaredValueUnit;
    }

    public void setDeclaredValueUnit(String declaredValueUnit) {
        this.declaredValueUnit = declaredValueUnit;
    }

    public String getReffNo() {
        return reffNo;
    }

    public void setReffNo(String reffNo) {
        this.reffNo = reffNo;
    }

    /**
     * Like the fields declared near the clone method, declaredValueUnit is left out of toString().
     */
    private String declaredValueUnit;

    public String getCustomLogo() {
        return customLogo;
    }

    public void setCustomLogo(String customLogo) {
        this.customLogo = customLogo;
    }

    public String getLanguageCN() {
        return languageCN;
    }

    public void setLanguageCN(String languageCN) {
        this.languageCN = languageCN;
    }

    public String getLanguageTC() {
        return languageTC;
    }

    public void setLanguageTC(String languageTC) {
        this.languageTC = languageTC;
    }

    /**
     * The getter returns whatever was last passed to setLanguageEN, or null if the setter was
     * never called.
     */
    public String getLanguageEN() {
        return languageEN;
    }

    public void setLanguageEN(String languageEN) {
        this.languageEN = languageEN;
    }


    /**
     * The text covers the fields in declaration order up to languageEN but leaves out ddsRemark,
     * packageWaybillNo, packageType, taxMoneyUnit, transPriceUnit and declaredValueUnit. The
     * output includes sender and recipient names, phones and addresses exactly as they are stored.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset field prints as 'null'. The two
        // lists are printed through their own toString() without quotes. For example, a document
        // with only masterWaybillNo set to ABC starts as CloudPrintDocument{masterWaybillNo='ABC',
        // branchWaybillNo='null', … and later shows printIcons=null. A two-item icon list would
        // instead print as printIcons=[a, b].
        return "CloudPrintDocument{" +
                "masterWaybillNo='" + masterWaybillNo + '\'' +
                ", branchWaybillNo='" + branchWaybillNo + '\'' +
                ", backWaybillNo='" + backWaybillNo + '\'' +
                ", seq='" + seq + '\'' +
                ", sum='" + sum + '\'' +
                ", isPrintLogo='" + isPrintLogo + '\'' +
                ", pickupEmpNo='" + pickupEmpNo + '\'' +
                ", systemSource='" + systemSource + '\'' +
                ", printNum='" + printNum + '\'' +
                ", printDateTime='" + printDateTime + '\'' +
                ", agingType='" + agingType + '\'' +
                ", agingText='" + agingText + '\'' +
                ", destRouteLabel='" + destRouteLabel + '\'' +
                ", destTeamCode='" + destTeamCode + '\'' +
                ", fromName='" + fromName + '\'' +
                ", fromPhone='" + fromPhone + '\'' +
                ", fromOrgName='" + fromOrgName + '\'' +
                ", fromAddress='" + fromAddress + '\'' +
                ", toName='" + toName + '\'' +
                ", toPhone='" + toPhone + '\'' +
                ", toOrgName='" + toOrgName + '\'' +
                ", toAddress='" + toAddress + '\'' +
                ", isCod='" + isCod + '\'' +
                ", isPod='" + isPod + '\'' +
                ", payment='" + payment + '\'' +
                ", codingMapping='" + codingMapping + '\'' +
                ", twoDimensionCode='" + twoDimensionCode + '\'' +
                ", abFlag='" + abFlag + '\'' +
                ", codingMappingOut='" + codingMappingOut + '\'' +
                ", incrementService='" + incrementService + '\'' +
                ", entrustedArticles='" + entrustedArticles + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", packageNumber='" + packageNumber + '\'' +
                ", chargedWeight='" + chargedWeight + '\'' +
                ", actualWeight='" + actualWeight + '\'' +
                ", costTotal='" + costTotal + '\'' +
                ", remark='" + remark + '\'' +
                ", isForwardAgreement='" + isForwardAgreement + '\'' +
                ", productType='" + productType + '\'' +
                ", productName='" + productName + '\'' +
                ", sourceTransferCode='" + sourceTransferCode + '\'' +
                ", receiptTime='" + receiptTime + '\'' +
                ", displayFee='" + displayFee + '\'' +
                ", printIcons=" + printIcons +
                ", isPrintStubLogo='" + isPrintStubLogo + '\'' +
                ", transPrice='" + transPrice + '\'' +
                ", collectMoney='" + collectMoney + '\'' +
                ", size='" + size + '\'' +
                ", signReturn='" + signReturn + '\'' +
                ", thirdAreaPrice='" + thirdAreaPrice + '\'' +
                ", fragilePrice='" + fragilePrice + '\'' +
                ", monthlyCount='" + monthlyCount + '\'' +
                ", discountPrice='" + discountPrice + '\'' +
                ", beyondPrice='" + beyondPrice + '\'' +
                ", packPrice='" + packPrice + '\'' +
                ", insurePrice='" + insurePrice + '\'' +
                ", entrustedList=" + entrustedList +
                ", cusBatch='" + cusBatch + '\'' +
                ", unit='" + unit + '\'' +
                ", termsOfTrade='" + termsOfTrade + '\'' +
                ", realName='" + realName + '\'' +
                ", businessType='" + businessType + '\'' +
                ", destStationCode='" + destStationCode + '\'' +
                ", sendAreaCode='" + sendAreaCode + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", isShengcang='" + isShengcang + '\'' +
                ", volume='" + volume + '\'' +
                ", xbFlag='" + xbFlag + '\'' +
                ", package1='" + package1 + '\'' +
                ", isTui='" + isTui + '\'' +
                ", labbleCommand='" + labbleCommand + '\'' +
                ", fromCountryCode='" + fromCountryCode + '\'' +
                ", toCountryCode='" + toCountryCode + '\'' +
                ", taxMoney='" + taxMoney + '\'' +
                ", taxPayment='" + taxPayment + '\'' +
                ", declaredValue='" + declaredValue + '\'' +
                ", reffNo='" + reffNo + '\'' +
                ", customLogo='" + customLogo + '\'' +
                ", languageCN='" + languageCN + '\'' +
                ", languageTC='" + languageTC + '\'' +
                ", languageEN='" + languageEN + '\'' +
                '}';
    }
}

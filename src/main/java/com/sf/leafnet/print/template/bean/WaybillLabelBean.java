/*
 * Holds the values printed on one waybill label: numbers, page position, sender and receiver,
 * weights, costs, services and flags. It is a mutable bean filled through setters. Callers set the
 * fields and then call generatePrintCommand. That method picks a command builder from CommandUtil
 * by labelType and passes this whole bean to its assemblyCommand, so the fields the chosen
 * template reads must be set before the call. The bean can be serialized and cloned. clone gives a
 * shallow copy, so lists and nested beans stay shared between copy and original. toString builds a
 * one-line dump for logs.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.basebiz.bean.ServiceFeesBean;
import com.sf.leafnet.print.model.PrintTempInvalidWaybillInfo;
import com.sf.leafnet.print.model.PrintTempWaybillInfo;
import com.sf.leafnet.print.template.CommandUtil;
import com.sf.leafnet.print.template.bean.label.AbFlag;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.Hotline;
import com.sf.leafnet.print.template.bean.label.IPrintCommand;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.print.template.bean.label.WaybillLabelType;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.List;

/**
 * 运单实体
 */
public class WaybillLabelBean implements IPrintCommand, Serializable , Cloneable{

    /**
     * This field, printTempInvalid and transferObsoleteStickers are not part of toString, so log
     * output never shows them.
     */
    private PrintTempWaybillInfo printTemp; //临时打印运单表
    //打印作废的临时单号
    private PrintTempInvalidWaybillInfo printTempInvalid;

    private CancellationTransferStickersLabelBean transferObsoleteStickers;

    /**
     * A plain boolean that starts false and is only changed through setHeightValue. It does not
     * appear in toString.
     */
    private boolean heightValue;

    public PrintTempInvalidWaybillInfo getPrintTempInvalid() {
        return printTempInvalid;
    }

    public void setPrintTempInvalid(PrintTempInvalidWaybillInfo printTempInvalid) {
        this.printTempInvalid = printTempInvalid;
    }

    public PrintTempWaybillInfo getPrintTemp() {
        return printTemp;
    }

    public void setPrintTemp(PrintTempWaybillInfo printTemp) {
        this.printTemp = printTemp;
    }

    public CancellationTransferStickersLabelBean getTransferObsoleteStickers() {
        return transferObsoleteStickers;
    }

    public void setTransferObsoleteStickers(CancellationTransferStickersLabelBean transferObsoleteStickers) {
        this.transferObsoleteStickers = transferObsoleteStickers;
    }

    /**
     * Used as the log tag when clone fails.
     */
    private static final String CLASS_NAME = "WaybillLabelBean";

    /**
     * 仓库编码
     */
    private String warehouseCode;
    /**
     * 运单备注
     */
    private String remark;

    /**
     * 标签类型，生成打印指令时据此选择对应的模板
     */
    private WaybillLabelType labelType;// 标签类型
    /**
     * 页码(当前第几页)
     */
    private int pageIndex;
    /**
     * 页码(总页数)
     */
    private int totalPageCount;
    /**
     * 运单热线
     */
    private Hotline hotline;
    /**
     * 上层app或者设备的操作员id
     */
    private String operatorId;
    /**
     * 上层app或者设备的系统码
     */
    private String systemCode;
    /**
     * 打印张数
     */
    private int printCount;
    /**
     * 打印时时间
     */
    private long printTime;
    /**
     * 本次打印的所有单子总数
     */
    private int waybillCount;
    /**
     * 当前单子在 {@link #waybillCount}中的下标
     */
    private int currentWaybillIndex;

    /**
     * 运单号
     */
    private String waybillNo;
    /**
     * 母运单号
     */
    private String monWaybillNo;
    /**
     * 时效信息
     */
    private LimiteTime limiteTime;
    /**
     * 关务编号
     */
    private String customsId;
    /**
     * 路由标签号
     */
    private String routeLabel;


    /**
     * 收件人信息{@link TerminalBean}
     */
    private TerminalBean recipientsTerminalBean;
    /**
     * 寄件人信息{@link TerminalBean}
     */
    private TerminalBean consignorTerminalBean;
    /**
     * 关务转运码
     */
    private String customsTransferCode;
    /**
     * 运单二维码内容
     */
    private String qrCodeContent;

    /**
     * 当前运单关联的{@link MailingBean}
     */
    private List<MailingBean> mailings;
    /**
     * 声明价值
     */
    private float declareValue;
    /**
     * 声明价值的币种
     */
    private CurrencyBean declareValueCurrencyBean;

    /**
     * 计费重量
     */
    private float chargingWeight;
    /**
     * 实际重量
     */
    private float realWeight;
    /**
     * 付款方式
     */
    private PaymentMethod paymentMethod;
    /**
     * 总费用
     */
    private float totalCost;
    /**
     * 总费用对应的币种
     */
    private CurrencyBean totalCostCurrencyBean;

    /**
     * 附加服务项 {@link ValueAddedServiceBean}
     */
    private List<ValueAddedServiceBean> valueAddedServices;

    /**
     * 进出口业务关联的数据实体{@link InternationalExpressSticker}
     */
    private InternationalExpressSticker internationalExpressSticker;
    /**
     * 附加的图片类型标签
     */
    private OtherImage otherImage;
    private boolean hasInspection;// 是否打印验视

    public AwsmFlag getAwsmFlag() {
        return awsmFlag;
    }

    public void setAwsmFlag(AwsmFlag awsmFlag) {
        this.awsmFlag = awsmFlag;
    }

    /**
     * Declared after its accessors, but it still starts as null like the other object fields and
     * is read by toString.
     */
    private AwsmFlag awsmFlag;

    private String expressType;//件类型

    private AbFlag abFlag;

    public AbFlag getAbFlag() {
        return abFlag;
    }

    public void setAbFlag(AbFlag abFlag) {
        this.abFlag = abFlag;
    }

    /**
     * Not included in toString. Getter and setter pass the list reference through unchanged.
     */
    private List<ServiceFeesBean> serviceFeesBeans;


    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public WaybillLabelType getLabelType() {
        return labelType;
    }

    /**
     * A null stored here does not stay null once printed: generatePrintCommand replaces it with
     * CN_Main and keeps that value in the field.
     */
    public void setLabelType(WaybillLabelType labelType) {
        this.labelType = labelType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Stored as given, with no check against totalPageCount. Keeping the index within the page
     * total is up to the caller.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public Hotline getHotline() {
        return hotline;
    }

    public void setHotline(Hotline hotline) {
        this.hotline = hotline;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public long getPrintTime() {
        return printTime;
    }

    public void setPrintTime(long printTime) {
        this.printTime = printTime;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }

    public int getCurrentWaybillIndex() {
        return currentWaybillIndex;
    }

    /**
     * Not checked against waybillCount. Whatever numbering the caller uses is passed through to
     * the command builder as is.
     */
    public void setCurrentWaybillIndex(int currentWaybillIndex) {
        this.currentWaybillIndex = currentWaybillIndex;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getMonWaybillNo() {
        return monWaybillNo;
    }

    public void setMonWaybillNo(String monWaybillNo) {
        this.monWaybillNo = monWaybillNo;
    }

    public LimiteTime getLimiteTime() {
        return limiteTime;
    }

    public void setLimiteTime(LimiteTime limiteTime) {
        this.limiteTime = limiteTime;
    }

    public String getCustomsId() {
        return customsId;
    }

    public void setCustomsId(String customsId) {
        this.customsId = customsId;
    }

    public String getRouteLabel() {
        return routeLabel;
    }

    public void setRouteLabel(String routeLabel) {
        this.routeLabel = routeLabel;
    }

    public TerminalBean getRecipientsTerminalBean() {
        return recipientsTerminalBean;
    }

    public void setRecipientsTerminalBean(TerminalBean recipientsTerminalBean) {
        this.recipientsTerminalBean = recipientsTerminalBean;
    }

    public TerminalBean getConsignorTerminalBean() {
        return consignorTerminalBean;
    }

    public void setConsignorTerminalBean(TerminalBean consignorTerminalBean) {
        this.consignorTerminalBean = consignorTerminalBean;
    }

    public String getCustomsTransferCode() {
        return customsTransferCode;
    }

    public void setCustomsTransferCode(String customsTransferCode) {
        this.customsTransferCode = customsTransferCode;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public List<MailingBean> getMailings() {
        return mailings;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this bean and in
     * any clone made from it.
     */
    public void setMailings(List<MailingBean> mailings) {
        this.mailings = mailings;
    }

    public float getDeclareValue() {
        return declareValue;
    }

    /**
     * A float keeps about seven significant digits. For example, 12345678.9 is stored as 12345679,
     * so large amounts lose their fraction before they reach the label.
     */
    public void setDeclareValue(float declareValue) {
        this.declareValue = declareValue;
    }

    public CurrencyBean getDeclareValueCurrencyBean() {
        return declareValueCurrencyBean;
    }

    public void setDeclareValueCurrencyBean(CurrencyBean declareValueCurrencyBean) {
        this.declareValueCurrencyBean = declareValueCurrencyBean;
    }

    public float getChargingWeight() {
        return chargingWeight;
    }

    public void setChargingWeight(float chargingWeight) {
        this.chargingWeight = chargingWeight;
    }

    public float getRealWeight() {
        return realWeight;
    }

    public void setRealWeight(float realWeight) {
        this.realWeight = realWeight;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public float getTotalCost() {
        return totalCost;
    }

    /**
     * Has the same float precision limit as declareValue. Its currency is held separately in
     * totalCostCurrencyBean and is not tied to this value.
     */
    public void setTotalCost(float totalCost) {
        this.totalCost = totalCost;
    }

    public CurrencyBean getTotalCostCurrencyBean() {
        return totalCostCurrencyBean;
    }

    public void setTotalCostCurrencyBean(CurrencyBean totalCostCurrencyBean) {
        this.totalCostCurrencyBean = totalCostCurrencyBean;
    }

    public List<ValueAddedServiceBean> getValueAddedServices() {
        return valueAddedServices;
    }

    public void setValueAddedServices(List<ValueAddedServiceBean> valueAddedServices) {
        this.valueAddedServices = valueAddedServices;
    }

    public InternationalExpressSticker getInternationalExpressSticker() {
        return internationalExpressSticker;
    }

    public void setInternationalExpressSticker(InternationalExpressSticker internationalExpressSticker) {
        this.internationalExpressSticker = internationalExpressSticker;
    }

    public OtherImage getOtherImage() {
        return otherImage;
    }

    public void setOtherImage(OtherImage otherImage) {
        this.otherImage = otherImage;
    }

    public boolean isHasInspection() {
        return hasInspection;
    }

    public void setHasInspection(boolean hasInspection) {
        this.hasInspection = hasInspection;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public List<ServiceFeesBean> getServiceFeesBeans() {
        return serviceFeesBeans;
    }

    public void setServiceFeesBeans(List<ServiceFeesBean> serviceFeesBeans) {
        this.serviceFeesBeans = serviceFeesBeans;
    }

    public boolean isHeightValue() {
        return heightValue;
    }

    public void setHeightValue(boolean heightValue) {
        this.heightValue = heightValue;
    }

    @Override
    public String toString() {
        // Covers the label fields but not warehouseCode, remark, heightValue, serviceFeesBeans or
        // the three temp/sticker fields at the top. Nested objects print through their own
        // toString.
        return "WaybillLabelBean{" +
                "labelType=" + labelType +
                ", pageIndex=" + pageIndex +
                ", totalPageCount=" + totalPageCount +
                ", hotline=" + hotline +
                ", operatorId='" + operatorId + '\'' +
                ", systemCode='" + systemCode + '\'' +
                ", printCount=" + printCount +
                ", printTime=" + printTime +
                ", waybillCount=" + waybillCount +
                ", currentWaybillIndex=" + currentWaybillIndex +
                ", waybillNo='" + waybillNo + '\'' +
                ", monWaybillNo='" + monWaybillNo + '\'' +
                ", limiteTime=" + limiteTime +
                ", customsId='" + customsId + '\'' +
                ", routeLabel='" + routeLabel + '\'' +
                ", recipientsTerminalBean=" + recipientsTerminalBean +
                ", consignorTerminalBean=" + consignorTerminalBean +
                ", customsTransferCode='" + customsTransferCode + '\'' +
                ", qrCodeContent='" + qrCodeContent + '\'' +
                ", mailings=" + mailings +
                ", declareValue=" + declareValue +
                ", declareValueCurrencyBean=" + declareValueCurrencyBean +
                ", chargingWeight=" + chargingWeight +
                ", realWeight=" + realWeight +
                ", paymentMethod=" + paymentMethod +
                ", totalCost=" + totalCost +
                ", totalCostCurrencyBean=" + totalCostCurrencyBean +
                ", valueAddedServices=" + valueAddedServices +
                ", internationalExpressSticker=" + internationalExpressSticker +
                ", otherImage=" + otherImage +
                ", hasInspection=" + hasInspection +
                ", awsmFlag="+awsmFlag+
                ", expressType='"+expressType+'\''+
                ", abFlag="+abFlag+
                '}';
    }

    /**
     * The return type is narrowed to WaybillLabelBean, so callers need no cast.
     */
    @Override
    public WaybillLabelBean clone() {
        try {
            // Object.clone copies fields one by one. Primitives are duplicated, but the lists,
            // TerminalBean, CurrencyBean and other object fields are the same instances in both
            // beans. Changing a mailing through the copy therefore changes the original too.
            return (WaybillLabelBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, Object.clone does not throw here in practice.
            // If it did, the error would only be logged at info level.
            Log.i(CLASS_NAME, " " + e);
            // On that path the caller gets back this same instance, not a copy. Edits meant for a
            // copy would then change the original.
            return this;
        }
    }

    /**
     * Produces the printer command string for this label from the template chosen by labelType,
     * reading the rest of the bean's fields as input.
     */
    @Override
    public String generatePrintCommand() {
        // A null type falls back to CN_Main. The default is written back into the field, so later
        // calls and toString also see CN_Main.
        if (labelType == null) {
            labelType = WaybillLabelType.CN_Main;
        }
        // The app context comes from LeafnetAppContext and the builder comes from CommandUtil for
        // this label type. assemblyCommand receives this bean, so its current field values at this
        // moment decide the output.
        String comStr = CommandUtil.getWaybillLabelCommand(LeafnetAppContext.getAppContext(), labelType).assemblyCommand(this);
        // Logs the full command on every call, so long label commands end up in the log in their
        // entirety.
        Log.i("TAG_WIFIPRINTER", "WaybillLabelBean <generatePrintCommand> comStr:" + comStr);
        return comStr;
    }
}

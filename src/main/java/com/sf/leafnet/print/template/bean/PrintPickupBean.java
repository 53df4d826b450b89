/*
 * Carries the data for printing a pickup waybill label, from sender and recipient contacts and
 * routing codes to weights, fees, currency, template choices and printer details, and turns it
 * into a WaybillLabelBean. The fields are filled through setters, then printPickupToWaybillLabel
 * is called with a bean to convert. It reads only the argument, not this instance, and takes one
 * of four early exits (grid print type, printTemp, printTempInvalid, no PrintInfo) or builds a
 * full label from the PrintInfo's WaybillResp. Private helpers turn code strings into AbFlag,
 * LimiteTime and AwsmFlag values and fill piece, page, copy and service data. The currency name
 * getters swap CNY for a localized yuan string, and clone gives a shallow copy.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.basebiz.bean.WaybillAddressResp;
import com.sf.basebiz.bean.WaybillServiceResp;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.bean.print.WaybillConsign;
import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.Const;
import com.sf.leafnet.print.model.PrintTempInvalidWaybillInfo;
import com.sf.leafnet.print.model.PrintTempWaybillInfo;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.label.AbFlag;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.Hotline;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.print.template.bean.label.TerminalType;
import com.sf.leafnet.print.template.bean.label.WaybillLabelType;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrintPickupBean implements Serializable,Cloneable{

    /**
     * Log tag passed to Log.e when clone fails; as an instance field it is also printed first by
     * toString and carried over by clone.
     */
    private String TAG = "PrintPickupBean";
    private String waybillNeedPrint;//依据字段判断打印格口单时是否需要打
    private boolean isNeedCOD;
    private boolean isModifyConsigneeAddr=false;//是否是修改件地址

    private int taskState;
    //while print,需要用到
    private String orderId;//业务订单号
    private String couponsNo;//券号
    private String couponsVerifyCode;//券校验码
    private String productType;//产品类型
    private String zoneCode;//分区代码
    private String specialCode;//行政区域
    private String cvsCode;//便利店代码

    private boolean switchEWaybill=false;//电子面单总开关
    //增加原单号
    private String originalOrderNo;

    public String getLimitUpgradeProCode() {
        return limitUpgradeProCode;
    }

    public void setLimitUpgradeProCode(String limitUpgradeProCode) {
        this.limitUpgradeProCode = limitUpgradeProCode;
    }

    private String limitUpgradeProCode;//启用文件夹打印的产品编码

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public boolean isPrintSonBillWithFengmi() {
        return isPrintSonBillWithFengmi;
    }

    public void setPrintSonBillWithFengmi(boolean printSonBillWithFengmi) {
        isPrintSonBillWithFengmi = printSonBillWithFengmi;
    }

    private boolean isPrintSonBillWithFengmi;//用于打印子单，带封面的大包件

    //情感化运单
    private String originalWaybillNo;/*取件原单号*/
    /**
     * Used by printPickupToWaybillLabel only when the print type is not the grid type and
     * printTemp is null; the label then holds this object alone.
     */
    private PrintTempInvalidWaybillInfo printTempInvalid;//逾期重寄包裹
    /**
     * When non-null and the print type is not the grid type, printPickupToWaybillLabel copies only
     * this object onto the label, ahead of printTempInvalid and any PrintInfo data.
     */
    private PrintTempWaybillInfo printTemp;//新情感化运单

    //仓配  不直接用这个字段，乃信息承载体
    private String  warehouseCode;//仓编号

    //串讲用  不直接用这个字段，乃信息承载体
    private boolean heightValue;//高值

    /**
     * Copied onto the label as the last step of the full conversion; none of the four early-return
     * paths set it.
     */
    private CancellationTransferStickersLabelBean transferObsoleteStickers;//作废件转寄标签
    private boolean isObsoletePiece;//是否是作废件

    public String getOriginalWaybillNo() {
        return originalWaybillNo;
    }

    public void setOriginalWaybillNo(String originalWaybillNo) {
        this.originalWaybillNo = originalWaybillNo;
    }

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

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public boolean isHeightValue() {
        return heightValue;
    }

    public void setHeightValue(boolean heightValue) {
        this.heightValue = heightValue;
    }

    public CancellationTransferStickersLabelBean getTransferObsoleteStickers() {
        return transferObsoleteStickers;
    }

    public void setTransferObsoleteStickers(CancellationTransferStickersLabelBean transferObsoleteStickers) {
        this.transferObsoleteStickers = transferObsoleteStickers;
    }

    public boolean isObsoletePiece() {
        return isObsoletePiece;
    }

    public void setObsoletePiece(boolean obsoletePiece) {
        isObsoletePiece = obsoletePiece;
    }

    /**
     * Compared with Const.PRINT_GRID before anything else in printPickupToWaybillLabel; a match
     * yields a label holding only the waybill number and the remark.
     */
    private String printType;//打印类型

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public String getWaybillNeedPrint() {
        return waybillNeedPrint;
    }

    public void setWaybillNeedPrint(String waybillNeedPrint) {
        this.waybillNeedPrint = waybillNeedPrint;
    }

    //面单关联业务 不直接用这个字段，乃信息承载体
    private String exceptionType;

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * Decides the label's AwsmFlag through setMark during the full conversion.
     */
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isNeedCOD() {
        return isNeedCOD;
    }

    public void setNeedCOD(boolean needCOD) {
        isNeedCOD = needCOD;
    }

    /**
     * 1:三级联动，输入件号置为''
     * 2:填写运单 输入件号不为'' 只能录入有效件号
     * 3:区域耗材 输入件号不为'' 需要转换件号
     * 4:婴唯寄 输入件号不为'' 可以录入无效件号
     * 5：电子运单
     */
    //任务类型 不直接用这个字段，乃信息承载体
    private int orderType;
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    //发货方电话
    private String deliveryTel;
    //发件方手机
    private String deliveryMobile;
    //发货方联系人
    private String deliveryContact;
    //发货方地址
    private String deliveryAddr;
    //发货方公司
    private String deliveryCompany;
    //发货城市代码
    private String deliveryCityCode;

    public String getDeliveryTel() {
        return deliveryTel;
    }

    public void setDeliveryTel(String deliveryTel) {
        this.deliveryTel = deliveryTel;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getDeliveryContact() {
        return deliveryContact;
    }

    public void setDeliveryContact(String deliveryContact) {
        this.deliveryContact = deliveryContact;
    }

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    /**
     * During the full conversion this and deliveryDeptcode fill the consignor TerminalBean's
     * transfer code and dept code.
     */
    private String deliveryTranscode;//发件方目的地转运中心

    public String getDeliveryTranscode() {
        return deliveryTranscode;
    }

    public void setDeliveryTranscode(String deliveryTranscode) {
        this.deliveryTranscode = deliveryTranscode;
    }

    private String deliveryDeptcode;//发件方目的地网点

    public String getDeliveryDeptcode() {
        return deliveryDeptcode;
    }

    public void setDeliveryDeptcode(String deliveryDeptcode) {
        this.deliveryDeptcode = deliveryDeptcode;
    }

    private  String deliveryUnitCode;//发件方目的地派送网点

    public String getDeliveryUnitCode() {
        return deliveryUnitCode;
    }

    public void setDeliveryUnitCode(String deliveryUnitCode) {
        this.deliveryUnitCode = deliveryUnitCode;
    }

    //收件方电话
    private String consigneeTel;
    //收件方手机
    private String consigneeMobile;
    //收件方联系人
    private String consigneeContact;
    //收件方详细地址
    private String consigneeAddr;
    //收件方公司
    private String consigneeCompany;

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeContact() {
        return consigneeContact;
    }

    public void setConsigneeContact(String consigneeContact) {
        this.consigneeContact = consigneeContact;
    }

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneeCompany() {
        return consigneeCompany;
    }

    public void setConsigneeCompany(String consigneeCompany) {
        this.consigneeCompany = consigneeCompany;
    }

    private String consigneeTransCode;//收件方目的地转运中心

    public String getConsigneeTransCode() {
        return consigneeTransCode;
    }

    public void setConsigneeTransCode(String consigneeTransCode) {
        this.consigneeTransCode = consigneeTransCode;
    }

    private String consigneeDeptCode;//收件方目的地网点

    public String getConsigneeDeptCode() {
        return consigneeDeptCode;
    }

    public void setConsigneeDeptCode(String consigneeDeptCode) {
        this.consigneeDeptCode = consigneeDeptCode;
    }

    /**
     * Becomes the recipient TerminalBean's cell code during the full conversion.
     */
    private String consigneeUnitCode;//收件方目的地派送网点

    public String getConsigneeUnitCode() {
        return consigneeUnitCode;
    }

    public void setConsigneeUnitCode(String consigneeUnitCode) {
        this.consigneeUnitCode = consigneeUnitCode;
    }

    public String getDeliveryCityCode() {
        return deliveryCityCode;
    }

    public void setDeliveryCityCode(String deliveryCityCode) {
        this.deliveryCityCode = deliveryCityCode;
    }

    //货物名称
    private String pkgName;
    //货物数量
    private int pkgNumber;
    //计费重量
    private BigDecimal pkgWeight;
    //运费
    private BigDecimal pkgFreight;
    //实际重量
    private BigDecimal realWeight;
    /**
     * 保险是否投保  "投保") : "未投保"
     */
    private BigDecimal insuranceAmount;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getPkgNumber() {
        return pkgNumber;
    }

    public void setPkgNumber(int pkgNumber) {
        this.pkgNumber = pkgNumber;
    }

    public BigDecimal getPkgWeight() {
        return pkgWeight;
    }

    public void setPkgWeight(BigDecimal pkgWeight) {
        this.pkgWeight = pkgWeight;
    }

    public BigDecimal getPkgFreight() {
        return pkgFreight;
    }

    public void setPkgFreight(BigDecimal pkgFreight) {
        this.pkgFreight = pkgFreight;
    }

    /**
     * The label's value-added services are built from the WaybillResp service list in
     * setValueAddedServices, not from this list.
     */
    private List<PrintAddServiceVoReq> addServiceDetail;//增值服务

    public List<PrintAddServiceVoReq> getAddServiceDetail() {
        return addServiceDetail;
    }

    public void setAddServiceDetail(List<PrintAddServiceVoReq> addServiceDetail) {
        this.addServiceDetail = addServiceDetail;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    //付款方式
    private String payMethod;
    //计费工号
    private String custId;
    //客户编号
    private String customerDep;
    //产生单号城市代码
    private String orderCityCode;
    //目的地代码
    private String destCityCode;
    //优惠金额
    private BigDecimal couponsAmount;
    //产品名称
    private String productName;
    //产品类型代码
    private String productCode;
    //运单号  不直接用这个字段，乃信息承载体
    private String waybillNo;
    //子母件运单号集合
    private List<String> subWaybillNos;
    //包裹类型，电子面单打印成功
    private List<String> type;
    //总费用
    private double totalFee;
    //保密 1：保密 0：不保密
    private int secret;
    // 代收货款金额
    private String codAmount;
    //代收货款卡号(账号)
    private String codNo;
    //跨越打印需要
    private String destDeptCode;
    private String destTeamId;
    //隐私面单
    private String hint;
    //签回单运单号
    private String signedBackWaybillNo;

    public String getSignedBackWaybillNo() {
        return signedBackWaybillNo;
    }

    public void setSignedBackWaybillNo(String signedBackWaybillNo) {
        this.signedBackWaybillNo = signedBackWaybillNo;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getDestTeamId() {
        return destTeamId;
    }

    public void setDestTeamId(String destTeamId) {
        this.destTeamId = destTeamId;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustomerDep() {
        return customerDep;
    }

    public void setCustomerDep(String customerDep) {
        this.customerDep = customerDep;
    }

    public String getOrderCityCode() {
        return orderCityCode;
    }

    public void setOrderCityCode(String orderCityCode) {
        this.orderCityCode = orderCityCode;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public BigDecimal getCouponsAmount() {
        return couponsAmount;
    }

    public void setCouponsAmount(BigDecimal couponsAmount) {
        this.couponsAmount = couponsAmount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public List<String> getSubWaybillNos() {
        return subWaybillNos;
    }

    public void setSubWaybillNos(List<String> subWaybillNos) {
        this.subWaybillNos = subWaybillNos;
    }

    private String mCurrentUserDeptCode;
    public String getmCurrentUserDeptCode() {
        return mCurrentUserDeptCode;
    }

    public void setmCurrentUserDeptCode(String mCurrentUserDeptCode) {
        this.mCurrentUserDeptCode = mCurrentUserDeptCode;
    }

    /**
     * May be null; isEmptyGisResult treats a null result the same as an empty one.
     */
    private PrintGisResult gisResult;
    private boolean selfSendFlg;//自送标识
    private boolean selfPickFlag;//自取标识
    private boolean elecSignFlag;//电子签名标识
    private boolean isClientStub;//剪客户存根（false剪母件，0是客户存根）

    public PrintGisResult getGisResult() {
        return gisResult;
    }

    public void setGisResult(PrintGisResult gisResult) {
        this.gisResult = gisResult;
    }

    /**
     * Reads the field once into a local, then returns true for null and otherwise returns whatever
     * PrintGisResult.isEmpty reports.
     */
    public boolean isEmptyGisResult() {
        PrintGisResult gisResult = this.gisResult;
        if (gisResult != null) {
            return gisResult.isEmpty();
        }
        return true;
    }

    public boolean isModifyConsigneeAddr() {
        return isModifyConsigneeAddr;
    }

    public void setModifyConsigneeAddr(boolean modifyConsigneeAddr) {
        isModifyConsigneeAddr = modifyConsigneeAddr;
    }

    public boolean isSelfSendFlg() {
        return selfSendFlg;
    }

    public void setSelfSendFlg(boolean selfSendFlg) {
        this.selfSendFlg = selfSendFlg;
    }

    public boolean isElecSignFlag() {
        return elecSignFlag;
    }

    public void setElecSignFlag(boolean elecSignFlag) {
        this.elecSignFlag = elecSignFlag;
    }

    public boolean isClientStub() {
        return isClientStub;
    }

    public void setClientStub(boolean clientStub) {
        isClientStub = clientStub;
    }

    /**
     * 任务完成时间
     */
    private long completeTime;

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * 币别代码
     */
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    //跨越需要
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCouponsNo() {
        return couponsNo;
    }

    public void setCouponsNo(String couponsNo) {
        this.couponsNo = couponsNo;
    }

    public String getCouponsVerifyCode() {
        return couponsVerifyCode;
    }

    public void setCouponsVerifyCode(String couponsVerifyCode) {
        this.couponsVerifyCode = couponsVerifyCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getSpecialCode() {
        return specialCode;
    }

    public void setSpecialCode(String specialCode) {
        this.specialCode = specialCode;
    }

    public String getCvsCode() {
        return cvsCode;
    }

    public void setCvsCode(String cvsCode) {
        this.cvsCode = cvsCode;
    }

    public boolean isSwitchEWaybill() {
        return switchEWaybill;
    }

    public void setSwitchEWaybill(boolean switchEWaybill) {
        this.switchEWaybill = switchEWaybill;
    }

    public String getAddresseePostCode() {
        return addresseePostCode;
    }

    public void setAddresseePostCode(String addresseePostCode) {
        this.addresseePostCode = addresseePostCode;
    }

    public String getOutside() {
        return outside;
    }

    public void setOutside(String outside) {
        this.outside = outside;
    }

    public String getCargoList() {
        return cargoList;
    }

    public void setCargoList(String cargoList) {
        this.cargoList = cargoList;
    }

    //收件人邮编
    private String addresseePostCode;
    //备用地址
    private String outside;
    //货物清单
    private String cargoList;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    /**
     * 产品名称
     */
    private String proName;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getDestTransCode() {
        return destTransCode;
    }

    public void setDestTransCode(String destTransCode) {
        this.destTransCode = destTransCode;
    }

    private String taskType;//任务类型

    /**
    目标中转场
     */
    private String destTransCode;

    private String printSeries; // 交易模式面盖
    public String getPrintSeries() {
        return printSeries;
    }

    public void setPrintSeries(String printSeries) {
        this.printSeries = printSeries;
    }

    public BigDecimal getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(BigDecimal insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getCodAmount() {
        return codAmount;
    }

    public void setCodAmount(String codAmount) {
        this.codAmount = codAmount;
    }

    public String getCodNo() {
        return codNo;
    }

    public void setCodNo(String codNo) {
        this.codNo = codNo;
    }

    public String getPickuptype() {
        return pickuptype;
    }

    public void setPickuptype(String pickuptype) {
        this.pickuptype = pickuptype;
    }
    //取货类型：PACKAGE/PIECE 不直接用这个字段，乃信息承载体
    private String pickuptype;
    /**
     * 打印模板类型 不直接用这个字段，乃信息承载体
     */
    private int printTemplateType;

    public int getPrintTemplateType() {
        return printTemplateType;
    }

    public void setPrintTemplateType(int printTemplateType) {
        this.printTemplateType = printTemplateType;
    }

    private String cityPieceTaskId;//城内任务ID

    public String getCityPieceTaskId() {
        return cityPieceTaskId;
    }

    public void setCityPieceTaskId(String cityPieceTaskId) {
        this.cityPieceTaskId = cityPieceTaskId;
    }


    private String printTimes;

    public String getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(String printTimes) {
        this.printTimes = printTimes;
    }

    public BigDecimal getRealWeight() {
        return realWeight;
    }

    public void setRealWeight(BigDecimal realWeight) {
        this.realWeight = realWeight;
    }

    public boolean isSelfPickFlag() {
        return selfPickFlag;
    }

    public void setSelfPickFlag(boolean selfPickFlag) {
        this.selfPickFlag = selfPickFlag;
    }

    private boolean WhetherToNewTemplate;
    public boolean isWhetherToNewTemplate() {
        return WhetherToNewTemplate;
    }

    public void setWhetherToNewTemplate(boolean whetherToNewTemplate) {
        WhetherToNewTemplate = whetherToNewTemplate;
    }

    private List<Integer> TemplateList;// 城内版打印模板切换
    private List<Integer> TemplateListOld;// 城内版打印模板切换

    public List<Integer> getTemplateList() {
        return TemplateList;
    }

    public void setTemplateList(List<Integer> templateList) {
        TemplateList = templateList;
    }

    private double destTotalFee;

    public double getDestTotalFee() {
        return destTotalFee;
    }

    public void setDestTotalFee(double destTotalFee) {
        this.destTotalFee = destTotalFee;
    }

    /**
     * Raw value as set; read it through getCurrencyName, which the conversion uses for both its
     * currency beans.
     */
    private String currencyName;
    /**
     * Raw value as set; getDestCurrencyName applies the CNY mapping when it is read.
     */
    private String destCurrencyName;

    public boolean isPrintNewTemplate() {
        return isPrintNewTemplate;
    }

    public void setPrintNewTemplate(boolean printNewTemplate) {
        isPrintNewTemplate = printNewTemplate;
    }

    private boolean isPrintNewTemplate;
    /**
     * Returns the template context's print_yuan string when the stored name equals CNY ignoring
     * case, so cny and Cny match too; any other value, null included, comes back as stored.
     * TemplateFactory.getContext() has to return a usable context whenever the name is CNY, since
     * getString is called on it directly.
     */
    public String getCurrencyName() {
        if("CNY".equalsIgnoreCase(currencyName)){
            return TemplateFactory.getContext().getString(R.string.print_yuan);
        }else {
            return currencyName;
        }
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * Same CNY-to-yuan mapping as getCurrencyName, applied to the destination currency name.
     */
    public String getDestCurrencyName() {
        if("CNY".equalsIgnoreCase(destCurrencyName)){
            return TemplateFactory.getContext().getString(R.string.print_yuan);
        }else {
            return destCurrencyName;
        }
    }

    public void setDestCurrencyName(String destCurrencyName) {
        this.destCurrencyName = destCurrencyName;
    }

    /**
     * Separate from productCode; setLimitTime and the label's express type are fed productCode and
     * productType, not this field.
     */
    private String proCode;
    private String firmwareVersion;//固件版本号
    private String printerModel;//打印机型号
    private String printerMacAddr;//打印机mac地址
    /**
     * Only the grid-print path of printPickupToWaybillLabel copies the remark onto the label.
     */
    private String remark;
    private String cargoPkgContent;

    public String getCargoPkgContent() {
        return cargoPkgContent;
    }

    public void setCargoPkgContent(String cargoPkgContent) {
        this.cargoPkgContent = cargoPkgContent;
    }

    /**
     * 可验视
     */
    private boolean isInspection;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public void setPrinterModel(String printerModel) {
        this.printerModel = printerModel;
    }

    public String getPrinterMacAddr() {
        return printerMacAddr;
    }

    public void setPrinterMacAddr(String printerMacAddr) {
        this.printerMacAddr = printerMacAddr;
    }

    private String shippingMark;//运单唛头字符串值


    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getShippingMark() {
        return shippingMark;
    }

    public void setShippingMark(String shippingMark) {
        this.shippingMark = shippingMark;
    }

    private boolean firePropagandaFlag;//默认false

    public boolean isFirePropagandaFlag() {
        return firePropagandaFlag;
    }

    public void setFirePropagandaFlag(boolean firePropagandaFlag) {
        this.firePropagandaFlag = firePropagandaFlag;
    }

    /**
     * 根据物料打印小纸 字段，定义类型，支持（默认给SFBILL）：
     * 1):GB:打印国标面单
     2):SFBILL:打印非国标面单
     3):NOPRINT:优先打印母单，都不存在，则给客户签收单
     4):FBWAYBILL5200:打印小黄单
     5):FBWAYBILL4900:打印新小黄单
     */
    private String materialType;

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    /**
     * The label's QR content comes from the address response's two-dimension code, not from this
     * field, in the conversion below.
     */
    private String printQRDomain;
    private String LengthWidthAndHeight;//长宽高

    public String getPrintQRDomain() {
        return printQRDomain;
    }

    public void setPrintQRDomain(String printQRDomain) {
        this.printQRDomain = printQRDomain;
    }

    public String getLengthWidthAndHeight() {
        return LengthWidthAndHeight;
    }

    public void setLengthWidthAndHeight(String lengthWidthAndHeight) {
        LengthWidthAndHeight = lengthWidthAndHeight;
    }

    /**
     * Source of the WaybillResp for the full conversion; when null, printPickupToWaybillLabel
     * returns a label holding only the waybill number and the current time.
     */
    private PrintInfo info;
    public PrintInfo getInfo() {
        return info;
    }

    public void setInfo(PrintInfo info) {
        this.info = info;
    }

    /**
     * 转换为面单打印用的 WaybillLabelBean.
     */
    public WaybillLabelBean printPickupToWaybillLabel(PrintPickupBean pickupBean) {
        // Every value is read from the pickupBean argument, not from this instance; only the
        // private helpers run on this. The checks run in a fixed order and the first match
        // returns: grid print type, then printTemp, then printTempInvalid, then missing PrintInfo.
        // Reordering them changes the label a bean with several of these set produces; for
        // example, a grid bean that also has printTemp now yields the grid label.
        WaybillLabelBean bean = new WaybillLabelBean();
        // Calling equals on the constant keeps a null print type from throwing; the grid label
        // gets no print time, unlike the other paths.
        if (Const.PRINT_GRID.equals(pickupBean.getPrintType())){
            bean.setWaybillNo(pickupBean.getWaybillNo());
            bean.setRemark(pickupBean.getRemark());
            return bean;
        }
        // printTemp wins over printTempInvalid when both are set.
        if (pickupBean.getPrintTemp()!=null){
            bean.setPrintTemp(pickupBean.getPrintTemp());
            return bean;
        }
        // Reached only when printTemp is null; nothing else is copied for this kind of label.
        if (pickupBean.getPrintTempInvalid()!=null){//逾期重寄
            bean.setPrintTempInvalid(pickupBean.getPrintTempInvalid());
            return bean;
        }

        // Assigned only after info is known to be non-null.
        WaybillResp waybillResp = null;
        // Without PrintInfo there is no response to read, so the label gets the bean's waybill
        // number and a print time of now in epoch milliseconds.
        if (pickupBean.getInfo() == null) {
            bean.setPrintTime(System.currentTimeMillis());
            bean.setWaybillNo(pickupBean.getWaybillNo());
            return bean;
        }
        // From here on the PrintInfo must carry a WaybillResp, and that response an address
        // response, because both are called directly.
        waybillResp = pickupBean.getInfo().getWaybillResp();
        // Kept in a local for the route label near the end; the abFlag and QR code lines fetch the
        // same object again through the getter.
        WaybillAddressResp awsmExcWaybillAddressRes = waybillResp.getAwsmExcWaybillAddressRes();
        // This main waybill number is replaced further down by the bean's own waybillNo, so that
        // later value is the mon number the label keeps; the label's waybill number comes from the
        // response.
        bean.setMonWaybillNo(waybillResp.getMainWaybillNo());
        bean.setWaybillNo(waybillResp.getWaybillno());
        // 封装收件方的信息
        TerminalBean recipientsBean = new TerminalBean();
        // The recipient phone is taken from consigneeMobile, so consigneeTel does not reach the
        // label here.
        recipientsBean.setName(pickupBean.getConsigneeContact());
        recipientsBean.setAddress(pickupBean.getConsigneeAddr());
        recipientsBean.setCompany(pickupBean.getConsigneeCompany());
        recipientsBean.setTermimalType(TerminalType.RECIPIENTS);
        recipientsBean.setPhone(pickupBean.getConsigneeMobile());
        // 收件方转运中心
        recipientsBean.setTransferCode(pickupBean.getConsigneeTransCode());
        // 收件方网点代码
        recipientsBean.setDeptCode(pickupBean.getConsigneeDeptCode());
        // 收件方派送网点代码
        recipientsBean.setCellCode(pickupBean.getConsigneeUnitCode());
        // destCityCode, not a consignee field, fills the recipient location code.
        recipientsBean.setLocationCode(pickupBean.getDestCityCode());
        bean.setRecipientsTerminalBean(recipientsBean);

        // 封装发件方的信息
        TerminalBean deliveryBean = new TerminalBean();
        // Mirrors the recipient block with the delivery fields: mobile as phone, contact as name,
        // dept and transfer codes, and deliveryCityCode as location; no cell code is set on this
        // side.
        deliveryBean.setAddress(pickupBean.getDeliveryAddr());
        deliveryBean.setCompany(pickupBean.getDeliveryCompany());
        deliveryBean.setTermimalType(TerminalType.CONSIGNOR);
        deliveryBean.setPhone(pickupBean.getDeliveryMobile());
        deliveryBean.setName(pickupBean.getDeliveryContact());
        // 寄件方所属网点
        deliveryBean.setDeptCode(pickupBean.getDeliveryDeptcode());
        // 寄件方转运中心
        deliveryBean.setTransferCode(pickupBean.getDeliveryTranscode());
        deliveryBean.setLocationCode(pickupBean.getDeliveryCityCode());

        bean.setConsignorTerminalBean(deliveryBean);
        bean.setCustomsTransferCode(pickupBean.getDestTransCode());// 目的地转运中心
        // 是否进港
        setAdapterAbFlag(bean, waybillResp.getAwsmExcWaybillAddressRes().getAbFlag());
        // 封装运单基本信息
        setLimitTime(bean, pickupBean.getProductCode());
        // Label type and hotline are fixed constants on every full conversion, whatever the bean
        // holds.
        bean.setLabelType(WaybillLabelType.HK_Main);// 运单类型
        bean.setHotline(Hotline.HK_HK);// 热线
        // Provisional: the customs id is set again below from the waybill customer, and that later
        // value is the one that stays.
        bean.setCustomsId(pickupBean.getCustId());// 计费工号
        // Declared value stays 0 unless StringUtil.isNotBlank accepts the response's consValue; a
        // value Float.parseFloat cannot read throws NumberFormatException out of this method,
        // while "12.5" becomes 12.5f.
        float consValue = 0;
        if (StringUtil.isNotBlank(waybillResp.getConsValue())) {
            consValue = Float.parseFloat(waybillResp.getConsValue());
        }
        bean.setDeclareValue(consValue);// 声明价值
        // The name comes through getCurrencyName, so a stored CNY prints as the localized yuan
        // string while the code stays as stored.
        CurrencyBean declareValueCurrencyBean = new CurrencyBean();
        declareValueCurrencyBean.setName(pickupBean.getCurrencyName());
        declareValueCurrencyBean.setCode(pickupBean.getCurrencyCode());
        bean.setDeclareValueCurrencyBean(declareValueCurrencyBean);

        // Express type takes productType, while the limit time above came from productCode; the
        // two are set independently.
        bean.setExpressType(pickupBean.getProductType());// 快件类型
        // Built from the response's payment type code and name, not from the bean's payMethod
        // field.
        bean.setPaymentMethod(
            new PaymentMethod(waybillResp.getPaymentTypeCode(), waybillResp.getPaymentTypeName()));
        // The operator id is whatever employee code UserInfo returns at conversion time, not a
        // value stored in the bean.
        bean.setOperatorId(UserInfo.getEmpCode());// 操作人工号，
        // 封装运单当前信息(当前面单页索引,总页数,面单打印次数)
        setPrintCurrent(bean, waybillResp);
        // Replaces the main waybill number set near the top; this is the value the label keeps.
        bean.setMonWaybillNo(pickupBean.getWaybillNo());
        bean.setHasInspection(pickupBean.isInspection());

        // A null consign list leaves the mailings list empty, never null.
        List<WaybillConsign> waybillConsigns = waybillResp.getConsigns();
        // 封装物品属性信息
        List<MailingBean> mailingBeans = new ArrayList<>();

        if (waybillConsigns != null) {
            // One MailingBean per consign in list order; a null quantity unit becomes an empty
            // string, while count, name and id are copied as they are.
            for (WaybillConsign waybillConsign : waybillConsigns) {
                MailingBean mailingBean = new MailingBean();
                mailingBean.setCount(waybillConsign.getConsignQty());
                mailingBean.setName(waybillConsign.getConsignName());
                mailingBean
                    .setUnit(waybillConsign.getQtyUnit() == null ? "" : waybillConsign.getQtyUnit());
                mailingBean.setId(waybillConsign.getConsignId());
                mailingBeans.add(mailingBean);
            }
        }

        bean.setMailings(mailingBeans);
        // The system code is the fixed string AWSM on every full conversion.
        bean.setSystemCode("AWSM");
        // 封装增值服务信息
        List<ValueAddedServiceBean> valueAddedServiceBeans = new ArrayList<>();
        if (waybillResp.getAwsmSispWaybillserviceReses() != null) {
            for (WaybillServiceResp waybillServiceResp : waybillResp
                .getAwsmSispWaybillserviceReses()) {
                ValueAddedServiceBean valueAddedService = ValueAddedServiceBean
                    .waybillServiceToValueAdded(waybillServiceResp);
                valueAddedServiceBeans.add(valueAddedService);
            }
        }
        // setValueAddedServices builds the label's service list from the response's service list
        // and sets it.
        setValueAddedServices(bean, waybillResp);
        // 封装二维码信息
        bean.setQrCodeContent(waybillResp.getAwsmExcWaybillAddressRes().getTwoDimensionCode());
        // totalFee is a double narrowed to float, so digits beyond float precision are lost;
        // 12.345678901 becomes about 12.345679.
        bean.setTotalCost((float) pickupBean.getTotalFee());
        // A separate CurrencyBean with the same name and code as the declared-value currency.
        CurrencyBean totalCostCurrencyBean = new CurrencyBean();
        totalCostCurrencyBean.setName(pickupBean.getCurrencyName());
        totalCostCurrencyBean.setCode(pickupBean.getCurrencyCode());
        // After this, the charging and real weights fall back to 1 when the bean's BigDecimal is
        // null and otherwise take its float value, so 2.35 stays 2.35f.
        bean.setTotalCostCurrencyBean(totalCostCurrencyBean);
        // 计费重量
        bean.setChargingWeight(
            pickupBean.getPkgWeight() == null ? 1 : pickupBean.getPkgWeight().floatValue());
        // 实际重量
        bean.setRealWeight(
            pickupBean.getRealWeight() != null ? pickupBean.getRealWeight().floatValue() : 1);
        // Second customs id call, which replaces the custId set earlier; a null waybill customer
        // gives an empty string, so custId never reaches the finished label.
        bean.setCustomsId(
            waybillResp.getWaybillCustomer() == null
                ? ""
                : waybillResp.getWaybillCustomer().getCustomsBatchs());
        // The print time is taken as the current epoch milliseconds, after all earlier mapping.
        bean.setPrintTime(System.currentTimeMillis());
        // Uses the address response kept in a local at the start of the full path.
        bean.setRouteLabel(awsmExcWaybillAddressRes.getDestRouteLabel());
        setMark(bean,pickupBean.getFlag());
        // Service fees are set only when the response has them, so a null list leaves the label
        // bean's own default in place.
        if (waybillResp.getServiceFees() != null) {
            bean.setServiceFeesBeans(waybillResp.getServiceFees());
        }
        //仓配取件必含数据
        bean.setWarehouseCode(pickupBean.getWarehouseCode());
        //高值
        bean.setHeightValue(pickupBean.isHeightValue());
        //作废件转寄
        bean.setTransferObsoleteStickers(pickupBean.getTransferObsoleteStickers());
        // The warehouse code, high-value flag and obsolete-piece stickers set just before this are
        // copied without checks, so nulls pass through to the label.
        return bean;
    }

    /**
     * Converts each WaybillServiceResp through ValueAddedServiceBean.waybillServiceToValueAdded in
     * list order and always sets a list on the label, empty when the response list is null or
     * empty.
     */
    private void setValueAddedServices(WaybillLabelBean bean, WaybillResp waybillResp) {
        List<ValueAddedServiceBean> valueAddedServiceBeans = new ArrayList<>();
        if (waybillResp.getAwsmSispWaybillserviceReses() != null
            && !waybillResp.getAwsmSispWaybillserviceReses().isEmpty()) {
            for (WaybillServiceResp waybillServiceResp : waybillResp
                .getAwsmSispWaybillserviceReses()) {
                ValueAddedServiceBean valueAddedService = ValueAddedServiceBean
                    .waybillServiceToValueAdded(waybillServiceResp);
                valueAddedServiceBeans.add(valueAddedService);
            }
        }
        bean.setValueAddedServices(valueAddedServiceBeans);
    }

    /**
     * Fills the piece index and count, the page numbers and the copy count from the response; both
     * piece values default to 1 when waybillNos is null or empty.
     */
    private void setPrintCurrent(WaybillLabelBean bean, WaybillResp waybillResp) {
        int index = 1;
        int count = 1;
        if (waybillResp.getWaybillNos() != null && !waybillResp.getWaybillNos().isEmpty()) {
            // The index is the one-based position of the current waybill number in waybillNos; [A,
            // B, C] with current B gives index 2 of 3, while a number absent from the list makes
            // indexOf return -1 and the index 0.
            index = waybillResp.getWaybillNos().indexOf(waybillResp.getWaybillno()) + 1;
            count = waybillResp.getWaybillNos().size();
            bean.setWaybillCount(count);
            bean.setCurrentWaybillIndex(index);
        } else {
            bean.setCurrentWaybillIndex(index);
            bean.setWaybillCount(count);
        }
        // Page 1 of 2 is fixed for every label built here.
        bean.setPageIndex(1);
        bean.setTotalPageCount(2);
        // The copy count is one more than the response's recorded print number, so a response with
        // printNumber 0 prints as copy 1.
        int printCount = waybillResp.getPrintNumber();
        bean.setPrintCount(printCount + 1);
    }

    /**
     * Compares the flag text from the address response with the descriptions of AbFlag.A and
     * AbFlag.B; any other value, null included, leaves the label's AbFlag as it was.
     */
    private void setAdapterAbFlag(WaybillLabelBean bean, String waybillResp) {
        if (AbFlag.A.getDesc().equals(waybillResp)) {
            bean.setAbFlag(AbFlag.A);
        } else if (AbFlag.B.getDesc().equals(waybillResp)) {
            bean.setAbFlag(AbFlag.B);
        }
    }

    /**
     * Maps "1" to FLAG_NEW, "2" to FLAG_FORWARD, "3" to FLAG_RETURN and "4" to FLAG_BACK; any
     * other string, null included, also gives FLAG_NEW, so the label always gets an AwsmFlag.
     * Calling equals on the literal keeps a null flag from throwing.
     */
    private void setMark(WaybillLabelBean bean, String waybillResp) {
        if ("1".equals(waybillResp)) {
            bean.setAwsmFlag(AwsmFlag.FLAG_NEW);
        } else if ("2".equals(waybillResp)) {
            bean.setAwsmFlag(AwsmFlag.FLAG_FORWARD);
        } else if ("3".equals(waybillResp)) {
            bean.setAwsmFlag(AwsmFlag.FLAG_RETURN);
        } else if ("4".equals(waybillResp)) {
            bean.setAwsmFlag(AwsmFlag.FLAG_BACK);
        } else {
            bean.setAwsmFlag(AwsmFlag.FLAG_NEW);
        }
    }

    /**
     * 设置限时开始截止时间
     */
    private void setLimitTime(WaybillLabelBean bean, String waybillResp) {
        // Compares the product code with each LimiteTime code in the order T4, T1, T6, T8, T9,
        // DT1, DT4, DT6, DT8, DT9 and takes the first match; an unmatched or null code falls back
        // to T6, so the label always gets a limit time.
        if (LimiteTime.T4.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.T4);
        } else if (LimiteTime.T1.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.T1);
        } else if (LimiteTime.T6.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.T6);
        } else if (LimiteTime.T8.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.T8);
        } else if (LimiteTime.T9.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.T9);
        }else if (LimiteTime.DT1.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.DT1);
        }else if (LimiteTime.DT4.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.DT4);
        }else if (LimiteTime.DT6.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.DT6);
        }else if (LimiteTime.DT8.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.DT8);
        }else if (LimiteTime.DT9.getCode().equals(waybillResp)) {
            bean.setLimiteTime(LimiteTime.DT9);
        }else {
            bean.setLimiteTime(LimiteTime.T6);
        }
    }

    /**
     * Builds a one-line dump of most fields in a fixed order; String fields are wrapped in single
     * quotes, while numbers, booleans, BigDecimals, lists and nested objects such as info and
     * gisResult use their own string forms, and null fields print as null. currencyName and
     * destCurrencyName appear as stored, without the CNY mapping their getters apply.
     */
    @Override
    public String toString() {
        return "PrintPickupBean{" +
                "TAG='" + TAG + '\'' +
                ", waybillNeedPrint='" + waybillNeedPrint + '\'' +
                ", isNeedCOD=" + isNeedCOD +
                ", isModifyConsigneeAddr=" + isModifyConsigneeAddr +
                ", taskState=" + taskState +
                ", orderId='" + orderId + '\'' +
                ", couponsNo='" + couponsNo + '\'' +
                ", couponsVerifyCode='" + couponsVerifyCode + '\'' +
                ", productType='" + productType + '\'' +
                ", zoneCode='" + zoneCode + '\'' +
                ", specialCode='" + specialCode + '\'' +
                ", cvsCode='" + cvsCode + '\'' +
                ", switchEWaybill=" + switchEWaybill +
                ", addresseePostCode='" + addresseePostCode + '\'' +
                ", outside='" + outside + '\'' +
                ", cargoList='" + cargoList + '\'' +
                ", cargoPkgContent='" + cargoPkgContent + '\'' +
                ", proName='" + proName + '\'' +
                ", orderType=" + orderType +
                ", deliveryTel='" + deliveryTel + '\'' +
                ", deliveryMobile='" + deliveryMobile + '\'' +
                ", deliveryContact='" + deliveryContact + '\'' +
                ", deliveryAddr='" + deliveryAddr + '\'' +
                ", deliveryCompany='" + deliveryCompany + '\'' +
                ", deliveryCityCode='" + deliveryCityCode + '\'' +
                ", deliveryTranscode='" + deliveryTranscode + '\'' +
                ", deliveryDeptcode='" + deliveryDeptcode + '\'' +
                ", deliveryUnitCode='" + deliveryUnitCode + '\'' +
                ", consigneeTel='" + consigneeTel + '\'' +
                ", consigneeMobile='" + consigneeMobile + '\'' +
                ", consigneeContact='" + consigneeContact + '\'' +
                ", consigneeAddr='" + consigneeAddr + '\'' +
                ", consigneeCompany='" + consigneeCompany + '\'' +
                ", consigneeTransCode='" + consigneeTransCode + '\'' +
                ", consigneeDeptCode='" + consigneeDeptCode + '\'' +
                ", consigneeUnitCode='" + consigneeUnitCode + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", pkgNumber=" + pkgNumber +
                ", pkgWeight=" + pkgWeight +
                ", pkgFreight=" + pkgFreight +
                ", realWeight=" + realWeight +
                ", insuranceAmount=" + insuranceAmount +
                ", addServiceDetail=" + addServiceDetail +
                ", payMethod='" + payMethod + '\'' +
                ", custId='" + custId + '\'' +
                ", customerDep='" + customerDep + '\'' +
                ", orderCityCode='" + orderCityCode + '\'' +
                ", destCityCode='" + destCityCode + '\'' +
                ", couponsAmount=" + couponsAmount +
                ", productName='" + productName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", waybillNo='" + waybillNo + '\'' +
                ", subWaybillNos=" + subWaybillNos +
                ", type=" + type +
                ", totalFee=" + totalFee +
                ", secret=" + secret +
                ", codAmount='" + codAmount + '\'' +
                ", codNo='" + codNo + '\'' +
                ", destDeptCode='" + destDeptCode + '\'' +
                ", destTeamId='" + destTeamId + '\'' +
                ", hint='" + hint + '\'' +
                ", shippingMark='" + shippingMark + '\'' +
                ", signedBackWaybillNo='" + signedBackWaybillNo + '\'' +
                ", gisResult=" + gisResult +
                ", selfSendFlg=" + selfSendFlg +
                ", selfPickFlag=" + selfPickFlag +
                ", elecSignFlag=" + elecSignFlag +
                ", isClientStub=" + isClientStub +
                ", completeTime=" + completeTime +
                ", taskId='" + taskId + '\'' +
                ", taskType='" + taskType + '\'' +
                ", destTransCode='" + destTransCode + '\'' +
                ", printSeries='" + printSeries + '\'' +
                ", pickuptype='" + pickuptype + '\'' +
                ", printTemplateType=" + printTemplateType +
                ", isPrintNewTemplate=" + isPrintNewTemplate +
                ", cityPieceTaskId='" + cityPieceTaskId + '\'' +
                ", printTimes='" + printTimes + '\'' +
                ", WhetherToNewTemplate=" + WhetherToNewTemplate +
                ", TemplateList=" + TemplateList +
                ", TemplateListOld=" + TemplateListOld +
                ", destTotalFee=" + destTotalFee +
                ", currencyName='" + currencyName + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", destCurrencyName='" + destCurrencyName + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", printerModel='" + printerModel + '\'' +
                ", printerMacAddr='" + printerMacAddr + '\'' +
                ", remark='" + remark + '\'' +
                ", isInspection=" + isInspection +
                ", mCurrentUserDeptCode='" + mCurrentUserDeptCode + '\'' +
                ", firePropagandaFlag=" + firePropagandaFlag +
                ", materialType='" + materialType + '\'' +
                ", printQRDomain='" + printQRDomain + '\'' +
                ", LengthWidthAndHeight='" + LengthWidthAndHeight + '\'' +
                ", flag='" + flag + '\'' +
                ", info=" + info +
                ", exceptionType='" + exceptionType + '\'' +
                ", printType='" + printType + '\'' +
                ", isObsoletePiece=" + isObsoletePiece +
                ", warehouseCode='" + warehouseCode + '\'' +
                ", heightValue=" + heightValue +
                ", transferObsoleteStickers=" + transferObsoleteStickers +
                ", printTemp=" + printTemp +
                '}';
    }

    public List<Integer> getTemplateListOld() {

        return TemplateListOld;
    }

    public void setTemplateListOld(List<Integer> templateListOld) {
        TemplateListOld = templateListOld;
    }

    public boolean isInspection() {
        return isInspection;
    }

    public void setInspection(boolean inspection) {
        isInspection = inspection;
    }

    /**
     * Object.clone copies fields one level deep, so lists such as subWaybillNos, TemplateList and
     * addServiceDetail, and objects such as info, gisResult and printTemp, are shared by the
     * original and the copy; a change made to one of them through either bean shows in both.
     * Object.clone throws CloneNotSupportedException only for classes without Cloneable; if it
     * did, the error would be logged under TAG and null returned.
     */
    @Override
    public PrintPickupBean clone() {
        PrintPickupBean printPickupBean = null;
        try {
            Object clone = super.clone();
            if (clone instanceof PrintPickupBean) {
                printPickupBean = (PrintPickupBean) clone;
                return printPickupBean;
            }

        } catch (CloneNotSupportedException e) {
            Log.e(TAG,"exception: "+e);
        }
        return printPickupBean;
    }
}

/*
 * Holds one waybill's exception data and screen state as a serializable bean: exception fields,
 * scan and intercept flags, tag lists and a value-added service list. Identity is the waybill
 * number alone, because equals and hashCode both read only waybillNo, so hashed collections treat
 * two objects with the same number as one entry whatever their other fields hold. Several String
 * getters and the service-list getter turn null into an empty value. The public fields let other
 * code read and write the raw values directly, which skips those defaults.
 */
package com.sf.except.bean;

import android.text.TextUtils;

import com.sf.except.bean.exceptinfo.Requirement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubWaybillInfoResp implements Serializable {

  private String deliveryBatchNo;
  private String desAoiAbnormal97Desc;
  private boolean isManualMark;
  /**
   * Public, so direct reads can still see null even though getWaybillNo turns null into an empty
   * string; equals and hashCode read this field directly, not through the getter.
   */
  public String waybillNo;
  public String exceptionType;
  public String exceptionCode;
  public String exceptionReason;
  public String reasonDesc;
  private String markDesc;
  public String remark;
  public String time;
  public String productType;
  public boolean isScan;
  private boolean bigCus;
  /**
   * Selection flag that plays no part in equals or hashCode, so toggling it, like changing any
   * field other than waybillNo, keeps the object's place in a HashSet or HashMap.
   */
  public boolean isSelected;
  private String errorMessage;
  private boolean pingAn;
  private boolean highInsurePrice;
  private List<String> tagCodes;
  private List<String> tags;
  private boolean delivered;

  private boolean lost;

  private int scanNumber;

  public List<TagShowBean> getTagShowList() {
    return tagShowList;
  }

  public void setTagShowList(List<TagShowBean> tagShowList) {
    this.tagShowList = tagShowList;
  }

  /**
   * Stays null until set, and its getter returns it unchanged; entries compare by tag code only,
   * so contains or indexOf on this list matches a TagShowBean by code whatever its count.
   */
  private List<TagShowBean> tagShowList;

  public String getMarkDesc() {
    return markDesc;
  }

  public void setMarkDesc(String markDesc) {
    this.markDesc = markDesc;
  }

  public String getDesAoiAbnormal97Desc() {
    return desAoiAbnormal97Desc;
  }

  public void setDesAoiAbnormal97Desc(String desAoiAbnormal97Desc) {
    this.desAoiAbnormal97Desc = desAoiAbnormal97Desc;
  }

  public int getScanNumber() {
    return scanNumber;
  }

  public void setScanNumber(int scanNumber) {
    this.scanNumber = scanNumber;
  }

  private boolean hasQueryIntercept;
  private boolean isForceIntercept;
  private boolean isChecked;
  private boolean arrive;
  private String reasonPhone;
  /**
   * Starts at 0, the same value an int field gets when never assigned.
   */
  private int backWarehouseType = 0;


  private List<DeliveryOrderService> vasList;
  private boolean mainWaybill;

  public boolean isMainWaybill() {
    return mainWaybill;
  }

  public void setMainWaybill(boolean mainWaybill) {
    this.mainWaybill = mainWaybill;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public void setChecked(boolean checked) {
    isChecked = checked;
  }

  public boolean isForceIntercept() {
    return isForceIntercept;
  }

  public void setForceIntercept(boolean forceIntercept) {
    isForceIntercept = forceIntercept;
  }

  public boolean isHasQueryIntercept() {
    return hasQueryIntercept;
  }

  public void setHasQueryIntercept(boolean hasQueryIntercept) {
    this.hasQueryIntercept = hasQueryIntercept;
  }

  public boolean isScan() {
    return isScan;
  }

  public void setScan(boolean scan) {
    isScan = scan;
  }

  public boolean isArrive() {
    return arrive;
  }

  public void setArrive(boolean arrive) {
    this.arrive = arrive;
  }

  public boolean isLost() {
    return lost;
  }

  public void setLost(boolean lost) {
    this.lost = lost;
  }

  public boolean isDelivered() {
    return delivered;
  }

  public void setDelivered(boolean delivered) {
    this.delivered = delivered;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }


  public String getReasonPhone() {
    return reasonPhone;
  }

  public void setReasonPhone(String reasonPhone) {
    this.reasonPhone = reasonPhone;
  }

  public boolean isPingAn() {
    return pingAn;
  }

  public void setPingAn(boolean pingAn) {
    this.pingAn = pingAn;
  }

  public boolean isHighInsurePrice() {
    return highInsurePrice;
  }

  public void setHighInsurePrice(boolean highInsurePrice) {
    this.highInsurePrice = highInsurePrice;
  }

  private String interceptType;

  public String getInterceptType() {
    return interceptType;
  }

  public void setInterceptType(String interceptType) {
    this.interceptType = interceptType;
  }

  public String getDeliveryBatchNo() {
    return deliveryBatchNo;
  }

  public void setDeliveryBatchNo(String deliveryBatchNo) {
    this.deliveryBatchNo = deliveryBatchNo;
  }

  public boolean isBigCus() {
    return bigCus;
  }

  public void setBigCus(boolean bigCus) {
    this.bigCus = bigCus;
  }

  public String getMarkSevenTime() {
    return markSevenTime;
  }

  public void setMarkSevenTime(String markSevenTime) {
    this.markSevenTime = markSevenTime;
  }

  private String markSevenTime;

  public boolean isManualMark() {
    return isManualMark;
  }

  public void setManualMark(boolean manualMark) {
    isManualMark = manualMark;
  }

  public List<String> getTagCodes() {
    return tagCodes;
  }

  public void setTagCodes(List<String> tagCodes) {
    this.tagCodes = tagCodes;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  /**
   * Returns the field unchanged, null included, unlike the exception getters below that replace
   * null with an empty string.
   */
  public String getReasonDesc() {
    return reasonDesc;
  }

  public void setReasonDesc(String reasonDesc) {
    this.reasonDesc = reasonDesc;
  }
  /**
   * 运单号
   */
  public String getWaybillNo() {
    // A null number reads as an empty string here, but equals compares the raw field with
    // TextUtils.equals, where null and an empty string differ; two objects whose getters both
    // return an empty string can therefore be unequal.
    return waybillNo == null ? "" : waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  /**
   * 异常类型编码
   */
  public String getExceptionType() {
    // Same null-to-empty rule as getWaybillNo, shared by the code, reason, remark, time and
    // product type getters; the public fields themselves may still hold null.
    return exceptionType == null ? "" : exceptionType;
  }

  public void setExceptionType(String exceptionType) {
    this.exceptionType = exceptionType;
  }

  /**
   * 异常编码
   */
  public String getExceptionCode() {
    return exceptionCode == null ? "" : exceptionCode;
  }

  public void setExceptionCode(String exceptionCode) {
    this.exceptionCode = exceptionCode;
  }

  /**
   * 异常原因
   */
  public String getExceptionReason() {
    return exceptionReason == null ? "" : exceptionReason;
  }

  public void setExceptionReason(String exceptionReason) {
    this.exceptionReason = exceptionReason;
  }

  /**
   * 默认值为""，无备注则传""
   */
  public String getRemark() {
    return remark == null ? "" : remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * 异常执行/反馈时间
   */
  public String getTime() {
    return time == null ? "" : time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public List<DeliveryOrderService> getVasList() {
    // When vasList is null, each call builds a new empty list that is not stored, so adding to it
    // leaves this object unchanged; use setVasList to keep entries.
    return vasList == null ? new ArrayList<>() : vasList;
  }

  public void setVasList(List<DeliveryOrderService> vasList) {
    this.vasList = vasList;
  }

  /**
   * 产品类型
   */
  public String getProductType() {
    return productType == null ? "" : productType;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  /**
   * Returns orderResult as stored, so unlike the exception getters it can return null.
   */
  public String getOrderResult() {
    return orderResult;
  }

  public void setOrderResult(String orderResult) {
    this.orderResult = orderResult;
  }

  /**
   * 服务结果
   */
  public String orderResult;
  public Requirement requirement;

  public Requirement getRequirement() {
    return requirement;
  }

  public void setRequirement(Requirement requirement) {
    this.requirement = requirement;
  }

  /**
   * 回仓类型
   */
  public int getBackWarehouseType() {
    return backWarehouseType;
  }

  public void setBackWarehouseType(int backWarehouseType) {
    this.backWarehouseType = backWarehouseType;
  }

  /**
   * 时间戳
   */
  public long scanTime;

  public long getScanTime() {
    return scanTime;
  }

  public void setScanTime(long scanTime) {
    this.scanTime = scanTime;
  }
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SubWaybillInfoResp){
      // Compares waybill numbers with TextUtils.equals, which is true for two nulls and false when
      // only one side is null; no other field takes part.
      return  TextUtils.equals(((SubWaybillInfoResp) obj).waybillNo,waybillNo);
    }
    // Reached only when obj is null or another type, so obj cannot be this object and the identity
    // check in Object.equals returns false.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Uses only waybillNo, matching equals, so equal objects share a hash; for example waybillNo
    // "A" (hash 65) gives 31*17+65 = 592, and a null or empty number gives 527.
    int result = 17;
    result = 31 * result + (waybillNo == null ? 0 : waybillNo.hashCode());
    return result;
  }

}

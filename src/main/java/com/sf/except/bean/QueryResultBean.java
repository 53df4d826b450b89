/*
 * Holds the result of one waybill query as a mutable bean: identifiers, weight and size, consignee
 * and contact details, a route label, a parent/child waybill grouping, special-business labels,
 * and lists of scan, remark, fee and material records. Many getters turn a null field into an
 * empty value, so callers can read those fields without null checks. The remaining getters return
 * the field exactly as stored, null included. Three nested static classes hold the route label,
 * the parent/child grouping and each label entry. Nothing here validates or links the fields;
 * whatever fills the bean decides their contents.
 */
package com.sf.except.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryResultBean {

	/**
	 * Fixed status labels exposed as public constants for code that classifies waybills; the bean
	 * has no status field of its own to compare them with.
	 */
	public static final String WAYBILL_STATUS_RETENTION = "滞留件";
	public static final String WAYBILL_STATUS_DELIVERYING = "派送中";
	public static final String WAYBILL_STATUS_UNDELIVERY = "未出仓";
	public static final String WAYBILL_STATUS_POSTED = "已妥投";

	private String waybillNo;                //运单号

	private String deptCode;              // 到站ID

	private String operateEmpCode;      //处理员工

	private String waybillType;      //单号标识

	/**
	 * Weight is kept as text, so any arithmetic needs parsing first; its unit is held separately
	 * in weightUnit, and realWeightQty is a second, independent weight string.
	 */
	private String weightQty;      //称重重量

	private String deliverEmpCode;      //派送人工号

	private String deliverEmpName;      //派送人名字

	private String consigneeContact;   //收件人
	private String consigneeMobile;   //收件人电话
	private String consigneeAddr;   //收件人地址

	private String deliveryContact;   //联系人姓名
	private String deliveryMobile;   //联系人电话
	private String deliveryAddr;   //联系人地址

	/**
	 * 路由标签
	 */
	private RouteLableBean routeLable;

	/**
	 * Stays null until set, and its getter does not substitute an empty object, so callers must
	 * null-check before reading the main or child numbers.
	 */
	private SubMomWaybillInfoBean subMomWaybillInfo;

	/**
	 * 特殊业务标签
	 */
	private List<LabelsBean> labels;

	private String paymentTypeName; // 付款方式名称

	private String contentName;

	/**
	 * Declared as the concrete ArrayList rather than List, so a setter caller must pass an
	 * ArrayList; the getter returns null when nothing was set.
	 */
	private ArrayList<SispInfoResp> sispInfoList;
	//运单备注
	private ArrayList<SispRemarkInfo> sispRemarkInfoList;

	private String stayWhyCode;

	private String weightUnit; // 称重单位

	private String realWeightQty; // 实际重量

	private String productCode; // 产品编码

	/**
	 * Boxed Double, so length, width and high are null when absent; unboxing one of them into a
	 * double while null throws NullPointerException.
	 */
	private Double length;

	private Double width;

	private Double high;

	//增值服务
	private List<WaybillFeeInfo> feeInfoList;

	private List<MaterielDetailInfo> materielInfo;

	public List<MaterielDetailInfo> getMaterielInfo() {
		return materielInfo;
	}

	public void setMaterielInfo(List<MaterielDetailInfo> materielInfo) {
		this.materielInfo = materielInfo;
	}

	public List<WaybillFeeInfo> getFeeInfoList() {
		return feeInfoList;
	}

	public void setFeeInfoList(List<WaybillFeeInfo> feeInfoList) {
		this.feeInfoList = feeInfoList;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getRealWeightQty() {
		return realWeightQty;
	}

	public void setRealWeightQty(String realWeightQty) {
		this.realWeightQty = realWeightQty;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getPaymentTypeName() {
		return paymentTypeName;
	}

	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	public Double getLength() {
		return length;
	}

	public void setLength(Double length) {
		this.length = length;
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	public Double getHigh() {
		return high;
	}

	public void setHigh(Double high) {
		this.high = high;
	}

	public String getStayWhyCode() {
		return stayWhyCode;
	}

	public void setStayWhyCode(String stayWhyCode) {
		this.stayWhyCode = stayWhyCode;
	}

	public String getWaybillNo() {
		// An unset or null waybill number comes back as "", so an empty string and a missing value
		// cannot be told apart through this getter; the same holds for the other String getters
		// below that use this pattern.
		return waybillNo == null ? "" : waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getDeptCode() {
		return deptCode == null ? "" : deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getOperateEmpCode() {
		return operateEmpCode == null ? "" : operateEmpCode;
	}

	public void setOperateEmpCode(String operateEmpCode) {
		this.operateEmpCode = operateEmpCode;
	}

	public String getWaybillType() {
		return waybillType == null ? "" : waybillType;
	}

	public void setWaybillType(String waybillType) {
		this.waybillType = waybillType;
	}

	public String getWeightQty() {
		return weightQty == null ? "" : weightQty;
	}

	public void setWeightQty(String weightQty) {
		this.weightQty = weightQty;
	}

	public String getDeliverEmpCode() {
		return deliverEmpCode == null ? "" : deliverEmpCode;
	}

	public void setDeliverEmpCode(String deliverEmpCode) {
		this.deliverEmpCode = deliverEmpCode;
	}

	public String getDeliverEmpName() {
		return deliverEmpName == null ? "" : deliverEmpName;
	}

	public void setDeliverEmpName(String deliverEmpName) {
		this.deliverEmpName = deliverEmpName;
	}

	public String getConsigneeContact() {
		return consigneeContact == null ? "" : consigneeContact;
	}

	public void setConsigneeContact(String consigneeContact) {
		this.consigneeContact = consigneeContact;
	}

	public String getConsigneeMobile() {
		return consigneeMobile == null ? "" : consigneeMobile;
	}

	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}

	public String getConsigneeAddr() {
		return consigneeAddr == null ? "" : consigneeAddr;
	}

	public void setConsigneeAddr(String consigneeAddr) {
		this.consigneeAddr = consigneeAddr;
	}

	public String getDeliveryContact() {
		return deliveryContact == null ? "" : deliveryContact;
	}

	public void setDeliveryContact(String deliveryContact) {
		this.deliveryContact = deliveryContact;
	}

	public String getDeliveryMobile() {
		return deliveryMobile == null ? "" : deliveryMobile;
	}

	public void setDeliveryMobile(String deliveryMobile) {
		this.deliveryMobile = deliveryMobile;
	}

	public String getDeliveryAddr() {
		return deliveryAddr == null ? "" : deliveryAddr;
	}

	public void setDeliveryAddr(String deliveryAddr) {
		this.deliveryAddr = deliveryAddr;
	}


	public RouteLableBean getRouteLable() {
		return routeLable;
	}

	public void setRouteLable(RouteLableBean routeLable) {
		this.routeLable = routeLable;
	}

	public SubMomWaybillInfoBean getSubMomWaybillInfo() {
		return subMomWaybillInfo;
	}

	public void setSubMomWaybillInfo(SubMomWaybillInfoBean subMomWaybillInfo) {
		this.subMomWaybillInfo = subMomWaybillInfo;
	}

	public List<LabelsBean> getLabels() {
		// When labels is null this returns a new empty list each call, so adding to the returned
		// list does not store anything in the bean; use setLabels to keep entries.
		return labels == null ? new ArrayList<LabelsBean>() : labels;
	}

	public void setLabels(List<LabelsBean> labels) {
		this.labels = labels;
	}

	public ArrayList<SispInfoResp> getSispInfoList() {
		// Unlike getLabels, this returns the field as stored, which may be null.
		return sispInfoList;
	}

	public void setSispInfoList(ArrayList<SispInfoResp> sispInfoList) {
		this.sispInfoList = sispInfoList;
	}

	public ArrayList<SispRemarkInfo> getSispRemarkInfoList() {
		return sispRemarkInfoList;
	}

	public void setSispRemarkInfoList(ArrayList<SispRemarkInfo> sispRemarkInfoList) {
		this.sispRemarkInfoList = sispRemarkInfoList;
	}

	/**
	 * Groups a main waybill number with its child waybill numbers, plus the cusAcc flag, which
	 * defaults to false.
	 */
	public static class SubMomWaybillInfoBean {

		private boolean cusAcc;
		private String mainWaybillNo;
		private List<String> subWaybillNos;

		public boolean isCusAcc() {
			return cusAcc;
		}

		public void setCusAcc(boolean cusAcc) {
			this.cusAcc = cusAcc;
		}

		public String getMainWaybillNo() {
			return mainWaybillNo == null ? "" : mainWaybillNo;
		}

		public void setMainWaybillNo(String mainWaybillNo) {
			this.mainWaybillNo = mainWaybillNo;
		}

		public List<String> getSubWaybillNos() {
			// Returns a fresh empty list when unset, so changes to that list are lost; a list
			// passed to the setter is returned as the same object.
			return subWaybillNos == null ? new ArrayList<String>() : subWaybillNos;
		}

		public void setSubWaybillNos(List<String> subWaybillNos) {
			this.subWaybillNos = subWaybillNos;
		}
	}

	/**
	 * Route result for the waybill; the sample values in the comment below show the shape of one
	 * filled instance.
	 */
	public static class RouteLableBean {

		/**
		 * success : true
		 * errorMessage : -
		 * sourceTransferCode : 33
		 * destTransferCode : AK1
		 * destDeptCode : 785
		 * destTeamCode : -
		 */

		private boolean success;
		/**
		 * Typed Object, so it holds whatever value was put in; its getter returns that value
		 * unconverted, possibly null, while the other codes default to "".
		 */
		private Object errorMessage;
		private String sourceTransferCode;
		private String destTransferCode;
		private String destDeptCode;
		private String destTeamCode;

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public Object getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(Object errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getSourceTransferCode() {
			return sourceTransferCode == null ? "" : sourceTransferCode;
		}

		public void setSourceTransferCode(String sourceTransferCode) {
			this.sourceTransferCode = sourceTransferCode;
		}

		public String getDestTransferCode() {
			return destTransferCode == null ? "" : destTransferCode;
		}

		public void setDestTransferCode(String destTransferCode) {
			this.destTransferCode = destTransferCode;
		}

		public String getDestDeptCode() {
			return destDeptCode == null ? "" : destDeptCode;
		}

		public void setDestDeptCode(String destDeptCode) {
			this.destDeptCode = destDeptCode;
		}

		public String getDestTeamCode() {
			return destTeamCode == null ? "" : destTeamCode;
		}

		public void setDestTeamCode(String destTeamCode) {
			this.destTeamCode = destTeamCode;
		}
	}

	/**
	 * One special-business label entry; the int fields default to 0 when unset, while the String
	 * getters return "" for null.
	 */
	public static class LabelsBean {

		/**
		 * labelId : 100
		 * labelType : 2
		 * code : C01
		 * displayName : 寄付业务
		 * priority : 100
		 */

		private int labelId;
		private String labelType;
		private String code;
		private String displayName;
		private int priority;


		/**
		 * Fee amount kept as text; getFeeAmt gives "" when unset, so parse it only after checking
		 * for an empty string.
		 */
		private String feeAmt;

		public int getLabelId() {
			return labelId;
		}

		public void setLabelId(int labelId) {
			this.labelId = labelId;
		}

		public String getLabelType() {
			return labelType == null ? "" : labelType;
		}

		public void setLabelType(String labelType) {
			this.labelType = labelType;
		}

		public String getCode() {
			return code == null ? "" : code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDisplayName() {
			return displayName == null ? "" : displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public String getFeeAmt() {
			return feeAmt == null ? "" : feeAmt;
		}

		public void setFeeAmt(String feeAmt) {
			this.feeAmt = feeAmt;
		}
	}
}

/*
 * One remark attached to a waybill, parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor handle all thirteen fields in the same order, and
 * CREATOR builds instances through that constructor. The three Long times use writeValue and
 * readValue, which carry a type tag, so a null time returns as null. The public no-arg constructor
 * allows building an empty remark and filling it through setters.
 */
package com.sf.except.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SispRemarkInfo implements Parcelable {

	/**
	 * Parcelable requires this static CREATOR; createFromParcel delegates to the protected Parcel
	 * constructor, and newArray allocates typed arrays.
	 */
	public static final Creator<SispRemarkInfo> CREATOR = new Creator<SispRemarkInfo>() {
		@Override
		public SispRemarkInfo createFromParcel(Parcel in) {
			return new SispRemarkInfo(in);
		}

		@Override
		public SispRemarkInfo[] newArray(int size) {
			return new SispRemarkInfo[size];
		}
	};
	/**
	 * 备注编号
	 */
	private String remkId;

	/**
	 * 运单编号
	 */
	private String waybillNo;

	/**
	 * 备注时间
	 */
	private Long remkTm;

	/**
	 * 备注人员代码
	 */
	private String empCode;

	/**
	 * 备注人员所属机构代码
	 */
	private String empZoneCode;

	/**
	 * wqs时间
	 */
	private Long wqsCreateTm;

	/**
	 * 运单备注
	 */
	private String waybillRemk;

	/**
	 * 投诉标记
	 */
	private String complainFlg;

	/**
	 * 备注时间（GMT）
	 */
	private Long remkGmtTm;

	private String localCode;

	/**
	 * 记录修改时间
	 */
	private String recordModifyTm;

	/**
	 * 备注人员姓名
	 */
	private String empName;

	/**
	 * 备注人员所属机构名称
	 */
	private String empZoneName;

	public String getRemkId() {
		return remkId;
	}

	public void setRemkId(String remkId) {
		this.remkId = remkId;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public Long getRemkTm() {
		return remkTm;
	}

	public void setRemkTm(Long remkTm) {
		this.remkTm = remkTm;
	}

	public String getEmpCode() {
		return empCode;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public String getEmpZoneCode() {
		return empZoneCode;
	}

	public void setEmpZoneCode(String empZoneCode) {
		this.empZoneCode = empZoneCode;
	}

	public Long getWqsCreateTm() {
		return wqsCreateTm;
	}

	public void setWqsCreateTm(Long wqsCreateTm) {
		this.wqsCreateTm = wqsCreateTm;
	}

	public String getWaybillRemk() {
		return waybillRemk;
	}

	public void setWaybillRemk(String waybillRemk) {
		this.waybillRemk = waybillRemk;
	}

	public String getComplainFlg() {
		return complainFlg;
	}

	public void setComplainFlg(String complainFlg) {
		this.complainFlg = complainFlg;
	}

	public Long getRemkGmtTm() {
		return remkGmtTm;
	}

	public void setRemkGmtTm(Long remkGmtTm) {
		this.remkGmtTm = remkGmtTm;
	}

	public String getLocalCode() {
		return localCode;
	}

	public void setLocalCode(String localCode) {
		this.localCode = localCode;
	}

	public String getRecordModifyTm() {
		return recordModifyTm;
	}

	public void setRecordModifyTm(String recordModifyTm) {
		this.recordModifyTm = recordModifyTm;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpZoneName() {
		return empZoneName;
	}

	public void setEmpZoneName(String empZoneName) {
		this.empZoneName = empZoneName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.remkId);
		dest.writeString(this.waybillNo);
		// writeValue records a type tag before the Long, so null and non-null values both
		// round-trip; the reader must use readValue at the same position to consume that tag.
		dest.writeValue(this.remkTm);
		dest.writeString(this.empCode);
		dest.writeString(this.empZoneCode);
		dest.writeValue(this.wqsCreateTm);
		dest.writeString(this.waybillRemk);
		dest.writeString(this.complainFlg);
		dest.writeValue(this.remkGmtTm);
		dest.writeString(this.localCode);
		dest.writeString(this.recordModifyTm);
		dest.writeString(this.empName);
		dest.writeString(this.empZoneName);
	}

	public SispRemarkInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; a field added, removed or
	 * reordered in only one of the two methods corrupts every later field.
	 */
	protected SispRemarkInfo(Parcel in) {
		this.remkId = in.readString();
		this.waybillNo = in.readString();
		// Casting the readValue result back to Long keeps a written null as null rather than
		// failing on unboxing.
		this.remkTm = (Long) in.readValue(Long.class.getClassLoader());
		this.empCode = in.readString();
		this.empZoneCode = in.readString();
		this.wqsCreateTm = (Long) in.readValue(Long.class.getClassLoader());
		this.waybillRemk = in.readString();
		this.complainFlg = in.readString();
		this.remkGmtTm = (Long) in.readValue(Long.class.getClassLoader());
		this.localCode = in.readString();
		this.recordModifyTm = in.readString();
		this.empName = in.readString();
		this.empZoneName = in.readString();
	}
}

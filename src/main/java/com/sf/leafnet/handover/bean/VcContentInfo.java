/*
 * Describes one scanned content item in a virtual container. It covers the item's number and type,
 * operator, seal box, destination and receiving departments, parent and master numbers, weight and
 * volume data, scan time, product and routing codes, RFID binding and packing material. It
 * implements Parcelable: writeToParcel writes a fixed sequence of values, and CREATOR passes the
 * Parcel to the protected constructor, which reads them back in the same sequence. Accessors store
 * and return values unchanged, except setSubMomFlag, which maps null to an empty string.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sf.basebiz.bean.PkgMaterialBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;

public class VcContentInfo implements Parcelable {
    public static final String CONTENT_TYPE_WAYBILL="1"; //快件 内容包括了运单号和子母件关系
    /**
     * Declared first but parceled near the end, between sortCode and subMomFlag; the constructor
     * must follow the order in writeToParcel, not the declaration order.
     */
    private RFIDBindPackageNoBean bindRfid; //绑定rfid的包裹号
    private String contentNo;//内容号
    private String contentType;//内容类型
    private String operatorCode;//操作人
    private String fengBoxNo;//封箱号
    private String destDeptCode;//目的地分拨
    private String parentContentNo;// 母单号
    private String weight;//重量
    private String weightType;//重量来源类型
    private String volume;//体积
    private String mac; //mac地址
    /**
     * Parceled as a raw long; a value that was never set is 0.
     */
    private long scanTime;//扫描时间
    private String accountantCode;//会计代码即目的地部门
    /**
     * A primitive boolean, so it starts false, and it travels through a Parcel as a single byte.
     */
    private boolean noUploadFvp209Flag;//是否不需要传送fvp209
    private String receiveDeptCode;//卸货部门
    private String trustCustomer;//信赖客户
    private String ncFlag;//是否为新拟单
    private String productName;//产品名称
    private String lightWeight;//轻泡类型
    private String routeCode;//中心内部运行路线
    private String sortCode;//分拣码
    /**
     * momWaybillNo, mergeWeightFlag and packMaterialReq are not part of the Parcel stream, so a
     * copy rebuilt through CREATOR has all three null, whatever the sender held.
     */
    private String momWaybillNo;//主单号
    private String mergeWeightFlag;//合并称重标识；0：不合并，1：合并
    private PkgMaterialBean packMaterialReq;//绑定包材实体
    /**
     * Starts as "", and setSubMomFlag also turns null into "", so code that goes through the
     * setter does not leave it null.
     */
    private String subMomFlag = "";//子母件标识

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public String getMergeWeightFlag() {
        return mergeWeightFlag;
    }

    public void setMergeWeightFlag(String mergeWeightFlag) {
        this.mergeWeightFlag = mergeWeightFlag;
    }

    /**
     * Leaves every field at its default: null for objects, 0 for scanTime, false for the flag, and
     * "" for subMomFlag.
     */
    public VcContentInfo() {
    }

    /**
     * Reads values in the same order writeToParcel writes them, so a new parceled field must be
     * added at the same position in both methods.
     */
    protected VcContentInfo(Parcel in) {
        contentNo = in.readString();
        contentType = in.readString();
        operatorCode = in.readString();
        fengBoxNo = in.readString();
        destDeptCode = in.readString();
        parentContentNo = in.readString();
        weight = in.readString();
        weightType = in.readString();
        volume = in.readString();
        mac = in.readString();
        // Read with readLong to match writeLong; reading it as any other type would misalign every
        // field after it.
        scanTime = in.readLong();
        accountantCode = in.readString();
        // The flag arrives as a byte, and any nonzero value reads as true, matching the 1 or 0
        // that writeToParcel writes.
        noUploadFvp209Flag = in.readByte() != 0;
        receiveDeptCode = in.readString();
        trustCustomer = in.readString();
        ncFlag = in.readString();
        productName = in.readString();
        lightWeight = in.readString();
        routeCode = in.readString();
        sortCode = in.readString();
        // writeParcelable records the object's class, so the reader needs a class loader that can
        // load RFIDBindPackageNoBean; a null binding on the sender side comes back as null.
        bindRfid = in.readParcelable(RFIDBindPackageNoBean.class.getClassLoader());
        subMomFlag = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an item from a Parcel and newArray to allocate
     * arrays of them.
     */
    public static final Creator<VcContentInfo> CREATOR = new Creator<VcContentInfo>() {
        @Override
        public VcContentInfo createFromParcel(Parcel in) {
            return new VcContentInfo(in);
        }

        @Override
        public VcContentInfo[] newArray(int size) {
            return new VcContentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written here contains a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format shared with the Parcel constructor: twenty-two
        // values, first the strings with scanTime and the flag among them, then bindRfid, then
        // subMomFlag.
        dest.writeString(contentNo);
        dest.writeString(contentType);
        dest.writeString(operatorCode);
        dest.writeString(fengBoxNo);
        dest.writeString(destDeptCode);
        dest.writeString(parentContentNo);
        dest.writeString(weight);
        dest.writeString(weightType);
        dest.writeString(volume);
        dest.writeString(mac);
        dest.writeLong(scanTime);
        dest.writeString(accountantCode);
        // true is written as 1 and false as 0, which the constructor turns back with a nonzero
        // test.
        dest.writeByte((byte) (noUploadFvp209Flag ? 1 : 0));
        dest.writeString(receiveDeptCode);
        dest.writeString(trustCustomer);
        dest.writeString(ncFlag);
        dest.writeString(productName);
        dest.writeString(lightWeight);
        dest.writeString(routeCode);
        dest.writeString(sortCode);
        // The incoming flags are passed on so the nested object is written under the same write
        // context as this one.
        dest.writeParcelable(bindRfid, flags);
        dest.writeString(subMomFlag);
    }

    /**
     * 获取内容号
     *
     * @return
     */
    public String getContentNo() {
        return contentNo;
    }

    /**
     * 设置内容号
     *
     * @param contentNo
     */
    public void setContentNo(String contentNo) {
        this.contentNo = contentNo;
    }

    /**
     * 获取内容类型
     *
     * @return
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 设置内容类型
     *
     * @param contentType
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 获取操作人员
     *
     * @return
     */
    public String getOperatorCode() {
        return operatorCode;
    }

    /**
     * 设置操作人员
     *
     * @param operatorCode
     */
    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    /**
     * 获取封箱号
     *
     * @return
     */
    public String getFengBoxNo() {
        return fengBoxNo;
    }

    /**
     * 设置封箱号
     *
     * @param fengBoxNo
     */
    public void setFengBoxNo(String fengBoxNo) {
        this.fengBoxNo = fengBoxNo;
    }

    /**
     * 获取目的地分拨
     *
     * @return
     */
    public String getDestDeptCode() {
        return destDeptCode;
    }

    /**
     * 设置目的地分拨
     *
     * @param destDeptCode
     */
    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    /**
     * 获取主单号
     *
     * @return
     */
    public String getParentContentNo() {
        return parentContentNo;
    }

    /**
     * 设置主单号
     *
     * @param parentContentNo
     */
    public void setParentContentNo(String parentContentNo) {
        this.parentContentNo = parentContentNo;
    }

    /**
     * 获取重量
     *
     * @return
     */
    public String getWeight() {
        return weight;
    }

    /**
     * 设置重量
     *
     * @param weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * 获取重量类型
     *
     * @return
     */
    public String getWeightType() {
        return weightType;
    }

    /**
     * 重量类型
     *
     * @param weightType
     */
    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    /**
     * 获取体积
     *
     * @return
     */
    public String getVolume() {
        return volume;
    }

    /**
     * 设置体积
     *
     * @param volume
     */
    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * 获取mac地址
     *
     * @return
     */
    public String getMac() {
        return mac;
    }

    /**
     * 设置mac地址
     *
     * @param mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 获取扫描时间
     *
     * @return
     */
    public long getScanTime() {
        return scanTime;
    }

    /**
     * 设置扫描时间
     *
     * @param scanTime
     */
    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    /**
     * 获取会计号
     *
     * @return
     */
    public String getAccountantCode() {
        return accountantCode;
    }

    /**
     * 设置会计号
     *
     * @param accountantCode
     */
    public void setAccountantCode(String accountantCode) {
        this.accountantCode = accountantCode;
    }

    /**
     * 是否不需要发送fvp209
     *
     * @return
     */
    public boolean isNoUploadFvp209Flag() {
        return noUploadFvp209Flag;
    }

    /**
     * 设置是否不需要发送fvp209
     * @param noUploadFvp209Flag
     */
    public void setNoUploadFvp209Flag(boolean noUploadFvp209Flag) {
        this.noUploadFvp209Flag = noUploadFvp209Flag;
    }

    /**
     * 获取卸货部门
     * @return
     */
    public String getReceiveDeptCode() {
        return receiveDeptCode;
    }

    /**
     * 设置卸货部门
     * @param receiveDeptCode
     */
    public void setReceiveDeptCode(String receiveDeptCode) {
        this.receiveDeptCode = receiveDeptCode;
    }

    /**
     * 获取信赖客户
     * @return
     */
    public String getTrustCustomer() {
        return trustCustomer;
    }

    /**
     * 设置信赖客户
     * @param trustCustomer
     */
    public void setTrustCustomer(String trustCustomer) {
        this.trustCustomer = trustCustomer;
    }

    /**
     * 获取是否为新拟单
     * @return
     */
    public String getNcFlag() {
        return ncFlag;
    }

    /**
     * 设置是否为新拟单
     * @param ncFlag
     */
    public void setNcFlag(String ncFlag) {
        this.ncFlag = ncFlag;
    }

    /**
     * 获取产品名称
     * @return
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 设置产品名称
     * @param productName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 获取轻泡类型
     * @return
     */
    public String getLightWeight() {
        return lightWeight;
    }
    /**
     * 设置轻泡类型
     */
    public void setLightWeight(String lightWeight) {
        this.lightWeight = lightWeight;
    }

    /**
     * 获取中心内部运行路线
     * @return
     */
    public String getRouteCode() {
        return routeCode;
    }
    /**
     * 设置中心内部运行路线
     */
    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    /**
     * 获取分拣码
     * @return
     */
    public String getSortCode() {
        return sortCode;
    }
    /**
     * 设置分拣码
     */
    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    /**
     * 获取包材
     * @return
     */
    public PkgMaterialBean getPackMaterialReq() {
        return packMaterialReq;
    }
    /**
     * 设置包材
     */
    public void setPackMaterialReq(PkgMaterialBean packMaterialReq) {
        this.packMaterialReq = packMaterialReq;
    }

    /**
     * 获取绑定rfid的包裹号
     * @return
     */
    public RFIDBindPackageNoBean getBindRfid() {
        return bindRfid;
    }
    /**
     * 设置绑定rfid的包裹号
     */
    public void setBindRfid(RFIDBindPackageNoBean bindRfid) {
        this.bindRfid = bindRfid;
    }

    /**
     * 获取子母件标识
     *
     * @return 子母件标识
     */
    public String getSubMomFlag() {
        return subMomFlag;
    }

    /**
     * 设置子母件标识
     *
     * @param subMomFlag 子母件标识
     */
    public void setSubMomFlag(String subMomFlag) {
        // Maps null to "": for example, setSubMomFlag(null) followed by getSubMomFlag() yields ""
        // rather than null, so callers can compare the flag without a null check.
        if (subMomFlag==null){
            this.subMomFlag = "";
        }else {
            this.subMomFlag = subMomFlag;
        }
    }
}

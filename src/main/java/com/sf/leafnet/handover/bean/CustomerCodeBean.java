/*
 * Groups loading data for one customer code: the code, a ticket count held as text, a check state,
 * a normal flag and that customer's box records. It is Parcelable and writes its fields in a fixed
 * order that the private constructor reads back, with the box list carried as a list of
 * CustomerBoxProcessBean parcelables.
 */
package com.sf.leafnet.handover.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomerCodeBean implements Parcelable {

    /**
     * 客户代码
     */
    private String clientCode;

    /**
     * 某一个客户代码下的小票件数
     */
    private String countForCustomerCode;

    /**
     * 装车状态
     */
    private int checkType;

    /**
     * 是否正常
     */
    private boolean isNormal;

    /**
     * 客户装车箱子信息
     */
    private List<CustomerBoxProcessBean> customerBoxList;

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getCountForCustomerCode() {
        return countForCustomerCode;
    }

    public void setCountForCustomerCode(String countForCustomerCode) {
        this.countForCustomerCode = countForCustomerCode;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public List<CustomerBoxProcessBean> getCustomerBoxList() {
        // Returns null if no setter ran yet, because only setCustomerBoxList and the Parcel
        // constructor put a list here.
        return customerBoxList;
    }

    public void setCustomerBoxList(List<CustomerBoxProcessBean> customerBoxList) {
        // A null argument is replaced by an empty list, so after this call the getter does not
        // return null.
        this.customerBoxList = customerBoxList == null ? new ArrayList<CustomerBoxProcessBean>() : customerBoxList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.clientCode);
        dest.writeString(this.countForCustomerCode);
        dest.writeInt(this.checkType);
        // isNormal travels as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isNormal ? (byte) 1 : (byte) 0);
        dest.writeList(this.customerBoxList);
    }

    public CustomerCodeBean() {
    }

    private CustomerCodeBean(Parcel in) {
        this.clientCode = in.readString();
        this.countForCustomerCode = in.readString();
        this.checkType = in.readInt();
        this.isNormal = in.readByte() != 0;
        // The list is made before readList fills it, so a rebuilt bean always holds a non-null
        // list. The class loader lets the Parcel find the CustomerBoxProcessBean items.
        this.customerBoxList = new ArrayList<>();
        in.readList(this.customerBoxList, CustomerBoxProcessBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomerCodeBean> CREATOR = new Parcelable.Creator<CustomerCodeBean>() {
        @Override
        public CustomerCodeBean createFromParcel(Parcel source) {
            return new CustomerCodeBean(source);
        }

        @Override
        public CustomerCodeBean[] newArray(int size) {
            return new CustomerCodeBean[size];
        }
    };
}

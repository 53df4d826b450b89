/*
 * Carries a user's name, employee number, phone, and depot name and number, and can be passed
 * between Android components as a Parcelable.
 */
package com.sf.log2file.logupload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LoginUserBean implements Parcelable {

    private String userName;//用户名
    private String employeeNo;//员工号
    public String phone;//手机号
    private String transitDepotName;//所在场所名称
    private String transitDepotNo;//所在场所编号

    public LoginUserBean() {

    }

    /**
     * userName, employeeNo and phone go through TextUtils.isEmpty, so null and empty both come
     * back as an empty string, while the two depot getters return the raw field, which may be
     * null.
     */
    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmployeeNo() {
        return TextUtils.isEmpty(employeeNo) ? "" : employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTransitDepotName() {
        return transitDepotName;
    }

    public void setTransitDepotName(String transitDepotName) {
        this.transitDepotName = transitDepotName;
    }

    public String getTransitDepotNo() {
        return transitDepotNo;
    }

    public void setTransitDepotNo(String transitDepotNo) {
        this.transitDepotNo = transitDepotNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order, so adding or moving a field means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.employeeNo);
        dest.writeString(this.phone);
        dest.writeString(this.transitDepotName);
        dest.writeString(this.transitDepotNo);
    }

    protected LoginUserBean(Parcel in) {
        this.userName = in.readString();
        this.employeeNo = in.readString();
        this.phone = in.readString();
        this.transitDepotName = in.readString();
        this.transitDepotNo = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this object from a Parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<LoginUserBean> CREATOR = new Creator<LoginUserBean>() {
        @Override
        public LoginUserBean createFromParcel(Parcel source) {
            return new LoginUserBean(source);
        }

        @Override
        public LoginUserBean[] newArray(int size) {
            return new LoginUserBean[size];
        }
    };
}

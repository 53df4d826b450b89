/*
 * Holds a lock code, a MAC string and a lock status, and can travel between Android components as
 * a Parcelable. writeToParcel writes the three strings in a fixed order, and CREATOR rebuilds the
 * object through the Parcel constructor, which reads them back in that same order.
 */
package com.sf.basebiz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Electronic lock of a vehicle task.
 */
public class LockInfo implements Parcelable {
    private String lockCode;
    private String mac;
    private String lockStatus;

    public LockInfo() {
    }

    /**
     * Reads lockCode, mac and lockStatus in exactly the order writeToParcel writes them; adding or
     * reordering a field must change both methods, or values land in the wrong fields.
     */
    protected LockInfo(Parcel in) {
        lockCode = in.readString();
        mac = in.readString();
        lockStatus = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild LockInfo objects and arrays from a Parcel;
     * without it unparcelling fails.
     */
    public static final Creator<LockInfo> CREATOR = new Creator<LockInfo>() {
        @Override
        public LockInfo createFromParcel(Parcel in) {
            return new LockInfo(in);
        }

        @Override
        public LockInfo[] newArray(int size) {
            return new LockInfo[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lockCode);
        dest.writeString(mac);
        dest.writeString(lockStatus);
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}

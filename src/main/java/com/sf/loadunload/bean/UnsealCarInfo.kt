/*
 * Unseal record for one task, including its lock list, that Android can pass between components as
 * a Parcelable. writeToParcel writes the four fields, and the Parcel constructor reads them back
 * in the same order.
 */
package com.sf.loadunload.bean

import android.os.Parcel
import android.os.Parcelable

class UnsealCarInfo() : Parcelable {
    /** 装运任务号  */
    var requireId: String? = null

    /** 解封状态  */
    var unSealStatus: String? = null

    /** 图片标识  */
    var imageFlag: String? = null

    /** 锁信息列表  */
    var tdopLockInfoList: List<LockInfo>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both methods together.
     */
    constructor(parcel: Parcel) : this() {
        requireId = parcel.readString()
        unSealStatus = parcel.readString()
        imageFlag = parcel.readString()
        tdopLockInfoList = parcel.createTypedArrayList(LockInfo.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requireId)
        parcel.writeString(unSealStatus)
        parcel.writeString(imageFlag)
        parcel.writeTypedList(tdopLockInfoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so Android can rebuild instances from a Parcel; newArray only
     * allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<UnsealCarInfo> {
        override fun createFromParcel(parcel: Parcel): UnsealCarInfo {
            return UnsealCarInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnsealCarInfo?> {
            return arrayOfNulls(size)
        }
    }
}

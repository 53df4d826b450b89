/*
 * Carries a waybill number and its parent waybill number between Android components as a
 * Parcelable. The two strings are written in a fixed order and read back in that same order.
 */
package com.sf.warehousehandover.bean

import android.os.Parcel
import android.os.Parcelable

class SubMainWaybillInfo() : Parcelable {
    var waybillNo: String? = null

    // 大单号
    var momWaybillNo: String? = null

    /**
     * Reads must follow the write order in writeToParcel, or the two numbers swap silently.
     */
    constructor(parcel: Parcel) : this() {
        waybillNo = parcel.readString()
        momWaybillNo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waybillNo)
        parcel.writeString(momWaybillNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubMainWaybillInfo> {
        override fun createFromParcel(parcel: Parcel): SubMainWaybillInfo {
            return SubMainWaybillInfo(parcel)
        }

        override fun newArray(size: Int): Array<SubMainWaybillInfo?> {
            return arrayOfNulls(size)
        }
    }

}

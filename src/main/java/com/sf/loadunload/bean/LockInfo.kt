/*
 * Carries three nullable strings across Android Parcel boundaries. The Parcel constructor reads
 * them in the same order that writeToParcel writes them: lockCode, lockStatus, scanStatus.
 */
package com.sf.loadunload.bean

import android.os.Parcel
import android.os.Parcelable

class LockInfo() : Parcelable {
    var lockCode: String? = null
    var lockStatus: String? = null
    var scanStatus: String? = null

    constructor(parcel: Parcel) : this() {
        lockCode = parcel.readString()
        lockStatus = parcel.readString()
        scanStatus = parcel.readString()
    }

    /**
     * The write order must match the Parcel constructor, or values would land in the wrong fields
     * when read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lockCode)
        parcel.writeString(lockStatus)
        parcel.writeString(scanStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockInfo> {
        override fun createFromParcel(parcel: Parcel): LockInfo {
            return LockInfo(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<LockInfo?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries the result of a scan and writes it to and reads it back from an Android Parcel, so it
 * can pass between components.
 */
package com.talronor.clm.mobileapp.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ScanResult(
    val contents: String,
    val formatName: String,
    val rawBytes: ByteArray,
    val code: String,
    val orientation: String,
    val errorCorrectionLevel: String
) : Parcelable {

    /**
     * The order of the fields here must match the order of the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contents)
        dest.writeString(formatName)
        dest.writeByteArray(rawBytes)
        dest.writeString(code)
        dest.writeString(orientation)
        dest.writeString(errorCorrectionLevel)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScanResult> {
        /**
         * Reads the fields in the same order as writeToParcel writes them. Each !! throws
         * NullPointerException on a null string or array.
         */
        override fun createFromParcel(source: Parcel) = ScanResult(source.readString()!!, source.readString()!!,
            source.createByteArray()!!, source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ScanResult>(size)
    }
}

/*
 * Carries an address, a mobile value and an optional data type as a Parcelable. The nullable type
 * is encoded with a presence flag.
 */
package org.welvoria.school.model.painandgain

import android.os.Parcel
import android.os.Parcelable

data class PainApiData(
        var apiAddress: String = "",
        var mobile: String = "",
        var apiDataType: DataType?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(apiAddress)
        dest.writeString(mobile)
        // Writes flag 1 and then the constant's name, or flag 0 alone, so the reader knows whether
        // a name string follows.
        if (apiDataType != null) {
            dest.writeInt(1)
            dest.writeString(apiDataType!!.name)
        } else dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PainApiData> = object : Parcelable.Creator<PainApiData> {
            // Any nonzero flag makes the reader take the next string as a name and resolve it with
            // DataType.valueOf. A zero flag yields null without reading further.
            override fun createFromParcel(source: Parcel): PainApiData = PainApiData(source.readString()!!, source.readString()!!, if (source.readInt() != 0) DataType.valueOf(source.readString()!!) else null)
            override fun newArray(size: Int): Array<PainApiData?> = arrayOfNulls(size)
        }
    }
}

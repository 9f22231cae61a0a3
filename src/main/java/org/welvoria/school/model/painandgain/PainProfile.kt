/*
 * Holds a profile's id, gender code and birth date text, and copies them through a Parcel in one
 * fixed order.
 */
package org.welvoria.school.model.painandgain

import android.os.Parcel
import android.os.Parcelable

data class PainProfile(
        var id: Int = 0,
        var gender: Int = 0,
        var birthDate: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(gender)
        dest.writeString(birthDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PainProfile> = object : Parcelable.Creator<PainProfile> {
            // Reads two ints and then the string, matching writeToParcel. birthDate is written
            // from a non-null property, so readString is expected to return it.
            override fun createFromParcel(source: Parcel): PainProfile = PainProfile(source.readInt(), source.readInt(), source.readString()!!)
            override fun newArray(size: Int): Array<PainProfile?> = arrayOfNulls(size)
        }
    }
}

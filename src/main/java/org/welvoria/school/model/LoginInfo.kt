/*
 * Holds a user's id, mobile number and status and passes them between Android components as a
 * Parcelable. Its fields are written and read in the same fixed order.
 */
package org.welvoria.school.model

import android.os.Parcel
import android.os.Parcelable

data class LoginInfo(
    var id: Int = 0,
    var mobile: String? = "",
    var status: String? = ""
) : Parcelable {
    /**
     * The write order id, mobile, status must match the read order in createFromParcel, or the
     * values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(mobile)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginInfo> {
            override fun createFromParcel(parcel: Parcel): LoginInfo {
                // readString may return null, which is why mobile and status are nullable.
                return LoginInfo(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LoginInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

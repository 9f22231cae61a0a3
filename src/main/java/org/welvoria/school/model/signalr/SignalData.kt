/*
 * Wraps a SignalR method name and its data payload as two strings. Gson fills them from the keys
 * method and data, and they are parcelled with the method first.
 */
package org.welvoria.school.model.signalr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignalData(
    @SerializedName("method")
    var method: String = "",
    @SerializedName("data")
    var data: String = ""
):Parcelable{
    /**
     * Reads the strings in writeToParcel's order, and a null string makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(method)
        parcel.writeString(data)
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignalData> {
        override fun createFromParcel(parcel: Parcel): SignalData {
            return SignalData(parcel)
        }

        override fun newArray(size: Int): Array<SignalData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one request (address, method label, single flag, key-value data and a message) that
 * Gson can map by its JSON names and Android can pass between components as a Parcelable. The
 * Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package org.welvoria.school.mvvm.data.models.local.eventdata

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.local.KeyValue
import org.welvoria.school.mvvm.data.models.local.enums.ApiMethod

data class RequestEventData(
    @SerializedName("apiAddress")
    var apiAddress: String = "",
    @SerializedName("apiMethod")
    var apiMethod: String = ApiMethod.POST.value,
    @SerializedName("isSingle")
    var isSingle: Boolean = false,
    @SerializedName("data")
    var data: List<KeyValue> = ArrayList(),
    @SerializedName("msg")
    var msg: String = ""
) :
    Parcelable {
    /**
     * Reads values positionally, so the order must match writeToParcel. The count read first
     * decides how many KeyValue entries follow; a count of 2 reads two entries before msg.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        ArrayList<KeyValue>().apply { for (i in 0 until parcel.readInt()) { add(KeyValue.CREATOR.createFromParcel(parcel)) } },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiAddress)
        parcel.writeString(apiMethod)
        // The Boolean goes in as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isSingle) 1 else 0)
        // The size goes before the elements so the reader knows where the list ends and msg
        // begins.
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(msg)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RequestEventData> {
        override fun createFromParcel(parcel: Parcel): RequestEventData {
            return RequestEventData(parcel)
        }

        override fun newArray(size: Int): Array<RequestEventData?> {
            return arrayOfNulls(size)
        }
    }
}

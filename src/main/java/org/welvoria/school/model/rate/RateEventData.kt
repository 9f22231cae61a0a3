/*
 * Carries the set and get rate API values, read from the JSON keys setApi and getApi, plus a tile
 * id, and parcels all three in order.
 */
package org.welvoria.school.model.rate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RateEventData(
    @SerializedName("setApi")
    var setRateApi: String = "",
    @SerializedName("getApi")
    var getRateApi: String = ""
):Parcelable{
    // The rated tile's id, read by the home screen to show its stored rate.
    var tileId: String = ""

    /**
     * Reads the two API strings first and then tileId, which matches the order in writeToParcel. A
     * null tileId becomes empty instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
        tileId = parcel.readString() ?: ""
    }

    /**
     * tileId sits outside the primary constructor, so equals, hashCode and copy do not include it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(setRateApi)
        parcel.writeString(getRateApi)
        parcel.writeString(tileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RateEventData> {
        override fun createFromParcel(parcel: Parcel): RateEventData {
            return RateEventData(parcel)
        }

        override fun newArray(size: Int): Array<RateEventData?> {
            return arrayOfNulls(size)
        }
    }
}

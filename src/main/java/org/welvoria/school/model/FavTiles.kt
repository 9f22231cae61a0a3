/*
 * Carries one favourite's server id under the JSON key "FavId" and passes it between Android
 * components as a Parcelable.
 */
package org.welvoria.school.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FavTiles(
    @SerializedName("FavId")
    var server_Id: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel holds just this one int, so createFromParcel must read exactly one int back.
        parcel.writeInt(server_Id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavTiles> {
            override fun createFromParcel(parcel: Parcel): FavTiles =
                FavTiles(parcel.readInt())

            override fun newArray(size: Int): Array<FavTiles?> = arrayOfNulls(size)
        }
    }
}

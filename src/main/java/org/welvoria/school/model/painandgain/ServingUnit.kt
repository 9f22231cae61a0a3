/*
 * Pairs a serving unit id with its title. Gson fills it from the Id and Title keys, and it passes
 * between components as a Parcelable.
 */
package org.welvoria.school.model.painandgain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ServingUnit(
        @SerializedName("Id")
        var id: Int = 0,
        @SerializedName("Title")
        var unitTitle: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Uses with(dest) so the writes run directly on the parcel. The id goes before the title, the
     * same order createFromParcel reads them in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(unitTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServingUnit> = object : Parcelable.Creator<ServingUnit> {
            override fun createFromParcel(source: Parcel): ServingUnit = ServingUnit(source.readInt(), source.readString()!!)
            override fun newArray(size: Int): Array<ServingUnit?> = arrayOfNulls(size)
        }
    }
}

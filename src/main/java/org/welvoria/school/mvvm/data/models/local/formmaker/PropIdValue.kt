/*
 * Key and value pair that can travel in a Bundle or Intent as a Parcelable, and that Gson fills
 * from the id and value JSON keys.
 */
package org.welvoria.school.mvvm.data.models.local.formmaker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One property of a form field, such as a regex or a hint, looked up by its id.
 */
data class PropIdValue(
    @SerializedName("id") var id: String = "",
    @SerializedName("value") var value: String = ""
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, id then value, and a null read becomes an
     * empty string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PropIdValue> {
        override fun createFromParcel(parcel: Parcel): PropIdValue {
            return PropIdValue(parcel)
        }

        override fun newArray(size: Int): Array<PropIdValue?> {
            return arrayOfNulls(size)
        }
    }
}

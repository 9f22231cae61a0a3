/*
 * Holds one name/value string pair that Gson maps from "name" and "value" and that can be sent
 * through a Parcel, with both fields written and read in the same order.
 */
package org.welvoria.school.mvvm.data.models.local.formmaker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FieldNameValue(
    @SerializedName("name") var fieldName: String = "",
    @SerializedName("value") var fieldValue: String = "") : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and a null string in the parcel
     * becomes "" so both fields stay non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fieldName)
        parcel.writeString(fieldValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldNameValue> {
        override fun createFromParcel(parcel: Parcel): FieldNameValue {
            return FieldNameValue(parcel)
        }

        override fun newArray(size: Int): Array<FieldNameValue?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a named form and its list of field descriptions, which Gson maps from "formName" and
 * "data" and which can be sent through a Parcel. In the parcel the name comes first, then a count,
 * then each FormMakerFieldData written inline by its own writeToParcel. The private constructor
 * reads these back in that same order.
 */
package org.welvoria.school.mvvm.data.models.local.formmaker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class FormMakerData(
    @SerializedName("formName") var formName: String? = "",
    @SerializedName("data") var data: MutableList<FormMakerFieldData>
) : Parcelable {
    /**
     * formName is read without a fallback, so a null name that was written comes back as null
     * rather than "".
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        // elements are written without presence markers, so they are read one by one
        ArrayList<FormMakerFieldData>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(FormMakerFieldData.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formName)
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormMakerData> {
        override fun createFromParcel(parcel: Parcel): FormMakerData {
            return FormMakerData(parcel)
        }

        override fun newArray(size: Int): Array<FormMakerData?> {
            return arrayOfNulls(size)
        }
    }
}

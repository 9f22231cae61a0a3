/*
 * Describes an event on a form: a form id, a list of ignoreEls ints, a list of KeyValue entries
 * and a message, all mapped by Gson and sent through a Parcel. Each list is written as its size
 * followed by its elements. Because of that, the private constructor must read the fields in
 * exactly the write order, and one read out of step shifts every later read.
 */
package org.welvoria.school.mvvm.data.models.local.formmaker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import org.welvoria.school.mvvm.data.models.local.KeyValue

data class FormMakerEventData(
    @SerializedName("formId") var formId: Int = 0,
    @SerializedName("ignoreEls") var IgnoreEls: MutableList<Int> = ArrayList(),

    @SerializedName("valueEls")
    var valueEls: MutableList<KeyValue> = ArrayList(),

    @SerializedName("msg") var msg: String = ""
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ArrayList<Int>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(parcel.readInt())
            }
        },
        // elements are written without presence markers, so they are read one by one
        ArrayList<KeyValue>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(KeyValue.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(formId)
        parcel.writeInt(IgnoreEls.size)
        IgnoreEls.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(valueEls.size)
        valueEls.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormMakerEventData> {
        override fun createFromParcel(parcel: Parcel): FormMakerEventData {
            return FormMakerEventData(parcel)
        }

        override fun newArray(size: Int): Array<FormMakerEventData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes one form field: its input type (the default is the value of FormInputTypes.TEXT),
 * name, title, items string, a list of PropIdValue properties, a background cover and an untyped
 * injectData value. Gson fills it, and it can be sent through a Parcel. writeToParcel and the
 * private constructor share one fixed order: four strings, then a count and the properties, then
 * bgCover, then injectData.
 */
package org.welvoria.school.mvvm.data.models.local.formmaker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import org.welvoria.school.mvvm.other.enums.FormInputTypes

data class FormMakerFieldData(
    @SerializedName("inputtype") var inputtype: String = FormInputTypes.TEXT.value,
    @SerializedName("name") var fieldName: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("items") var items: String = "",
    @SerializedName("properties") var properties: MutableList<PropIdValue> = ArrayList(),
    @SerializedName("bgCover") var bgCover: String = "",

    var injectData: Any? = null

) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        // elements are written without presence markers, so they are read one by one
        ArrayList<PropIdValue>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(PropIdValue.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString() ?: "",
        parcel.readValue(Any::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inputtype)
        parcel.writeString(fieldName)
        parcel.writeString(title)
        parcel.writeString(items)
        parcel.writeInt(properties.size)
        properties.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(bgCover)
        parcel.writeValue(injectData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormMakerFieldData> {
        override fun createFromParcel(parcel: Parcel): FormMakerFieldData {
            return FormMakerFieldData(parcel)
        }

        override fun newArray(size: Int): Array<FormMakerFieldData?> {
            return arrayOfNulls(size)
        }
    }
}

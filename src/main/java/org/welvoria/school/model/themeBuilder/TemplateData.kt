/*
 * Bundles a ThemeEventData with an API string, server id, title and cover so the set can pass
 * through an Android Parcel. writeToParcel writes the five values in declaration order, and
 * CREATOR reads them back in that same order; changing the order on one side only shifts every
 * later value.
 */
package org.welvoria.school.model.themeBuilder

import android.os.Parcel
import android.os.Parcelable

data class TemplateData(
    var themeEventData: ThemeEventData,
    var templateApi: String,
    var serverId: Int,
    var parentTileTitle: String,
    var templateNoDataCover: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateData> = object : Parcelable.Creator<TemplateData> {
            // ThemeEventData comes back through Java serialization, so it must stay Serializable.
            // The three string reads are forced non-null, which holds because the properties
            // written are non-null.
            override fun createFromParcel(parcel: Parcel): TemplateData {
                return TemplateData (
                    parcel.readSerializable() as ThemeEventData ,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TemplateData?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(themeEventData)
        parcel.writeString(templateApi)
        parcel.writeInt(serverId)
        parcel.writeString(parentTileTitle)
        parcel.writeString(templateNoDataCover)
    }
}

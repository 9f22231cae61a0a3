/*
 * Holds a file reference attached to a comment, mapped from the JSON keys fileId, title and
 * fileName. It is parcelled in the order id, localPath, serverFileName. Note that localPath is
 * filled from the JSON key title.
 */
package org.welvoria.school.mvvm.data.models.local.discusscomment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventData(
    @SerializedName("fileId")
    var id: Int = 0,
    @SerializedName("title")
    var localPath: String = "",
    @SerializedName("fileName")
    var serverFileName: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(localPath)
        parcel.writeString(serverFileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object itself is the Creator, and naming it CREATOR makes Kotlin emit the
     * static field. It reads back in write order, and the !! holds because writeToParcel never
     * writes a null string.
     */
    companion object CREATOR : Parcelable.Creator<EventData> {
        override fun createFromParcel(parcel: Parcel) = EventData(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<EventData?> {
            return arrayOfNulls(size)
        }
    }
}

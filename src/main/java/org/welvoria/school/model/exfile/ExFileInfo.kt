/*
 * Holds a file's like, comment and view counts, a liked flag and a link, read from JSON by Gson
 * under the serialized names and passed between Android components as a Parcelable. writeToParcel
 * writes each nullable field as a 1/0 presence marker, followed by its value only when present,
 * then writes the link last. CREATOR reads the same sequence back, so both methods must keep an
 * identical field order.
 */
package org.welvoria.school.model.exfile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExFileInfo(
    @SerializedName("tileId")
    var tileId: Int? = 0,
    @SerializedName("likeCount")
    var likeCount: Int? = 0,
    @SerializedName("cmCount")
    var commentCount: Int? = 0,
    @SerializedName("viewer")
    var viewedCount: Int? = 0,
    @SerializedName("isLiked")
    var isLiked: Boolean? = false,
    @SerializedName("fileLink")
    var fileLink: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (tileId != null) {
            dest.writeInt(1)
            dest.writeInt(tileId!!)
        } else {
            dest.writeInt(0)
        }
        if (likeCount != null) {
            dest.writeInt(1)
            dest.writeInt(likeCount!!)
        } else {
            dest.writeInt(0)
        }
        if (commentCount != null) {
            dest.writeInt(1)
            dest.writeInt(commentCount!!)
        } else {
            dest.writeInt(0)
        }
        if (viewedCount != null) {
            dest.writeInt(1)
            dest.writeInt(viewedCount!!)
        } else {
            dest.writeInt(0)
        }
        // The Boolean becomes two ints: true gives 1,1, false gives 1,0, and null gives a single
        // 0.
        if (isLiked != null) {
            dest.writeInt(1)
            dest.writeInt(if(isLiked == true) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(fileLink)
    }

    companion object CREATOR : Parcelable.Creator<ExFileInfo> {
        override fun createFromParcel(parcel: Parcel): ExFileInfo {
            // Kotlin evaluates arguments left to right, so each marker read decides whether the
            // following int is consumed. A null field takes up one int instead of two.
            return ExFileInfo(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if(parcel.readInt() != 0) parcel.readInt() else null,
                if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ExFileInfo?> {
            return arrayOfNulls(size)
        }
    }
}

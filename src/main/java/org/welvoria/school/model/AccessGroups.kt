/*
 * Holds one access group with its title, parent group id and a selection flag. It is passed
 * between Android components by writing its four fields into a Parcel and rebuilding it through
 * CREATOR.
 */
package org.welvoria.school.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AccessGroups(
    @Expose(serialize = false, deserialize = false)
    @SerializedName("id")
    var accessId: Int = 0,

    @SerializedName("title")
    var title: String = "",

    @SerializedName("parentId")
    var parentId: Int = 0,

    @Expose(serialize = false, deserialize = false)
    var isSelected: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel format: createFromParcel reads accessId, title, parentId and
     * isSelected in this same sequence, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(accessId)
        parcel.writeString(title)
        parcel.writeInt(parentId)
        parcel.writeInt(isSelected)
    }

    class Creator : Parcelable.Creator<AccessGroups> {
        override fun createFromParcel(parcel: Parcel): AccessGroups {
            return AccessGroups(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AccessGroups?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessGroups> = Creator()
    }
}

/*
 * Holds a reply's id and text, read from JSON keys id and txt and parceled as an int followed by a
 * string.
 */
package org.welvoria.school.mvvm.data.models.local.commnet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReplyComments(
    @SerializedName("id")var id:Int=0,
    @SerializedName("txt")var txt:String=""

):Parcelable{
    companion object CREATOR : Parcelable.Creator<ReplyComments> {
        override fun createFromParcel(parcel: Parcel): ReplyComments {
            // Reads in the order writeToParcel writes; Comments calls this partway through its own
            // parcel, so these two reads set where the Comments fields after it start.
            return ReplyComments(parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReplyComments?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(txt)
    }

    override fun describeContents(): Int {
        return 0
    }

}

package org.welvoria.school.mvvm.data.models.local.commnet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReplyComments(
    @SerializedName("id")var Id:Int=0,
    @SerializedName("txt")var Txt:String=""

):Parcelable{
    companion object CREATOR : Parcelable.Creator<ReplyComments> {
        override fun createFromParcel(parcel: Parcel): ReplyComments {
            // Order must match writeToParcel. Comments reads this inline, so a field added here
            // shifts every later Comments field.
            return ReplyComments(parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReplyComments?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(Txt)
    }

    override fun describeContents(): Int {
        return 0
    }

}

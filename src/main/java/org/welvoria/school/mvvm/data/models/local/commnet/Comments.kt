/*
 * Holds one discussion comment, including its nested reply and message type, filled from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order and createFromParcel reads them back in exactly that order. The reply's fields sit
 * inline in the same parcel, written and read by ReplyComments, so any change to either class's
 * order must be mirrored on both sides.
 */
package org.welvoria.school.mvvm.data.models.local.commnet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.ui.fragment.discuss.CommentType

data class Comments(
    @SerializedName("id")var id : Int=0,
    var commentId:String="",
    @SerializedName("name")var name:String="",
    @SerializedName("comment")var comment:String="",
    @SerializedName("date")var date:String="",
    @SerializedName("pic")var pic:String="",
    @SerializedName("own")var own:Boolean?=false,
    @SerializedName("reply")var reply: ReplyComments = ReplyComments(),
    @SerializedName("messageType")var commentType:Int=CommentType.TEXT.value
    ):Parcelable{

        companion object CREATOR : Parcelable.Creator<Comments> {
            override fun createFromParcel(parcel: Parcel): Comments {
                return Comments(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt()!=0) parcel.readInt()!=0 else null,
                    ReplyComments.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Comments?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(commentId)
            parcel.writeString(name)
            parcel.writeString(comment)
            parcel.writeString(date)
            parcel.writeString(pic)
            // Nullable Own: presence flag first, then the value
            val own = this.own
            if (own != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (own) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            // Writes the reply's id and txt inline, which ReplyComments.createFromParcel consumes
            // at the matching point of the read.
            reply.writeToParcel(parcel, 0)
            // Written last, so it is read by the final readInt.
            parcel.writeInt(commentType)
        }

        override fun describeContents(): Int {
           return 0
        }

   }

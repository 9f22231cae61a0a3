/*
 * Models one discussion comment that Gson fills from JSON and that Android can pass around as a
 * Parcelable. writeToParcel writes the fields in a fixed order, writing the nested ReplyComments
 * and EventData inline through their own writers. CREATOR reads the fields back in that same
 * order, so adding or reordering a field means changing both sides together. commentId has no
 * SerializedName, so Gson matches it by its field name.
 */
package org.welvoria.school.mvvm.data.models.local.discusscomment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.commnet.ReplyComments
import org.welvoria.school.mvvm.ui.fragment.discuss.CommentType

data class DiscussComments(
    @SerializedName("id")
    var id: Int = 0,
    var commentId: String ="",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("comment")
    var comment: String = "",
    @SerializedName("date")
    var date: String = "",
    @SerializedName("pic")
    var pic: String = "",
    @SerializedName("own")
    var own: Boolean? = false,
    @SerializedName("reply")
    var reply: ReplyComments = ReplyComments(),
    @SerializedName("messageType")
    var commentType: Int = CommentType.TEXT.value,
    @SerializedName("eventData")
    var eventData: EventData = EventData(),
    @SerializedName("appuserId")
    var userId: Int = 0
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(commentId)
        parcel.writeString(name)
        parcel.writeString(comment)
        parcel.writeString(date)
        parcel.writeString(pic)
        // Nullable flag: a presence marker followed by the value
        val own = this.own
        if (own != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (own) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The reply is written inline with no class marker, so the reader must call
        // ReplyComments.CREATOR at exactly this position.
        reply.writeToParcel(parcel,0)
        parcel.writeInt(commentType)
        eventData.writeToParcel(parcel,0)
        parcel.writeInt(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which the Parcelable framework requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscussComments> {
            override fun createFromParcel(parcel: Parcel): DiscussComments {
                // A parcel with own=false holds 1 then 0 and reads back false, while a lone 0
                // reads back null. The !! calls hold for parcels written above, since the Kotlin
                // String fields are never null.
                return DiscussComments(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    ReplyComments.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    EventData.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DiscussComments?> {
                return arrayOfNulls(size)
            }
        }
    }
}

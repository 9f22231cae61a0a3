/*
 * Carries one chat message, with its sender, reply and send-state fields, and makes it Parcelable:
 * writeToParcel writes each field into a Parcel in a fixed order, and CREATOR reads them back in
 * that same order to rebuild the object.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcel
import android.os.Parcelable

class VChatMessages(
    var id: Int = 0,
    var chatId: Int = 0,
    var content: String = "",
    var senderId: Int = 0,
    var senderName: String = "",
    var senderPic: String = "",
    var sendDate: String = "",
    var replyId: Int = 0,
    var replyName: String = "",
    var replayText: String = "",
    var messageType: Int = 0,
    var isBroken: Boolean? = false,
    var localKey: String? = "",
    var sendStatus: String? = "",
    var isOnline: Boolean = false,
    var localPath: String = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * mirrored on the other or every later value shifts; strings read with !! throw if a null was
     * written.
     */
    companion object CREATOR : Parcelable.Creator<VChatMessages> {
        override fun createFromParcel(parcel: Parcel): VChatMessages {
            return VChatMessages(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VChatMessages?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(chatId)
        parcel.writeString(content)
        parcel.writeInt(senderId)
        parcel.writeString(senderName)
        parcel.writeString(senderPic)
        parcel.writeString(sendDate)
        parcel.writeInt(replyId)
        parcel.writeString(replyName)
        parcel.writeString(replayText)
        parcel.writeInt(messageType)
        // Nullable isBroken takes a presence int and then a value int only when present: null
        // writes 0, true writes 1 then 1, false writes 1 then 0, and createFromParcel reads the
        // second int only when the first is not 0.
        parcel.writeInt(if (isBroken != null) 1 else 0)
        if (isBroken != null) {
            parcel.writeInt(if (isBroken!!) 1 else 0)
        }
        parcel.writeString(localKey)
        parcel.writeString(sendStatus)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(localPath)
    }

    override fun describeContents(): Int {
        return 0
    }

}

/*
 * Carries one tile's like, comment and viewer counts plus a liked flag, mapped from JSON through
 * Gson field names and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order and the same flag-then-value layout, or every
 * later field would be read shifted.
 */
package org.welvoria.school.model.signalr

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SignalTileInfoData(
    @field:SerializedName("tileId") var tileId: Int? = 0,
    @field:SerializedName("likeCount") var likeCount: Int? = 0,
    @field:SerializedName("cmCount") var commentCount: Int? = 0,
    @field:SerializedName("viewer") var viewedCount: Int? = 0,
    @field:SerializedName("isLiked") var isLiked: Boolean? = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as a presence int followed by its value only when present:
     * tileId 5 writes 1 then 5, while a null tileId writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        tileId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        likeCount?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        commentCount?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        viewedCount?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        isLiked?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SignalTileInfoData> {
        /**
         * Reads the flag before each value in constructor order, so a 0 flag yields null and no
         * value is consumed for that field.
         */
        override fun createFromParcel(parcel: Parcel): SignalTileInfoData = with(parcel) {
            SignalTileInfoData(
                if (readInt() != 0) readInt() else null,
                if (readInt() != 0) readInt() else null,
                if (readInt() != 0) readInt() else null,
                if (readInt() != 0) readInt() else null,
                if (readInt() != 0) readInt() != 0 else null,
            )
        }

        override fun newArray(size: Int): Array<SignalTileInfoData?> = arrayOfNulls(size)
    }
}

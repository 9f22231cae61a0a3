/*
 * Wraps one bookmark's server id, read from the JSON field BookmarkId. It is Parcelable:
 * writeToParcel writes that single int, and CREATOR reads it back.
 */
package org.welvoria.school.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Bookmarked tile
 */


@SuppressLint("ParcelCreator")
data class BookmarkTiles
    (
    @SerializedName("BookmarkId")
    var server_Id: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(server_Id)
    }

    class Creator : Parcelable.Creator<BookmarkTiles> {
        /**
         * Reads the one int that writeToParcel wrote; any field added to the class must be written
         * and read in the same order.
         */
        override fun createFromParcel(parcel: Parcel): BookmarkTiles {
            return BookmarkTiles(parcel.readInt())
        }

        override fun newArray(size: Int): Array<BookmarkTiles?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookmarkTiles> = Creator()
    }
}

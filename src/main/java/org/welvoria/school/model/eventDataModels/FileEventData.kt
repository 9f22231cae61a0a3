/*
 * Holds one file's metadata, read from JSON by Gson under the annotated keys and passed between
 * Android components as a Parcelable. Fields without SerializedName, such as url, orientation and
 * fileSource, are matched by their property names. writeToParcel and CREATOR must keep the same
 * field order.
 */
package org.welvoria.school.model.eventDataModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FileEventData(
    @SerializedName(value = "filename")
    val fileName: String="",
    @SerializedName(value = "size")
    val size: Int=0,
    @SerializedName(value = "width")
    val width: Int=0,
    @SerializedName(value = "height")
    val height: Int=0,
    @SerializedName(value = "extension")
    val extension: String="",
    @SerializedName(value = "contenttype")
    val contentType: String="",
    val url: String="",
    var orientation: String="",
     val fileSource: FileSource = FileSource.INTERNAL
): Parcelable {
    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents()= 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(fileName)
            writeInt(size)
            writeInt(width)
            writeInt(height)
            writeString(extension)
            writeString(contentType)
            writeString(url)
            writeString(orientation)
            // The enum is stored by its constant name, and CREATOR rebuilds it with valueOf, so
            // renaming a constant breaks reading parcels written earlier.
            writeString(fileSource.name)
        }
    }

    companion object CREATOR: Parcelable.Creator<FileEventData>{
        /**
         * Reads in exactly the order writeToParcel writes. Each !! throws if a string comes back
         * null.
         */
        override fun createFromParcel(source: Parcel): FileEventData =
            FileEventData(source.readString()!!,source.readInt(),source.readInt(),
                source.readInt(),source.readString()!!,source.readString()!!,
                source.readString()!!,source.readString()!!, FileSource.valueOf(source.readString()!!)
            )

        override fun newArray(size: Int): Array<FileEventData?> {
           return arrayOfNulls(size)
        }
    }

}

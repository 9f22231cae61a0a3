/*
 * Makes the picker's seven on/off options Parcelable: writeToParcel stores each flag as an int,
 * and CREATOR rebuilds the object by reading them back in the same order.
 */
package org.welvoria.school.mvvm.ui.fragment.filepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of the file picker; every option is enabled by default.
 */
data class FilePickerConfigs(

    var photo: Boolean = true,
    var video: Boolean = true,
    var voice: Boolean = true,
    var file: Boolean = true,
    var camera: Boolean = true,
    var doucuments: Boolean = true,
    var multiSelect: Boolean = true
): Parcelable {

    /**
     * Each flag is written as 1 or 0 in constructor-parameter order. createFromParcel depends on
     * that exact order, so adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeInt(if(photo)1 else 0)
        parcel.writeInt(if(video)1 else 0)
        parcel.writeInt(if(voice)1 else 0)
        parcel.writeInt(if(file)1 else 0)
        parcel.writeInt(if(camera)1 else 0)
        parcel.writeInt(if(doucuments)1 else 0)
        parcel.writeInt(if(multiSelect)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilePickerConfigs> {
        /**
         * Reads the seven ints by position, and any non-zero value becomes true. For example,
         * photo=false is written as 0 and reads back as false.
         */
        override fun createFromParcel(parcel: Parcel): FilePickerConfigs {
            return FilePickerConfigs(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FilePickerConfigs?> {
            return arrayOfNulls(size)
        }
    }
}

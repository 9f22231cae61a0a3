/*
 * Parcelable holder of slider event settings, two strings and three ints, written in declaration
 * order by writeToParcel and rebuilt by CREATOR.
 */
package org.welvoria.school.mvvm.data.models.local

import android.os.Parcel
import android.os.Parcelable

data class OnlineSliderEventData(
    var method: String="",
    var imageTitleEl: Int=0,
    var imgEl: Int=0,
    var type: Int=0,
    var api: String="",
                            ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnlineSliderEventData> {
            // Reads must follow the write order exactly (string, three ints, string); swapping two
            // readInt calls would quietly exchange imageTitleEl, imgEl or type values rather than
            // fail.
            override fun createFromParcel(parcel: Parcel) =
                OnlineSliderEventData( parcel.readString()!!, parcel.readInt(), parcel.readInt(),parcel.readInt(), parcel.readString()!!  )
            override fun newArray(size: Int): Array<OnlineSliderEventData?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(method)
        dest.writeInt(imageTitleEl)
        dest.writeInt(imgEl)
        dest.writeInt(type)
        dest.writeString(api)
    }


}

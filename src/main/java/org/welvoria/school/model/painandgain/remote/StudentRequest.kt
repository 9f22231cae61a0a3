/*
 * Holds one student request that Gson fills from the JSON keys named in its annotations. It can
 * also be passed between Android components as a Parcelable, whose five strings are written and
 * read back in the same fixed order.
 */
package org.welvoria.school.model.painandgain.remote

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudentRequest(
    @SerializedName("Coach")
    val coachMobile: String = "",
    @SerializedName("Participant")
    val studentMobile: String = "",
    @SerializedName("DateOfRequest")
    val date: String = "",
    @SerializedName("FullName")
    val fullName: String = "",
    @SerializedName("Id")
    val id: String = ""
):Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them, and a null string makes
     * !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coachMobile)
        parcel.writeString(studentMobile)
        parcel.writeString(date)
        parcel.writeString(fullName)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this companion to be named CREATOR so that instances can be rebuilt.
     */
    companion object CREATOR : Parcelable.Creator<StudentRequest> {
        override fun createFromParcel(parcel: Parcel): StudentRequest {
            return StudentRequest(parcel)
        }

        override fun newArray(size: Int): Array<StudentRequest?> {
            return arrayOfNulls(size)
        }
    }
}

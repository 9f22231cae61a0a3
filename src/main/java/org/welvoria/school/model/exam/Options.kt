/*
 * Describes one answer option of a question: its correctness flag, the next question id it refers
 * to, and a local selection flag with no JSON key. The Parcel methods write and read eight values
 * in one fixed order, so both must change together. Question embeds these records in its own
 * parcel.
 */
package org.welvoria.school.model.exam

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Options(
    @SerializedName("option_Id") var option_id: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("isTrue") var isTrue: Boolean = false,
    @SerializedName("questionId") var questionId: Int = 0,
    @SerializedName("next_q_Id") var next_q_id: Int = 0,
    @SerializedName("desc") var description: String = "",
    @SerializedName("pic") var optionImg: String = "",
    var isOptionSelected: Boolean = false
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(option_id)
        parcel.writeString(title)
        // Booleans are stored as 1 or 0 ints, and any nonzero int reads back as true.
        parcel.writeInt(if (isTrue) 1 else 0)
        parcel.writeInt(questionId)
        parcel.writeInt(next_q_id)
        parcel.writeString(description)
        parcel.writeString(optionImg)
        parcel.writeInt(if (isOptionSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options {
            // Arguments are read in constructor order, which matches the write order. All three
            // string reads assert non-null, because each string is written from a non-null
            // property.
            return Options(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Options?> {
            return arrayOfNulls(size)
        }
    }

}

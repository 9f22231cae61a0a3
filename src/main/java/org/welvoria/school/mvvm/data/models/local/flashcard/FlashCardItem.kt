/*
 * Holds one flash card's front and back content (voice, title, subtitle, image and text), mapped
 * from short JSON keys through Gson and passed between Android components as a Parcelable. All ten
 * fields are nullable strings that are written and read in one fixed order.
 */
package org.welvoria.school.mvvm.data.models.local.flashcard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FlashCardItem(
    @SerializedName("fVoice")
    var frontVoice: String? = "",
    @SerializedName("bVoice")
    var backVoice: String? = "",
    @SerializedName("fTitle")
    var frontTitle: String? = "",
    @SerializedName("fSubtitle")
    var frontSubtitle: String? = "",
    @SerializedName("fImg")
    var frontImage: String? = "",
    @SerializedName("fText")
    var frontText: String? = "",
    @SerializedName("bTitle")
    var backTitle: String? = "",
    @SerializedName("bSubtitle")
    var backSubtitle: String? = "",
    @SerializedName("bImg")
    var backImage: String? = "",
    @SerializedName("bText")
    var backText: String? = ""

) :
    Parcelable {
    /**
     * Reads the ten strings positionally, in exactly writeToParcel's order: both voices first,
     * then the four front fields, then the four back fields. There is no !! here, so a null that
     * was written comes back as null. Swapping two reads silently swaps those fields' contents.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Any field added later has to be appended both here and in the Parcel constructor at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frontVoice)
        parcel.writeString(backVoice)
        parcel.writeString(frontTitle)
        parcel.writeString(frontSubtitle)
        parcel.writeString(frontImage)
        parcel.writeString(frontText)
        parcel.writeString(backTitle)
        parcel.writeString(backSubtitle)
        parcel.writeString(backImage)
        parcel.writeString(backText)
    }

    override fun describeContents(): Int = 0

    /**
     * Android rebuilds cards through this CREATOR, for example when a list of cards is passed in a
     * Bundle.
     */
    companion object CREATOR : Parcelable.Creator<FlashCardItem> {
        override fun createFromParcel(parcel: Parcel): FlashCardItem {
            return FlashCardItem(parcel)
        }

        override fun newArray(size: Int): Array<FlashCardItem?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one food entry of a plan. Gson fills it from JSON through the annotated keys, and it
 * passes between Android components as a Parcelable. writeToParcel and CREATOR must keep the same
 * field order and types.
 */
package org.welvoria.school.model.painandgain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FoodProgram(
        var foodProgramId: Int = 0,
        @SerializedName("foodId")
        var foodId: Int = 0,
        @SerializedName("gram")
        var gram: String = "0",
        @SerializedName("unitValue")
        var unitValue: Int = 0,
        @SerializedName("bmrId")
        var bmrId: Int = 0,
        @SerializedName("meal")
        var meal: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(foodProgramId)
        dest.writeInt(foodId)
        dest.writeString(gram)
        dest.writeInt(unitValue)
        dest.writeInt(bmrId)
        dest.writeString(meal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodProgram> = object : Parcelable.Creator<FoodProgram> {
            // Reads the fields in exactly the order writeToParcel wrote them: int, int, string,
            // int, int, string. Reordering either side silently shifts values into the wrong
            // properties.
            override fun createFromParcel(source: Parcel): FoodProgram = FoodProgram(source.readInt(), source.readInt(), source.readString()!!, source.readInt(), source.readInt(), source.readString()!!)
            override fun newArray(size: Int): Array<FoodProgram?> = arrayOfNulls(size)
        }
    }
}

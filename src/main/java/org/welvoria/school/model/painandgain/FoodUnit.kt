/*
 * Links a food to a serving unit with a gram conversion kept as text. Gson maps the capitalised
 * JSON keys onto differently named properties, and the Parcelable methods copy all four fields.
 */
package org.welvoria.school.model.painandgain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FoodUnit(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("Food")
        var foodId: Int = 0,
        @SerializedName("Unit")
        var unitId: Int = 0,
        @SerializedName("Conversion")
        var unitGram: String = "1") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(foodId)
        dest.writeInt(unitId)
        dest.writeString(unitGram)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodUnit> = object : Parcelable.Creator<FoodUnit> {
            // Reads id, food, unit, then the conversion string, mirroring the write order. The
            // default of "1" applies only to constructor calls that omit it, not to this path.
            override fun createFromParcel(source: Parcel): FoodUnit = FoodUnit(source.readInt(), source.readInt(), source.readInt(), source.readString()!!)
            override fun newArray(size: Int): Array<FoodUnit?> = arrayOfNulls(size)
        }
    }
}

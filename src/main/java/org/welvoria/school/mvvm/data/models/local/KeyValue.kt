/*
 * Parcelable string pair that writes key then value and reads them back in that same order, so
 * both sides must change together.
 */
package org.welvoria.school.mvvm.data.models.local

import android.os.Parcel
import android.os.Parcelable

data class KeyValue(var key: String="",
               var value: String=""
               ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyValue> {
            override fun createFromParcel(parcel: Parcel) =
                KeyValue( parcel.readString()!!, parcel.readString()!!       )

            override fun newArray(size: Int): Array<KeyValue?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Both fields are non-null Strings, so the matching readString()!! calls in CREATOR never
     * receive null.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeString(key)
        dest.writeString(value)
    }


}

/*
 * A message name with an untyped payload that can pass between Android components through a
 * Parcel. writeToParcel writes the message and then the payload, and the Parcel constructor reads
 * them back in that same order; changing one order without the other mixes up the fields. The
 * payload goes through writeValue and readValue, so it must be a type Parcel supports or writing
 * throws.
 */
package org.welvoria.school.model.eventBus

import android.os.Parcel
import android.os.Parcelable

data class GenericEvent(
        var message: String = "",
        var dataModel: Any? = null
) : Parcelable {
    /**
     * readString()!! throws if a null string is read; message is non-null, so a string this class
     * wrote is never null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readValue(GenericEvent::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeValue(dataModel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenericEvent> {
            override fun createFromParcel(parcel: Parcel): GenericEvent {
                return GenericEvent(parcel)
            }

            override fun newArray(size: Int): Array<GenericEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

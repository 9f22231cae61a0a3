/*
 * A message name plus an untyped payload that can be sent through a Parcel. writeToParcel writes
 * the message first and the payload second, and the Parcel constructor must read in that same
 * order. Because the payload uses writeValue and readValue, it has to be a type Parcel supports,
 * or writing throws.
 */
package org.welvoria.school.model.eventBus

import android.os.Parcel
import android.os.Parcelable

data class SignalREvent(
        var message: String = "",
        var dataModel: Any? = null
) : Parcelable {
    /**
     * The !! throws if the string read is null; the written message is non-null, so parcels
     * written by this class read back cleanly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readValue(SignalREvent::class.java.classLoader)) {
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
        val CREATOR = object : Parcelable.Creator<SignalREvent> {
            override fun createFromParcel(parcel: Parcel): SignalREvent {
                return SignalREvent(parcel)
            }

            override fun newArray(size: Int): Array<SignalREvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

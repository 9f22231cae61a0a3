/*
 * Parcelable record pairing a server message id with a local key and message type.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryChatMessageResponse(
	var messageId : Int = 0,
	var localKey : String = "",
	var messageType : Int = 0,
):Parcelable

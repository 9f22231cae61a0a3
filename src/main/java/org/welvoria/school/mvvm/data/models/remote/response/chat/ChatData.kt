/*
 * Carries one chat id; @Parcelize lets it travel in Bundles.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatData(
	var chatId : Int
) : Parcelable

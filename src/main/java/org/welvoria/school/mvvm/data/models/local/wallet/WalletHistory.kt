/*
 * Holds one wallet history row with time, date and amount as strings, parcelable via @Parcelize.
 */
package org.welvoria.school.mvvm.data.models.local.wallet

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WalletHistory(
	var id : Int = 0,
	var title : String = "",
	var time : String = "",
	var date : String = "",
	var amount : String = "",
	var state : Boolean = false,
):Parcelable

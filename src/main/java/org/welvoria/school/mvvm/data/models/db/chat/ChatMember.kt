/*
 * Parcelable chat participant with name, picture list and online state; as a plain class, it
 * compares by identity, not by field values.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ChatMember(var id: Int = 0, var fullName: String = "",
                 var pic: MutableList<String> = arrayListOf<String>(), var isPrivate: Boolean = true,
                 var lastOnline: String = "", var isOnline: Boolean = false) : Parcelable

/*
 * Holds the parcelable settings for one group chat event: permission and type codes, key/value
 * data, form, flow and member ids, chat id and title, each with a default.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.welvoria.school.mvvm.data.models.local.KeyValue

@Parcelize
data class GroupChatEventData(
    var permissionType: Int = 0,
    var type: Int = 0,
    var datas: MutableList<KeyValue> = arrayListOf(),
    var formId: Int = 0,
    var flowId: Int = 0,
    var memberEl: Int = 0,
    var groupChatId: String = "",
    var title: String = ""
) : Parcelable

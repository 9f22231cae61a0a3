/*
 * Gson maps the JSON "data" array onto members; the other response fields come from the
 * BaseResponses parent, so this class adds only the member list.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.response

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.model.MembersSearch

data class MemberSearchResponse(
    @SerializedName("data")
    var members: ArrayList<MembersSearch>
) : BaseResponses()

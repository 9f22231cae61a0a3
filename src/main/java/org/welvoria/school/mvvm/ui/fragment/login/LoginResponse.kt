/*
 * Login reply that Gson fills from JSON, carrying the list under the accessgroups key on top of
 * BaseResponses.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.google.gson.annotations.SerializedName

import org.welvoria.school.model.AccessGroups
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class LoginResponse (
    @SerializedName("accessgroups")
    val accessGroups: List<AccessGroups>
) : BaseResponses()

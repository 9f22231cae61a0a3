/*
 * Plain holder for one chat member search result: name, picture, id and mobile number.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.model

data class MembersSearch(
    var fullName: String = "",
    var pic: String = "",
    var appUserId: Int = 0,
    var mobile: String = ""
)

package org.welvoria.school.mvvm.data.models.local.discusscomment

/**
 * A member present in a forum, keyed by its SignalR connection id.
 */
data class OnlineMembers(
    var id: Int = 0,
    var connectionId: String = "",
    var lastName: String = "",
    var forumId: String = "",
    var pic: String = ""
)

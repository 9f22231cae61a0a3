/*
 * Pairs a string group chat ID with a numeric forum ID.
 */
package org.welvoria.school.mvvm.data.models.local.discusscomment

data class GroupChatIDs(
    var groupChatId: String = "",
    var forumId: Int = 0
)

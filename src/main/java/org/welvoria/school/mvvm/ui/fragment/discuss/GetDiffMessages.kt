/*
 * Bundles a discussion id, the last known comment id and the comments not yet sent.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import java.util.ArrayList

import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments

data class GetDiffMessages(
        var id:Int=0,
        var lastId:Int=0,
        var unSendMessages:ArrayList<DiscussComments> = ArrayList()
)

/*
 * Holds an election id, a vote tag and a selected vote, each defaulting to zero or empty.
 */
package org.welvoria.school.model.vote

data class VoteItem(var electionId: Int = 0, var voteTag: String? = "", var selectedVote: Int = 0)

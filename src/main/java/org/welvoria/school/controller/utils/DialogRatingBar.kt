/*
 * Holds only the listener interface that the rating dialog calls.
 */
package org.welvoria.school.controller.utils

/**
 * The legacy rating dialog's contract: the listener gets the comment and the chosen stars.
 */
class DialogRatingBar {
    interface RateDialogInterface {
        fun sendRate(comment: String?, rateStar: Int)
    }
}

/*
 * Guards the feedback send button: if the comment box is empty and no attachment paths are queued,
 * it shows a long toast and sends nothing. Otherwise it asks the fragment to send the request.
 */
package org.welvoria.school.v2.ui.feedback

import android.view.View
import android.widget.Toast

import org.welvoria.school.databinding.FragmentFeedbackBinding

class SendClickListener(
    private val binding: FragmentFeedbackBinding,
    private val fragment: FeedbackFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when {
            // Either a non-empty comment or at least one path in filesPaths is enough to send.
            binding.textInputComment.text.isNullOrEmpty() && (fragment.filesPaths.size > 0).not() ->
                Toast.makeText(
                    fragment.requireContext(),
                    "محتوایی برای ارسال موجود نیست ",
                    Toast.LENGTH_LONG
                ).show()
            else -> fragment.sendFeedBackRequest()
        }
    }
}

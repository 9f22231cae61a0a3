/*
 * Binds three comments straight through CommentAdapter, without a RecyclerView. It checks that the
 * own, other-member and system kinds each get their own row with the right fields.
 */
package org.welvoria.school.mvvm.ui.fragment.comment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.commnet.Comments

@RunWith(RobolectricTestRunner::class)
class CommentAdapterTest {

    @Test
    fun ownPendingOthersAndSystemCommentsEachGetTheirRow() {
        val adapter = CommentAdapter(null, null)
        // Here own takes three values: true for the user's comment, false for another member's
        // named comment, and null for a system line. The id of -1 marks the first comment as
        // unconfirmed.
        adapter.differ.submitList(listOf(
            Comments(id = -1, comment = "on its way", own = true),
            Comments(id = 3, name = "Sara", comment = "hello", own = false),
            Comments(id = 4, comment = "Sara joined", own = null)
        ))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Each row is created for the view type the adapter reports at its position and then bound
        // at that position, as a RecyclerView would do.
        val rows = (0..2).map { i ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }.itemView
        }

        // a comment not yet confirmed (negative id) shows the progress instead of its time
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.pb_pending_send).visibility)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.text_message_time).visibility)
        assertEquals("Sara", rows[1].findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals("hello", rows[1].findViewById<TextView>(R.id.text_message_body).text.toString())
        assertEquals("Sara joined", rows[2].findViewById<TextView>(R.id.tv_system_message_txt).text.toString())
    }
}

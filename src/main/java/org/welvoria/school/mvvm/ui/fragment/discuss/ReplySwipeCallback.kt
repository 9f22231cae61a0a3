/*
 * Turns a swipe on a discussion row into a delete request for the user's own comments. Dragging is
 * disabled, and the row is drawn moving only within a leftward range. After every swipe the
 * adapter is told the row changed, so the row is rebound. For the user's own comment, confirming
 * the dialog deletes it locally and sends the delete calls through the view model.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.getDisplayWidth
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments

class ReplySwipeCallback(
    private val fragment: DiscussFragment,
    dragDirs: Int,
    swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs,swipeDirs) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false means rows can never be reordered by dragging.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read from the adapter's current list, so the row must still be present
        // there when the swipe ends.
        val pos = viewHolder.adapterPosition
        val comment: DiscussComments =
            fragment.discussAdapter.differ.currentList[pos] as DiscussComments
        // Only a comment whose own flag is true gets the confirmation dialog. Any other row just
        // slides back through the notifyItemChanged below. A null own flag throws.
        if (comment.own!!) {
            fragment.requireContext().showMessage(
                null,
                "آیا از حذف مطمئن هستید؟",
                fragment.getString(R.string.ok),
                fragment.getString(R.string.diconfirm),
                {
                    // The deletion runs in this order: the local comment is removed, the delete is
                    // invoked by id, the row is refreshed, and a delete request is invoked by id.
                    fragment.discussViewModel.deleteComment(comment)
                    fragment.discussViewModel.deleteMessageInvoke(comment.id)
                    fragment.discussAdapter.notifyItemChanged(viewHolder.adapterPosition)
                    fragment.discussViewModel.requestDeleteMessageInvoke(comment.id)
                },
                null
            )
        }
        // This runs whether or not a dialog was shown. It rebinds the swiped row so it comes back
        // into view instead of staying swiped away.
        fragment.discussAdapter.notifyItemChanged(viewHolder.adapterPosition)

    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only leftward swipes are drawn, and only up to half the screen width
        if (-dX > 0 && -dX < getDisplayWidth() / 2) {
            // When the test fails, super is skipped, so the row is not moved for that frame. For
            // example, with a width of 1080, dX = -600 is past 540 and is not drawn.
            super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
        }
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // Every animation type, including a finished swipe, uses the swipe-cancel duration.
        return super.getAnimationDuration(
            recyclerView,
            ItemTouchHelper.ANIMATION_TYPE_SWIPE_CANCEL,
            animateDx,
            animateDy
        )
    }
}

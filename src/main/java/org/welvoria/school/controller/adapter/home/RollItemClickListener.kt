/*
 * Handles a tap on one roulette item. The first tap on a roll whose answered flag is false marks
 * it answered, pulses the item's like icon in four steps, saves the selection, then hides the icon
 * and rebuilds the roll's adapter list. State is shared through AppSchema maps keyed by the roll's
 * serverId, and the work runs in an IO coroutine that hops to the UI thread for each view change.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.welvoria.school.controller.extention.setSelectedRouletteItem
import org.welvoria.school.model.roll.RouletteItem
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.jetbrains.anko.runOnUiThread

class RollItemClickListener(val rollItem: RouletteItem,
                            val outer: RollBindAction,
                            val rollLikeMap: HashMap<Int, ImageView>,
                            val rollLike: ArrayList<*>,
                            val index: Ref.IntRef,
                            val rollImages: ArrayList<*>,
                            val rollImageParent: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        // A missing entry gives null and the tap is ignored, as it is for true; only an explicit
        // false gets through.
        val isAnswered = AppSchema.instance.rollAdapterAnswered[outer.outer.data.serverId]
        if (isAnswered != null && !isAnswered) {
            // The flag is set before the coroutine starts, so taps during the roughly one second
            // of animation do nothing.
            AppSchema.instance.rollAdapterAnswered[outer.outer.data.serverId] = true
            GlobalScope.launch(Dispatchers.IO) {
                // Pulse the like icon of the chosen item before saving the selection
                outer.outer.outer.itemView.context.runOnUiThread {

                    // Grows the icon from nothing to full size around its center; fillAfter keeps
                    // the final scale until the next step replaces it.
                    val a = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                    a.duration = 250
                    a.fillAfter = true

                    // Throws if rollLikeMap has no icon for this item's id.
                    rollLikeMap[rollItem.id]!!.visibility = View.VISIBLE
                    rollLikeMap[rollItem.id]!!.startAnimation(a)
                }
                // Each wait matches the 250 ms step, so the steps play in order: 0 to 1, then 1 to
                // 0.8, then 0.8 to 1, then a shrink to 0.
                delay(250)
                outer.outer.outer.itemView.context.runOnUiThread {

                    val a = ScaleAnimation(1f, .8f, 1f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                    a.duration = 250
                    a.fillAfter = true

                    rollLikeMap[rollItem.id]!!.visibility = View.VISIBLE
                    rollLikeMap[rollItem.id]!!.startAnimation(a)
                }
                delay(250)
                outer.outer.outer.itemView.context.runOnUiThread {

                    val a = ScaleAnimation(.8f, 1f, .8f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                    a.duration = 250
                    a.fillAfter = true

                    rollLikeMap[rollItem.id]!!.visibility = View.VISIBLE
                    rollLikeMap[rollItem.id]!!.startAnimation(a)
                }
                delay(250)
                outer.outer.outer.itemView.context.runOnUiThread {

                    val a = ScaleAnimation(1f, 0f, 1.1f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                    a.duration = 250
                    a.fillAfter = true

                    rollLikeMap[rollItem.id]!!.visibility = View.VISIBLE
                    rollLikeMap[rollItem.id]!!.startAnimation(a)
                }
                delay(250)

                // Runs on the IO thread after all four steps, about 1000 ms after the tap.
                setSelectedRouletteItem(rollItem.id)

                outer.outer.outer.itemView.context.runOnUiThread {
                    rollLikeMap[rollItem.id]!!.visibility = View.GONE

                    // The cast throws if no adapter is stored for this serverId.
                    val adapter = AppSchema.instance.rollAdapter[outer.outer.data.serverId] as MoreAdapter
                    adapter.list.clear()
                    // If the roll has no stored data, the adapter is left with an empty list.
                    if (AppSchema.instance.rollAdapterData[outer.outer.data.serverId] != null)
                        adapter.loadData(AppSchema.instance.rollAdapterData[outer.outer.data.serverId]!!)
                }
            }
        }
    }

}

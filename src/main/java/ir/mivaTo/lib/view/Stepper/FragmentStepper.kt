/*
 * A pager that cannot be swiped and whose adapter asks the parent activity, cast to StepsManager,
 * for the number of steps and for each step's fragment. Page selections go to a single
 * StepsChangeListener. setParentActivity must run before any step can show, because until then
 * there is no adapter and isLastStep is false.
 */
package ir.mivaTo.lib.view.Stepper

import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import ir.mivaTo.lib.view.MViewPager

/**
 * Shows the steps of the parent activity (a StepsManager) one at a time. Steps change only in
 * code, by goToNexStep or currentItem, never by swiping.
 */
class FragmentStepper : MViewPager {

    interface StepsChangeListener {
        fun onStepChanged(stepNumber: Int)
    }

    private var stepsChangeListener: StepsChangeListener? = null

    /**
     * Example: with 3 steps only index 2 is last.
     */
    val isLastStep: Boolean
        get() = adapter != null && currentItem == adapter!!.count - 1

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        swipeEnabled = false
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                stepsChangeListener?.onStepChanged(position)
            }
        })
    }

    fun setParentActivity(activity: FragmentActivity) {
        // Throws ClassCastException when the activity does not implement StepsManager.
        val stepsManager = activity as StepsManager
        adapter = object : FragmentStatePagerAdapter(
            activity.supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = stepsManager.getCount()
            override fun getItem(position: Int): Fragment = stepsManager.getStep(position)
        }
    }

    fun setStepsChangeListener(listener: StepsChangeListener?) {
        stepsChangeListener = listener
    }

    fun goToNexStep() {
        // Does nothing on the last step, so it never moves past the end; a move reaches
        // onStepChanged through the page listener set in init.
        if (!isLastStep) currentItem += 1
    }
}

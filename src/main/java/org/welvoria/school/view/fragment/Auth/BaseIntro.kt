/*
 * Reusable intro screen. A subclass fills the slide list in setupIntro, and this class sorts the
 * slides and shows one at a time. The next and back buttons move a position cursor, calling onNext
 * or onBack with the slide being left before it moves. The slide list and position are rebuilt on
 * every onViewCreated.
 */
package org.welvoria.school.view.fragment.Auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import org.welvoria.school.R
import org.welvoria.school.model.Intro

/**
 * Intro pager: subclasses add their slides in setupIntro; next on the last slide calls onFinish.
 */
abstract class BaseIntro : Fragment() {

    private val slides = ArrayList<Intro>()
    /**
     * Index of the shown slide, kept between 0 and slides.size - 1 by the button handlers.
     */
    private var position = 0

    abstract fun setupIntro()

    abstract fun onFinish(slide: Intro)

    abstract fun onBack(slide: Intro)

    abstract fun onNext(slide: Intro)

    fun addSlide(slide: Intro) {
        slides.add(slide)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_base_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first because onViewCreated runs again when the view is recreated, and
        // setupIntro would otherwise add every slide a second time.
        slides.clear()
        position = 0
        setupIntro()
        // A null order sorts as 0 and the sort is stable, so orders 2, null, 1 show as null, 1, 2.
        slides.sortBy { it.order ?: 0 }
        view.findViewById<Button>(R.id.btn_intro_next).setOnClickListener {
            if (slides.isEmpty()) return@setOnClickListener
            val slide = slides[position]
            if (position == slides.size - 1) {
                onFinish(slide)
            } else {
                onNext(slide)
                position++
                showSlide()
            }
        }
        view.findViewById<Button>(R.id.btn_intro_back).setOnClickListener {
            if (position == 0) return@setOnClickListener
            onBack(slides[position])
            position--
            showSlide()
        }
        showSlide()
    }

    private fun showSlide() {
        val root = view ?: return
        if (slides.isEmpty()) return
        val slide = slides[position]
        root.findViewById<TextView>(R.id.tv_intro_title).text = slide.title
        Glide.with(this).load(slide.image).into(root.findViewById<ImageView>(R.id.iv_intro_image))
        // INVISIBLE rather than GONE keeps the back button's space in the layout on the first
        // slide.
        root.findViewById<Button>(R.id.btn_intro_back).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        root.findViewById<Button>(R.id.btn_intro_next).setText(
            if (position == slides.size - 1) R.string.intro_finish else R.string.intro_next
        )
    }
}

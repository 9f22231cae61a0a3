/*
 * Binds a free-text question: it shows the title and builds a fresh edit box in the question
 * container, right-aligned, 100 dp tall and filled from the question's stored answer. Every text
 * change is copied back into that answer, so the model keeps what was typed and a later bind shows
 * it again.
 */
package org.welvoria.school.controller.adapter.exam

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ir.mivaTo.lib.view.MEditText
import ir.mivaTo.lib.view.MTextView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.setMargins
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class QuestionTextAdp(values: MutableMap<String, Any?>, override val containerView: View) :
    MoreViewHolder<Question>(values, containerView) {
    var question: Question? = null

    override fun bindData(data: Question, payloads: List<Any>) {

        // The container is emptied first so that a rebind replaces the previous edit box instead
        // of adding a second one.
        containerView!!.findViewById<FrameLayout>(R.id.fl_question_container).removeAllViews()

        val tvQuestionTitle = containerView!!.findViewById<MTextView>(R.id.tv_question_title)
        tvQuestionTitle.text = data.question


        val edtQuestion =
            MEditText(itemView.context)


        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.height = dip2px(itemView.context, 100f)
        edtQuestion.layoutParams = lp
        edtQuestion.setMargins(0, 16, 0, 0)
        edtQuestion.background = ContextCompat.getDrawable(itemView.context, R.drawable.rounded_rectangle_text_area)
        edtQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        edtQuestion.setHint(itemView.context.resources.getString(R.string.answer_hint_txt))
        edtQuestion.gravity = Gravity.TOP or Gravity.RIGHT

        edtQuestion.setPadding(0,dip2px(itemView.context, 8f),dip2px(itemView.context, 16f),0)

        // The stored answer is set before the watcher is attached, so filling the box does not
        // trigger a write back into the model.
        edtQuestion.setText(data.answer)
        edtQuestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                // The whole current text replaces the answer on every change, not only the part
                // just typed.
                data.answer = (charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        containerView!!.findViewById<FrameLayout>(R.id.fl_question_container).addView(edtQuestion)
    }
}

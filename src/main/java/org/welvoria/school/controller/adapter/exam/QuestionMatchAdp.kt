/*
 * Binds a question title and an editable answer field, and copies each edit of the field back into
 * the bound Question's answer. A single TextWatcher is attached per bind and remembered in
 * answerWatcher, so the next bind can detach it before changing the field's text.
 */
package org.welvoria.school.controller.adapter.exam

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import ir.mivaTo.lib.view.MTextView
import org.welvoria.school.R
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class QuestionMatchAdp(values: Map<String, Any>, containerView: View) :
    MoreViewHolder<Question>(values, containerView) {

    /**
     * The watcher attached during the last bind, or null before the first bind.
     */
    private var answerWatcher: TextWatcher? = null

    override fun bindData(data: Question, payloads: List<Any>) {
        containerView.findViewById<MTextView>(R.id.tv_question_title).text = data.question
        val etvAnswer = containerView.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.etv_answer_question)
        // setText fires attached watchers, so the old watcher is removed first; otherwise loading
        // this question's answer would be written into the previously bound Question.
        answerWatcher?.let { etvAnswer.removeTextChangedListener(it) }
        etvAnswer.setText(data.answer)
        val watcher = object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
              // Runs on every change, so data.answer always holds the field's full current text
              // rather than only the last edit.
              override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    data.answer=s.toString()
                }

            }
        etvAnswer.addTextChangedListener(watcher)
        answerWatcher = watcher

    }
}

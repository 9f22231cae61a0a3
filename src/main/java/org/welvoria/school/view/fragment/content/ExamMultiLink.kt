/*
 * Chooses, for each question in the online match list, the row layout and holder class to bind it
 * with.
 */
package org.welvoria.school.view.fragment.content

import org.welvoria.school.R
import org.welvoria.school.controller.adapter.exam.QuestionMultiAdp
import org.welvoria.school.controller.adapter.exam.QuestionSingleAdp
import org.welvoria.school.controller.adapter.exam.QuestionTextAdp
import org.welvoria.school.model.enums.QuestionType
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.MultiLink
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem

/**
 * Row type of an online match question by its question type.
 */
class ExamMultiLink : MultiLink<Question>() {
    /**
     * question_type is compared with each QuestionType's value. Any other value throws
     * IllegalArgumentException when link is called for that question, rather than being skipped.
     */
    override fun link(data: Question): RegisterItem = when (data.question_type) {
        QuestionType.TEXT_INPUT.value -> RegisterItem(R.layout.row_question_text, QuestionTextAdp::class.java)
        QuestionType.SINGLE_SELECTION.value -> RegisterItem(R.layout.row_question_single, QuestionSingleAdp::class.java)
        QuestionType.MULTI_SELECTION.value -> RegisterItem(R.layout.row_question_multi, QuestionMultiAdp::class.java)
        else -> throw IllegalArgumentException("unknown question type " + data.question_type)
    }
}

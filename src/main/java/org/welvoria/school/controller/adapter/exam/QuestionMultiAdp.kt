/*
 * Builds a multiple-choice question row at bind time: it clears the option and image containers,
 * seeds selectedAnswersIds from data.answer, shows the title and an optional question image, then
 * creates a checkbox and an image container for each option. Each checkbox starts checked when its
 * option id appears in data.answer. Its listener adds or removes that id in selectedAnswersIds and
 * rewrites data.answer from the list, so the list and the answer string stay in step while the row
 * is shown.
 */
package org.welvoria.school.controller.adapter.exam

import android.content.res.TypedArray
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.MCheckBox
import ir.mivaTo.lib.view.MTextView
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder
import org.jetbrains.anko.textColor
import android.view.View

class QuestionMultiAdp(values: Map<String, Any>, containerView: View):
    MoreViewHolder<Question>(values, containerView) {
    /**
     * Ids checked for the bound question, in click order. Each bind seeds it from data.answer.
     */
    private var selectedAnswersIds = ArrayList<Int>()

    // True when the option id does not occur in the stored answer
    private fun checkTrueSelectIsExist(answer: String? = "", optionId: Int): Boolean {
        (answer ?: "").let{ answer ->
            if (answer.split(",").none { it.substringBefore("|") == optionId.toString() })
                // Example: answer "3|a,5" with optionId 5 splits into "3|a" and "5", which become
                // "3" and "5" before "|"; 5 matches, so the method returns false and the box
                // starts checked.
                return true
        }
        return false
    }


    override fun bindData(data: Question, payloads: List<Any>) {
        // Option views are added on each bind, so a reused row would pile up the previous
        // question's options if they were not removed first.
        containerView.findViewById<LinearLayout>(R.id.ll_check_list_container).removeAllViews()
        containerView.findViewById<FrameLayout>(R.id.fl_multi_question_img_con).removeAllViews()
        // A new list per bind keeps ids from the last question out. Example: "3,5," gives "3", "5"
        // and ""; the empty part fails toIntOrNull and is dropped, leaving [3, 5]. A null answer
        // yields an empty list.
        selectedAnswersIds = ArrayList((data.answer ?: "").split(",").mapNotNull { it.substringBefore("|").toIntOrNull() })




        // Converts 15dp to pixels for the bottom margin of each option container.
        var margin = MApp.applicationContext()
            .let { Utils().dipToPixels(it, 15f) }
        // This one LayoutParams object is shared by every option container built below.
        val optionParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        optionParams.setMargins(0,0,0,margin.toInt());

        val checkBoxParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        val optionImageParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        //region Question  Init
        containerView.findViewById<MTextView>(R.id.tv_question_title_multi).setText(data.question)
        data.questionImg.let {
            if (!it.isNullOrEmpty()) {
                val questionImageParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                val questionImg = ImageView(itemView.context)
                questionImg.setLayoutParams(questionImageParams)
                questionImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                containerView.findViewById<FrameLayout>(R.id.fl_multi_question_img_con)
                    .addView(questionImg)

                // Load data
                itemView.context.let { c -> questionImg.loadImage(c, data.questionImg, null, questionImg) }// LoadImage
            }
        }
        //endregion
        data.option?.let {
            it.forEach { option ->
            val optionContainer = LinearLayout(MApp.applicationContext())
            optionContainer.setLayoutParams(optionParams)
            optionContainer.orientation = LinearLayout.VERTICAL
            optionContainer.gravity = Gravity.RIGHT

            val optionImg = ImageView(MApp.applicationContext())


            val checkBox = MCheckBox(MApp.applicationContext())
            checkBox.setLayoutParams(checkBoxParams)
            checkBox.setText(option.title)
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            checkBox.textColor = MApp.applicationContext().getResources().getColor(R.color.Grey_700)

            checkBox.setButtonDrawable(null)

            val attrs = intArrayOf(android.R.attr.listChoiceIndicatorMultiple)
            val ta: TypedArray = MApp.applicationContext().theme.obtainStyledAttributes(R.style.AppTheme, attrs)
            var drawableFromTheme =
                ta.getResourceId(0, 0).let { MApp.applicationContext().resources.getDrawable(it) }
            DrawableCompat.setTint(
                drawableFromTheme,
                MApp.applicationContext().resources.getColor(R.color.default_action_color)
            )

            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableFromTheme, null);

            checkBox.background =
                MApp.applicationContext().getResources().getDrawable(R.drawable.trans)
            checkBox.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            checkBox.isEnabled = true
            checkBox.isClickable = true
            // The checked state is set before the listener is attached, so setting it does not
            // change selectedAnswersIds.
            checkBox.isChecked = !checkTrueSelectIsExist(data.answer, option.option_id)

            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isChecked) {

                    // Finds the index of the first matching id; when the id is absent, i ends
                    // equal to the list's size and nothing is removed.
                    var i = 0
                    for (element in selectedAnswersIds)
                        if (element == option.option_id)
                            break
                        else
                            i++
                    if (i < selectedAnswersIds.size)
                        selectedAnswersIds.removeAt(i)
                } else selectedAnswersIds.add(option.option_id)
                // Rebuilds the answer as ids in click order, each followed by a comma: [3, 5]
                // gives "3,5,", and an empty list gives "". Any text after "|" in the seeded
                // answer is not kept.
                var x = ""
                for (rr in selectedAnswersIds) {
                    x += "$rr,"
                }
                data.answer = x
            }
            // The container is added even without an image, in which case it is empty and only
            // adds its margin.
            if (!option.optionImg.isNullOrEmpty()) {
                optionImg.setLayoutParams(optionImageParams)
                optionImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE)

                // Load image . . .
                itemView.context.let { c -> optionImg.loadImage(c, option.optionImg, null, optionImg) }// LoadImage
                optionContainer.addView(optionImg)
            }
            // Each checkbox is added before its container, so an option's image appears below its
            // own checkbox.
            containerView.findViewById<LinearLayout>(R.id.ll_check_list_container).addView(checkBox)
            containerView.findViewById<LinearLayout>(R.id.ll_check_list_container).addView(
                optionContainer
            )
        }
        }

    }
}

/*
 * Binds a single-choice question into a reused item view. It shows the title, an optional tappable
 * image that opens a zoom dialog, and one tinted radio button per option inside a RadioGroup, each
 * optionally preceded by its own image. Clicks write into the question's answer string, whose
 * format depends on the exam type read from AppSchema: practice appends "id|time" entries, while
 * exam keeps only the last chosen id. After the buttons are built, their checked state is restored
 * from that same answer, so the stored answer, not the views, is what carries a choice across
 * rebinding.
 */
package org.welvoria.school.controller.adapter.exam

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.MRadio
import ir.mivaTo.lib.view.MTextView
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.showSnackMessage
import org.welvoria.school.model.enums.ExamType
import org.welvoria.school.model.enums.MessageType
import org.welvoria.school.model.exam.Options
import org.welvoria.school.model.exam.Question
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.dialogs.ZoomImageDialog
import org.welvoria.school.view.fragment.content.ExamFragment
import org.joda.time.DateTime

class QuestionSingleAdp(values: MutableMap<String, Any?>, override val containerView: View) : MoreViewHolder<Question>(values, containerView) {

    // True when the option id does not yet appear in the recorded answer
    private fun checkTrueSelectIsExist(answer: String? = "", optionId: Int): Boolean {
        // A null answer yields false, so no option counts as new and nothing is appended or
        // checked. The match compares the whole id of each entry, so id 1 is not found inside an
        // answer holding 12.
        return answer != null && answer.split(",").none { it.substringBefore("|") == optionId.toString() }
    }


        override fun bindData(data: Question, payloads: List<Any>) {
        // Both containers are emptied first so that binding another question into the same view
        // does not stack its options and image beside the previous ones.
        containerView!!.findViewById<LinearLayout>(R.id.ll_option_list_container).removeAllViews()
        containerView!!.findViewById<FrameLayout>(R.id.fl_single_question_img_con).removeAllViews()

        val paramsRadioButton = LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each option button gets a 15 dp bottom gap, converted to pixels for the application
        // context's density.
        paramsRadioButton.setMargins(0, 0, 0, Utils().dipToPixels(MApp.applicationContext(), 15f))
        val paramsLl = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val paramsImg = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val tvQuestionTitle = containerView!!.findViewById<MTextView>(R.id.tv_question_title_single)
        tvQuestionTitle.text = data.question


        if (!data.questionImg.isNullOrEmpty()) {
            val paramsImg = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            val ivImage = ImageView(itemView!!.context)
            ivImage.layoutParams = paramsImg
            ivImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            containerView!!.findViewById<FrameLayout>(R.id.fl_single_question_img_con).addView(ivImage)
            ivImage.loadImage(
                itemView!!.context,
                data.questionImg,
                null,
                ivImage
            )
            ivImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val fragment: Fragment? =
                        (itemView!!.context as MainActivity).fragNavController.getCurrentFrag()
                    // The zoom dialog opens only while the exam screen is the main activity's
                    // current fragment. It receives the image address under the "ImageAddress" key
                    // and is shown through that fragment's child fragment manager.
                    if (fragment != null && fragment is ExamFragment) {
                        val args = Bundle()
                        args.putString("ImageAddress", data.questionImg)

                        val zoomImageDialog = ZoomImageDialog()
                        zoomImageDialog.setArguments(args)
                        zoomImageDialog.show(fragment.childFragmentManager, "ZoomDialog")
                    }
                }
            })
        }
        if (data.option != null) {
            val rllOption = RadioGroup(MApp.applicationContext())
            val rbtnList = ArrayList<RadioButton>()

            for (option in data.option!!) {
                val llContainer = LinearLayout(MApp.applicationContext())
                llContainer.layoutParams = paramsLl
                llContainer.orientation = LinearLayout.VERTICAL
                llContainer.gravity = Gravity.RIGHT
                val ivImg = ImageView(MApp.applicationContext())
                val rbtn = MRadio(MApp.applicationContext())
                rbtn.layoutParams = paramsRadioButton
                rbtn.text = option.title
                rbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                rbtn.setTextColor(ContextCompat.getColor(MApp.applicationContext(), R.color.Grey_700))
                // The default radio circle is removed. The theme's single-choice indicator, tinted
                // with the action color, is drawn to the right of the text instead, so the mark
                // sits at the right edge beside the right-aligned text.
                rbtn.buttonDrawable = null
                val styledAttributes =
                    MApp.applicationContext().theme.obtainStyledAttributes(R.style.AppTheme, intArrayOf(android.R.attr.listChoiceIndicatorSingle))
                val radioButtonResId =
                    styledAttributes.getResourceId(0, 0)
                val checkMarkDrawable =
                    ContextCompat.getDrawable(MApp.applicationContext(), radioButtonResId)
                DrawableCompat.setTint(checkMarkDrawable!!, ContextCompat.getColor(MApp.applicationContext(),R.color.default_action_color))
                rbtn.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMarkDrawable, null)
                rbtn.background= ContextCompat.getDrawable(MApp.applicationContext(),R.drawable.trans)
                rbtn.gravity = (Gravity.CENTER_VERTICAL or Gravity.RIGHT)
                // In practice mode, an answered question is bound with every button disabled, so
                // its answer cannot grow after the correct option has been found.
                if (AppSchema.getInstance().examType == ExamType.PRACTICE.value) {
                    rbtn.isClickable = !data.isAnswered
                    rbtn.isEnabled = !data.isAnswered
                }
                rbtn.setOnClickListener { view->
                    val checkStat = checkTrueSelectIsExist(data.answer, option.option_id)
                    if (AppSchema.getInstance().examType == ExamType.PRACTICE.value) {
                        // Practice answers accumulate as ",id|time" entries
                        if (checkStat)
                            data.answer += ",${option.option_id}|${DateTime.now().toLocalTime().toString().subSequence(0, 8)}"
                    } else if (AppSchema.getInstance().examType == ExamType.EXAM.value) {
                            // Exam mode replaces the whole answer, so only the last clicked id is
                            // kept.
                            data.answer = "${option.option_id}"
                    }

                    // Feedback appears on every click of an option that has a description, even
                    // when the option was already recorded. It uses the success style for a
                    // correct option and the danger style otherwise.
                    if (option.description!!.length > 0) {
                        var msgType = if (option.isTrue) MessageType.SUCCESS else MessageType.DANGER
                        showSnackMessage(itemView!!.context, option.description, "\u0628\u0627\u0634\u0647", null, msgType, null, null)
                    }

                    // Only the first click on a correct option finishes a practice question. The
                    // question is marked answered, every button stops taking clicks, and the
                    // item's next button is clicked programmatically.
                    if (option.isTrue== true && checkStat) {
                        if (AppSchema.getInstance().examType == ExamType.PRACTICE.value) {
                            data.isAnswered = true
                            for (item in rbtnList) {
                                item.isClickable = false
                            }
                            containerView!!.findViewById<ImageView>(R.id.nextItemClick).callOnClick()
                        }
                    }
                }

                if (!option.optionImg.isNullOrEmpty()) {
                    ivImg.layoutParams = paramsImg
                    ivImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    ivImg.loadImage(
                        itemView!!.context,
                        option.optionImg,
                        null,
                        ivImg
                    )

                    llContainer.addView(ivImg)
                }
                // Each option adds two children to the group, its image holder first and then its
                // button, so each image sits above the button it belongs to.
                rllOption.addView(llContainer)
                rllOption.addView(rbtn)

                // Buttons are collected in the order of data.option, which lets the loop below
                // pair each button with its option by index.
                rbtnList.add(rbtn)

                val containerLayout =containerView!!.findViewById<LinearLayout>(R.id.ll_option_list_container)
                    containerLayout.gravity = Gravity.RIGHT
            }

            for ((index, rbtn) in rbtnList.withIndex()) {
                val oppt : Options = data.option!![index]
                if (AppSchema.getInstance().examType == ExamType.PRACTICE.value) {
                    val checkStat = checkTrueSelectIsExist(data.answer, oppt.option_id)
                    // In practice mode, a button is checked only when its id is recorded and it is
                    // the correct option, so earlier wrong choices are not shown as selected.
                    rbtn.isChecked = !checkStat && oppt.isTrue
                } else {
                    val checkStat = checkTrueSelectIsExist(data.answer, oppt.option_id)
                    // In exam mode any option whose id appears in the answer is checked, with the
                    // same whole-id matching.
                    rbtn.isChecked = !checkStat
                }
            }
            containerView!!.findViewById<LinearLayout>(R.id.ll_option_list_container).addView(rllOption)
        }
    }
}

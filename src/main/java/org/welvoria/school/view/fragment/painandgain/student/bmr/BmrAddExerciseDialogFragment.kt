/*
 * Dialog for adding one exercise, passed in the arguments with a date, to that day's program. It
 * loads the day's weight in a background coroutine and previews burned calories as the user types
 * minutes. On submit it inserts an ExerciseProgram row, posts a ReloadChart event and dismisses.
 * burnedCalories and dayWeight are top-level helpers used by both steps.
 */
package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.painandgain.painGetBmiByDate
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.Bmi
import org.welvoria.school.model.painandgain.ExerciseInfo
import org.welvoria.school.model.painandgain.ExerciseProgram

/**
 * Adds an exercise to the day: the minutes entered and the calories they burn for the day's weight.
 */
class BmrAddExerciseDialogFragment : DialogFragment() {
    var exercise: ExerciseInfo? = null
    var date: String? = null
    /**
     * Starts at 0.0 and is filled by the coroutine in onViewCreated; until then the preview shows
     * 0 calories.
     */
    var weight = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PainDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both arguments are required, because later code uses date!! and exercise!!, so a missing
        // one throws.
        date = arguments?.getString("date")
        exercise = arguments?.getParcelable("exercise")
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.frag_bmr_add_exercise_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_exercise_dialog_title).text = exercise!!.title
        // The weight query runs on IO, and the result is assigned back on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            weight = withContext(Dispatchers.IO) { dayWeight(date!!) }
        }
        val duration = view.findViewById<AppCompatEditText>(R.id.et_add_exercise_dialog_duration)
        duration.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // For example, MET "8" with weight 70 and 30 minutes gives 8 × 70 × 30 / 60 = 280.
                // A MET that is not a number counts as 0, and an empty field clears the preview.
                view.findViewById<TextView>(R.id.tv_add_exercise_dialog_calorie).text =
                    if (s.isNullOrEmpty()) "" else burnedCalories(exercise!!.met, weight, s.toString().toInt()).toString()
            }
        })
        view.findViewById<AppCompatButton>(R.id.btn_add_bmr_exercise_dialog_submit).setOnClickListener {
            // Empty or non-integer input makes the click do nothing.
            val minutes = duration.text.toString().toIntOrNull() ?: return@setOnClickListener
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // The weight is read again here, so the stored calories do not depend on
                    // whether the preview load has finished.
                    weight = dayWeight(date!!)
                    MApp.pgDatabase!!.getExerciseDao().insertExerciseProgram(
                        ExerciseProgram(
                            exerciseId = exercise!!.id,
                            duration = minutes,
                            burnedCalories = burnedCalories(exercise!!.met, weight, minutes),
                            bmrId = dayBmrId(date!!)
                        )
                    )
                }
                // Posted only after the insert's withContext returns, so a listener that reloads
                // the chart sees the new row.
                EventBus.getDefault().post(GenericEvent("ReloadChart"))
                // The dialog may have closed during the insert, and requireContext would then
                // throw.
                if (!isAdded) return@launch
                Toast.makeText(
                    requireContext(),
                    "${exercise!!.title} به برنامه ورزشی تاریخ $date اضافه شد .",
                    Toast.LENGTH_LONG
                ).show()
                dismiss()
            }
        }
    }
}

/**
 * Calories burned: MET × weight in kg × hours, rounded.
 */
fun burnedCalories(met: String, weight: Double, minutes: Int): Int =
    Math.round((met.toDoubleOrNull() ?: 0.0) * weight * minutes / 60.0).toInt()

/**
 * The weight of the day's BMI record, or of the latest record; 0 when none is stored.
 */
suspend fun dayWeight(date: String): Double {
    val bmiDao = MApp.pgDatabase!!.getBmiDao()
    val last: Bmi? = bmiDao.getLastBmi()
    val bmi: Bmi? = painGetBmiByDate(date) ?: last
    // A null or non-numeric weight string also gives 0.0, which makes burnedCalories return 0.
    return bmi?.weight?.toDoubleOrNull() ?: 0.0
}

/*
 * Shows a dialog for adding one food item to a dated food program. The food and the date arrive as
 * fragment arguments. The user picks a meal and whether the amount is in grams or food units, and
 * typing an amount computes rounded protein and calorie figures as they type. One FoodProgram
 * built in onViewCreated is shared by all the click listeners and the text watcher, which fill in
 * its meal, gram and unitValue fields. Submit passes that object and the date to submitData on the
 * IO dispatcher, then shows a toast and dismisses on the main thread if the fragment is still
 * attached.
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
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.model.painandgain.FoodInfo
import org.welvoria.school.model.painandgain.FoodProgram
import org.welvoria.school.model.painandgain.Meal

class BmrAddFoodDialogFragment : DialogFragment() {
    /**
     * Food being added, read from the "food" argument in onCreateView; the nutrition helpers and
     * the submit toast dereference it with !!, so it must be present.
     */
    var foodItem: FoodInfo? = null
    /**
     * Target date string from the "date" argument; it is passed to submitData with !! and shown in
     * the success toast.
     */
    var date: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments are read here, before onViewCreated runs, because the view setup dereferences
        // foodItem immediately.
        date = arguments?.getString("date")
        foodItem = arguments?.getParcelable("food")
        dialog?.setCanceledOnTouchOutside(true)
        return layoutInflater.inflate(R.layout.frag_bmr_add_food_dialog,container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate so the style is already set when the DialogFragment
        // builds its dialog after onCreate.
        setStyle(STYLE_NORMAL, R.style.PainDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This single FoodProgram is captured by every listener below, so whatever meal choice and
        // amount entry came last is what gets submitted.
        val foodProgram = FoodProgram()
        // 0 = amount entered in grams, 1 = amount entered in food units
        var unitState = 0
        // Throws if the "food" argument is absent or has no foodId, so the dialog cannot be set up
        // without one.
        foodProgram.foodId = foodItem?.foodId!!
        requireView().findViewById<TextView>(R.id.tv_food_dialog_title).text = foodItem?.title.toString()
        // Breakfast is the default meal until another meal button is tapped.
        foodProgram.meal = Meal.BREAKFAST.value
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_food_unit).text = foodItem?.unitTitle.toString()

        // The four meal buttons behave as a radio group: each sets foodProgram.meal, gives itself
        // the selected background and resets the other three to the plain style.
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_breakfast).setOnClickListener {
            foodProgram.meal = Meal.BREAKFAST.value
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_breakfast).setBackgroundResource(R.drawable.bmi_gender_selected_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_lunch).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_snack).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_dinner).setBackgroundResource(R.drawable.bmr_dialog_button_style)
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_lunch).setOnClickListener {
            foodProgram.meal = Meal.LAUNCH.value
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_lunch).setBackgroundResource(R.drawable.bmi_gender_selected_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_breakfast).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_snack).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_dinner).setBackgroundResource(R.drawable.bmr_dialog_button_style)
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_snack).setOnClickListener {
            // The snack button maps to Meal.ELEVENSES.
            foodProgram.meal = Meal.ELEVENSES.value
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_snack).setBackgroundResource(R.drawable.bmi_gender_selected_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_lunch).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_breakfast).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_dinner).setBackgroundResource(R.drawable.bmr_dialog_button_style)
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_dinner).setOnClickListener {
            foodProgram.meal = Meal.DINNER.value
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_dinner).setBackgroundResource(R.drawable.bmi_gender_selected_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_lunch).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_snack).setBackgroundResource(R.drawable.bmr_dialog_button_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_breakfast).setBackgroundResource(R.drawable.bmr_dialog_button_style)
        }

        // Clearing the amount also fires afterTextChanged with empty text, which resets the labels
        // and the submit style, so the new unit always starts from a blank entry.
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_food_unit).setOnClickListener {
            requireView().findViewById<AppCompatEditText>(R.id.et_add_food_dialog_unit).text?.clear()
            requireView().findViewById<TextView>(R.id.tv_add_food_dialog_protein).text = "پروتئین"
            requireView().findViewById<TextView>(R.id.tv_add_food_dialog_calorie).text = "کالری"
            unitState = 1
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_food_unit).setBackgroundResource(R.drawable.bmi_gender_selected_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_gram).setBackgroundResource(R.drawable.bmr_dialog_button_style)
        }

        // Gram mode mirrors the unit button, setting unitState back to 0 and swapping which of the
        // two buttons looks selected.
        requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_gram).setOnClickListener {
            requireView().findViewById<AppCompatEditText>(R.id.et_add_food_dialog_unit).text?.clear()
            requireView().findViewById<TextView>(R.id.tv_add_food_dialog_protein).text = "پروتئین"
            requireView().findViewById<TextView>(R.id.tv_add_food_dialog_calorie).text = "کالری"
            unitState = 0
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_gram).setBackgroundResource(R.drawable.bmi_gender_selected_style)
            requireView().findViewById<AppCompatButton>(R.id.btn_add_food_dialog_food_unit).setBackgroundResource(R.drawable.bmr_dialog_button_style)
        }

        requireView().findViewById<AppCompatEditText>(R.id.et_add_food_dialog_unit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty or not yet numeric field resets the labels and submit style but leaves
                // foodProgram.gram at its last value.
                if (s.toString().toDoubleOrNull() == null) {
                    requireView().findViewById<TextView>(R.id.tv_add_food_dialog_protein).text = "پروتئین"
                    requireView().findViewById<TextView>(R.id.tv_add_food_dialog_calorie).text = "کالری"
                    requireView().findViewById<AppCompatButton>(R.id.btn_add_bmr_food_dialog_submit).setBackgroundResource(R.drawable.exercise_add_dialog_style)
                } else {
                    // Any text that parses as a Double, including 0 or a negative number, switches
                    // the submit button to its active style.
                    requireView().findViewById<AppCompatButton>(R.id.btn_add_bmr_food_dialog_submit).setBackgroundResource(R.drawable.bmr_dialog_submit_button_style)
                    if (unitState == 0) {
                        // In gram mode calorie and protein on FoodInfo act as per-gram factors:
                        // 150 g of a food with calorie 1.2 shows 180.00, and HALF_UP at two places
                        // turns a raw 0.125 into 0.13.
                        val protein = BigDecimal.valueOf((proteinCalculationByGram(s.toString().toDouble()))).setScale(2, RoundingMode.HALF_UP)
                        val calori = BigDecimal.valueOf((caloriCalcuationByGram(s.toString().toDouble()))).setScale(2, RoundingMode.HALF_UP)
                        requireView().findViewById<TextView>(R.id.tv_add_food_dialog_calorie).text = calori.toString()
                        requireView().findViewById<TextView>(R.id.tv_add_food_dialog_protein).text = protein.toString()
                        // The typed text itself is stored as the gram value, so "150" stays "150";
                        // unitValue is not touched in this branch.
                        foodProgram.gram = s.toString()
                    } else if (unitState == 1) {
                        // Unit mode scales by unitGram: 2 units of a 30 g unit with protein 0.1
                        // gives 2 × 0.1 × 30, shown as 6.00.
                        val protein = BigDecimal.valueOf((proteinCalculationByUnit(s.toString().toDouble()))).setScale(2, RoundingMode.HALF_UP)
                        val calori = BigDecimal.valueOf((caloriCalcuationByUnit(s.toString().toDouble()))).setScale(2, RoundingMode.HALF_UP)
                        requireView().findViewById<TextView>(R.id.tv_add_food_dialog_calorie).text = calori.toString()
                        requireView().findViewById<TextView>(R.id.tv_add_food_dialog_protein).text = protein.toString()
                        // In unit mode the stored gram is unitGram times the entry, e.g. 2.5 units
                        // of a 30 g unit gives "75.0"; unitValue (an integer column) keeps the
                        // whole units of a fractional entry like 2.5.
                        foodProgram.gram = (foodItem!!.unitGram * s.toString().toDouble()).toString()
                        foodProgram.unitValue = s.toString().toDouble().toInt()
                    }
                }
            }
        })

        requireView().findViewById<AppCompatButton>(R.id.btn_add_bmr_food_dialog_submit).setOnClickListener {
            // The coroutine starts on Main so the toast and dismiss run on the UI thread, while
            // submitData is moved to the IO dispatcher and awaited before them.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    submitData(foodProgram,date!!)
                }
                // GlobalScope is not tied to the fragment, so if the fragment was detached while
                // submitData ran, requireContext would throw; returning here skips the toast and
                // dismiss instead.
                if (!isAdded) return@launch
                Toast.makeText(
                    requireContext(),
                    " به برنامه غذایی تاریخ${foodItem!!.title} $date اضافه شد .",
                    Toast.LENGTH_LONG
                ).show()
                dismiss()
            }
        }
    }


    /**
     * Multiplies grams by the per-gram calorie factor, e.g. 100 g at 1.5 gives 150.0 before
     * rounding.
     */
    private fun caloriCalcuationByGram(grm: Double): Double {
        return grm * foodItem!!.calorie.toDouble()
    }

    /**
     * Converts units to grams through unitGram before applying the calorie factor, so 2 units of
     * 30 g at 1.5 gives 90.0.
     */
    private fun caloriCalcuationByUnit(unit: Double): Double {
        return unit * foodItem!!.unitGram * foodItem!!.calorie.toDouble()
    }

    /**
     * Same pattern as the gram calorie helper, using the per-gram protein factor.
     */
    private fun proteinCalculationByGram(grm: Double): Double {
        return grm * foodItem!!.protein.toDouble()
    }

    /**
     * Equals proteinCalculationByGram called with unit × unitGram; the factor order differs from
     * the calorie helper but gives the same product apart from floating-point rounding.
     */
    private fun proteinCalculationByUnit(unit: Double): Double {
        return unit * foodItem!!.protein.toDouble() * foodItem!!.unitGram
    }

}

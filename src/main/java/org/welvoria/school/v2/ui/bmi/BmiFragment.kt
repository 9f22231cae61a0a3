/*
 * Lets the user set height and weight, either by typing or with seek bars built in code, and shows
 * which BMI band the view model's computed value falls into. Typed and dragged values go into the
 * data-binding variables and into BmiViewModel through postHeight/postWeight, and the view model's
 * bmi LiveData then sets the five band flags. At start, today's record from MApp.pgDatabase
 * replaces the defaults. If no BMI has been inserted yet and the companion flag allows it, the
 * latest record is also fetched over the network. Pressing back saves changed values through
 * UPsertBMIManager and to the local database, where a BMR computed from the pain profile is stored
 * with the record.
 */
package org.welvoria.school.v2.ui.bmi

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.orhanobut.dialogplus.DialogPlus
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import ir.mivaTo.lib.AppSchema
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showWaitingDialog
import org.welvoria.school.controller.utils.differCurrentPersianDatePerYear
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.databinding.FragmentBmiBinding
import org.welvoria.school.model.enums.painandgain.Gender
import org.welvoria.school.model.painandgain.Bmi
import org.welvoria.school.model.painandgain.BmiProfile
import org.welvoria.school.model.painandgain.PainProfile
import org.welvoria.school.v2.di.Injectable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BmiFragment : BaseFragment(), BaseFragment.CommonFunctions, Injectable, Listener {

    private lateinit var mBinding: FragmentBmiBinding
    /**
     * Filled on an IO coroutine by getPainProfile; calculateBmr dereferences it with !!, so it
     * must be loaded before any local insert computes a BMR.
     */
    private var painProfile: PainProfile? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Kept in a field so the network callbacks can dismiss the dialog that getLastBmiOnline shows.
     */
    var waitingDialog: DialogPlus? = null

    /**
     * These bounds both clamp typed heights and set the seek bar range: a typed 300 becomes 250,
     * and an empty field becomes 40.
     */
    val maxHeight: Int = 250
    val minHeight: Int = 40

    /**
     * Starting values for a fresh view; the online callback also treats the pair 170/70 as meaning
     * the user has not changed anything yet.
     */
    private val normHeight: Int = 170
    private val normWeight: Int = 70

    val maxWeight: Int = 200
    val minWeight: Int = 30


    private val viewModel by viewModels<BmiViewModel> {
        viewModelFactory
    }

    /**
     * Fixed when the fragment object is built, in "Y/m/d" form; used wherever no birth date is
     * known.
     */
    private var currentDate: String = persianCurrentDate("Y/m/d")

    private var calendar: PersianCalendar = PersianCalendar()

    /**
     * A non-null placeholder until getBmi runs; after that it holds today's stored record or null.
     * customOnBackPress updates it in place when it is non-null and creates a new record when it
     * is null.
     */
    private var lastBmi: Bmi? = Bmi(id = 0)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentBmiBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         *   Prepare views for starting fragment and work
         * */
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // All flags start false, so no band is shown until the bmi observer first fires.
        mBinding.underweight = false
        mBinding.normal = false
        mBinding.overweight = false
        mBinding.obese = false
        mBinding.extremelyObese = false

        mBinding.height = normHeight
        mBinding.weight = normWeight
        mBinding.birthDate = currentDate

        // Tapping a label moves focus to its edit text and toggles the soft keyboard for the
        // parent's window.
        mBinding.tvHeight.setOnClickListener {
            mBinding.etWeight.clearFocus()
            mBinding.etHeight.requestFocus()
            imm.toggleSoftInputFromWindow(mBinding.clBmiParent.windowToken, 1, 1)
        }
        mBinding.tvWeight.setOnClickListener {
            mBinding.etHeight.clearFocus()
            mBinding.etWeight.requestFocus()
            imm.toggleSoftInputFromWindow(mBinding.clBmiParent.windowToken, 1, 1)
        }

        mBinding.etHeight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty input falls back to the minimum and numbers above the maximum are clamped
                // to it; any other value is used as typed. In every case the seek bar is rebuilt,
                // and that also posts the value to the view model.
                if (s.toString().isNullOrEmpty()) {
                    mBinding.height = (minHeight)
                    setHeightSeekBar(minHeight)
                } else {
                    if (Integer.parseInt(s.toString()) > maxHeight) {
                        mBinding.height = (maxHeight)
                        setHeightSeekBar(maxHeight)
                    } else {
                        mBinding.height = (s.toString().toInt())
                        setHeightSeekBar(height = s.toString().toInt())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Same rule for weight: an empty field gives 30, and anything above 200 gives 200.
        mBinding.etWeight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNullOrEmpty()) {
                    mBinding.weight = (minWeight)
                    setWeightSeekBar(minWeight)
                } else {
                    if (Integer.parseInt(s.toString()) > maxWeight) {
                        mBinding.weight = (maxWeight)
                        setWeightSeekBar(maxWeight)
                    } else {
                        mBinding.weight = (s.toString().toInt())
                        setWeightSeekBar(weight = s.toString().toInt())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Seek bars are first built with the defaults, which posts them to the view model.
        // getBmi's coroutine may later overwrite them with today's record, while getPainProfile
        // runs on IO at the same time.
        mBinding.executePendingBindings()
        getPainProfile()
        setHeightSeekBar(normHeight)
        setWeightSeekBar(normWeight)
        getBmi()
        subscribe()

        // The online fetch runs only while no BMI has been inserted (insertBmiLocal sets that
        // flag) and only if the shared companion flag checkBmi is on.
        if (!AppSchema.getInstance().bmiInserted && checkBmi)
            getLastBmiOnline()
    }

    /**
     * Sends the user's mobile number as a request parameter to getPainData. On a non-empty reply
     * it stores the first element locally and may show its values. An HTTP error or a network
     * failure dismisses the dialog and posts failedMessage after 600 ms.
     */
    fun getLastBmiOnline() {
        waitingDialog = showWaitingDialog(requireActivity(), null, "در حال دریافت اطلاعات...", null, null)
        val params = HashMap<String, String>()
        params["Value_1278"] = getMobile(MApp.applicationContext())
        val call = org.welvoria.school.controller.api.ApiService.apiInterface.getPainData(
            "https://flow-api.example/Api/Flow/mapProcess/250", params
        )
        call.enqueue(object : Callback<JsonArray?> {
            override fun onResponse(call: Call<JsonArray?>, response: Response<JsonArray?>) {
                if (!response.isSuccessful) {
                    if (waitingDialog != null)
                        waitingDialog!!.dismiss()
                    Handler()
                        .removeCallbacks(failedMessage)
                    Handler()
                        .postDelayed(failedMessage, 600)
                } else {
                    waitingDialog?.dismiss()
                    val gson = Gson()
                    // The body is parsed as an array of BmiProfile and only index 0 is used; the
                    // new Bmi gets id 0 and takes the server's bmiDate as its date.
                    val documentModels: Array<BmiProfile> = gson.fromJson(
                        response.body()!!,
                        Array<BmiProfile>::class.java
                    )
                    val dataModels: List<BmiProfile> = documentModels.toList()

                    if (dataModels.isNotEmpty()) {
                        val dataModels = dataModels[0]
                        val bmi = Bmi(
                            id = 0, weight = dataModels.weight, height = dataModels.height,
                            bmi = dataModels.bmi, birthDate = dataModels.birthDate,
                            date = dataModels.bmiDate
                        )
                        insertBmiLocal(bmi)
                        // The fetched values replace the defaults unless the user has already
                        // changed them; lastBmi is left as getBmi set it, so back saves them under
                        // today's date.
                        if (view != null && mBinding.height == normHeight && mBinding.weight == normWeight) {
                            mBinding.height = (bmi.height.toFloat().toInt())
                            mBinding.weight = (bmi.weight.toFloat().toInt())
                            setHeightSeekBar(bmi.height.toFloat().toInt())
                            setWeightSeekBar(bmi.weight.toFloat().toInt())
                        }
                    } else {
                        waitingDialog?.dismiss()
                    }
                }
            }

            override fun onFailure(call: Call<JsonArray?>, t: Throwable) {
                waitingDialog?.dismiss()
                Handler()
                    .removeCallbacks(failedMessage)
                Handler()
                    .postDelayed(failedMessage, 600)
            }

        })
    }

    val mHandler = Handler()
    /**
     * Does nothing once the fragment is detached, because showMessage needs the activity. The
     * callback passed in retries the fetch after 700 ms, again only if the fragment is still
     * attached.
     */
    val failedMessage = Runnable {
        if (!isAdded) return@Runnable
        showMessage(requireActivity(), null,
            "بازیابی اطلاعات BMI در حال حاضر امکان پذیر نمی باشد تمایل به ورود اطلاعات جدید دارید؟",
            getString(R.string.try_again), "ورود اطلاعات", {
                Handler().postDelayed({
                    if (isAdded) getLastBmiOnline()
                }, 700)
            }
        )
    }

    /**
     * Saves only on change. With an existing record, weight and height are compared as strings, so
     * a stored "170.0" against the current 170 also counts as a change. Without a record, a new
     * one is created for today unless weight or height is 0. Every path returns false.
     */
    override fun customOnBackPress(): Boolean {
        if (lastBmi != null) {
            if (!lastBmi!!.weight.equals(mBinding.weight.toString()) || !lastBmi!!.height.equals(mBinding.height.toString())) {
                lastBmi!!.weight = mBinding.weight.toString()
                lastBmi!!.height = mBinding.height.toString()
                lastBmi!!.bmi = viewModel.bmi.value.toString()
                // The view model's bmi is rounded to two decimals, half-up, so 24.2214 is stored
                // as "24.22".
                lastBmi!!.bmi =
                    java.math.BigDecimal.valueOf((lastBmi!!.bmi).toDouble())
                        .setScale(2, java.math.RoundingMode.HALF_UP).toString()
                // The same record goes to UPsertBMIManager and to the local database, and the
                // local write also recomputes the BMR.
                org.welvoria.school.controller.service.bmiupsert.UPsertBMIManager(
                    this
                ).upsertBmi(lastBmi!!)
                insertBmiLocal(lastBmi!!)
            }
        } else {
            if (!(mBinding.weight == 0 || mBinding.height == 0)) {
                // The birth date comes from the view model if one was set (by the pain profile,
                // today's record or the date picker); otherwise currentDate is used.
                val bmi = Bmi(
                    id = 0, weight = mBinding.weight.toString(),
                    height = mBinding.height.toString(),
                    bmi = java.math.BigDecimal.valueOf((viewModel.bmi.value.toString()).toDouble())
                        .setScale(2, java.math.RoundingMode.HALF_UP).toString(),
                    birthDate = viewModel.birthDate ?: currentDate,
                    date = persianCurrentDate()
                )
                // Kept so that a second back press with unchanged values takes the first branch
                // and saves nothing.
                lastBmi = bmi
                org.welvoria.school.controller.service.bmiupsert.UPsertBMIManager(
                    this
                ).upsertBmi(bmi)
                insertBmiLocal(bmi)
            }
        }

        return false
    }

    private fun subscribe() {
        // Bands: below 18.5 is underweight, from 18.5 normal, from 25 overweight, from 30 obese,
        // and 35 or above extremely obese. Each matched branch sets exactly one flag true, so
        // 24.22 shows only normal and 32 shows only obese.
        viewModel.bmi.observe(viewLifecycleOwner, object : Observer<Double> {
            override fun onChanged(value: Double?) {
                if (value!! < 18.5) {
                    mBinding.underweight = true
                    mBinding.normal = false
                    mBinding.overweight = false
                    mBinding.obese = false
                    mBinding.extremelyObese = false
                } else if (value >= 18.5 && value < 24.9) {
                    mBinding.underweight = false
                    mBinding.normal = true
                    mBinding.overweight = false
                    mBinding.obese = false
                    mBinding.extremelyObese = false
                } else if (value >= 25 && value < 29.9) {
                    mBinding.underweight = false
                    mBinding.normal = false
                    mBinding.overweight = true
                    mBinding.obese = false
                    mBinding.extremelyObese = false
                }else if (value >= 30 && value < 35){                    mBinding.underweight = false
                    mBinding.normal = false
                    mBinding.overweight = false
                    mBinding.obese = true
                    mBinding.extremelyObese = false
                }  else if (value >= 35) {
                    mBinding.underweight = false
                    mBinding.normal = false
                    mBinding.overweight = false
                    mBinding.obese = false
                    mBinding.extremelyObese = true
                }
            }
        })
    }


    /**
     * Builds a fresh seek bar on each call and swaps it into the container, so the container never
     * holds more than one. The given height is posted to the view model at once; while dragging,
     * only the binding changes, and the view model gets the new value when the touch ends. Needs
     * the fragment's view to exist, because of view!!.
     */
    fun setHeightSeekBar(height: Int = minHeight) {

        val seekBar = IndicatorSeekBar
            .with(requireContext())
            .max(maxHeight.toFloat())
            .min(minHeight.toFloat())
            .progress(height.toFloat())
            .tickCount(0)
            .indicatorColor(ContextCompat.getColor(requireContext(), R.color.cyan_300))
            .indicatorTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .indicatorTextSize(18)
            .thumbColor(ContextCompat.getColor(requireContext(), R.color.cyan_300))
            .thumbSize(20)
            .trackProgressColor(ContextCompat.getColor(requireContext(), R.color.cyan_300))
            .trackProgressSize(4)
            .trackBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
            .trackBackgroundSize(2)
            .onlyThumbDraggable(false)
            .build()

        viewModel.postHeight(height.toDouble())

        seekBar.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                // The binding is updated on every move so the shown number follows the thumb; the
                // view model is not told until release.
                mBinding.height = (seekParams?.progress)
                mBinding.executePendingBindings()
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                if (seekBar != null)
                    viewModel.postHeight(seekBar.progressFloat.toDouble())
            }
        }
        view!!.findViewById<FrameLayout>(R.id.fl_height_seekBar_container).removeAllViews()
        view!!.findViewById<FrameLayout>(R.id.fl_height_seekBar_container).addView(seekBar)
    }

    /**
     * Weight counterpart of setHeightSeekBar, with a range of 30 to 200 and the same posting
     * rules.
     */
    fun setWeightSeekBar(weight: Int = minWeight) {

        val seekBar = IndicatorSeekBar
            .with(requireContext())
            .max(maxWeight.toFloat())
            .min(minWeight.toFloat())
            .progress(weight.toFloat())
            .tickCount(0)
            .indicatorColor(ContextCompat.getColor(requireContext(), R.color.cyan_300))
            .indicatorTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .indicatorTextSize(18)
            .thumbColor(ContextCompat.getColor(requireContext(), R.color.cyan_300))
            .thumbSize(20)
            .trackProgressColor(ContextCompat.getColor(requireContext(), R.color.cyan_300))
            .trackProgressSize(4)
            .trackBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
            .trackBackgroundSize(2)
            .onlyThumbDraggable(false)
            .build()
        viewModel.postWeight(weight.toDouble())

        seekBar.onSeekChangeListener = object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
                mBinding.weight = (seekParams?.progress)
                mBinding.executePendingBindings()
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                if (seekBar != null)
                    viewModel.postWeight(seekBar.progressFloat.toDouble())
            }
        }
        view!!.findViewById<FrameLayout>(R.id.fl_weight_seekBar_container).removeAllViews()
        view!!.findViewById<FrameLayout>(R.id.fl_weight_seekBar_container).addView(seekBar)

    }

    private fun calculateBmi(weight: Float? = 0F, height: Float? = 0F) {
    }

    /**
     * Reads the profile on IO and copies its birth date into the view model. Whichever of this and
     * getBmi assigns viewModel.birthDate last decides the value.
     */
    private fun getPainProfile() {
        GlobalScope.launch(Dispatchers.IO) {
            painProfile = MApp.pgDatabase!!.getPainProfileDao().getPainProfile()
            viewModel.birthDate = painProfile!!.birthDate
        }
    }

    /**
     * If the profile's gender equals Gender.MALE.value, the first set of coefficients is used; any
     * other value uses the second. Example: male, 70 kg, 170 cm, and a year difference of 30 for
     * birthDate gives 66.47 + 962.5 + 850.51 − 202.65 = 1676.83, which toInt truncates to "1676".
     * The weight and height strings must parse as floats.
     */
    fun calculateBmr(bmi: Bmi): String {
        return if (painProfile!!.gender == Gender.MALE.value) {
            (66.47f + 13.75f * bmi.weight.toFloat() + 5.003 * bmi.height.toFloat() - 6.755f * differCurrentPersianDatePerYear(
                bmi.birthDate, "/"
            )).toInt()
                .toString()
        } else {
            (655.1f + 9.563f * bmi.weight.toFloat() + 1.85 * bmi.height.toFloat() - 4.676f * differCurrentPersianDatePerYear(
                bmi.birthDate, "/"
            )).toInt()
                .toString()
        }
    }

    /**
     * Inserts the record, then reads back the record stored under today's date and writes the BMR
     * keyed by that record's id, since the object passed in was built with id 0. If the inserted
     * record's date is not today, as with a server record, the BMR goes to today's record if one
     * exists; otherwise nothing is written. bmiInserted is set at once, before the coroutine
     * finishes.
     */
    private fun insertBmiLocal(bmi: Bmi) {
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                val bmi_dao = MApp.pgDatabase!!.getBmiDao()
                bmi_dao.insertBmi(bmi)

                // insert bmr as well
                bmi_dao.getBmiByDate(persianCurrentDate())?.let { theBmi ->
                    MApp.pgDatabase!!.getBmrDao().updateBmrByBmiId(calculateBmr(theBmi), theBmi.id)
                }
            }
        }
        AppSchema.getInstance().bmiInserted = true
    }

    /**
     * Loads today's record on the main dispatcher. When none exists, lastBmi becomes null, which
     * later steers customOnBackPress to create a new record. A found record replaces the defaults
     * in the binding, the view model and both seek bars; an empty stored birth date falls back to
     * currentDate.
     */
    private fun getBmi() {
        GlobalScope.launch(Dispatchers.Main) {
            lastBmi = MApp.pgDatabase!!.getBmiDao().getBmiByDate(persianCurrentDate())
            lastBmi?.let {
                viewModel.birthDate = if (it.birthDate.isNullOrEmpty()) currentDate else it.birthDate
                mBinding.height = (it.height.toFloat().toInt())
                mBinding.weight = (it.weight.toFloat().toInt())
                viewModel.postHeight(it.height.toDouble())
                viewModel.postWeight(it.weight.toDouble())
                setHeightSeekBar(it.height.toFloat().toInt())
                setWeightSeekBar(it.weight.toFloat().toInt())
            }
        }
    }

    override fun onDateSelected(date: PersianCalendar?) {
        if (date == null) return
        calendar = date
        // Stored as year/month/day with no zero padding, so a single-digit month or day stays one
        // digit.
        viewModel.birthDate = calendar.persianYear.toString() + '/' + calendar.persianMonth + '/' + calendar.persianDay
        mBinding.executePendingBindings()
    }
    override fun onDismissed() {

    }

    companion object{
        /**
         * Lives in the companion, so every instance shares it: newInstance(false) turns the online
         * fetch off for all later fragments until another newInstance call turns it back on.
         */
        var checkBmi = true

        /**
         * The flag is written to the shared companion field, not into arguments, which get an
         * empty Bundle.
         */
        fun newInstance(checkBmiOnline: Boolean = true) = BmiFragment().apply {
            checkBmi = checkBmiOnline
            arguments = Bundle().apply {
            }
        }
    }
}

/*
 * Shows a daily calorie and protein summary for one of four day tabs: a base date and the three
 * days before it. It reads BMI, BMR and food entries from the local database, keyed by a formatted
 * date string. The base date is kept in calendar, and tab clicks, a picked date or the restored
 * btnState lead to showInfo. When the AppSchema flag is unset, showInfo first fetches a BMI from
 * the server through getLastBmiOnline and insertBmiLocal; otherwise it calls getBmr, which loads
 * or computes the BMR and fills the progress bars. painProfile, bmi and bmr are shared fields
 * written on IO coroutines and read by the later steps.
 */
package org.welvoria.school.v2.ui.bmr

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.orhanobut.dialogplus.DialogPlus
import ir.mivaTo.lib.AppSchema
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showWaitingDialog
import org.welvoria.school.controller.utils.differCurrentPersianDatePerDay
import org.welvoria.school.controller.utils.differCurrentPersianDatePerYear
import org.welvoria.school.controller.utils.getPDateTwoDigitFormat
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.controller.utils.painandgain.painCreateNewBmi
import org.welvoria.school.controller.utils.painandgain.painGetBmiByDate
import org.welvoria.school.controller.utils.painandgain.painInsertBmr
import org.welvoria.school.databinding.FragmentBmrBinding
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.enums.painandgain.Gender
import org.welvoria.school.model.painandgain.Bmi
import org.welvoria.school.model.painandgain.BmiProfile
import org.welvoria.school.model.painandgain.Bmr
import org.welvoria.school.model.painandgain.FoodAndFoodProgram
import org.welvoria.school.model.painandgain.PainProfile
import org.welvoria.school.v2.di.Injectable
import org.welvoria.school.v2.ui.bmi.BmiFragment
import org.welvoria.school.v2.utils.equalsTo
import org.welvoria.school.view.fragment.painandgain.student.bmr.BmrStudentProgramFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the date picker's Listener itself, so the picker's result arrives in onDateSelected and
 * onDismissed.
 */
class BmrFragment : BaseFragment(), Injectable, Listener{

    lateinit var mBinding: FragmentBmrBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so viewModelFactory must be set before
     * viewModel is first read, including by setTabDays and the tab click handlers.
     */
    private val viewModel: BmrViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Base date of the four tabs; the yesterday and earlier tabs are offsets from it, and getDate
     * turns it into the lookup key.
     */
    private var calendar = PersianCalendar()
    private var selectCalendar = PersianCalendar()
    /**
     * 0 selects the base day and -1, -2 or -3 the days before it; it is read from arguments on
     * view creation and written back there before leaving for the program screen.
     */
    var btnState: Int = 0
    var painProfile: PainProfile? = null
    var bmr: Bmr? = null
    var bmi: Bmi? = null
    var foodPrograms: List<FoodAndFoodProgram>? = null
    /**
     * Date key of the last load; calculateBmr stores it on the new Bmr row, and setTabDays
     * compares it with the current date to choose weekday names or month/day labels.
     */
    var lastSelectedCalendar: String = ""
    /**
     * Kept so the network callbacks can dismiss the dialog that getLastBmiOnline opened.
     */
    var waitingDialog: DialogPlus? = null
    val mHandler = Handler()

    companion object {
        @JvmStatic
        fun newInstance() = BmrFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the tab chosen before the fragment last left the screen; without arguments the
        // field keeps its default of 0.
        arguments?.let {
            btnState = it.getInt("btnState")
        }
        mBinding = FragmentBmrBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the profile early on IO, and getBmr reloads it before calculateBmr needs
        // it.
        getPainProfile()
        // Set before setTabDays so its comparison with the current date decides which label style
        // is shown.
        lastSelectedCalendar = getDate()
        mBinding.textToday.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnState = 0
                clearBackgroundOfButtons()
                v.setBackgroundResource(R.color.cyan_300)
                showInfo(calendar)
            }
        })
        mBinding.textYesterday.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnState = -1
                clearBackgroundOfButtons()
                v.setBackgroundResource(R.color.cyan_300)
                // The day offset is passed to getCalendarForDaysAgo as a negative count, while the
                // shown data still comes from the date in the base calendar via showInfo.
                showInfo(viewModel.getCalendarForDaysAgo(calendar, -1))
                // Field 5 is Calendar's day-of-month field; adding back the day just taken is
                // meant to return the base calendar, passed here itself rather than as the copy
                // daysBefore makes, to its original day.
                calendar.addPersianDate(5, 1)
            }
        })
        mBinding.text2DaysAgo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnState = -2
                clearBackgroundOfButtons()
                v.setBackgroundResource(R.color.cyan_300)
                showInfo(viewModel.getCalendarForDaysAgo( calendar,-2))
                calendar.addPersianDate(5, 2)
            }
        })
        mBinding.text3DaysAgo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnState = -3
                clearBackgroundOfButtons()
                v.setBackgroundResource(R.color.cyan_300)
                showInfo(viewModel.getCalendarForDaysAgo( calendar,-3))
                calendar.addPersianDate(5, 3)
            }
        })

        mBinding.btnCalendar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btnState = 0
                // Resets the tab to the base day; the picker cannot go past the base calendar's
                // year, and its choice comes back through onDateSelected.
                PersianDatePickerDialog(requireContext())
                    .setInitDate(selectCalendar, true)
                    .setTodayButtonVisible(true)
                    .setShowInBottomSheet(true)
                    .setMaxYear(calendar.persianYear)
                    .setListener(this@BmrFragment)
                    .show()
            }
        })

        // Sets the labels and then restores the saved tab through selectCurrentDay, which starts
        // the first data load.
        setTabDays()
        subscribe()
        // Saves the current tab into arguments so the same day is selected when this screen is
        // shown again, and passes the selected day's date string to the program screen; if
        // arguments is null nothing is saved.
        view.findViewById<FloatingActionButton>(R.id.btn_bmr_add).setOnClickListener {
            arguments?.putInt("btnState",btnState)
            val fragment= BmrStudentProgramFragment()
            val bundle= Bundle()
            bundle.putString("date",sendDate())
            fragment.arguments=bundle
            mFragmentNavigation.pushFragment(fragment)
        }
    }

    /**
     * Shown when the server BMI request fails; the first button retries after 700 ms, and the
     * second opens BmiFragment for manual entry. The isAdded checks stop it from running against a
     * detached fragment.
     */
    val failedMessage = object : Runnable {
        override fun run() {
            if (!isAdded) return
            showMessage(
                requireActivity(),
                null,
                "بازیابی اطلاعات BMI در حال حاضر امکان پذیر نمی باشد تمایل به ورود اطلاعات جدید دارید؟",
                getString(R.string.try_again),
                "ورود اطلاعات",
                {
                    Handler().postDelayed({ if (isAdded) getLastBmiOnline() }, 700)
                },
                {
                    mFragmentNavigation.pushFragment(BmiFragment.newInstance(false))
                })
        }
    }


    private fun setTabDays() {

        val currentDate = persianCurrentDate()
        // In this branch the tabs show today's title and weekday names for the three days before,
        // and the counters are reset to 0 used and the preset 1850 allowed, which is kept until
        // getBmr or calculateBmr replaces it.
        if (lastSelectedCalendar == currentDate || lastSelectedCalendar.isEmpty()) {
            mBinding.today = getString(R.string.title_today)
            mBinding.yesterday = viewModel.getWeekNameOfDaysAgo(calendar,1)
            mBinding.twoDaysAgo = viewModel.getWeekNameOfDaysAgo(calendar,2)
            mBinding.threeDaysAgo = viewModel.getWeekNameOfDaysAgo(calendar,3)
            mBinding.usedCalorie = 0
            mBinding.allowedCalorie = 1850
            mBinding.executePendingBindings()
        } else {
            // For a past date the tabs show month/day labels; checkDate rolls days 0 to -2 back
            // into the previous month.
            mBinding.today= "${calendar.persianMonth}/${calendar.persianDay}"
            mBinding.yesterday=
                checkDate((calendar.persianDay) - 1, calendar.persianMonth)
            mBinding.twoDaysAgo=
                checkDate((calendar.persianDay) - 2, calendar.persianMonth)
            mBinding.threeDaysAgo=
                checkDate((calendar.persianDay) - 3, calendar.persianMonth)
            mBinding.executePendingBindings()
        }
        selectCurrentDay(btnState)
    }


    private fun subscribe() {
        // Touching the delegate creates the view model.
        viewModel
    }

    /**
     * A null result is ignored by the when, and only a date before the current moment is accepted;
     * an accepted date replaces the base calendar and then reloads the data.
     */
    override fun onDateSelected(calendar: PersianCalendar?) {
        when {
            calendar!=null ->{
                if (calendar < PersianCalendar()) {
                    this.calendar = calendar
                    // Chooses weekday names when the picked day equals today, the same split as in
                    // setTabDays.
                    if (equalsTo(this.calendar , PersianCalendar())) {
                        mBinding.today = getString(R.string.title_today)
                        mBinding.yesterday = viewModel.getWeekNameOfDaysAgo(this.calendar,1)
                        mBinding.twoDaysAgo = viewModel.getWeekNameOfDaysAgo(this.calendar,2)
                        mBinding.threeDaysAgo = viewModel.getWeekNameOfDaysAgo(this.calendar,3)
                        mBinding.executePendingBindings()
                    } else {
                        mBinding.today= "${this.calendar.persianMonth}/${this.calendar.persianDay}"
                        mBinding.yesterday=
                            checkDate((this.calendar.persianDay) - 1, this.calendar.persianMonth)
                        mBinding.twoDaysAgo=
                            checkDate((this.calendar.persianDay) - 2, this.calendar.persianMonth)
                        mBinding.threeDaysAgo=
                            checkDate((this.calendar.persianDay) - 3, this.calendar.persianMonth)
                        mBinding.executePendingBindings()
                    }
                    showInfo(this.calendar)
                }
                else
                    showMessage(
                        requireContext(),
                        "خطا در اتنخاب تاریخ",
                        "شما قادر به انتخاب تاریخ تا امروز  ${persianCurrentDate()} هستید !",
                        getString(R.string.yes),
                        null,
                        null,
                        null,
                    )
            }
        }
    }

    private fun checkDate(day: Int, month: Int): String {

        // Day 0, -1 and -2 roll back into the previous month. Months 1 to 7 are treated as 31 days
        // and later months as 30, so 0 in month 8 becomes "7/30" and -1 in month 3 becomes "2/30".
        // Month 1 wraps to month 12, whose last day (29, or 30 in a leap year) is read from the
        // base calendar; sendDate takes the year from it too. Day values below -2 fall through
        // and produce "month/-3".
        when (day) {
            0 -> {
                if (month <= 7) {
                    // For month 1 the label takes Esfand's day from daysBefore; with base 1/1, day
                    // 0 asks daysBefore(1), which lands on Esfand's last day.
                    return if (month == 1) "12/${daysBefore(calendar.persianDay).persianDay}" else "${month - 1}/31"
                }
                return "${month - 1}/30"
            }
            -1 -> {
                if (month <= 7) {
                    // With base 1/1 in a common year, day -1 asks daysBefore(2) and gets 12/28;
                    // with base 1/2 and offset 3 it asks daysBefore(3), which is the same day.
                    return if (month == 1) "12/${daysBefore(calendar.persianDay + 1).persianDay}" else "${month - 1}/30"
                }
                return "${month - 1}/29"
            }
            -2 -> {
                if (month <= 7) {
                    return if (month == 1) "12/${daysBefore(calendar.persianDay + 2).persianDay}" else "${month - 1}/29"
                }
                return "${month - 1}/28"
            }
        }
        return "$month/$day"
    }

    /** The base day moved [days] back, on a copy, so that the year and Esfand's length come out right. */
    private fun daysBefore(days: Int) = viewModel.getCalendarForDaysAgo(calendar.clone() as PersianCalendar, -days)

    /**
     * Builds "year/month/day" for the selected tab and formats it with getPDateTwoDigitFormat. The
     * year comes from daysBefore, so with base 1/1 and btnState -1 the previous year goes with the
     * 12/… label from checkDate; any btnState other than 0 to -3 returns null.
     */
    private fun sendDate(): String? {
        var date: String? = null
        when (btnState) {
            0 -> {
                // For the base day checkDate always takes the "month/day" path, since a calendar
                // day is at least 1.
                date =  getPDateTwoDigitFormat("/",
                    "${this.calendar.persianYear}/${checkDate(
                        (this.calendar.persianDay),
                        this.calendar.persianMonth
                    )}"
                )
            }
            -1 -> {
                date = getPDateTwoDigitFormat("/",
                    "${daysBefore(1).persianYear}/${checkDate(
                        (this.calendar.persianDay) - 1,
                        this.calendar.persianMonth
                    )}"
                )
            }
            -2 -> {
                date = getPDateTwoDigitFormat("/",
                    "${daysBefore(2).persianYear}/${checkDate(
                        (this.calendar.persianDay) - 2,
                        this.calendar.persianMonth
                    )}"
                )
            }
            -3 -> {
                date = getPDateTwoDigitFormat("/",
                    "${daysBefore(3).persianYear}/${checkDate(
                        (this.calendar.persianDay) - 3,
                        this.calendar.persianMonth
                    )}"
                )
            }
        }
        return date
    }

    private fun selectedDate() {
        if (differCurrentPersianDatePerDay(getDate(), "/") > 3) {
            mBinding.today= "${this.calendar.persianMonth}/${this.calendar.persianDay}"
            mBinding.yesterday=
                "${this.calendar.persianMonth}/${(this.calendar.persianDay) - 1}"
            mBinding.twoDaysAgo=
                "${this.calendar.persianMonth}/${(this.calendar.persianDay) - 2}"
            mBinding.threeDaysAgo=
                "${this.calendar.persianMonth}/${(this.calendar.persianDay) - 3}"
            mBinding.executePendingBindings()
            selectTodayTextView()
        } else {
            selectDayTextView(differCurrentPersianDatePerDay(getDate(), "/"))
        }
        showInfo(this.calendar)
    }

    private fun countDb() {
        GlobalScope.launch(Dispatchers.IO) {
            val foodProgs = MApp.pgDatabase!!.getFoodDao().getAllFoodPrograms()
            for (f in foodProgs) {
                Log.d("foodProgs", f.bmrId.toString())
            }
            Log.d("foodProgs", foodProgs.size.toString())
            val exerciseProgs = MApp.pgDatabase!!.getExerciseDao().getAllExercisePrograms()
            Log.d("exerciseProgs", exerciseProgs.size.toString())
        }
    }

    /**
     * Resets all four tabs first, so exactly one tab is highlighted after each selection.
     */
    private fun clearBackgroundOfButtons() {
        mBinding.textToday.setBackgroundResource(android.R.color.transparent)
        mBinding.textYesterday.setBackgroundResource(android.R.color.transparent)
        mBinding.text2DaysAgo.setBackgroundResource(android.R.color.transparent)
        mBinding.text3DaysAgo.setBackgroundResource(android.R.color.transparent)
    }

    private fun selectDayTextView(day: Int) {
        when (day) {
            0 -> {
                clearBackgroundOfButtons()
                mBinding.textToday.setBackgroundResource(R.color.cyan_300)

            }
            1 -> {
                clearBackgroundOfButtons()
                mBinding.textYesterday.setBackgroundResource(R.color.cyan_300)

            }
            2 -> {
                clearBackgroundOfButtons()
                mBinding.text2DaysAgo.setBackgroundResource(R.color.cyan_300)

            }
            3 -> {
                clearBackgroundOfButtons()
                mBinding.text3DaysAgo.setBackgroundResource(R.color.cyan_300)

            }

            else -> {
                selectTodayTextView()
            }
        }
    }

    /**
     * Same steps as the matching tab clicks, run from setTabDays to restore the tab saved in
     * btnState; it highlights the tab and loads its data.
     */
    private fun selectCurrentDay(day: Int) {
        when (day) {
            0 -> {
                clearBackgroundOfButtons()
                mBinding.textToday.setBackgroundResource(R.color.cyan_300)
                showInfo(this.calendar)
            }
            -1 -> {
                clearBackgroundOfButtons()
                mBinding.textYesterday.setBackgroundResource(R.color.cyan_300)

                showInfo(viewModel.getCalendarForDaysAgo(this.calendar,-1))
                // Moves the base calendar forward again by the offset given just above, matching
                // the restore step in the yesterday click handler.
                this.calendar.addPersianDate(5, 1)
            }
            -2 -> {
                clearBackgroundOfButtons()
                mBinding.text2DaysAgo.setBackgroundResource(R.color.cyan_300)
                showInfo(viewModel.getCalendarForDaysAgo(this.calendar,-2))
                this.calendar.addPersianDate(5, 2)
            }
            -3 -> {
                clearBackgroundOfButtons()
                mBinding.text3DaysAgo.setBackgroundResource(R.color.cyan_300)
                showInfo(viewModel.getCalendarForDaysAgo(this.calendar, -3))
                this.calendar.addPersianDate(5, 3)
            }
        }
    }

    private fun selectTodayTextView() {
        clearBackgroundOfButtons()
        mBinding.textToday.setBackgroundResource(R.color.cyan_300)
    }

    /**
     * Loads data for the date held in the base calendar. With no BMI flagged as inserted, it
     * fetches one from the server first, and a successful fetch comes back here through
     * insertBmiLocal; otherwise it records the date key and calls getBmr.
     */
    private fun showInfo(calendar: PersianCalendar) {
        if (!AppSchema.getInstance().bmiInserted) {
            getLastBmiOnline()
        } else {
            lastSelectedCalendar = getDate()
            getBmr(lastSelectedCalendar)
        }
    }

    /**
     * Shown when the server has no BMI for this user, after 700 ms: the first button opens
     * BmiFragment, and the second sets homeId to "0" and sends a tile with the simple event and
     * serverId 0 to eventClick.
     */
    private fun forceInputBmi() {

        Handler().postDelayed(object : Runnable {
            override fun run() {
                showMessage(
                    requireContext(),
                    null,
                    "لطفا قبل از ورود به این بخش اطلاعات BMI خود را وارد کنید.",
                    getString(R.string.yes),
                    getString(R.string.yes_latter),
                    {
                            mFragmentNavigation.pushFragment(BmiFragment.newInstance(false))


                    },
                    {

                        val bmi= TileAdapterModel()
                        bmi.event=AppSchema.getInstance().simple
                        bmi.serverId=0
                        AppSchema.getInstance().homeId = "0"
                       eventClick(bmi)

                    }
                )
            }
        }, 700)
    }

    /**
     * Posts the user's mobile number under the form key to the topic endpoint and expects a JSON
     * array of BmiProfile. A non-empty list stores its first entry locally; an empty list asks for
     * manual entry, and a failed or unsuccessful call shows failedMessage after 700 ms.
     */
    internal fun getLastBmiOnline() {
        waitingDialog = showWaitingDialog(
            requireActivity(),
            null,
            "در حال دریافت اطلاعات...",
            null,
            null
        )
        val topicId = 250
        val tabMobile = "Value_1278"

        val params = HashMap<String, String>()
        params[tabMobile] = getMobile(MApp.applicationContext())
        ApiService.apiInterface.getPainData(
            "https://service.example/Api/Flow/mapProcess/$topicId",
            params
        ).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                if (response.isSuccessful) {
                    waitingDialog?.dismiss()
                    val gson = Gson()
                    // response.body() is asserted non-null, so a successful response with an empty
                    // body throws here before the list check.
                    val list = gson.fromJson(response.body()!!, Array<BmiProfile>::class.java).toList()
                    if (list.isNotEmpty()) {
                        list[0].run {
                            // Copies only the first profile into a new Bmi with id 0; any further
                            // entries in the array are not used.
                            insertBmiLocal(
                                Bmi(
                                    0,
                                    list[0].weight,
                                    list[0].height,
                                    list[0].bmi,
                                    list[0].birthDate,
                                    list[0].bmiDate
                                )
                            )
                        }
                    } else {
                        forceInputBmi()
                    }
                } else {
                    waitingDialog?.dismiss()
                    Handler().removeCallbacks(failedMessage)
                    Handler().postDelayed(failedMessage, 700)
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                waitingDialog?.dismiss()
                Handler().removeCallbacks(failedMessage)
                Handler().postDelayed(failedMessage, 700)
            }
        })
    }

    /**
     * The insert runs on an IO coroutine while the flag is set and showInfo runs right away on
     * this thread. Because the flag is set, showInfo goes on to getBmr and does not fetch again.
     */
    private fun insertBmiLocal(bmi: Bmi) {
        GlobalScope.launch(Dispatchers.IO) {
            MApp.pgDatabase!!.getBmiDao().insertBmi(bmi)
        }
        AppSchema.getInstance().bmiInserted = true
        showInfo(calendar)
    }

    /**
     * Builds "year/month/day" from the base calendar and formats it with getPDateTwoDigitFormat;
     * the result is the key for BMI, BMR and food lookups in getBmr.
     */
    private fun getDate(): String {
        return getPDateTwoDigitFormat("/",
            this.calendar.persianYear.toString() + "/" + this.calendar.persianMonth + "/" + this.calendar.persianDay
        )
    }

    /**
     * First reads on IO the profile, the BMI for the date (creating one if missing), the stored
     * BMR or a computed one, and the day's food entries. It then returns to the main thread and
     * fills the calorie and protein views, after checking the view still exists.
     */
    private fun getBmr(date: String) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                painProfile = MApp.pgDatabase!!.getPainProfileDao().getPainProfile()
                val bmrDao = MApp.pgDatabase!!.getBmrDao()
                val foodDao = MApp.pgDatabase!!.getFoodDao()
                this@BmrFragment.bmi = painGetBmiByDate(date)
                if (this@BmrFragment.bmi == null) {
                    this@BmrFragment.bmi=painCreateNewBmi(date)
                }
                this@BmrFragment.bmr = bmrDao.getBmrByDate(date)
                if (this@BmrFragment.bmr != null) {
                    // A BMR stored for this date supplies the allowed calories, and calculateBmr
                    // is only used when none is stored.
                    mBinding.allowedCalorie = this@BmrFragment.bmr!!.calorie.toInt()
                } else {
                    calculateBmr()
                }
                foodPrograms = foodDao.todayFoods(date)
            }
            if (!isAdded || view == null) return@launch
            // Each food adds gram times calorie to the calorie total and gram times protein to the
            // protein total. The bars and texts are rewritten on every pass, so they end up
            // showing the full sums.
            if (foodPrograms != null && foodPrograms!!.isNotEmpty()) {
                var totalCarbohydrate = 0f
                var totalProtein = 0f
                for (f in foodPrograms!!) {
                    totalCarbohydrate += f.gram.toFloat() * f.calorie.toFloat()
                    requireView().findViewById<CircularProgressBar>(R.id.progressBarCalories).progress = totalCarbohydrate
                    requireView().findViewById<CircularProgressBar>(R.id.progressBarCalories).progressMax=setMaxCalorie(mBinding.allowedCalorie.toFloat())

                    totalProtein += f.gram.toFloat() * f.protein.toFloat()
                    requireView().findViewById<ProgressBar>(R.id.progressBarProtein).progress = totalProtein.toInt()
                    requireView().findViewById<ProgressBar>(R.id.progressBarProtein).max=getMaxProtein()

                    mBinding.usedCalorie = totalCarbohydrate.toInt()
                    requireView().findViewById<TextView>(R.id.tv_used_protein).text =
                        requireContext().getString(R.string.value_progress_bar_protein) + " " + totalProtein.toInt().toString() +"  گرم"
                }
            } else {
                // With no food entries, both bars are set to zero progress and the maxima still
                // follow the allowed calories and the BMI weight.
                requireView().findViewById<CircularProgressBar>(R.id.progressBarCalories).progress = 0f
                requireView().findViewById<CircularProgressBar>(R.id.progressBarCalories).progressMax=setMaxCalorie(mBinding.allowedCalorie.toFloat())

                requireView().findViewById<ProgressBar>(R.id.progressBarProtein).progress = 0f.toInt()
                requireView().findViewById<ProgressBar>(R.id.progressBarProtein).max=getMaxProtein()

                mBinding.usedCalorie = 0

                requireView().findViewById<CircularProgressBar>(R.id.progressBarCalories).progress = 0f
                requireView().findViewById<CircularProgressBar>(R.id.progressBarCalories).progressMax=setMaxCalorie(mBinding.allowedCalorie.toFloat())

                requireView().findViewById<ProgressBar>(R.id.progressBarProtein).progress = 0f.toInt()
                requireView().findViewById<ProgressBar>(R.id.progressBarProtein).max=getMaxProtein()

                mBinding.usedCalorie = 0f.toInt()
                requireView().findViewById<TextView>(R.id.tv_used_protein).text =
                    requireContext().getString(R.string.value_progress_bar_protein) + " " + 0f.toInt()
                        .toString() + " گرم"

            }
        }
    }


    /**
     * Scales the bar maximum so the allowed amount fills 75% of it: 1850 allowed gives a maximum
     * of about 2466.7.
     */
    fun setMaxCalorie(calorie: Float):Float{
        return calorie*100/75
    }



    /**
     * Multiplies weight by 0.8, truncates, and then applies the same 75% scaling with integer
     * division: a weight of 70 gives 56, then 5600 / 75 = 74. bmi must already be loaded by
     * getBmr.
     */
    internal fun getMaxProtein(): Int {
        return (bmi!!.weight.toFloat()*0.8).toInt()*100/75
    }

    /**
     * Harris–Benedict coefficients, using the BMI's weight, height and the age in years from its
     * birth date. For example, a male with weight 70, height 175 and age 30 gets 66.47 + 962.5 +
     * 875.525 - 202.65 = 1701.845, stored as 1701. The result is then saved as a Bmr for
     * lastSelectedCalendar linked to the BMI id.
     */
    internal fun calculateBmr() {
        GlobalScope.launch(Dispatchers.Main) {
            if (bmi != null) {
                // painProfile is asserted non-null; getBmr loads it on IO before it calls this
                // method.
                if (painProfile!!.gender == Gender.MALE.value) {
                    mBinding.allowedCalorie = (66.47f + 13.75f * bmi!!.weight.toFloat() + 5.003 * bmi!!.height.toFloat() - 6.755f * differCurrentPersianDatePerYear(bmi!!.birthDate, "/")).toInt()
                } else {
                    mBinding.allowedCalorie = (655.1f + 9.563f * bmi!!.weight.toFloat() + 1.85 * bmi!!.height.toFloat() - 4.676f * differCurrentPersianDatePerYear(bmi!!.birthDate, "/")).toInt()
                }
                mBinding.executePendingBindings()
                bmr = Bmr(0, mBinding.allowedCalorie.toString(), lastSelectedCalendar, bmi!!.id)
                withContext(Dispatchers.IO) { painInsertBmr(bmr!!) }
            }
        }
    }

    private fun getPainProfile() {
        GlobalScope.launch(Dispatchers.IO) {
            painProfile = MApp.pgDatabase!!.getPainProfileDao().getPainProfile()
        }
    }

    /**
     * The Listener requires this method; closing the picker without a choice leaves the tab and
     * base date unchanged.
     */
    override fun onDismissed() {

    }
}

/*
 * Shows a registration form that collects name, family name, a birth date from a Persian date
 * picker, an optional referral code and an access-group choice. onCreateView inflates the layout,
 * then onViewCreated wires the buttons and loads access groups on an IO thread to build one radio
 * row per group. Picking a row updates the shared gender field and calls checkAccessGroup. The
 * picker writes birthDate through the Listener callbacks. validate checks the fields, inserts a
 * PainProfile built from gender and birthDate, saves the fields to MSharePk and posts a login-step
 * event.
 */
package org.welvoria.school.view.fragment.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.MButton
import ir.mivaTo.lib.view.MEditText
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.utils.checkAccessGroup
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.enums.painandgain.Gender
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.painandgain.PainProfile
import org.greenrobot.eventbus.EventBus

/**
 * Implements the date picker's Listener so the dialog reports back to onDateSelected and
 * onDismissed on this fragment.
 */
class RegisterFragment : Fragment(), Listener {

    companion object {
        /**
         * Bundle key that newInstance writes and onViewCreated reads.
         */
        private var SOLUTION = "soloution"
        /**
         * Puts the given string into the arguments under SOLUTION before the fragment is attached.
         */
        fun newInstance(type: String): RegisterFragment {
            val myFragment = RegisterFragment()
            val args = Bundle()
            args.putSerializable(SOLUTION, type)
            myFragment.arguments = args
            return myFragment
        }
    }

    /**
     * Set in onViewCreated from MSharePk. When false the referral-code card is hidden and validate
     * skips the referral-code check.
     */
    private var refCodeStatus: Boolean = false

    /**
     * Filled on an IO thread by getAccessItems and then read on the main thread to build the radio
     * rows.
     */
    private var accessList: List<AccessGroups> = arrayListOf()
    /**
     * Maps each access group's accessId to its inflated row, so a click can check its own radio
     * and uncheck every other one.
     */
    private var radioItems: HashMap<Int, View> = hashMapOf()
    /**
     * Starts as MALE and is changed by the first radio row or by a click. insertPainProfile stores
     * whatever value it holds when the form is submitted.
     */
    private var gender: Gender = Gender.MALE

    /**
     * Passed to the picker as its initial date and replaced by each selection, so reopening the
     * picker starts at the last chosen date.
     */
    private var calendar: PersianCalendar = PersianCalendar()
    /**
     * Stays null until a date is picked, and validate rejects a null or empty value.
     */
    private var birthDate: String? = null
    private val maleAccessId = 1148
    /**
     * A row whose accessId equals this value sets gender to FEMALE.
     */
    private var femaleAccessId = 1149

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap opens a new bottom-sheet picker that only offers years 1300 through 1400.
        requireView().findViewById<AppCompatButton>(R.id.btn_birthday_date).setOnClickListener {
            val picker = PersianDatePickerDialog(requireContext())
                .setInitDate(calendar, true)
                .setTodayButtonVisible(true)
                .setShowInBottomSheet(true)
                .setMinYear(1300)
                .setMaxYear(1400)
                .setListener(this)
            picker.show()
            return@setOnClickListener
        }
        try {
            // loading arguments
            val solutionId = requireArguments().getInt(SOLUTION, 0)
            // Uses the AppSchema refCode key as a boolean flag here, while validate writes the
            // same key as a string.
            refCodeStatus =
                MSharePk.getBoolean(requireActivity(), AppSchema.instance.refCode, false)
            if (!refCodeStatus) isShow(
                false,
                requireView().findViewById<CardView>(R.id.cv_register_refcode)
            )
            requireView().findViewById<MButton>(R.id.btn_register_submit).setOnClickListener {
                validate()
            }

            requireView().findViewById<LinearLayout>(R.id.ll_edit_mobile_register)
                .setOnClickListener {
                    // Posts login step "0", which lets the user go back and change the mobile
                    // number.
                    EventBus.getDefault().post(Event(AppSchema.instance.loginStep, "0"))
                }
            // The access groups are read on IO, and the views are then built back on Main.
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) { getAccessItems() }
                // The fragment may have been detached while the IO read ran, so this stops before
                // touching requireView.
                if (!isAdded || this@RegisterFragment.view == null) return@launch
                if (accessList.isEmpty())
                    return@launch
                val inflater = LayoutInflater.from(requireContext())
                for (i in 0 until accessList.size) {
                    val radio = accessList[i]
                    val radioView: View = inflater.inflate(R.layout.partial_access_group_radio_item,
                        null, )
                    // Giving the row its accessId as its view id lets the click handler match the
                    // clicked view against the radioItems keys.
                    radioView.id = radio.accessId
                    requireView().findViewById<LinearLayout>(R.id.ll_container_inflater)
                        .addView(radioView)
                    val radioLayoutItem = radioView.findViewById<TextView>(R.id.radio_item_txt)
                    val radioItem = radioView.findViewById<RadioButton>(R.id.radio_item)
                    // Only the first row starts checked, so a default group and gender apply
                    // before the user taps anything.
                    radioItem.isChecked = (i == 0)
                    // if first radio item
                    if (i == 0) {
                        // Applies the default selection for the first group and waits for it
                        // before continuing. The attached check is repeated afterwards because
                        // this waits on IO.
                        withContext(Dispatchers.IO) {
                            checkAccessGroup(accessList, radio.accessId)
                        }
                        gender =
                            if (radio.accessId == femaleAccessId || radio.title.contains("خانم")) {
                                Gender.FEMALE
                            } else {
                                Gender.MALE
                            }
                        if (!isAdded || this@RegisterFragment.view == null) return@launch
                    }

                    radioLayoutItem.text = radio.title
                    radioItems[radio.accessId] = radioView

                    // Checks only the clicked row's radio. Only the matching group runs
                    // checkAccessGroup in the background and sets gender.
                    radioView.setOnClickListener {
                        for ((key, value) in radioItems) {
                            val rd = value.findViewById<RadioButton>(R.id.radio_item)
                            rd.isChecked = it.id == key
                            // only the selected item sets the access group and the gender
                            if (it.id != key) continue
                            for (u in accessList) {
                                if (u.accessId == key) {
                                    // This fire-and-forget launch is not awaited, so gender is set
                                    // before checkAccessGroup finishes.
                                    GlobalScope.launch {
                                        withContext(Dispatchers.IO) {
                                            checkAccessGroup(
                                                accessList,
                                                u.accessId,
                                            )
                                        }
                                    }
                                    gender =
                                        if (u.accessId == femaleAccessId || u.title.contains("خانم")) {
                                            Gender.FEMALE
                                        } else {
                                            Gender.MALE
                                        }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

    }

    /**
     * Stops at the first failing field and shows its message. The order is name, family name,
     * birth date, then the referral code if it is required.
     */
    private fun validate() {
        if (requireView().findViewById<MEditText>(R.id.et_register_name).text!!.isEmpty()) {
            showMessage(requireContext(),
                null,
                requireContext().getString(R.string.error_name),
                requireContext().getString(R.string.yes),
                null,
                null
            )
            return
        }
        if (requireView().findViewById<MEditText>(R.id.et_register_family).text!!.isEmpty()) {
            showMessage(requireActivity(), null,
                requireContext().getString(R.string.error_family),
                requireContext().getString(R.string.yes),
                null, null
            )
            return
        }
        if (birthDate.isNullOrEmpty()) {
            showMessage(requireActivity(), null,
                requireContext().getString(R.string.error_birthDate),
                requireContext().getString(R.string.yes),
                null, null
            )
            return
        }
        if (refCodeStatus) {
            // if refcode is required
            val refCode = requireView().findViewById<MEditText>(R.id.et_register_refcode).text!!
            // A referral code needs at least 6 characters.
            if (refCode.isEmpty() || refCode.length < 6) {
                showMessage(
                    requireActivity(),
                    null,
                    getString(R.string.error_refcode),
                    getString(R.string.yes),
                    null, null

                )
                return
            }
        }

        // The profile insert finishes on IO before any preference is written or the next step is
        // posted.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) { insertPainProfile() }
            // Returns early if the fragment was detached during the insert, so nothing is saved
            // and no event is posted.
            if (!isAdded || view == null) return@launch
            MSharePk.putString(
                requireContext(),
                AppSchema.instance.name,
                requireView().findViewById<MEditText>(R.id.et_register_name).text.toString().trim()
            )
            MSharePk.putString(
                requireContext(),
                AppSchema.instance.family,
                requireView().findViewById<MEditText>(R.id.et_register_family).text.toString()
                    .trim()
            )
            // The referral-code field is saved even when its card is hidden, in which case it may
            // be empty.
            MSharePk.putString(
                requireContext(),
                AppSchema.instance.refCode,
                requireView().findViewById<MEditText>(R.id.et_register_refcode).text.toString()
                    .trim()
            )
            // This cannot be null here because validate returned earlier on a null or empty
            // birthDate.
            MSharePk.putString(
                requireContext(),
                AppSchema.instance.birthDate,
                birthDate!!
            )
            // Posting login step "1" moves the flow past registration.
            EventBus.getDefault().post(Event(AppSchema.instance.loginStep, "1"))
        }

        // put some data in shard Pk

    }

    /**
     * Builds a zero-padded year/month/day string. For example, year 1375, month 3 and day 7 give
     * "1375/03/07", which is shown on the button and stored in birthDate.
     */
    override fun onDateSelected(persianCalendar: PersianCalendar?) {
        if (persianCalendar != null) {
            calendar = persianCalendar
            val month =
                if (persianCalendar.persianMonth.toString().length == 1)
                    "0" + persianCalendar.persianMonth.toString()
                else
                    persianCalendar.persianMonth.toString()
            val day =
                if (persianCalendar.persianDay.toString().length == 1)
                    "0" + persianCalendar.persianDay.toString()
                else
                    persianCalendar.persianDay.toString()
            birthDate =
                persianCalendar.persianYear.toString() + "/" + month + "/" + day
            requireView().findViewById<AppCompatButton>(R.id.btn_birthday_date).text = birthDate!!
        }
    }

    override fun onDismissed() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here, since the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.frg_register, container, false)
    }

    /**
     * Inserts a profile with id 0, the numeric value of the current gender and the validated
     * birthDate.
     */
    private suspend fun insertPainProfile() {
        MApp.pgDatabase!!.getPainProfileDao()
            .insertPainProfile(PainProfile(0, gender.value, birthDate!!))
    }

    private suspend fun getAccessItems() {
        // Replaces accessList with the stored groups. An empty result makes onViewCreated skip
        // building any rows.
        accessList = MApp.database!!.getAccessGroupsDao().getAccessGroups()
    }
}

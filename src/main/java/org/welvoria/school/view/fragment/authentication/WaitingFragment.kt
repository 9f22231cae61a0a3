/*
 * Runs the code-entry step of sign-in: the user types a verification code, and it is sent along
 * with the name, family and birth date saved in preferences. On success it queues four data
 * workers, stores the profile and intro list, and posts loginStep "4" on the EventBus. Resending
 * the code or asking for a voice call restarts a 90-second countdown held in the companion's
 * shared downTimer, and the retry options stay hidden until it finishes. EventBus delivery is live
 * only between onStart and onStop. Error dialogs are posted one second later through mHandler.
 */
package org.welvoria.school.view.fragment.authentication

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telbevo.fragmentstepperproject.OnFragmentInteractionListener

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.DownTimer
import ir.mivaTo.lib.Utils

import kotlinx.android.synthetic.main.frg_waiting.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.hideKeyboard
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.initGetPainDataWorker
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.controller.utils.painandgain.painInsertPainProfile
import org.welvoria.school.model.Intro
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.eventBus.LoginEvents
import org.welvoria.school.model.painandgain.DataType
import org.welvoria.school.model.painandgain.PainApiData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
class WaitingFragment : Fragment() {
    /**
     * Set in onAttach, and cleared again in both onDestroyView and onDetach.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Bound to the looper of the thread that builds the fragment. Every post below first removes
     * the same runnable, so at most one copy of each dialog is pending at a time.
     */
    private var mHandler = Handler()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireArguments().getInt(SOLUTION, 0)

        // Assigning paintFlags replaces any existing flags with underline alone rather than adding
        // it.
        tv_waiting_resend_code.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tv_waiting_voice_call.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        tv_waiting_voice_call.setOnClickListener {
            showLoading(pv_waiting_code, anim_loading)
            callToUser()
        }

        tv_waiting_resend_code.setOnClickListener {
            showLoading(pv_waiting_code, anim_loading)
            resendCode()
        }
        ll_edit_mobile_waiting.setOnClickListener {
            // Stops the shared timer and resets it to 90,000 ms with 1,000 ms ticks before posting
            // step "0" on loginStep. A later start then counts the full period.
            downTimer.pause()
            downTimer.cancel()
            downTimer.totalTime = (1000 * 90).toLong()
            downTimer.intervalTime = 1000
            EventBus.getDefault()
                    .post(Event(AppSchema.instance.loginStep, "0"))
        }
        // 6 = IME_ACTION_DONE, 4 = IME_ACTION_SEND
        et_waiting_active_code.setOnEditorActionListener { v, actionId, event ->
            if (actionId == 6 || actionId == 4) {
                hideKeyboard(requireContext(), view)
                showLoading(pv_waiting_code, anim_loading)
                submitRegister()
                return@setOnEditorActionListener true
            }
            false
        }

        et_waiting_active_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(code: Editable?) {
                // The submit card is shown once the field holds exactly six characters. This
                // watcher never hides it again if the text gets shorter.
                if (code!!.length == 6) {
                    isShow(true, cv_waiting_submit)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Shows the loading view first; submitRegister or its error dialogs are responsible for
        // hiding it.
        btn_submit_waiting.setOnClickListener {
            showLoading(pv_waiting_code, anim_loading)
            submitRegister()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_waiting, container, false)
    }

    override fun onStart() {
        super.onStart()
        // EventBus needs at least one @Subscribe method to register, and onEvent supplies it.
        // Pairing this with the unregister in onStop keeps deliveries to the started state.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers on the UI thread, so setText can touch the view. Only the
     * "SET_REGISTER_CODE" message is handled; its contents fill the code field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        when (event.message) {
            "SET_REGISTER_CODE" -> et_waiting_active_code.setText(event.contents)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the shared timer so its tick and finish callbacks stop writing into this
        // fragment's views after they are gone.
        downTimer.cancel()
        listener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() +
                        " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Requests a voice call by posting callOpt = true with a token built from the stored mobile
     * and the app key. A successful, non-empty reply hides the options and submit card and
     * restarts the countdown. An unsuccessful reply only hides the loading view and shows no
     * message.
     */
    private fun callToUser() {
        if (!requireContext().isNetworkAvailable()) {
            showMessage(requireContext(), null, getString(R.string.internet_error), getString(R.string.yes))
            return
        }
        val requestData = JsonObject()
        requestData.addProperty("callOpt", true)

        ApiService.apiInterface.call(
            Utils.instance.getuserToken(
                getMobile(requireActivity()),
                MApp.dataParser.appKey
            ), requestData
        ).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                hideLoading(pv_waiting_code, anim_loading)
                if (response.isSuccessful && response.body() != null) {
                    try {
                        isShow(false, ll_waiting_opt)
                        isShow(false, cv_waiting_submit)
                        runTimer()
                    } catch (e: Exception) {
                        showMessage(requireContext(), null, getString(R.string.send_error), getString(R.string.yes))
                    }
                }
            }

            // The loading view is hidden when this request fails.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                hideLoading(pv_waiting_code, anim_loading)
                showMessage(requireContext(), null, getString(R.string.send_error), getString(R.string.yes))
            }
        })

    }

    /**
     * Replaces the companion timer with a fresh DownTimer instead of reusing the old one. The
     * listener is attached after start. INVISIBLE keeps the hidden views' layout space, so the
     * screen does not shift.
     */
    private fun runTimer() {
        ll_waiting_opt.visibility = View.INVISIBLE
        cv_waiting_submit.visibility = View.INVISIBLE

        downTimer = DownTimer()
        downTimer.totalTime = (1000 * 90).toLong()
        downTimer.intervalTime = 1000

        downTimer.start()

        downTimer.setTimerLiener(object : DownTimer.TimeListener {
            override fun onInterval(remainTime: Long) {
                try {
                    // Integer division drops the remainder: a remainTime of 45,500 ms is shown as
                    // 45.
                    val second = remainTime / 1000

                    tv_waiting_second.text = second.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // On finish, the counter reads "00" and the resend/call options and submit card become
            // visible again, which re-enables a retry.
            override fun onFinish() {
                try {
                    downTimer.cancel()
                    tv_waiting_second.text = "00"

                    isShow(true, ll_waiting_opt)
                    isShow(true, cv_waiting_submit)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Works like callToUser but asks for a new code with no request body. On success it only
     * restarts the countdown; runTimer itself hides the options.
     */
    private fun resendCode() {
        if (!requireContext().isNetworkAvailable()) {
            showMessage(requireContext(), null, getString(R.string.internet_error), getString(R.string.yes))
            return
        }
        ApiService.apiInterface.requestCode(
            Utils.instance.getuserToken(
                getMobile(requireActivity()),
                MApp.dataParser.appKey
            )
        ).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                hideLoading(pv_waiting_code, anim_loading)
                if (response.isSuccessful && response.body() != null) {
                    try {
                        runTimer()
                    } catch (e: Exception) {
                        showMessage(requireContext(), null, getString(R.string.send_error), getString(R.string.yes))
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                hideLoading(pv_waiting_code, anim_loading)
                showMessage(requireContext(), null, getString(R.string.send_error), getString(R.string.yes))
            }
        })
    }

    /**
     * Builds four text/plain request parts. The code is trimmed from the field, and the other
     * three come from preferences with "" as the default. The network check comes after the parts
     * are built.
     */
    fun submitRegister() {
        try {
            MSharePk.getString(requireActivity(), AppSchema.instance.refCode, "")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val code =
            MediaType.parse("text/plain").let {
                RequestBody.create(
                    it,
                    et_waiting_active_code.text.toString().trim()
                )
            }
        val name = MediaType.parse("text/plain").let {
            RequestBody.create(
                it,
                MSharePk.getString(requireActivity(), AppSchema.instance.name, "")!!
            )
        }
        val family = MediaType.parse("text/plain").let {
            RequestBody.create(
                it,
                MSharePk.getString(requireActivity(), AppSchema.instance.family, "")!!
            )
        }
        val birthDate = MediaType.parse("text/plain").let {
            RequestBody.create(
                it,
                MSharePk.getString(requireActivity(), AppSchema.instance.birthDate, "")!!
            )
        }

        // When offline, nothing is sent; one second later a dialog offers to retry, and a retry
        // calls this method again.
        if (!requireContext().isNetworkAvailable()) {
            mHandler.removeCallbacks(netMessageRunnable)
            mHandler.postDelayed(netMessageRunnable, 1000)
            return
        }

        persianCurrentDate()
        // Queues a log entry of type Action at position SubmitCode before the request goes out.
        initSendLogWorker(0, LogType.Action, LogPosition.SubmitCode)

        ApiService.apiInterface.sendVerifyCode(
            Utils.instance.getuserToken(getMobile(requireActivity()), MApp.dataParser.appKey),
            code, name, family, birthDate
        ).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                // Only a successful HTTP reply with a body reaches the status check. Anything
                // else, or any exception while handling it, falls through to messageRunnable.
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val result: JsonObject? = response.body()
                        val status = getStatus(result!!)
                        when {
                            // A status equal to AppSchema.instance.one counts as success. Four
                            // background workers are queued, one each for food categories, serving
                            // units, exercises and exercise categories, all keyed by the user's
                            // mobile.
                            status.result == AppSchema.instance.one -> {
                                val result: JsonObject? = response.body()
                                initGetPainDataWorker(PainApiData("https://service.example/Api/Flow/MapProcess/103?withData=false", getMobile(requireContext()), DataType.FOOD_CATEGORY))
                                initGetPainDataWorker(PainApiData("https://service.example/Api/Flow/MapProcess/105?withData=false", getMobile(requireContext()), DataType.SERVING_UNIT))
                                initGetPainDataWorker(PainApiData("https://service.example/Api/Flow/MapProcess/101?withData=false", getMobile(requireContext()), DataType.EXERCISE))
                                initGetPainDataWorker(PainApiData("https://service.example/Api/Flow/MapProcess/102?withData=false", getMobile(requireContext()), DataType.EXERCISE_CATEGORY))

                                try {
                                    // "desc" holds a JSON object encoded as a string, so it is
                                    // parsed a second time. A birthDate present there is passed to
                                    // painInsertPainProfile. A missing birthDate, a null parse or
                                    // any exception calls the no-argument form. If "desc" is
                                    // absent, the profile is not inserted here.
                                    if(result?.asJsonObject?.has("desc")!!){
                                        var descStr: String = result.asJsonObject.get("desc").asString
                                        val descObj: JsonObject? = Gson().fromJson(descStr, JsonObject::class.java)
                                        if(descObj !=null) {
                                            if (descObj.has("birthDate")) {
                                                // toString on a string element keeps its JSON
                                                // quotes: a value abc becomes "abc" with quotes, and
                                                // the replace strips them back to abc.
                                                var birthDate = descObj.get("birthDate").toString()
                                                birthDate=birthDate.replace("\"","")
                                                painInsertPainProfile(birthDate)
                                            }
                                            else
                                                painInsertPainProfile()
                                        }else
                                            painInsertPainProfile()

                                    }
                                }catch (e: Exception){
                                    painInsertPainProfile()
                                }

                                //intro
                                if (result?.asJsonObject?.has("intro")!!){
                                    val intros: Array<Intro> = Gson().fromJson(result?.asJsonObject?.get("intro")?.asJsonArray, Array<Intro>::class.java)
                                    if (!intros.toList().isNullOrEmpty()) {
                                        DataParser.instance.introList = intros.toList()
                                    }
                                }

                                // Success returns without hiding the loading view; the next login
                                // step takes over the screen.
                                EventBus.getDefault().post(Event(AppSchema.instance.loginStep, "4"))
                                return
                            }
                            // Status -1 shows the server's own msg text. Any other status shows
                            // the generic send error.
                            status.result!! == -1 -> {
                                hideLoading(pv_waiting_code, anim_loading)
                                showMessage(requireContext(), null, status.msg!!.toString(), getString(R.string.yes),
                                    getString(R.string.diconfirm))
                                return
                            }
                            else -> {
                                hideLoading(pv_waiting_code, anim_loading )
                                showMessage(requireContext(), null, getString(R.string.send_error), getString(R.string.yes),
                                    getString(R.string.diconfirm))
                                return
                            }
                        }
                    } catch (e: Exception) {
                        // Unlike onFailure, this path leaves the loading view up until a dialog
                        // button hides it.
                        mHandler.removeCallbacks(messageRunnable)
                        mHandler.postDelayed(messageRunnable, 1000)
                    }
                } else {
                    mHandler.removeCallbacks(messageRunnable)
                    mHandler.postDelayed(messageRunnable, 1000)

                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // Network failure hides the loading view at once, then shows the send-error dialog
                // after one second.
                hideLoading(pv_waiting_code, anim_loading)
                mHandler.removeCallbacks(messageRunnable)
                mHandler.postDelayed(messageRunnable, 1000)
            }
        })
    }

    /**
     * Offline dialog. "Try again" restores the loading view and resubmits, which can post this
     * dialog again if still offline. "Dismiss" only hides the loading view.
     */
    private var netMessageRunnable: Runnable = object : Runnable {
        override fun run() {
            showMessage(requireContext(), null, getString(R.string.internet_error),
                getString(R.string.try_again), getString(R.string.diconfirm),
                {
                    showLoading(pv_waiting_code, anim_loading)
                    submitRegister()
                },
                {
                    hideLoading(pv_waiting_code, anim_loading)
                })
        }
    }
    /**
     * Generic send-error dialog with no second label. Both button callbacks hide the loading view,
     * so whichever one runs clears the state left by the catch path.
     */
    private var messageRunnable: Runnable = object : Runnable {
        override fun run() {
            showMessage(requireContext(), null, getString(R.string.send_error), getString(R.string.yes), null,
                {
                    hideLoading(pv_waiting_code, anim_loading)
                },
                {
                    hideLoading(pv_waiting_code, anim_loading)
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any dialog still waiting in mHandler, since requireContext would throw once the
        // fragment is no longer attached.
        mHandler.removeCallbacks(messageRunnable)
        mHandler.removeCallbacks(netMessageRunnable)

    }


    /**
     * For setLoginTimer, restarts the countdown, clears the code field and rebuilds the
     * description as part one, then the mobile number, then part two.
     */
    fun onLoginEvents(event: LoginEvents) {
        when (event.message) {
            AppSchema.instance.setLoginTimer -> {
                runTimer()
                et_waiting_active_code.setText("")
                val tvFullText: SpannableStringBuilder = SpannableStringBuilder()
                val partOne = SpannableString(getString(R.string.waiting_desc_part_one) + " ")
                val purple = SpannableString(getString(R.string.waiting_desc_part_two))
                val number = SpannableString(getMobile(requireContext()) + " ")

                tv_mobile_desc.text = tvFullText.append(partOne).append(number).append(purple)
            }
        }
    }

    companion object {

        private var SOLUTION = "waiting"
        /**
         * Held in the companion object, so it is shared by every WaitingFragment instance and
         * outlives any single view. runTimer swaps in a new instance, while the edit-mobile click
         * and onDestroyView act on whichever one is current.
         */
        var downTimer: DownTimer = DownTimer()

        /**
         * Stores the given type in the arguments under the SOLUTION key, so it survives fragment
         * recreation.
         */
        fun newInstance(type: String): WaitingFragment {

            val args = Bundle()
            args.putSerializable(SOLUTION, type)

            val fragment = WaitingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

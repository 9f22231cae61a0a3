/*
 * Runs the app's entry screen: it plays or skips a splash, pulls global data from the server, and
 * then either opens MainActivity for a stored login or takes the user through phone number, SMS
 * code, optional registration and a base-data download. Control moves through LiveData observers
 * on WelcomeViewModel, all registered in onCreate: globalSync feeds getGlobalSyncData and
 * fetchSetting, a settings result triggers fetchLoginInfo, and login info ends in checkSplashType.
 * The flags apiSuccess, videoComplete and isLogin are shared between the splash path and
 * checkSplashType, while apiFail picks the settings retry path. Sync results reach getSyncData,
 * which starts the base zip and image zip downloads and hands each unzip to a callback object.
 * Helper runnables, listeners and observers are constructed with this activity as their argument.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.app.Application
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView

import com.airbnb.lottie.LottieAnimationView
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.downloader.request.DownloadRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener
import com.karumi.dexter.listener.single.PermissionListener

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.DownTimer
import ir.mivaTo.lib.Core.ScalableVideoView
import ir.mivaTo.lib.Core.Zip.ZipManager
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar

import java.io.File
import java.io.Serializable

import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_login_motion.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.certificate
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getVersionCode
import org.welvoria.school.controller.extention.initGetPainDataWorker
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.setAvatarPicUrl
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showPermissionMessage
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.utils.painandgain.painCheckBmi
import org.welvoria.school.controller.utils.painandgain.painInsertPainProfile
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.AppVersionEntity
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.Update
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.model.constants.EXERCISE_LIST_API
import org.welvoria.school.model.constants.FOOD_LIST_API
import org.welvoria.school.model.constants.FOOD_UNIT_LIST_API
import org.welvoria.school.model.painandgain.DataType
import org.welvoria.school.model.painandgain.PainApiData
import org.welvoria.school.model.themeBuilder.Template
import org.welvoria.school.model.themeBuilder.TemplateChildes
import org.welvoria.school.model.themeBuilder.TemplateRows
import org.welvoria.school.mvvm.ui.activity.UpdateActivity
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource
import org.welvoria.school.view.fragment.authentication.IntroFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.runOnUiThread

class WelcomeActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener, Listener {

    /**
     * Hides the soft keyboard at each step that submits input; it is lateinit, so nothing may use
     * it before onCreate assigns it.
     */
    private lateinit var imm: InputMethodManager
    /**
     * Set by observeLoginInfo from whether stored login info exists; checkSplashType reads it to
     * choose between startMain and showing the login flow.
     */
    private var isLogin = false
    lateinit var welcomeViewModel: WelcomeViewModel
    /**
     * The image zip progress listener in getImageZip only writes its percentage to
     * tv_data_sync_state while this flag is true.
     */
    var zipDownloadCompleted = false
    /**
     * Becomes true when login info arrives; the video branch of checkSplashType waits for it
     * together with videoComplete.
     */
    private var apiSuccess = false
    private var apiFail = false
    /**
     * Raw resource id of "splash", or 0 when no such resource is packaged; onPause and onResume
     * only touch the video view when it is non-zero.
     */
    var videoId = 0
    /**
     * Milliseconds before the no-video branch of checkSplashType moves on: 1500 for a stored
     * login, 2000 otherwise.
     */
    var splashDuration = 0
    /**
     * Must be true, along with apiSuccess, before checkSplashType leaves a splash video.
     */
    var videoComplete = false
    /**
     * Zip file name from the latest sync payload, stored by getSyncData.
     */
    private var fileName = ""
    var register = false
    var downTimer = DownTimer()
    /**
     * Set to "downloading" at the start of every getImageZip call.
     */
    var zipImageDownloadingStatus = "complete"
    private var radioItems = HashMap<Int, View>()
    private var settingGetRetry = 0
    /**
     * Holds the server access groups only when setUpRegisterView received more than one;
     * registerValidate uses its size to decide how checkAccessGroup is called.
     */
    var accessGroups: List<AccessGroups> = ArrayList()
    /**
     * Starting date of the birth date picker; replaced by each date the user picks in
     * onDateSelected.
     */
    private var calendar: PersianCalendar = PersianCalendar()
    /**
     * Picked birth date, formatted as year/MM/dd by onDateSelected.
     */
    private var birthDate: String? = null
    /**
     * Colour string taken from settings; setStyles applies it only when it starts with '#' and
     * does not contain "trans".
     */
    private var barColor: String? = null
    /**
     * Created without an explicit looper while the activity is constructed, so it posts to the
     * main thread; used for the delayed settings retry.
     */
    var mHandler: Handler = Handler()

    /**
     * Defaults to true and is overwritten only when the global sync payload carries a forceLocal
     * key.
     */
    var forceLocal = true

    /**
     * Kept so the skip button can cancel a running image zip download before leaving for the
     * intro.
     */
    private var downloadImgZipReq: DownloadRequest? = null

    /**
     * Built from the global sync payload and later handed to every data worker in
     * runGetDataWorkers; it stays a default Profile when no sync succeeded.
     */
    private var profile: Profile = Profile()

    // runnables
    var netMessageRunnable: Runnable = WelcomeActivityNetMessageRunnable(this)
    private var internetConnectionMessageRunnable: Runnable = InternetMessageRunnable(this)

    /**
     * Posted by observeSetting one second after an empty settings result when the global sync
     * failed; the callback is removed before each post, so at most one retry waits at a time.
     */
    private var settingFailureRunnable: Runnable = SettingFailureRunnable(this)

    var messageRunnable: Runnable = MessageRunnable(this)
    /**
     * Back handling is chosen by which part of the form is visible; the checks run in order, so
     * the code-entry case wins when both it and the register section are showing.
     */
    override fun onBackPressed() {
        if (findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility == View.VISIBLE && findViewById<AppCompatButton>(
                R.id.btn_login_submit_code
            ).visibility == View.VISIBLE
        ) {
            // The resend timer is paused and cancelled before the 500 ms fade;
            // ResetLoginFormRunnable runs only when the fade ends.
            destroyTimer()
            findViewById<RelativeLayout>(R.id.rl_login_inner_sec).animate().alpha(0f)
                .also { it.duration = 500 }.withEndAction(ResetLoginFormRunnable(this))
        } else if (findViewById<RelativeLayout>(R.id.rl_register).visibility == View.VISIBLE) {
            // Leaving during registration asks first; only the positive button finishes the
            // activity, while cancel keeps the user on the form.
            showMessage(this, null,
                getString(R.string.exit_from_signin),
                getString(R.string.register_later),
                getString(R.string.cancel),
                { finish() }
            )
        }
        else if (findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility == View.VISIBLE && findViewById<TextView>(
                R.id.tv_data_sync_state
            ).visibility == View.VISIBLE
        ) {
            // The same confirmation applies while the sync status line is visible on the
            // code-entry section, so a single back press does not close the screen during the data
            // download.
            showMessage(this, null,
                getString(R.string.exit_from_signin),
                getString(R.string.register_later),
                getString(R.string.cancel),
                { finish() }
            )
        } else super.onBackPressed()
    }

    /**
     * Suspends the splash video only when a splash resource exists; the safe call also tolerates
     * the view being absent.
     */
    override fun onPause() {
        if (videoId != 0) {
            findViewById<ScalableVideoView>(R.id.splash_video)?.suspend()
        }
        super.onPause()
    }

    /**
     * Resumes the splash video after super.onResume, mirroring the check in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (videoId != 0) {
            findViewById<ScalableVideoView>(R.id.splash_video)?.resume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before the content view exists, so the window's content is kept out
        // of screenshots and non-secure displays from the first frame.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_motion)
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // MApp.database must already be initialised; the !! throws otherwise.
        val repository = WelcomeRepository(MApp.database!!)
        val factory = BaseViewModelFactory(MApp.applicationContext() as Application, repository)
        // Calling create on the factory directly builds a fresh view model on every onCreate
        // instead of retrieving a retained one.
        welcomeViewModel = factory.create(WelcomeViewModel::class.java)


        // getIdentifier returns 0 when no raw resource named "splash" is packaged, and afd is then
        // left null.
        videoId = resources.getIdentifier("splash", "raw", packageName)
        val afd: AssetFileDescriptor? = if (videoId != 0) resources.openRawResourceFd(videoId) else null
        // Only a present, non-empty splash resource takes the video path; a missing or zero-length
        // one goes straight to fading in the login container.
        if (afd != null && afd.declaredLength > 0){
            if (videoId != 0) {
                // A 100 ms fade-in of the splash frame, after which SplashVideoRunnable takes
                // over.
                findViewById<FrameLayout>(R.id.fl_splash).animate().alpha(1f).also {
                    it.duration = 100
                }.withStartAction {}.withEndAction(SplashVideoRunnable(this))
            }
        }else{
            findViewById<MotionLayout>(R.id.ll_container).animate().alpha(1f).also {
                it.duration = 300
            }.withStartAction {
                // The start action makes the container visible and removes the splash frame before
                // the 300 ms fade-in runs, so the fade is actually seen.
                findViewById<MotionLayout>(R.id.ll_container).visibility =
                    View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_splash).visibility = View.GONE
            }
        }
        //get global data from server

        welcomeViewModel.globalSync()
        // Observers are registered after globalSync is requested; LiveData still hands a newly
        // registered observer its latest value once the activity is started, so an early result is
        // not lost.
        observeLoginResponse()
        observeSetting()
        observeCodeConfirmResponse()
        observeSyncDataRes()
        observeLoginInfo()
        observeGlobalSync()

        findViewById<ImageView>(R.id.iv_wrong_phone_number).setOnClickListener {
            // Emptying the field also hides both icons through the phone text watcher, since the
            // length is no longer 11.
            et_phone_number_input?.text?.clear()
        }
        findViewById<ImageView>(R.id.iv_check_phone_number).setOnClickListener {
            // The check icon repeats the code request for the number already entered.
            requestCodeMsg()
        }
        findViewById<TextView>(R.id.tv_sms_resend_waiting).setOnClickListener {
            // Resend sets a fixed status text and calls loginUser directly, without going through
            // the SMS permission flow of requestCodeMsg.
            tv_sms_resend_waiting.text = "در حال ارسال . . ."
            loginUser()
        }
        ll_container.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            // Only a completed transition acts: at the end of any transition the first login
            // section fades to full opacity over 500 ms.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                rl_login_inner_first.animate().alpha(1f).also {
                    it.duration = 500
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }


        })
        // Phone number
        et_phone_number_input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Reaching exactly 11 characters hides the keyboard and validates; 11 characters
                // starting with "09" show the check icon and request a code at once, any other 11
                // characters show the error icon and the mobile_error dialog, and every other
                // length hides both icons.
                if (p0 != null && p0.length == 11) {
                    imm.hideSoftInputFromWindow(cl_container_login.windowToken, 0)
                    if (validateMobileNumber()) {
                        iv_wrong_phone_number.visibility = View.GONE
                        iv_check_phone_number.visibility = View.VISIBLE
                        requestCodeMsg()
                    } else {
                        iv_wrong_phone_number.visibility = View.VISIBLE
                        iv_check_phone_number.visibility = View.GONE
                    }
                } else {
                    iv_wrong_phone_number.visibility = View.GONE
                    iv_check_phone_number.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(p0: Editable?) = Unit

        })

        // The birth date row and picker only appear for builds whose package name contains the
        // marker tested here; the picker starts at calendar, opens as a bottom sheet with a today
        // button and reports back through this activity as its Listener.
        if (packageName.contains("PainAndGain")) {
            ll_birth_date_cnt.visibility = View.VISIBLE
            ll_birth_date_cnt.setOnClickListener {
                val picker = PersianDatePickerDialog(this)
                    .setInitDate(calendar, true)
                    .setTodayButtonVisible(true)
                    .setShowInBottomSheet(true)
                    .setMinYear(1300)
                    .setMaxYear(1400)
                    .setListener(this)
                picker.show()
            }

        }


        // buttons
        tv_register_edit_mobile_number.setOnClickListener(RegisterBackClickListener(this))
        tv_edit_mobile_number.setOnClickListener(CodeEntryBackClickListener(this))
        btn_skip_to_app.setOnClickListener {
            // The image zip request is cancelled before the intro starts; the safe call covers the
            // case where no image download was ever started.
            downloadImgZipReq?.cancel()
            startIntro()
        }
        btn_login_continue.setOnClickListener {
            // The continue button validates first and only hides the keyboard and requests a code
            // for a valid number; an invalid one gets the dialog from validateMobileNumber.
            if (validateMobileNumber()) {
                imm.hideSoftInputFromWindow(cl_container_login.windowToken, 0)
                requestCodeMsg()
            }
        }

        // Register continue hides the keyboard and hands over to registerValidate, which saves the
        // fields and moves on to the code section.
        btn_register_continue.setOnClickListener {
            tv_register_edit_mobile_number.isClickable = false
            imm.hideSoftInputFromWindow(cl_container_login.windowToken, 0)

            registerValidate()
        }
        btn_login_submit_code.setOnClickListener {
            imm.hideSoftInputFromWindow(cl_container_login.windowToken, 0)
            if (codeIsThere()) {
                // The code, name and family are sent as text/plain request parts; name and family
                // are read back from the preferences registerValidate wrote. The !! on et_code
                // text throws if the field holds no Editable.
                val submittedCode = RequestBody.create(
                    MediaType.parse("text/plain"),
                    et_code.text?.toString()?.trim()!!
                )
                val name = RequestBody.create(
                    MediaType.parse("text/plain"),
                    MSharePk.getString(this, AppSchema.instance.name, "")!!
                )
                val family = RequestBody.create(
                    MediaType.parse("text/plain"),
                    MSharePk.getString(this, AppSchema.instance.family, "")!!
                )
                var birthDate: RequestBody? = null
                val temp = MSharePk.getString(this, AppSchema.instance.birthDate, "")
                // Birth date is only sent when a non-empty value was stored; otherwise
                // confirmLoginCode receives null for it.
                if (!temp.isNullOrEmpty()) {
                    birthDate = RequestBody.create(MediaType.parse("text/plain"), temp)
                }
                // The same request that setAutomaticCodeSend builds when the sixth character
                // arrives.
                welcomeViewModel.confirmLoginCode(submittedCode, name, family, birthDate)
            }
        }

        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Mirrors the typed code into six single-character boxes after removing spaces, e.g.
            // "12 34" becomes "1234" and fills boxes one to four; any length outside 1..6,
            // including 0, clears every box.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                Log.d("editTextChar", p0.toString())
                // The !! assumes the platform never passes null text to the watcher.
                val str = p0!!.replace(Regex(" "), "")
                when (str.length) {
                    1 -> {
                        tv_code_1.text = str[0].toString()
                        tv_code_2.text = ""
                        tv_code_3.text = ""
                        tv_code_4.text = ""
                        tv_code_5.text = ""
                    }
                    2 -> {
                        tv_code_1.text = str[0].toString()
                        tv_code_2.text = str[1].toString()
                        tv_code_3.text = ""
                        tv_code_4.text = ""
                        tv_code_5.text = ""
                    }
                    3 -> {
                        tv_code_1.text = str[0].toString()
                        tv_code_2.text = str[1].toString()
                        tv_code_3.text = str[2].toString()
                        tv_code_4.text = ""
                        tv_code_5.text = ""
                    }
                    4 -> {
                        tv_code_1.text = str[0].toString()
                        tv_code_2.text = str[1].toString()
                        tv_code_3.text = str[2].toString()
                        tv_code_4.text = str[3].toString()
                        tv_code_5.text = ""
                    }
                    5 -> {
                        tv_code_1.text = str[0].toString()
                        tv_code_2.text = str[1].toString()
                        tv_code_3.text = str[2].toString()
                        tv_code_4.text = str[3].toString()
                        tv_code_5.text = str[4].toString()
                        tv_code_6.text = ""
                    }
                    // At six characters the code is complete and, if the code-entry section is on
                    // screen, it is submitted without a button press.
                    6 -> {
                        tv_code_1.text = str[0].toString()
                        tv_code_2.text = str[1].toString()
                        tv_code_3.text = str[2].toString()
                        tv_code_4.text = str[3].toString()
                        tv_code_5.text = str[4].toString()
                        tv_code_6.text = str[5].toString()
                        if (findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility == View.VISIBLE) {
                            setAutomaticCodeSend()
                        }
                    }
                    else -> {
                        tv_code_1.text = ""
                        tv_code_2.text = ""
                        tv_code_3.text = ""
                        tv_code_4.text = ""
                        tv_code_5.text = ""
                        tv_code_6.text = ""
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })


        ll_code_view.setOnClickListener {
            // Tapping the code row resets a red or green state back to black, focuses et_code and
            // asks for the keyboard.
            setCodeNormal()

            findViewById<AppCompatEditText>(R.id.et_code).requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInputFromWindow(
                et_code.applicationWindowToken, InputMethodManager.SHOW_IMPLICIT, 1
            )
        }
    }


    /**
     * Restyles the login, code-submit, register and skip buttons plus the phone field outline with
     * barColor; without a usable colour the layout's own styles stay.
     */
    private fun setStyles() {

        if (!barColor.isNullOrEmpty()) {
            // Example: "#1E88E5" passes both checks, while "transparent" or a value without '#' is
            // skipped before reaching Color.parseColor.
            if (!barColor!!.contains("trans") && barColor!!.startsWith("#")) {

                // One rounded transparent drawable with a 2 dp stroke and a 70 dp corner radius,
                // converted to pixels by dip2px, is created and set as background of four views.
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = dip2px(this, 70f).toFloat()
                shape.setStroke(
                    dip2px(this, 2f),
                    Color.parseColor(barColor)
                )
                shape.setColor(Color.TRANSPARENT)

                //login
                fl_login_continue.background = shape
                btn_login_continue.setTextColor(Color.parseColor(barColor))
                fl_btn_login_submit_code.background = shape
                btn_login_submit_code.setTextColor(Color.parseColor(barColor))

                // register
                btn_register_continue.setTextColor(Color.parseColor(barColor))

                // skip btn
                btn_skip_to_app.setTextColor(Color.parseColor(barColor))

                btn_skip_to_app.background = shape
                ll_register_continue.background = shape

                // phone number edit text
                cl_et_phone_input.strokeColor = Color.parseColor(barColor!!)
            }
        }

    }

    /**
     * Submits the code without the button; the code watcher calls it at six characters. It builds
     * the same parts as the submit button, and codeIsThere keeps it from sending unless all six
     * boxes are filled.
     */
    private fun setAutomaticCodeSend() {
        imm.hideSoftInputFromWindow(cl_container_login.windowToken, 0)
        if (codeIsThere()) {
            val submittedCode = RequestBody.create(
                MediaType.parse("text/plain"),
                et_code.text?.toString()?.trim()!!
            )
            val name = RequestBody.create(
                MediaType.parse("text/plain"),
                MSharePk.getString(this, AppSchema.instance.name, "")!!
            )
            val family = RequestBody.create(
                MediaType.parse("text/plain"),
                MSharePk.getString(this, AppSchema.instance.family, "")!!
            )
            var birthDate: RequestBody? = null
            val temp = MSharePk.getString(this, AppSchema.instance.birthDate, "")
            if (!temp.isNullOrEmpty()) {
                birthDate = RequestBody.create(MediaType.parse("text/plain"), temp)
            }
            welcomeViewModel.confirmLoginCode(submittedCode, name, family, birthDate)

        }
    }


    // Setting
    private fun observeSetting() {
        // Both the setting LiveData and getLiveSettings feed the same handling: a non-null result
        // records barColor and asks for login info, so login info can be requested once per
        // source. A null result only schedules the retry when the global sync failed.
        welcomeViewModel.setting.observe(this) { data ->
            if (data != null) {
                barColor = data.barColor
                welcomeViewModel.fetchLoginInfo()
            }else if (apiFail) {
                mHandler.removeCallbacks(settingFailureRunnable)
                mHandler.postDelayed(settingFailureRunnable, 1000)
            }
        }
        welcomeViewModel.getLiveSettings().observe(this) { data ->
            if (data != null) {
                barColor = data.barColor
                welcomeViewModel.fetchLoginInfo()
            }else if (apiFail) {
                mHandler.removeCallbacks(settingFailureRunnable)
                mHandler.postDelayed(settingFailureRunnable, 1000)
            }
        }
    }

    // Global Sync
    private fun observeGlobalSync() {
        // A successful sync clears apiFail, stores the payload through getGlobalSyncData and
        // registers the settings observers again. A failed one sets apiFail and still asks for
        // settings, so a null settings result then schedules the retry. Loading does nothing.
        welcomeViewModel.globalSync.observe(this) { value ->
            when (value) {
                is Resource.Success -> {
                    apiFail = false
                    // Nothing is stored when the success result carries no jsonData.
                    value.data?.jsonData?.let { getGlobalSyncData(it) }
                    observeSetting()
                }
                is Resource.Error -> {
                    apiFail = true
                    welcomeViewModel.fetchSetting()
                }
                is Resource.Loading -> {
                }
            }
        }
    }

    /**
     * Writes the global sync payload into app state and the database. update, remaining, fname,
     * lname, score, appuserId, deviceId, setting, updateTips and menus are read without has()
     * checks, so a payload missing any of them throws here; pic, template, rows, childes and
     * forceLocal are optional.
     */
    private fun getGlobalSyncData(data: JsonObject) {
        val gson = Gson()
        val jsonResponseUpdate: JsonObject = data
        val updateData: Update = gson.fromJson(jsonResponseUpdate["update"].asJsonObject, Update::class.java)
        // The update is only recorded and offered when the server's versionCode is above the
        // installed one; checkAppUpgrade may then leave this activity for UpdateActivity.
        if (updateData.versionCode > getVersionCode()) {
            AppSchema.instance.appUpdate = updateData
            checkAppUpgrade(updateData)
        }

        // remaining
        val remaining = data.asJsonObject["remaining"].asLong
        // The remaining value is stored as a long under the remain preference key.
        MSharePk.putLong(MApp.applicationContext(),AppSchema.instance.remain,remaining)


        // profile pic, fname, lname, score
        profile = Profile(
            fName = data["fname"].asString,
            lName = data["lname"].asString,
            pic = if (data.has("pic")) {
                // pic is optional; its raw value goes through setAvatarPicUrl, and an absent key
                // leaves the field empty.
                setAvatarPicUrl(data["pic"].asString)
            } else "",
            score = data["score"].asString.toInt(),
            walletCash = "0",
            appUserId = data["appuserId"].asInt,
            serverDeviceId = data["deviceId"].asInt
        )
        // The profile is shared through AppSchema and saved via insertAndUpdate; score arrives as
        // a string and is converted, so "42" becomes 42 and a non-numeric value throws
        // NumberFormatException.
        AppSchema.instance.userProfile = profile
        welcomeViewModel.insertAndUpdate(profile)

        // settings
        val settings = Gson().fromJson(data.asJsonObject["setting"].toString(), Settings::class.java)
        // A missing or empty coinName falls back to the localised R.string.score text before the
        // settings are saved.
        if (settings.coinName.isNullOrEmpty()) settings.coinName = MApp.applicationContext().getString(R.string.score)
        welcomeViewModel.deleteAndInsertSettings(settings)
        // Requests the stored settings again right after replacing them; observeSetting handles
        // the result.
        welcomeViewModel.fetchSetting()

        // db version
        AppSchema.instance.dbVersion = data["updateTips"].asString

        // Drawers
        val drawersData = Gson().fromJson(data["menus"].toString(), Array<Drawer>::class.java).toList()
        // Menus from the payload replace the stored drawers.
        welcomeViewModel.deleteAndInsertDrawers(drawersData)

        // An absent template or rows key still calls its deleteAndUpdate method, with an empty
        // list, whereas childes are only touched when their key is present.
        var templatesData = listOf<Template>()
        if (data.has("template")) {
            templatesData = Gson().fromJson(
                data["template"].asJsonArray,
                Array<Template>::class.java
            ).toList()
        }
        // forceLocal keeps its current value when the key is missing.
        if (data.has("forceLocal")) {
            forceLocal = data["forceLocal"].asBoolean
        }
        welcomeViewModel.deleteAndUpdateTemplates(templatesData)

        var templateRowsData = listOf<TemplateRows>()
        if (data.has("rows")) {
            templateRowsData = Gson().fromJson(
                data["rows"].asJsonArray,
                Array<TemplateRows>::class.java
            ).toList()
        }
        welcomeViewModel.deleteAndUpdateTemplateRows(templateRowsData)

        var templateChildesData = listOf<TemplateChildes>()
        if (data.has("childes")) {
            templateChildesData = Gson().fromJson(
                data["childes"].asJsonArray,
                Array<TemplateChildes>::class.java
            ).toList()
            welcomeViewModel.deleteAndUpdateTemplateChildes(templateChildesData)
        }
    }


    // loginInfo
    internal fun checkSplashType(){
        // observeLoginInfo calls this on every login info update. With a non-empty splash resource
        // it waits until apiSuccess and videoComplete are both true; then a stored login goes
        // straight to startMain, and otherwise the splash frame fades out over 500 ms before
        // SplashContainerRunnable runs. Exceptions are swallowed by the empty catch.
        try {
            val afd: AssetFileDescriptor = resources.openRawResourceFd(videoId)
            if (afd.declaredLength > 0){
                if (videoId != 0 && apiSuccess && videoComplete) {
                    if (isLogin) {
                        startMain()
                    } else {
                        findViewById<FrameLayout>(R.id.fl_splash).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.fl_splash).animate().alpha(0f).also {
                            it.duration = 500
                        }.withEndAction(SplashContainerRunnable(this))
                    }
                }

            }else{
                // Empty splash resource: a stored login leaves through SplashFadeOutRunnable after
                // 1500 ms, while a new user has the video view hidden and the MotionLayout run to
                // its end after 2000 ms, which fires onTransitionCompleted and fades in the first
                // login section.
                if (isLogin){
                    splashDuration = 1500
                    Handler().postDelayed(
                        SplashFadeOutRunnable(this),
                        splashDuration.toLong()
                    )
                }else{
                    findViewById<ScalableVideoView>(R.id.splash_video).visibility = View.GONE
                    splashDuration = 2000
                    Handler().postDelayed({
                        findViewById<MotionLayout>(R.id.ll_container).transitionToEnd()
                    }, splashDuration.toLong())
                }
            }
        }catch (e : Exception){

        }

    }
    /**
     * Styles are applied first because the settings observer stored barColor before asking for
     * login info. Any emission, null or not, marks the API step done; null means no stored login
     * and leads to the login flow.
     */
    private fun observeLoginInfo() {
        welcomeViewModel.loginInfo.observe(this) { loginfo ->
            setStyles()

            apiSuccess = true

            if (loginfo != null) {
                isLogin = true
                checkSplashType()
            } else {
                isLogin = false
                checkSplashType()
            }
        }
    }

    /**
     * Empties the six code boxes without touching et_code.
     */
    internal fun codeFieldsClear() {
        tv_code_1.text = ""
        tv_code_2.text = ""
        tv_code_3.text = ""
        tv_code_4.text = ""
        tv_code_5.text = ""
        tv_code_6.text = ""
    }

    // Sync
    private fun observeSyncDataRes() {
        // SyncDataObserver is constructed with this activity and receives the sync results.
        welcomeViewModel.sync.observe(this, SyncDataObserver<Any>(this))
    }

    /**
     * Reads the sync payload: fileName, folder and menus are required, accessId and access are
     * optional. accessId goes through toString before toInt, so a JSON number 3 gives 3, while a
     * quoted "3" keeps its quotes and throws, landing in the catch.
     */
    internal fun getSyncData(dataToGo: JsonObject) {
        try {
            fileName = dataToGo.asJsonObject["fileName"].asString
            val folder = dataToGo.asJsonObject["folder"].asString
            var accessId = 0
            if (dataToGo.asJsonObject.has("accessId")) {
                accessId = dataToGo.asJsonObject["accessId"].toString().toInt()
            }

            val drawersData = Gson().fromJson(dataToGo.asJsonObject["menus"].toString(), Array<Drawer>::class.java).toList()

            var accessList: List<AccessGroups> = ArrayList()
            if (dataToGo.asJsonObject.has("access")) {
                accessList = Gson().fromJson(dataToGo.asJsonObject["access"].asJsonArray, Array<AccessGroups>::class.java).toList()
            }

            // accessId and accessList are passed in Ref holders, and the coroutine lives in
            // GlobalScope, so it is not cancelled when the activity finishes.
            GlobalScope.launch(Dispatchers.Main) {
                getSyncDataCoroutine(dataToGo, Ref.IntRef().apply { element = accessId }, Ref.ObjectRef<List<AccessGroups>>().apply { element = accessList }, drawersData)
            }
            Log.d("fileName", fileName)
            Log.d("folder", folder)
            // The base zip and the image zip are started one after the other without waiting, so
            // both downloads can run at once.
            getZip(fileName, folder)
            getImageZip(fileName, folder)


        } catch (e: Exception) {
            // Any parse failure shows a fixed error text in the sync status line and requests the
            // sync data again.
            findViewById<TextView>(R.id.tv_data_sync_state).text = "خطا در دریافت داده"
            welcomeViewModel.getSyncData()
        }
    }

    // Confirm Code
    private fun observeCodeConfirmResponse() {
        // WelcomeActivityObserveCodeConfirmResponse is constructed with this activity and receives
        // the confirmation results.
        welcomeViewModel.submitCode.observe(this, WelcomeActivityObserveCodeConfirmResponse(this))
    }

    /**
     * Marks all six boxes and their underlines red; setCodeNormal and setSuccessCode paint the
     * same twelve views black or green.
     */
    internal fun setCodeError() {
        tv_code_1.setTextColor(resources.getColor(R.color.red_600))
        tv_code_2.setTextColor(resources.getColor(R.color.red_600))
        tv_code_3.setTextColor(resources.getColor(R.color.red_600))
        tv_code_4.setTextColor(resources.getColor(R.color.red_600))
        tv_code_5.setTextColor(resources.getColor(R.color.red_600))
        tv_code_6.setTextColor(resources.getColor(R.color.red_600))

        findViewById<View>(R.id.view_1).setBackgroundColor(resources.getColor(R.color.red_600))
        findViewById<View>(R.id.view_2).setBackgroundColor(resources.getColor(R.color.red_600))
        findViewById<View>(R.id.view_3).setBackgroundColor(resources.getColor(R.color.red_600))
        findViewById<View>(R.id.view_4).setBackgroundColor(resources.getColor(R.color.red_600))
        findViewById<View>(R.id.view_5).setBackgroundColor(resources.getColor(R.color.red_600))
        findViewById<View>(R.id.view_6).setBackgroundColor(resources.getColor(R.color.red_600))
    }

    private fun setCodeNormal() {
        tv_code_1.setTextColor(resources.getColor(R.color.color_black))
        tv_code_2.setTextColor(resources.getColor(R.color.color_black))
        tv_code_3.setTextColor(resources.getColor(R.color.color_black))
        tv_code_4.setTextColor(resources.getColor(R.color.color_black))
        tv_code_5.setTextColor(resources.getColor(R.color.color_black))
        tv_code_6.setTextColor(resources.getColor(R.color.color_black))

        view_1.setBackgroundColor(resources.getColor(R.color.color_black))
        view_2.setBackgroundColor(resources.getColor(R.color.color_black))
        view_3.setBackgroundColor(resources.getColor(R.color.color_black))
        view_4.setBackgroundColor(resources.getColor(R.color.color_black))
        view_5.setBackgroundColor(resources.getColor(R.color.color_black))
        view_6.setBackgroundColor(resources.getColor(R.color.color_black))
    }

    internal fun setSuccessCode() {
        tv_code_1.setTextColor(resources.getColor(R.color.green_600))
        tv_code_2.setTextColor(resources.getColor(R.color.green_600))
        tv_code_3.setTextColor(resources.getColor(R.color.green_600))
        tv_code_4.setTextColor(resources.getColor(R.color.green_600))
        tv_code_5.setTextColor(resources.getColor(R.color.green_600))
        tv_code_6.setTextColor(resources.getColor(R.color.green_600))

        view_1.setBackgroundColor(resources.getColor(R.color.green_600))
        view_2.setBackgroundColor(resources.getColor(R.color.green_600))
        view_3.setBackgroundColor(resources.getColor(R.color.green_600))
        view_4.setBackgroundColor(resources.getColor(R.color.green_600))
        view_5.setBackgroundColor(resources.getColor(R.color.green_600))
        view_6.setBackgroundColor(resources.getColor(R.color.green_600))
    }

    /**
     * True only when all six boxes hold a character, which the code watcher allows only for a code
     * of exactly six characters after removing spaces.
     */
    private fun codeIsThere(): Boolean {
        return tv_code_1.text.isNotEmpty()
                && tv_code_2.text.isNotEmpty()
                && tv_code_3.text.isNotEmpty()
                && tv_code_4.text.isNotEmpty()
                && tv_code_5.text.isNotEmpty()
                && tv_code_6.text.isNotEmpty()
    }

    // Login
    private fun observeLoginResponse() {
        welcomeViewModel.login.observe(this, WelcomeActivityObserveLoginResponse(this))
    }

    internal fun setUpRegisterView(accessList: List<AccessGroups>) {
        val spinnerArray: ArrayList<String> = ArrayList()

        // Only more than one group shows the spinner: titles are listed in group order and
        // accessGroups is replaced. With zero or one group the spinner container is hidden and
        // accessGroups keeps its earlier value.
        if (accessList.isNotEmpty() && accessList.size > 1) {
            accessGroups = accessList
            for (item in accessList) spinnerArray.add(item.title)
            val spinnerArrayAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray)

            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<Spinner>(R.id.access_spinner).adapter = spinnerArrayAdapter
            findViewById<Spinner>(R.id.access_spinner).onItemSelectedListener = this
        } else findViewById<FrameLayout>(R.id.fl_spinner_container).visibility =
            View.GONE
    }


    //Phone number
    private fun validateMobileNumber(): Boolean {
        // Accepts any text of at least 11 characters starting with "09"; a 10-character input or
        // one starting with "9" fails and shows the mobile_error dialog. The !! throws if the
        // field holds no Editable.
        if (et_phone_number_input.text!!.length < 11 || et_phone_number_input.text!!.isEmpty() || !et_phone_number_input.text!!.startsWith(
                "09"
            )
        ) {
            showMessage(this, null,
                getString(R.string.mobile_error),
                getString(R.string.yes),
                null,
                null
            )
            return false
        }
        return true
    }

    private fun requestCodeMsg() {
        // The number is kept in AppSchema and preferences before the request, and the old code
        // text is cleared so the new code starts from empty boxes; the permission check then leads
        // to loginUser.
        AppSchema.instance.mobile = et_phone_number_input.text.toString()
        MSharePk.putString(
            this,
            AppSchema.instance.mobileNumber,
            et_phone_number_input.text.toString()
        )
        et_code.text?.clear()
        checkPermission()
    }

    // Permission
    private fun checkPermission() {
        // The denial listener shows a dialog with the SMS title and message; it is combined with a
        // listener that calls loginUser on grant and on denial alike, so the code is requested
        // whatever the user answers. A rationale request simply continues.
        val builder: PermissionListener = DialogOnDeniedPermissionListener.Builder
            .withContext(this)
            .withTitle(getString(R.string.sms))
            .withMessage(getString(R.string.login_permission_msg))
            .withButtonText(getString(R.string.yes))
            .withIcon(R.drawable.permission_ic_sms)
            .build()
        val composeListener = CompositePermissionListener(
            builder, object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    loginUser()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    loginUser()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }
        )

        // Without RECEIVE_SMS the app's own explanation appears first and its allow button starts
        // the Dexter request; when the permission is already granted Dexter runs directly and
        // reports the grant.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECEIVE_SMS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionMessage(this,
                getString(R.string.sms),
                getString(R.string.login_permission_msg),
                "",
                listOf(R.drawable.permission_ic_sms),
                getString(R.string.allow_permission),
                {
                    Dexter.withContext(this)
                        .withPermission(Manifest.permission.RECEIVE_SMS)
                        .withListener(composeListener)
                        .check()
                }
            )
        } else {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.RECEIVE_SMS)
                .withListener(composeListener)
                .check()
        }
    }

    /**
     * Logs a request-code action through the log worker, then asks the view model for the login
     * request whose result observeLoginResponse handles.
     */
    internal fun loginUser() {
        initSendLogWorker(0, LogType.Action, LogPosition.RequestCode)
        welcomeViewModel.login()
    }

    override fun onStart() {
        // Registering in onStart and unregistering in onStop means events posted while the
        // activity is stopped are not delivered here.
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Runs on the main thread. "SET_REGISTER_CODE" fills the code with the event contents and
     * "IntroEnds" finishes the flow through callBack; any other or null message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        val eventMessage = event.message
        val eventContents = event.contents
        if (eventMessage != null) {
            when (eventMessage) {
                "SET_REGISTER_CODE" -> setCode(eventContents.toString())
                "IntroEnds"-> callBack()
            }
        }
    }

    /**
     * Starts a fresh 45-second countdown that ticks each second; each tick shows the remaining
     * whole seconds, e.g. 30500 ms gives 30, and keeps the resend text unclickable. When it
     * finishes, resend becomes clickable with the curve_greyback_stroke background and the submit
     * button container is shown; UI errors in either callback are only printed.
     */
    internal fun runTimer() {
        downTimer = DownTimer()
        downTimer.setTotalTime((45000).toLong())
        downTimer.setIntervalTime(1000)
        downTimer.start()
        downTimer.setTimerLiener(object : DownTimer.TimeListener {
            override fun onInterval(remainTime: Long) {
                try {
                    tv_sms_resend_waiting.background =
                        resources.getDrawable(R.drawable.transparent)
                    tv_sms_resend_waiting.isClickable = false
                    val sec: String = java.lang.Long.toString(remainTime / 1000)
                    tv_sms_resend_waiting.text = " ارسال مجدد بعد از " + sec + " ثانیه "
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                try {
                    downTimer.cancel()
                    tv_sms_resend_waiting.isClickable = true
                    fl_btn_login_submit_code.visibility = View.VISIBLE
                    tv_sms_resend_waiting.background =
                        resources.getDrawable(R.drawable.curve_greyback_stroke)
                    tv_sms_resend_waiting.text = "درخواست ارسال مجدد کد "
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Stops the countdown and clears the resend text; the total is set to 90 seconds, but runTimer
     * replaces this timer with a new 45-second one before starting it.
     */
    internal fun destroyTimer() {
        downTimer.pause()
        downTimer.cancel()
        downTimer.setTotalTime((90000).toLong())
        downTimer.setIntervalTime(1000)
        tv_sms_resend_waiting.text = ""
    }

    /**
     * Clearing then setting et_code runs the code watcher, so a six-character code fills all boxes
     * and is submitted automatically while the code section is showing.
     */
    private fun setCode(code: String) {
        et_code?.text?.clear()
        et_code.setText(code)
        btn_login_submit_code.isClickable = true
    }


    /**
     * Fetches and unpacks the image zip into obbDir/LCIData/, which is wiped and recreated on
     * every call; force deletes an existing zip first. The name drops ".zip" and adds "_img.zip",
     * e.g. "base_7.zip" becomes "base_7_img.zip" both locally and in the download URL.
     */
    fun getImageZip(fileName: String = "", folder: String = "", force: Boolean = false) {

        zipImageDownloadingStatus = "downloading"

        val fileNameNew = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/" + fileNameNew + "_img.zip"
        val extractPath = MApp.applicationContext().obbDir.toString() + "/LCIData/"
        val extractFolderDir = File(extractPath)

        extractFolderDir.deleteRecursively()
        if (force)
            File(basePath).deleteRecursively()
        if (!extractFolderDir.exists()) {
            extractFolderDir.mkdir()
        }

        try {
            // certificate() runs before any download request is set up.
            certificate()
            // An existing zip of more than one byte makes the method call itself with force, so it
            // is deleted and downloaded again.
            if (File(basePath).isFile && File(basePath).length().toInt() > 1) {
                if (File(basePath).isFile) getImageZip(fileName, folder, true)
                else if (File(basePath).length().toInt() >= 1) downloadCompleted(fileName, folder)
            } else {
                val imageZipUrl =
                    ApiService.baseUrl + "api/download/GetBaseData/" + fileNameNew + "_img.zip"
                downloadImgZipReq = PRDownloader.download(
                    imageZipUrl,
                    MApp.applicationContext().obbDir.toString(),
                    "${fileNameNew}_img.zip"
                ).build()
                downloadImgZipReq!!.setOnStartOrResumeListener(ImageZipStartListener).setOnPauseListener(ImageZipPauseListener)
                    .setOnCancelListener(ImageZipCancelListener).setOnProgressListener(object :
                        OnProgressListener {
                        override fun onProgress(progress: Progress) {
                            // Progress is shown only once zipDownloadCompleted is true and both
                            // byte counts are positive; e.g. 512 of 2048 bytes shows 25%.
                            if (progress.currentBytes > 0 && progress.totalBytes > 0 && zipDownloadCompleted) {
                                val downProgress: Long =
                                    (progress.currentBytes * 100) / progress.totalBytes
                                findViewById<TextView>(R.id.tv_data_sync_state).text =
                                    "${resources.getString(R.string.receiving_patch_data)} $downProgress%"
                            }
                        }

                    }).start(
                        ImageDownloadListener(
                            this,
                            fileName,
                            folder
                        )
                    )
            }
        } catch (e: Exception) {
            // Any exception while setting up the download clears loadingHomeData.
            AppSchema.instance.loadingHomeData = false
        }
    }

    /**
     * Checks the downloaded image zip: a missing, empty or non-.zip file is fetched again with
     * force, otherwise it is unpacked into LCIData with MApp.dataParser.appKey and
     * ImageZipCallback receives the result.
     */
    fun imageDownloadComplete(fileName: String, folder: String) {
        val fileNameNew = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/" + "${fileNameNew}_img.zip"
        val extractPath = MApp.applicationContext().obbDir.toString() + "/LCIData/"

        if (File(basePath).isFile) {
            if (File(basePath).length().toInt() == 0 || !File(basePath).name.endsWith(".zip")) {
                getImageZip(fileName, folder, true)
            } else {
                ZipManager.unzip(
                    basePath,
                    extractPath,
                    MApp.dataParser.appKey,
                    ImageZipCallback(this, extractPath)
                )
            }
        } else {
            getImageZip(fileName, folder, true)
        }

    }

    internal fun startIntro() {
        // With intro pages configured, IntroFragment is added to intro_container under the tag
        // "introFragment" and the "IntroEnds" event later calls callBack; with none, callBack runs
        // at once.
        if (MApp.dataParser.introList.isNotEmpty()) {
            MApp.applicationContext().runOnUiThread {
                findViewById<FragmentContainerView>(R.id.intro_container).visibility =
                    View.VISIBLE
                supportFragmentManager.beginTransaction().apply {
                    add(com.taavonsystem.tvn1124.R.id.intro_container, IntroFragment.newInstance(), "introFragment")
                    commit()
                }
            }
        } else callBack()
    }

    // Zip & DownloadCompleted & UnZip
    fun getZip(fileName: String = "", folder: String = "", force: Boolean = false) {
        // Fetches and unpacks the base data zip into obbDir/CpData/, which is wiped on every call.
        // An empty fileName reuses the last entry File.listFiles returns for obbDir, and that
        // method guarantees no order.
        findViewById<TextView>(R.id.tv_data_sync_state).text = resources.getString(R.string.receiving_data)
        Log.d("WelcomeLogs", "شروع  متد دریافت زیپ ")
        val basePath: String
        var fileNameNew = fileName.replace(".zip", "")
        val extractPath = "${MApp.applicationContext().obbDir}/CpData/"
        val extractFolderDir = File(extractPath)

        if (fileName.isEmpty()) {
            val currentfiles = File("${MApp.applicationContext().obbDir}/").listFiles()
            if (currentfiles.isNotEmpty()) {
                fileNameNew = currentfiles[currentfiles.size - 1].name.replace(".zip", "")
            }
        }


        basePath = "${MApp.applicationContext().obbDir}/$fileNameNew.zip"
        extractFolderDir.deleteRecursively()
        if (force)
            File(basePath).deleteRecursively()
        if (!extractFolderDir.exists()) {
            extractFolderDir.mkdir()
        }
        try {
            certificate()
            Log.d(
                "Status",
                "Filename : " + fileName + " Is Force ? " + force + " IsFile : " + File(basePath).isFile + " length : " + File(
                    basePath
                ).length().toInt() + " basePath : " + basePath
            )
            // An existing zip of more than one byte sends the method into itself with force, which
            // deletes the file and falls through to a fresh download.
            if (File(basePath).isFile && File(basePath).length().toInt() > 1) {
                Log.d("WelcomeLogs", "فایل از قبل وجود داشته است  ")
                if (File(basePath).isFile) getZip(fileName, folder, true)
                else if (File(basePath).length().toInt() >= 1) downloadCompleted(fileName, folder)
            } else {
                Log.d("WelcomeLogs", "فایل از قبل وجود نداشته است ")
                //download
                val url = ApiService.baseUrl + "api/download/GetBaseData/$fileNameNew" + "_Small.zip"
                // The remote name ends in "_Small.zip" but the file is saved as "<name>.zip", the
                // path downloadCompleted checks.
                PRDownloader.download(
                    url,
                    "${MApp.applicationContext().obbDir}",
                    "$fileNameNew.zip"
                ).build()
                    .setOnStartOrResumeListener(ZipStartListener)
                    .setOnPauseListener(PauseListener)
                    .setOnCancelListener(CancelListener)
                    .setOnProgressListener(object : OnProgressListener {
                        override fun onProgress(progress: Progress?) {
                            // The percentage is current bytes times 100 divided by the total, e.g.
                            // 300 of 1200 bytes gives 25.
                            val downProgress = ((progress!!.currentBytes * 100) / progress.totalBytes)
                            Log.d("StatusPercentage", "Download onProgress Listener : $downProgress")
                            Log.d(
                                "Status",
                                "Download onProgress Listener : " + progress.currentBytes / 1000 + " / " + progress.totalBytes
                            )
                            findViewById<TextView>(R.id.tv_data_sync_state).text =
                                "${resources.getString(R.string.receiving_data)} $downProgress%"
                        }
                    })
                    .start(ZipDownloadListener(this, fileName, folder))
            }
        } catch (e: Exception) {
            // As in getImageZip, a failure while setting up the download clears loadingHomeData.
            AppSchema.instance.loadingHomeData = false
        }

    }

    /**
     * Unpacks the downloaded base zip into CpData. The version file name takes the part before the
     * first underscore, e.g. "abc_7.zip" gives CpData/abc_BaseData.txt, and is passed with the
     * paths to DownloadCompletedCallback.
     */
    internal fun downloadCompleted(fileName: String, folder: String) {
        Log.d("WelcomeLogs", "دانلود تکمیل شده است $fileName")
        val fileNameOriginal = fileName.replace(".zip", "")
        val basePath =
            MApp.applicationContext().obbDir.toString() + "/$fileNameOriginal.zip"
        val extractPath = MApp.applicationContext().obbDir.toString() + "/CpData/"
        val dbVersionFileName = extractPath + fileNameOriginal.split('_')[0] + "_BaseData.txt"

        if (File(basePath).isFile) {
            Log.d("WelcomeLogs", "فایل زیپ وجود دارد  ")
            // An empty or wrongly named file asks the view model for the sync data again instead
            // of unzipping; a missing file restarts getZip with force.
            if (File(basePath).length().toInt() == 0 || !File(basePath).name.endsWith(".zip")) {
                Log.d("WelcomeLogs", "فایل با خطا دانلود شده است صبر برای تکمیل دانلود ")
                welcomeViewModel.getSyncData()
            } else {
                ZipManager.unzip(
                    basePath,
                    extractPath,
                    MApp.dataParser.appKey,
                    DownloadCompletedCallback(
                        this,
                        extractPath,
                        dbVersionFileName,
                        fileName,
                        folder
                    )
                )
            }
        } else {
            Log.d(
                "WelcomeLogs",
                "فایل وجود ندارد - صبر برای تکمیل انلود 1 ثانیه   "
            )
            getZip(fileName, folder, true)
        }

    }

    //set DB version & Start Main if not already in
    internal fun updateDbProcess(
        versionCode: String,
        extractFolder: String,
        fileName: String,
        folder: String
    ) {
        // At least one extracted entry resets serverDbVersion to "0" in preferences and hands the
        // folder to the File overload of updateDbProcess on the IO dispatcher in GlobalScope; an
        // empty or unreadable folder, where listFiles gives null, counts as zero and restarts
        // getZip without force.
        val extractFolderDir = File(extractFolder)
        if ((extractFolderDir.listFiles()?.size ?: 0) >= 1) {
            MSharePk.putString(
                MApp.applicationContext(),
                AppSchema.instance.serverDbVersion,
                "0"
            )
            MApp.database!!.getAppDao()
            GlobalScope.launch(Dispatchers.IO) { this@WelcomeActivity.updateDbProcess(extractFolderDir) }
        } else {
            getZip(fileName, folder)
        }
    }


    private fun callBack() {
        // Posting to the UI thread lets callers on any thread use it; it shows the ready text,
        // stores LoginInfo with id 0, the entered number and "registered", hides the keyboard and
        // moves on to MainActivity.
        this.runOnUiThread {
            findViewById<TextView>(R.id.tv_data_sync_state).text = getString(R.string.ready_to_enter)
            welcomeViewModel.insertLoginInfo(
                LoginInfo(0, et_phone_number_input.text.toString(),"registered"))
            imm.hideSoftInputFromWindow(cl_container_login.windowToken, 0)
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        // The hasLogin key is suffixed with the version name, so the flag is kept per app version
        // name; packageInfo must be set or the !! throws. The version code is then saved as the
        // row with id 1.
        MSharePk.putBoolean(
            this,
            AppSchema.instance.hasLogin + MApp.packageInfo!!.versionName,
            true
        )
        val appVersion = AppVersionEntity()
        appVersion.id = 1
        appVersion.appVersion = MApp.packageInfo!!.versionCode.toString()
        welcomeViewModel.insertAppVersion(appVersion)
        startMain()
    }

    internal fun startMain() {
        // Once finish() has run, isFinishing is true, so a later call from checkSplashType or
        // callBack starts no second MainActivity; otherwise it logs the open, starts the data
        // workers and replaces this screen.
        if (!this.isFinishing) {
            initSendLogWorker(0, LogType.Open, LogPosition.Main)
            runGetDataWorkers()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    // Register
    private fun registerValidate() {
        // Checks run in order name, family, then birth date only for marker builds where the field
        // still shows the title_birth_date text; the first failure shows its dialog and returns
        // before anything is saved.
        if (et_register_name.text!!.isEmpty()) {
            showMessage(this, null,
                getString(R.string.error_name),
                getString(R.string.yes),
                null,
                null
            )
            return
        } else if (et_register_family.text!!.isEmpty()) {
            showMessage(this, null,
                getString(R.string.error_family),
                getString(R.string.yes),
                null,
                null
            )
            return
        } else if (et_register_birthday_date.text == this.getString(R.string.title_birth_date) && this.packageName.contains(
                "PainAndGain"
            )
        ) {
            showMessage(this, null,
                getString(R.string.error_birthDate),
                getString(R.string.yes),
                null,
                null
            )
            return
        }
        // With several groups the spinner's selected title is checked, with exactly one group its
        // only title; with none checkAccessGroup is skipped.
        if (accessGroups.isNotEmpty() && accessGroups.size > 1)
            welcomeViewModel.checkAccessGroup(
                accessGroups,
                findViewById<Spinner>(R.id.access_spinner).selectedItem.toString()
            )
        else if (accessGroups.size == 1) welcomeViewModel.checkAccessGroup(accessGroups, accessGroups[0].title)

        // Name, family and birth date go to preferences here, and the code submission reads them
        // back from there.
        MSharePk.putString(this, AppSchema.instance.name, et_register_name.text.toString().trim())
        MSharePk.putString(this, AppSchema.instance.family, et_register_family.text.toString().trim())
        MSharePk.putString(
            this,
            AppSchema.instance.birthDate,
            et_register_birthday_date.text.toString()
        )
        // Fades the first section out over 500 ms, then hides it and the register loading
        // animation, shows the continue button again, and fades in the code section showing the
        // entered number.
        findViewById<RelativeLayout>(R.id.rl_login_inner_first)
            .animate().alpha(0f).also { it.duration = 500 }
            .withEndAction {
                findViewById<RelativeLayout>(R.id.rl_login_inner_first).visibility =
                    View.GONE
                findViewById<LottieAnimationView>(R.id.loading_register_submit).visibility =
                    View.GONE
                btn_register_continue.visibility = View.VISIBLE

                // Go sec of login
                findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_mobile_number).text =
                    et_phone_number_input.text.toString()
                findViewById<RelativeLayout>(R.id.rl_login_inner_sec)
                    .animate().alpha(1f).also { it.duration = 500 }
            }
    }

    // Calender
    override fun onDateSelected(persianCalendar: PersianCalendar?) {
        // Zero-pads month and day to two digits, e.g. month 3 and day 7 give "03" and "07", then
        // shows year/month/day in the birth date field; a null selection changes nothing.
        if (persianCalendar != null) {
            calendar = persianCalendar
            val month = if (persianCalendar.persianMonth.toString().length == 1) {
                "0" + persianCalendar.persianMonth.toString()
            } else persianCalendar.persianMonth.toString()
            val day = if (persianCalendar.persianDay.toString().length == 1) {
                "0" + persianCalendar.persianDay.toString()
            } else persianCalendar.persianDay.toString()

            birthDate = "${persianCalendar.persianYear}/$month/$day"
            et_register_birthday_date.text = birthDate

        }
    }

    /**
     * Dismissing the picker keeps whatever date was last selected.
     */
    override fun onDismissed() {

    }

    // Spinner
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
    }


    /**
     * The spinner callbacks do nothing; registerValidate reads the selected item straight from the
     * spinner.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {


    }

    // app New version
    private fun checkAppUpgrade(updateData: Update) {
        // check forceUpgrade
        if (AppSchema.instance.appUpdate != null && updateData.versionCode > getVersionCode()) {
            // Forced updates open UpdateActivity with the Update as the "updateData" Serializable
            // extra and finish this screen; optional ones ask first and, on yes, open it without
            // finishing. Nothing happens unless appUpdate is set and the version is newer.
            if (updateData.forceUpgrade) {
                val intent = Intent(applicationContext, UpdateActivity::class.java)
                intent.putExtra("updateData", updateData as Serializable)
                startActivity(intent)
                finish()
            } else {
                showMessage(this, null,
                    getString(R.string.update_permission_msg),
                    getString(R.string.yes),
                    getString(R.string.no),
                    {
                        val intent = Intent(applicationContext, UpdateActivity::class.java)
                        intent.putExtra("updateData", updateData as Serializable)
                        startActivity(intent)
                    }
                )
            }
        } else
            return
    }

    // Background work
    private fun runGetDataWorkers() {
        // The BMI check, the profile insert and the reference-data workers run only for PainAndGain
        // builds.
        if (this.packageName.contains("PainAndGain")){
            painCheckBmi()
            painInsertPainProfile()
            // Each worker gets a PainApiData of endpoint, the mobile number from getMobile and a
            // DataType, plus profile, which holds the global sync data when that succeeded and a
            // default Profile otherwise.
            initGetPainDataWorker(
                PainApiData(
                    "https://api.example/Api/Flow/MapProcess/103?withData=false",
                    getMobile(this),
                    DataType.FOOD_CATEGORY
                ),profile
            )
            initGetPainDataWorker(
                PainApiData(
                    "https://api.example/Api/Flow/MapProcess/105?withData=false",
                    getMobile(this),
                    DataType.SERVING_UNIT
                ),profile
            )
            initGetPainDataWorker(
                PainApiData(
                    "https://api.example/Api/Flow/MapProcess/102?withData=false",
                    getMobile(this),
                    DataType.EXERCISE_CATEGORY
                ),profile
            )
            // The last three endpoints come from shared constants, making six workers started in
            // total.
            initGetPainDataWorker(PainApiData(FOOD_LIST_API, getMobile(this), DataType.FOOD), profile)
            initGetPainDataWorker(PainApiData(FOOD_UNIT_LIST_API, getMobile(this), DataType.FOOD_UNIT), profile)
            initGetPainDataWorker(PainApiData(EXERCISE_LIST_API, getMobile(this), DataType.EXERCISE), profile)
        }
    }
}

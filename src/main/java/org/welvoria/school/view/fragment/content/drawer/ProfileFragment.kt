/*
 * Shows the signed-in user's profile screen: name, score and picture from a shared Profile, a
 * pass-lock switch, edit and sign-out actions, and a radio list of access groups. The access list
 * is read on the IO dispatcher and drawn as inflated rows on Main. A confirmed choice marks the
 * new group, sets newAccess and, after a 500 ms delay through mHandler, reloads app data for it.
 * EventBus events, received only between onStart and onStop, refresh the picture or rebuild the
 * list. The companion's profile must be set, by newInstance or from the arguments, before
 * onViewCreated reads it.
 */
package org.welvoria.school.view.fragment.content.drawer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.gson.Gson

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.CircleImageView
import ir.mivaTo.lib.view.MTextView

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.createPicProfileRand
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.loadAppData
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.showWaitingDialog
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.controller.utils.checkAccessGroup
import org.welvoria.school.controller.utils.getAccessList
import org.welvoria.school.controller.utils.setSelectedAccess
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Profile
import org.welvoria.school.model.enums.painandgain.Gender
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.painandgain.PainProfile
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : BaseFragment() {

    private var imageFile: File? = null

    /**
     * Id of the group treated as current; it stays 0 until initAccessList reads the stored list,
     * and a tap on the row with this id shows no prompt.
     */
    private var selectedAccess = 0
    /**
     * "pic" marks a missing picture: onViewCreated and onResume skip loading when picUrl equals it
     * or is empty.
     */
    private var picUrl = "pic"
    private var gender = Gender.MALE

    /**
     * Written on the IO dispatcher after a confirmed choice and read by messageRunnable when it
     * runs.
     */
    var newAccess: Int = 0

    /**
     * Set to selectedAccess as each row is built, and passed to setSelectedAccess when
     * INIT_PROFILE_ACCESS_LIST arrives, before the list is rebuilt.
     */
    var prevAccess: Int = 0


    private var maleAccessId: Int = 1148
    private var femaleAccessId: Int = 1149

    var accessList = listOf<AccessGroups>()
    /**
     * Row views keyed by access id; because each row's view id is also its access id, a click
     * handler can find its own entry.
     */
    var radioItems = HashMap<Int, View>()
    /**
     * The coroutine that builds the list; it is cancelled before each new build and in
     * onDestroyView, so only one build fills the container at a time.
     */
    private var accessJob: Job? = null

    /**
     * Each post is preceded by removeCallbacks, so several confirmations within 500 ms give one
     * reload, using the last newAccess.
     */
    var mHandler = Handler()
    /**
     * Shows the waiting dialog and reloads app data for newAccess; the dialog is kept on AppSchema
     * so later code can dismiss it. Once the screen is left the reload still runs, without the
     * dialog.
     */
    var messageRunnable = Runnable {
        if (isAdded)
            AppSchema.instance.waitingDialog =
                showWaitingDialog(
                    requireContext(),
                    null,
                    getString(R.string.loading_data_please_wait),
                    null,
                    null
                )
        loadAppData(null, newAccess)
    }


    companion object {
        /**
         * Shared across all instances and set by newInstance; a fragment recreated by the system
         * without going through newInstance restores it from its arguments.
         */
        lateinit var profile: Profile

        /**
         * Checks the lateinit property without reading it, so no exception is thrown when it is
         * unset.
         */
        private fun hasProfile() = ::profile.isInitialized

        fun newInstance(profileDetails: Profile): ProfileFragment {
            val args = Bundle()
            // The profile is passed through the companion and also kept in the Bundle as JSON,
            // so it can be restored after process death.
            profile = profileDetails
            // The key "profile" must match the one read back in onViewCreated.
            args.putString("profile", Gson().toJson(profileDetails))
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.frg_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are used only when the companion is empty, so a profile set by any later
        // newInstance call is used instead of this fragment's own copy.
        if (!hasProfile()) {
            arguments?.getString("profile")?.let { profile = Gson().fromJson(it, Profile::class.java) }
        }
        initSendLogWorker(0, LogType.Action, LogPosition.Profile)

        requireView().findViewById<MTextView>(R.id.tv_profile_score).text =
            profile.score.toString()
        requireView().findViewById<MTextView>(R.id.tv_profile_display_name).text =
            profile.fname + " " + profile.lname
        // A null pic becomes the "pic" marker.
        picUrl = profile.pic ?: "pic"


        requireView().findViewById<LinearLayout>(R.id.ll_edit_btn_container).setOnClickListener {
            EventBus.getDefault().post(PushEvent(AppSchema.instance.editProfile))
        }

        requireView().findViewById<LinearLayout>(R.id.ll_sign_out_container).setOnClickListener {
            logout()
        }

        // Only turning the switch off writes to preferences (false); turning it on stores nothing
        // here.
        requireView().findViewById<SwitchCompat>(R.id.switch_toggle_pass_lock)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked)
                    MSharePk.putBoolean(
                        requireActivity(),
                        AppSchema.instance.passEnable,
                        false
                    )
            }

        // The same load runs again in onResume; on success the default avatar view is hidden.
        if (picUrl != "pic") {
            if (picUrl.isNotEmpty()) {
                requireView().findViewById<CircleImageView>(R.id.imv_profile_pic).loadImage(
                    requireActivity(),
                    createPicProfileRand(picUrl), placeHolder = null,
                    doOnSuccess = {
                        requireView().findViewById<ImageView>(R.id.imv_profile_avatar)?.visibility =
                            View.GONE
                    })
            }
        }
        initAccessList()
    }

    /**
     * An oldAccess of -1 keeps the selection read from the stored list; any other value overrides
     * selectedAccess after the read.
     */
    private fun initAccessList(oldAccess: Int = -1) {
        // Returns early when there is no view, because the coroutine calls requireView.
        if (view == null) return
        accessJob?.cancel()
        accessJob = GlobalScope.launch(Dispatchers.Main) {
            // The old rows are cleared on Main before the IO read starts, so the container stays
            // empty while loading.
            requireView().findViewById<LinearLayout>(R.id.ll_profile_access_container)
                .removeAllViews()
            withContext(Dispatchers.IO) {
                accessList = getAccessList()
                for (access in accessList) {
                    // If several groups have isSelected == 1, the last one wins; if none has it,
                    // selectedAccess keeps its earlier value.
                    if (access.isSelected == 1) {
                        selectedAccess = access.accessId
                    }
                }
            }
            if (oldAccess != -1) {
                selectedAccess = oldAccess
            }
            if (accessList.isNotEmpty()) {
                val inflater = LayoutInflater.from(requireContext())
                for ((index, item) in accessList.withIndex()) {
                    val layout = inflater.inflate(
                        R.layout.partial_access_group_profile_radio_item,
                        null
                    )
                    // The view id carries the access id, which the click listener reads back from
                    // the clicked View.
                    layout.id = item.accessId
                    requireView().findViewById<LinearLayout>(R.id.ll_profile_access_container)
                        .addView(layout)
                    val mTxt = layout.findViewById<TextView>(R.id.radio_item_txt)
                    val radio = layout.findViewById<RadioButton>(R.id.radio_item)
                    radio.isChecked = item.isSelected == 1
                    mTxt.text = item.title
                    radioItems[item.accessId] = layout
                    prevAccess = selectedAccess
                    // The lambda's item is the clicked View and shadows the loop's item. The loop
                    // finds the entry whose key equals that view's id, and a prompt appears only
                    // when that id differs from selectedAccess, so tapping the current group does
                    // nothing.
                    layout.setOnClickListener { item ->
                        for ((index1, value) in radioItems) {
                            val radioItem = value.findViewById<RadioButton>(R.id.radio_item)
                            if (item.id == index1 && item.id != selectedAccess) {
                                showMessage(
                                    requireContext(),
                                    null,
                                    desc = getString(R.string.change_profile_confirm),
                                    btnText1 = getString(R.string.ok),
                                    btnText2 = getString(R.string.no),
                                    clickLambda = {
                                        checkRadioItems(item)
                                        selectedAccess = item.id
                                        GlobalScope.launch(Dispatchers.Main) {
                                            withContext(Dispatchers.IO) {
                                                // Example: tapping row 7 while selectedAccess is 3
                                                // checks only row 7, sets selectedAccess to 7, then
                                                // on IO calls checkAccessGroup(accessList, 7), sets
                                                // newAccess to 7 and updates the gender from the
                                                // title. After 500 ms the dialog shows and
                                                // loadAppData(null, 7) runs.
                                                for (radio in accessList) {
                                                    if (radio.accessId == index1) {
                                                        checkAccessGroup(
                                                            accessList,
                                                            radio.accessId
                                                        )
                                                        newAccess = radio.accessId
                                                        // groups titled "خانم" are the female profile
                                                        if (radio.title.contains("خانم")) {
                                                            updateProfile(
                                                                Gender.FEMALE
                                                            )
                                                        } else {
                                                            updateProfile(
                                                                Gender.MALE
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                            // This runs back on Main once the IO block has
                                            // finished, so newAccess is already set when the
                                            // runnable is scheduled.
                                            mHandler.removeCallbacks(messageRunnable)
                                            mHandler.postDelayed(messageRunnable, 500)

                                        }


                                    },
                                    clickLambdaSecond = {

                                    }
                                )
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the package name contains "PainAndGain". Otherwise it passes a fresh
     * PainProfile with only gender set to updateGenderPainProfile. The inner withContext(IO) is
     * already on IO, so it does not switch threads.
     */
    fun updateProfile(gender: Gender) {
        val packageName = MApp.applicationContext().packageName
        if (packageName.contains("PainAndGain")) {
            GlobalScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    val painProfileDao = MApp.pgDatabase!!.getPainProfileDao()
                    val painProfile = PainProfile()
                    painProfile.gender = gender.value
                    painProfileDao.updateGenderPainProfile(painProfile)
                }
            }
        }
    }

    /**
     * Checks exactly the row whose key equals the view's id and unchecks all others.
     */
    fun checkRadioItems(item: View) {
        for ((index, value) in radioItems) {
            val radioItem = value.findViewById<RadioButton>(R.id.radio_item)
            radioItem.isChecked = item.id == index
        }
    }

    /**
     * Re-reads the switch from preferences and reloads the picture from the companion profile each
     * time the screen returns. Setting isChecked to false here triggers the listener, which writes
     * false again.
     */
    override fun onResume() {
        requireView().findViewById<SwitchCompat>(R.id.switch_toggle_pass_lock)
            .isChecked = MSharePk.getBoolean(requireActivity(), AppSchema.instance.passEnable, false)
        picUrl = profile.pic ?: "pic"
        if (picUrl != "pic") {
            if (picUrl.isNotEmpty()) {
                requireView().findViewById<CircleImageView>(R.id.imv_profile_pic).loadImage(
                    requireActivity(),
                    createPicProfileRand(picUrl), placeHolder = null,
                    doOnSuccess = {
                        requireView().findViewById<ImageView>(R.id.imv_profile_avatar)?.visibility =
                            View.GONE
                    })
            }
        }
        super.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadAppEvent(appEvent: LoadAppEvent) {
        val message = appEvent.message
        val contents = appEvent.contents
        // The JSON contents are parsed into a new Profile; only the name and picture on screen
        // change, not the companion profile or the score.
        if (message == AppSchema.instance.initProfileDetails) {
            val profileObj = Gson().fromJson(contents, Profile::class.java)
            loadProfileImage(profileObj)
        } else if (message == "INIT_PROFILE_ACCESS_LIST") {
            // The stored selection is reset to prevAccess, then the list is rebuilt 200 ms later
            // with the default oldAccess, so it reads the selection back from storage.
            setSelectedAccess(prevAccess)
            Handler().postDelayed({
                initAccessList()
            }, 200)
        }
    }

    private fun loadProfileImage(profileObj: Profile?) {
        if (profileObj != null) {
            requireView().findViewById<MTextView>(R.id.tv_profile_display_name).text =
                profileObj.fname + " " + profileObj.lname
            val pictureUrl = profileObj.pic
            // A null or empty pic leaves the current image unchanged.
            if (pictureUrl != null && pictureUrl.isNotEmpty()) {
                requireView().findViewById<CircleImageView>(R.id.imv_profile_pic).loadImage(
                    requireActivity(),
                    createPicProfileRand(pictureUrl), placeHolder = null,
                    doOnSuccess = {
                        requireView().findViewById<ImageView>(R.id.imv_profile_avatar)?.visibility =
                            View.GONE
                    })
            }

        }
    }


    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending build from calling requireView after the view is gone.
        accessJob?.cancel()
        super.onDestroyView()
    }


    private fun logout() {
        // Nothing is cleared unless the user confirms; the second button has no action.
        showMessage(
            requireActivity(),
            null,
            desc = getString(R.string.exit_from_account_question),
            btnText1 = getString(R.string.ok),
            btnText2 = getString(R.string.no),
            clickLambda = {
                // the hub connection ends first, or it goes on as this user and writes into the emptied tables
                SignalRWebSocket.instance(MApp.applicationContext()).destroyConnection()
                SignalRWebSocket.destroyInstance()
                GlobalScope.launch(Dispatchers.Main) {
                    // Both databases are emptied on the IO dispatcher. Preferences, homeId and
                    // navigation run on Main only after that finishes.
                    withContext(Dispatchers.IO) {
                        MApp.database!!.clearAllTables()
                        MApp.pgDatabase!!.clearAllTables()
                    }
                    MSharePk.clearAll(requireActivity())
                    AppSchema.instance.homeId = "0"
                    // The current activity is finished, and WelcomeActivity is then started from
                    // it.
                    requireActivity().finish()
                    requireActivity().startActivity(
                        Intent(
                            activity,
                            WelcomeActivity::class.java
                        )
                    )
                }
            }
        )

    }

}

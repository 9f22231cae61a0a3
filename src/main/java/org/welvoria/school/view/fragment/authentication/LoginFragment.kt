/*
 * Takes a mobile number from the screen, checks its format, asks for the SMS-receive permission,
 * and then sends a login request with this fragment as the Retrofit callback. A successful reply
 * is turned into a status; if it carries access groups, those are saved to the database off the
 * main thread before moving on. The next login step is then announced as an EventBus event. A
 * missing network, a failed reply or any exception while handling the reply queues a retry dialog
 * through the shared Handler one second later. The host context must implement
 * OnFragmentInteractionListener, and onAttach enforces this.
 */
package org.welvoria.school.view.fragment.authentication

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telbevo.fragmentstepperproject.OnFragmentInteractionListener
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.MButton
import ir.mivaTo.lib.view.MEditText
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.hideKeyboard
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.isNetworkAvailable
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.extention.showLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Status
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Callback so that loginUser can pass this fragment straight to enqueue; onResponse and
 * onFailure are where each request ends.
 */
class LoginFragment : Fragment(), Callback<JsonObject> {

    private var listener: OnFragmentInteractionListener? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so both
     * runnables post their dialogs on that thread.
     */
    private val mHandler = Handler()
    /**
     * Shown when no network is found. Confirming calls loginUser again, which may queue this same
     * dialog again; the other button hides the loading view that checkPermission showed.
     */
    private val netMessageRunnable = object : Runnable {
        override fun run() {
            showMessage(requireContext(), null, getString(R.string.internet_error),
                getString(R.string.try_again),
                getString(R.string.diconfirm),
                {
                    loginUser()
                }, {
                    hideLoading(requireView().findViewById(R.id.pv_login), requireView().findViewById(R.id.anim_loading))
                }
            )
        }
    }
    /**
     * Shown for an unsuccessful reply, a null body, a parse exception or a transport failure. Its
     * buttons act the same way as those of netMessageRunnable.
     */
    private val messageRunnable = object : Runnable {
        override fun run() {
            showMessage(requireContext(), null, getString(R.string.send_error),
                    getString(R.string.try_again),
                    getString(R.string.diconfirm),
                    {
                        loginUser()
                    }, {
                hideLoading(requireView().findViewById(R.id.pv_login), requireView().findViewById(R.id.anim_loading))
            }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the Done and Send keyboard actions start validation, and returning true consumes
        // them. Any other action returns false so the field handles it as usual.
        requireView().findViewById<MEditText>(R.id.et_login_mobile).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                hideKeyboard(requireContext(), view)
                validateMobile()
                return@setOnEditorActionListener true
            }
            false
        }

        requireView().findViewById<MButton>(R.id.cv_login_submit).setOnClickListener {
            validateMobile()
        }
    }

    private fun validateMobile() {
        // A number is rejected if it is shorter than 11 characters or does not start with "09".
        // For example, "0912345678" (10 characters) fails, "09123456789" passes, and longer text
        // starting with "09" also passes.
        if ((requireView().findViewById<MEditText>(R.id.et_login_mobile).text!!.length < 11)
                || (requireView().findViewById<MEditText>(R.id.et_login_mobile).text!!.length == 0)
                || (!requireView().findViewById<MEditText>(R.id.et_login_mobile).text!!.startsWith("09"))) {

            showMessage(
                requireActivity(),
                null,
                getString(R.string.mobile_error),
                getString(R.string.yes),
                null, null
            )
            return
        }

        // The number is saved to AppSchema and to shared preferences before the permission prompt,
        // so both hold it even if the login never completes.
        AppSchema.instance.mobile = requireView().findViewById<MEditText>(R.id.et_login_mobile).text.toString()
        MSharePk.putString(requireActivity(),AppSchema.instance.mobileNumber, requireView().findViewById<MEditText>(R.id.et_login_mobile).text.toString())
        checkPermission()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frg_login, container, false)
    }

    private fun checkPermission() {

        val items: MutableList<PermissionItem> = mutableListOf()
        // Only RECEIVE_SMS is requested.
        items.add(PermissionItem(Manifest.permission.RECEIVE_SMS,getString(R.string.sms), R.drawable.permission_ic_sms))

        MPermission.create(requireActivity()).title(getString(R.string.login_permission_title)).permissions(items)
            .msg(getString(R.string.login_permission_msg)).animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object: PermissionCallback {
                // Both closing the dialog and finishing it show the loading view and start the
                // login, so the request goes out whether or not the permission was granted.
                override fun onClose() {
                    showLoading(requireView().findViewById(R.id.pv_login),requireView().findViewById(R.id.anim_loading))
                    loginUser()
                }
                override fun onFinish() {
                    showLoading(requireView().findViewById(R.id.pv_login),requireView().findViewById(R.id.anim_loading))
                    loginUser()
                }
                // The per-permission callbacks only show the loading view. The request itself is
                // sent from onClose or onFinish.
                override fun onDeny(permission: String, position: Int) {
                    showLoading(requireView().findViewById(R.id.pv_login),requireView().findViewById(R.id.anim_loading))
                }
                override fun onGuarantee(permission: String, position: Int) {
                    showLoading(requireView().findViewById(R.id.pv_login),requireView().findViewById(R.id.anim_loading))
                }
            })

    }

    /*                 L O G I N     P R O C E S S                   */
    @Suppress("NAME_SHADOWING")
    internal fun loginUser() {
        if (!requireContext().isNetworkAvailable()) {
            // Removing any pending copy before posting keeps at most one queued no-network dialog.
            mHandler.removeCallbacks(netMessageRunnable)
            mHandler.postDelayed(netMessageRunnable, 1000)
            return
        }

        // A log entry is queued before the request is sent.
        initSendLogWorker(0,LogType.Action, LogPosition.RequestCode)

        // The request's token is built from the current text of the number field and the app key.
        val call = ApiService.apiInterface.login(
            Utils.instance.getuserToken(requireView().findViewById<MEditText>(R.id.et_login_mobile).text.toString(), MApp.dataParser.appKey)
        )
        // Runs asynchronously. The result comes back through onResponse or onFailure below.
        call.enqueue(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // A reply counts only if it is successful and its body is not null; anything else goes to
        // the retry dialog.
        if (response.isSuccessful && response.body() != null) {
            try {
                hideLoading(requireView().findViewById(R.id.pv_login), requireView().findViewById(R.id.anim_loading))
                saveMobile(requireActivity(),requireView().findViewById<MEditText>(R.id.et_login_mobile).text.toString())
                // If reading the status or the access groups throws, control moves to the catch
                // block, which queues the retry dialog.
                val res =  response.body()!!.getStatus()
                val responseBody = response.body()!!

                // Saving accessGroups
                if (responseBody.has("accessgroups")) {
                    val gson = Gson()
                    // Gson reads the JSON array into an AccessGroups array, which is then turned
                    // into a list.
                    val list = gson.fromJson(responseBody.get("accessgroups").asJsonArray, Array<AccessGroups>::class.java).toList()
                    val mobile = requireView().findViewById<MEditText>(R.id.et_login_mobile).text.toString()
                    // GlobalScope is not cancelled when the fragment goes away, so the database
                    // work finishes even if the screen has been left.
                    GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            val dao = MApp.database!!.getAccessGroupsDao()
                            val daoLogin = MApp.database!!.getLoginInfoDao()
                            // The stored access groups are replaced with the new ones, and then a
                            // login record with id 0 and status "unregistered" is inserted.
                            dao.deleteAndInsertAccess(list)
                            // The mobile number is read from the view before the coroutine starts,
                            // because this coroutine is not tied to the fragment's lifecycle.
                            daoLogin.insertLoginInfo(LoginInfo(0, mobile, "unregistered"))
                        }
                        // Navigation needs requireContext and requireActivity, which throw once
                        // the fragment is detached, so it only runs while the fragment is still
                        // added.
                        if (isAdded) loginStepNavigation(res)
                    }
                } else
                loginStepNavigation(res)
            } catch (e: Exception) {
                // The loading view may have been hidden already at this point; the dialog's second
                // button hides it again.
                mHandler.removeCallbacks(messageRunnable)
                mHandler.postDelayed(messageRunnable, 1000)
            }
        } else {
            mHandler.removeCallbacks(messageRunnable)
            mHandler.postDelayed(messageRunnable, 1000)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        mHandler.removeCallbacks(messageRunnable)
        mHandler.postDelayed(messageRunnable, 1000)
    }

    /**
     * Maps the server result to the next step. An error shows the server's message. A new user
     * moves to step "2" and an existing user to step "1", both with refCode cleared. statusCode
     * moves to step "2" with refCode set. Any other result does nothing, and the loading view has
     * already been hidden.
     */
    internal fun loginStepNavigation(res: Status) {
        when (res.result) {
            AppSchema.instance.statusError -> {
                showMessage(requireContext(), null, res.msg!!.toString(),
                    getString(R.string.yes), null, null)
            }
            AppSchema.instance.statusNewUser -> {
                MSharePk.putBoolean(requireActivity(),AppSchema.instance.refCode,false)
                EventBus.getDefault().post(Event(AppSchema.instance.loginStep, "2"))
            }
            AppSchema.instance.statusExistUser -> {
                MSharePk.putBoolean(requireActivity(),AppSchema.instance.refCode,false)
                EventBus.getDefault().post(Event(AppSchema.instance.loginStep, "1"))
            }
            AppSchema.instance.statusCode -> {
                MSharePk.putBoolean(requireActivity(),AppSchema.instance.refCode,true)
                EventBus.getDefault().post(Event(AppSchema.instance.loginStep, "2"))
            }
        }
    }

    companion object {
        private val SOLUTION = "login"

        /**
         * Stores type in the arguments Bundle under the key "login".
         */
        fun newInstance(type: String): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putSerializable(SOLUTION, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the pending dialogs here stops them from running after destruction, when
        // requireContext and requireView would throw.
        mHandler.removeCallbacks(messageRunnable)
        mHandler.removeCallbacks(netMessageRunnable)
    }
}

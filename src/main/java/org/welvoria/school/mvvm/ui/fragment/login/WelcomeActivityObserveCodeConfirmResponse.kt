/*
 * Turns the verification-code result for WelcomeActivity into UI and view-model updates across
 * three states. Loading fades out the submit button and shows a Lottie spinner. Error reverses
 * that fade, then either flags the code as wrong or shows a delayed send-error message. Success
 * stops the timer and passes the user id, server device id and names to welcomeViewModel. It then
 * marks the code as accepted, writes a profile for packages named with PainAndGain, requests sync
 * data and stores any intro list.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.controller.utils.painandgain.painInsertPainProfile
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

class WelcomeActivityObserveCodeConfirmResponse constructor(private val activity: WelcomeActivity)
    :Observer<Resource<LoginCodeResponse>>{

    override fun onChanged(result: Resource<LoginCodeResponse>?) {
        // A null result matches no branch and is ignored.
        if (result is Resource.Loading) {
            // The code area stays unclickable until an Error result sets it back.
            activity.findViewById<LinearLayout>(R.id.ll_code_view).isClickable = false
            // The visibility swap runs only after the 300 ms fade ends, so the spinner never
            // overlaps a visible button.
            activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).animate()
                .alpha(0.0f).setDuration(300).withEndAction {
                    activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).visibility =
                        View.GONE
                    activity.findViewById<LottieAnimationView>(R.id.loading_code_submit).visibility =
                        View.VISIBLE
                }
        } else if (result is Resource.Success) {
            activity.destroyTimer()
            activity.findViewById<TextView>(R.id.tv_sms_resend_waiting).visibility = View.GONE
            var userId = result.data?.userId
            val fName = result.data?.fName
            val lName = result.data?.lName

            // A null userId skips the profile update, but names are still passed on, as empty
            // strings when null.
            if (userId != null)
                activity.welcomeViewModel.updateProfile(userId)
            // The server device id is forwarded only when the response carries one.
            result.data?.serverDeviceId?.let { activity.welcomeViewModel.updateServerDeviceId(it) }

            activity.welcomeViewModel.updateProfileInfo(fName ?: "", lName ?: "")

            activity.setSuccessCode()
            // After success both the code area and the edit-number link stay unclickable; only the
            // Error branch re-enables them.
            activity.findViewById<LinearLayout>(R.id.ll_code_view).isClickable = false
            activity.findViewById<TextView>(R.id.tv_edit_mobile_number).isClickable = false


            // The profile description may carry the birth date as JSON
            if(activity.packageName.contains("PainAndGain")){
               val desc = result.data?.desc
                if(desc !=null){
                    if(desc.isNotEmpty()){
                        // Malformed JSON is caught here and yields null, which leads to the
                        // no-argument call below.
                        val jsonObjectString = try {
                            Gson().fromJson(desc, JsonObject::class.java)
                        } catch (e: JsonParseException) {
                            null
                        }
                        if(jsonObjectString !=null){
                            if(jsonObjectString.has("birthDate")){
                                // toString gives the JSON form, so a string value abc comes back
                                // as "abc" with quotes. The replace strips every double quote,
                                // leaving abc.
                                var birthDate = jsonObjectString.get("birthDate").toString()
                                birthDate = birthDate.replace("\"","")
                                painInsertPainProfile(birthDate)
                            }else{
                                // A null or empty desc, unparseable JSON, or a missing birthDate
                                // key all end in this no-argument call.
                                painInsertPainProfile()
                            }
                        }else{
                            painInsertPainProfile()
                        }
                    }else{
                        painInsertPainProfile()
                    }
                }else{
                    painInsertPainProfile()
                }

            }

            val intro = result.data?.intro
            // Sync data is requested on every success. The intro list is replaced only when
            // non-empty, so a null or empty intro keeps the previous list.
            activity.welcomeViewModel.getSyncData()
            if (!intro.isNullOrEmpty())
                MApp.dataParser.introList = intro
        } else if (result is Resource.Error) {
            activity.findViewById<LinearLayout>(R.id.ll_code_view).isClickable = true
            activity.findViewById<TextView>(R.id.tv_edit_mobile_number).isClickable = true
            activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).animate()
                .alpha(1.0f).setDuration(300).withEndAction {
                    activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).visibility =
                        View.VISIBLE
                    activity.findViewById<LottieAnimationView>(R.id.loading_code_submit).visibility =
                        View.GONE
                }
            // SERVER_ERROR marks the entered code as wrong; every other error type shows a generic
            // send-error message instead.
            if (result.errorType == ErrorType.SERVER_ERROR) {
                activity.setCodeError()
            } else {
                // The 700 ms delay is longer than the 300 ms fade above, so the message appears
                // after the button is back.
                Handler().postDelayed(
                    { showMessage(activity,null, activity.getString(R.string.send_error),activity.getString(R.string.yes), null) },
                    700
                )
            }
        }
    }
}

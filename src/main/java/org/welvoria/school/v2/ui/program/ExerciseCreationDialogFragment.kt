/*
 * Dialog where the user types a title and description for a new exercise program and submits it. A
 * click checks both fields, adds the current Persian date and the user's mobile, and passes the
 * map to createExerciseProgram. That method swaps the submit button for a loading animation and
 * sends the map asynchronously with a user token. On success it posts a sticky event carrying an
 * ExerciseProgramResult and dismisses; on any error it restores the button and shows a toast, so
 * the dialog stays open for another try.
 */
package org.welvoria.school.v2.ui.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject

import ir.mivaTo.lib.Utils

import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiInterface
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.model.eventBus.GenericEvent
import org.welvoria.school.model.painandgain.remote.ExerciseProgramResult
import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates an exercise program (form 1288) and posts it to the open ExerciseFragment.
 */
class ExerciseCreationDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.fragment_exercisecreationdialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.PainDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btn_exercise_add_submit)
            .setOnClickListener {
                val title =
                    requireView().findViewById<EditText>(R.id.et_exercise_create_title).text.toString()
                val description =
                    requireView().findViewById<EditText>(R.id.et_exercise_add_description).text.toString()

                // Only an empty title is refused; a title made only of spaces passes, since
                // isEmpty does not trim.
                if (title.isEmpty()) {
                    Toast.makeText(requireContext(), "عنوان را وارد کنید!", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                if (description.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        "شرح برنامه  را وارد کنید!",
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }

                // The keys are the form's field names as sent to saveFormData.
                val map = HashMap<String, String>()
                map["Title"] = title
                map["Description"] = description
                map["Date"] = persianCurrentDate()
                map["Mobile"] = requireContext().getMobile()
                createExerciseProgram(map)

            }
    }

    /**
     * The map must hold Title and Description, because the success path reads both back for the
     * toast and the result.
     */
    private fun createExerciseProgram(map: Map<String, String>) {
        // With the button hidden, no second request can start until a response or failure restores
        // it.
        requireView().findViewById<AppCompatButton>(R.id.btn_exercise_add_submit).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.btn_send_loading).visibility =
            View.VISIBLE

        val apiInterface: ApiInterface =
            ApiService.getApiInterface()
        val token =
            Utils.getInstance().getuserToken(
                requireContext().getMobile(),
                DataParser.getInstance().getAppKey()
            )

        // Retrofit runs these callbacks on the main thread later, possibly after the dialog's view
        // is destroyed.
        apiInterface.saveFormData(token, 1288, map)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Without this guard, requireView would throw when the response arrives after
                    // the view is gone.
                    if (view == null) return
                    val status = response.body()?.getStatus()

                    requireView().findViewById<AppCompatButton>(R.id.btn_exercise_add_submit).visibility =
                        View.VISIBLE
                    requireView().findViewById<LottieAnimationView>(R.id.btn_send_loading).visibility =
                        View.GONE

                    // Success needs all three: an HTTP 2xx, a parsable status in the body, and a
                    // result of 1 or more. For example, a 200 with result 0 still shows the error
                    // toast.
                    if (response.isSuccessful && status != null && status.result!! >= 1) {
                        Toast.makeText(
                            requireContext(),
                            "برنامه " + map["Title"] + " با موفقیت ثبت شد .",
                            Toast.LENGTH_LONG
                        ).show()
                        // The returned result becomes the last field as text, so result 42 gives
                        // "42"; the date is read again rather than taken from the map.
                        val exerciseProgramResult = (ExerciseProgramResult(
                            persianCurrentDate(),
                            map["Description"] ?: error(""),
                            map["Title"] ?: error(""),
                            requireContext().getMobile(),
                            status.result.toString()
                        ))
                        // postSticky keeps the event in EventBus after delivery, so a subscriber
                        // that registers after this dialog closes still receives it.
                        EventBus.getDefault().postSticky(GenericEvent("", exerciseProgramResult))
                        dismiss()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "خطا در ثبت برنامه!",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }

                // A transport failure restores the button and shows the same toast as a rejected
                // response, so the user can submit again.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (view == null) return
                    requireView().findViewById<AppCompatButton>(R.id.btn_exercise_add_submit).visibility =
                        View.VISIBLE
                    requireView().findViewById<LottieAnimationView>(R.id.btn_send_loading).visibility =
                        View.GONE
                    Toast.makeText(
                        requireContext(),
                        "خطا در ثبت برنامه!",
                        Toast.LENGTH_LONG
                    ).show()

                }
            })
    }

}

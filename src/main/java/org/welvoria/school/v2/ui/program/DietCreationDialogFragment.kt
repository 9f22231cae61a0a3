/*
 * Collects a title and description for a diet program in a dialog and sends them to a form
 * endpoint, together with the value of persianCurrentDate() and the user's mobile. onViewCreated
 * wires the submit button, and its handler validates the fields, builds the field map and passes
 * it to createDietProgram. That method swaps the button for a loading animation, sends the
 * request, and swaps them back when a response or failure arrives. On success it posts a sticky
 * GenericEvent carrying a FoodProgramResult and dismisses the dialog. Otherwise it shows an error
 * toast and leaves the form open so the user can retry.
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
import org.welvoria.school.model.painandgain.remote.FoodProgramResult
import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DietCreationDialogFragment : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The safe call skips this when no dialog is attached; otherwise a tap outside the dialog
        // cancels it.
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.fragment_dietcreationdialog, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is built, for the
        // PainDialogStyle theme to apply.
        setStyle(STYLE_NORMAL, R.style.PainDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btn_diet_add_submit)
            .setOnClickListener {
                val title =
                    requireView().findViewById<EditText>(R.id.et_diet_create_title).text.toString()
                val description =
                    requireView().findViewById<EditText>(R.id.et_diet_add_description).text.toString()

                // Only an empty string is rejected, so a title of spaces alone passes this check.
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

                // These four keys are the field names sent to the server, and createDietProgram
                // reads Title and Description back from this map.
                val map = HashMap<String, String>()
                map["Title"] = title
                map["Description"] = description
                map["Date"] = persianCurrentDate()
                map["Mobile"] = requireContext().getMobile()
                createDietProgram(map)


            }
    }

    private fun createDietProgram(map: Map<String, String>) {
        // Hiding the button while the request is in flight blocks a second submit until one of the
        // callbacks shows it again.
        requireView().findViewById<AppCompatButton>(R.id.btn_diet_add_submit).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.btn_send_loading).visibility =
            View.VISIBLE

        val apiInterface: ApiInterface =
            ApiService.getApiInterface()
        // The auth token is derived from the user's mobile number and the app key.
        val token =
            Utils.getInstance().getuserToken(
                requireContext().getMobile(),
                DataParser.getInstance().getAppKey()
            )

        // Sends the form to server form id 1289 with the user token from the mobile number and app
        // key. The result arrives on the main thread, and if this fragment's view is gone by then,
        // the callbacks return without doing anything.
        apiInterface.saveFormData(token, 1289, map)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (view == null) return
                    // Error responses carry no body
                    val status = response.body()?.getStatus()

                    // Restored before the outcome is checked, so the form is usable again whether
                    // the save succeeded or not.
                    requireView().findViewById<AppCompatButton>(R.id.btn_diet_add_submit).visibility =
                        View.VISIBLE
                    requireView().findViewById<LottieAnimationView>(R.id.btn_send_loading).visibility =
                        View.GONE

                    // All three conditions must hold: a 2xx response, a body with a status, and a
                    // result of at least 1. For example, a result of 0 falls through to the error
                    // toast.
                    if (response.isSuccessful && status != null && status.result!! >= 1) {
                        Toast.makeText(
                            requireContext(),
                            "برنامه " + map["Title"] + " با موفقیت ثبت شد .",
                            Toast.LENGTH_LONG
                        ).show()
                        // The click handler always sets Title and Description, so these lookups
                        // find their keys. The server's result becomes the last field as text, so
                        // a result of 42 is stored as "42".
                        val foodProgramResult = (FoodProgramResult(
                            persianCurrentDate(),
                            map["Description"] ?: error(""),
                            map["Title"] ?: error(""),
                            requireContext().getMobile(),
                            status.result.toString()
                        ))
                        // A sticky post keeps the event available to subscribers that register
                        // after this dialog has closed.
                        EventBus.getDefault().postSticky(GenericEvent("", foodProgramResult))
                        dismiss()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "خطا در ثبت برنامه!",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }

                // Runs when the call cannot complete, for example on a network error. It restores
                // the button and shows the same error toast as a rejected response.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (view == null) return
                    requireView().findViewById<AppCompatButton>(R.id.btn_diet_add_submit).visibility =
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

/*
 * Lets the user type or pick a mobile number from contacts and send an invitation to it through
 * InvitationViewModel, showing progress on the send button. The view model comes straight from
 * factory.create rather than a ViewModelProvider, so it is not held in a ViewModelStore. The send
 * button's visibility is set in two places: the TextWatcher shows it only for an 11-character
 * number starting with "09", and a contact pick forces it visible. The invite LiveData drives the
 * button through Loading, Success and Error states. onStart and onStop post paired soft-input
 * events on EventBus while the fragment is visible.
 */
package org.welvoria.school.mvvm.ui.fragment.invitation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource
import org.greenrobot.eventbus.EventBus

class MobileInviteFragment : BaseFragment() {

    lateinit var invitationViewModel: InvitationViewModel
    var phoneNumber: String? = null
    /**
     * Request code passed to the contact picker and checked again in onActivityResult, so results
     * for other requests are ignored.
     */
    private val PICK_CONTACTS = 1
    /**
     * Holds the last hex colour applied by observeBarColor.
     */
    private var barColor: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val db = MApp.getDatabase()!!
        val invitationRepository = InvitationRepository(db)
        val factory = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            invitationRepository
        )
        // Calling create directly gives a new view model each time the view is created, not one
        // kept across recreation.
        invitationViewModel = factory.create(InvitationViewModel::class.java)

        return inflater.inflate(R.layout.fragment_invitation, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The "ADJUST_NOTHING" command is posted on start and "ADJUST_PAN" on stop, so whatever
        // subscriber handles them sees the two in matched pairs.
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_NOTHING"))
    }

    override fun onStop() {
        EventBus.getDefault().post(PushEvent("SET_SOFT_INPUT_ADJUST_PAN"))
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves the number field and button unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_CONTACTS) {
            val contactData = data?.data
            // The picked URI is queried with a null projection and only the first row's NUMBER
            // column is read; getColumnIndexOrThrow throws if that column is absent.
            val cursor =
                requireActivity().contentResolver.query(contactData!!, null, null, null, null)!!
            cursor.moveToFirst()
            val number = cursor.getString(
                cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            )
            phoneNumber = number


            val et_mobile_number =
                requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number)
            // setText fires the TextWatcher, which hides the button for a number that is not 11
            // characters starting "09", for example one written with spaces or a country prefix.
            et_mobile_number.setText(phoneNumber)

            val btn_send_message = requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
            // This runs after setText, so it overrides any hide from the TextWatcher and a picked
            // contact can always be sent.
            btn_send_message.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        invitationViewModel.fetchBarColor()
        observeBarColor()

        requireView().findViewById<ImageView>(R.id.iv_contacts_mobile).setOnClickListener {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            startActivityForResult(intent, PICK_CONTACTS)
        }
        // Loading dims and disables the button with a progress label; Success and Error restore
        // full alpha, clickability and the send label, and only Success clears the field.
        invitationViewModel.invite.observe(viewLifecycleOwner, { msg ->
            when (msg) {
                is Resource.Success -> {
                    Toast.makeText(requireContext(), "ارسال شد !", Toast.LENGTH_SHORT)
                        .show()

                    val btn_send_message =
                        requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                    btn_send_message.alpha = 1f
                    btn_send_message.isClickable = true
                    btn_send_message.text = "ارسال"

                    val et_mobile_number =
                        requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number)
                    et_mobile_number.text?.clear()
                }
                is Resource.Loading -> {
                    val btn_send_message =
                        requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                    btn_send_message.alpha = 0.5f
                    btn_send_message.isClickable = false
                    btn_send_message.text = "در حال ارسال..."
                }
                is Resource.Error -> {
                    Toast.makeText(requireContext(), "خطا در ارسال !", Toast.LENGTH_SHORT)
                        .show()

                    val btn_send_message =
                        requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                    btn_send_message.alpha = 1f
                    btn_send_message.isClickable = true
                    btn_send_message.text = "ارسال"
                }
            }
        })

        requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
            .setOnClickListener {

                val mobileNumber =
                    requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number).text
                // isNullOrBlank also catches a field holding only spaces, so no request goes out
                // for it.
                if (mobileNumber.isNullOrBlank()) {
                    return@setOnClickListener
                }

                // The raw field text is sent as typed, with no trimming or reformatting.
                invitationViewModel.sendInvitationMessage(
                    requireView()
                        .findViewById<AppCompatEditText>(R.id.et_mobile_number).text.toString()
                )

                val et_mobile_number =
                    requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number)
                // Clearing right after sending fires the TextWatcher with length 0, which hides
                // the button until a valid number is entered again.
                et_mobile_number.text?.clear()
            }

        requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only an exact length of 11 can show the button: "09123456789" shows it,
                    // while a 10- or 12-character input hides it.
                    if (s?.length == 11) {
                        if (validatePhoneNumber()) {

                            val et_mobile_number =
                                requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                            et_mobile_number.visibility = View.VISIBLE
                        } else {
                            val et_mobile_number =
                                requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                            et_mobile_number.visibility = View.GONE
                        }
                    } else {
                        val et_mobile_number =
                            requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                        et_mobile_number.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
    }

    /**
     * Returns true when the field holds at least 11 characters and starts with "09"; since it is
     * called only at length 11, this comes down to the prefix check.
     */
    private fun validatePhoneNumber(): Boolean {
        if (requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number).text!!.length
            >= 11 &&
            requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number).text!!.isNotEmpty() &&
            requireView().findViewById<AppCompatEditText>(R.id.et_mobile_number).text!!.startsWith(
                "09"
            )
        ) {
            return true
        }
        return false
    }

    /**
     * On top of the icon-tint checks, a valid hex colour also becomes the send button's
     * background, a rectangle with corners of dip2px(10f) and the same fill, and tints the
     * contacts icon.
     */
    private fun observeBarColor() {
        invitationViewModel.barColor.observe(viewLifecycleOwner, { msg ->
            if (!msg.isNullOrEmpty()) {
                // only real hex colours are applied, transparent markers are skipped
                if (!msg.contains("trans")) {

                    if (msg.startsWith("#")) {

                        barColor = msg

                        val shape = GradientDrawable()
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.cornerRadius = dip2px(requireContext(), 10f).toFloat()
                        shape.setColor(
                            Color.parseColor(
                                msg
                            )
                        )

                        val btn_send_message =
                            requireView().findViewById<AppCompatButton>(R.id.btn_send_message)
                        btn_send_message.background = shape


                        requireView().findViewById<ImageView>(R.id.iv_contacts_mobile)
                            .setColorFilter(Color.parseColor(msg))
                    }
                }
            }
        })
    }


}

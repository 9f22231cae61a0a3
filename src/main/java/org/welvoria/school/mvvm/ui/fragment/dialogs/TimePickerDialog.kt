/*
 * Bottom sheet where the user picks a time on a 24-hour picker and gets it back as text.
 * newInstance stores the caller's TimePickerInterface on the fragment. onViewCreated forces the
 * sheet fully open and records the picker's hour and minute, and the time-changed listener keeps
 * them current. Confirm sends the recorded values through sendTime and dismisses, while Cancel
 * just dismisses. Back press and outside touches do not close the sheet.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TimePicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.welvoria.school.R
import org.welvoria.school.databinding.DialogTimePickerBinding

class TimePickerDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            timePickerInterface: TimePickerInterface,
            initialTime: String = ""
        ): TimePickerDialog {
            val args = Bundle()
            val fragment = TimePickerDialog()
            // Kept by this sheet alone, so it neither outlives the screen nor reaches another one.
            fragment.timePickerInf = timePickerInterface
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the chosen time; when null, Confirm still dismisses but reports nothing.
     */
    var timePickerInf: TimePickerInterface? = null

    lateinit var mBinding: DialogTimePickerBinding
    /**
     * These are filled from the picker's shown time when the view is created and updated whenever
     * it changes.
     */
    private var selectedHour = ""
    private var selectedMinute = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogTimePickerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isCancelable = false

        // Runs the sheet setup on a layout pass; the listener removes itself first, so later
        // layouts do not repeat it.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // API levels below 16 only have the older removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT < 16) {
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

                val dialog = this@TimePickerDialog.dialog
                // Hard cast: anything other than a BottomSheetDialog here throws
                // ClassCastException.
                val bottomSheetDialog = dialog as BottomSheetDialog
                // design_bottom_sheet is the Material library's sheet container; if it is not
                // found, the behaviour setup is skipped.
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout

                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // With zero peek height and hiding off, the sheet has no collapsed or hidden
                    // position to settle into.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.peekHeight = 0
                    behavior.isHideable = false

                    // Keep the sheet expanded whenever the user tries to drag it
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    })
                }
            }
        })

        mBinding.apply {
            // Hours range from 0 to 23, so 1 pm is recorded as "13".
            timePicker.setIs24HourView(true)
            // Seeded from the picker's shown time, so Confirm works even if the user changes
            // nothing.
            selectedHour = timePicker.currentHour.toString()
            selectedMinute = timePicker.currentMinute.toString()
            // Keeps the picker's child views from taking focus, so its number fields are not
            // focused for typed entry.
            timePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            btnDialogCancel.setOnClickListener {
                dismiss()
            }
            btnConfirmDialog.setOnClickListener {
                // Values are not zero padded: 9:05 is sent as "9 : 5", with spaces around the
                // colon.
                timePickerInf?.sendTime("$selectedHour : $selectedMinute")
                dismiss()
            }
            timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
                selectedHour = hourOfDay.toString()
                selectedMinute = minute.toString()
            }
        }
    }
}

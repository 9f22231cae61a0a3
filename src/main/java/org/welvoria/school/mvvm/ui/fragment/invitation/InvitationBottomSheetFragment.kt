/*
 * Shows a bottom sheet with two invite tabs, a code panel and a mobile panel, that take their
 * accent color from the app's base settings. The view model is built in onCreateView, and
 * onViewCreated then asks it for the bar color and observes the result. A valid "#" color is kept
 * in barColor and painted onto the code button. Each tab click restyles both buttons through
 * viewSelected and shows one panel while hiding the other. viewSelected reads barColor and falls
 * back to theme colors while it is still unset.
 */
package org.welvoria.school.mvvm.ui.fragment.invitation

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory

class InvitationBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Written only by the observer, and only for non-empty strings starting with "#". Until then
     * it stays null, so viewSelected uses theme colors.
     */
    private var barColor: String? = null
    lateinit var invitationViewModel: InvitationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created here so the lateinit view model exists before onViewCreated uses it.
        // ViewModelProvider returns the instance already kept for this fragment, so the factory
        // and repository only matter on first creation.
        val repository = InvitationRepository(MApp.database!!)
        val viewModelFactory = BaseViewModelFactory(MApp.applicationContext() as Application, repository)
        invitationViewModel = ViewModelProvider(this, viewModelFactory).get(InvitationViewModel::class.java)
        return inflater.inflate(R.layout.fragment_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetching before observing is fine, because LiveData hands its latest value to a new
        // observer and the fetch posts asynchronously.
        invitationViewModel.fetchBarColor()
        observeBarColor()
        // Tapping the code button shows the code panel and hides the mobile panel; the mobile
        // button does the reverse.
        requireView().findViewById<AppCompatButton>(R.id.btn_code_invite).setOnClickListener {

            viewSelected(
                requireView().findViewById<AppCompatButton>(R.id.btn_code_invite),
                requireView().findViewById<AppCompatButton>(R.id.btn_mobile_invite)
            )
            requireView().findViewById<FrameLayout>(R.id.ll_invite_code_view).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_invite_mobile_view).visibility = View.GONE
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_mobile_invite).setOnClickListener {
            viewSelected(
                requireView().findViewById<AppCompatButton>(R.id.btn_mobile_invite),
                requireView().findViewById<AppCompatButton>(R.id.btn_code_invite)
            )
            requireView().findViewById<FrameLayout>(R.id.ll_invite_code_view).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.ll_invite_mobile_view).visibility = View.VISIBLE
        }
    }

    private fun observeBarColor() {
        // Bound to viewLifecycleOwner, so updates stop once the sheet's view is destroyed and
        // requireView inside stays valid.
        invitationViewModel.barColor.observe(viewLifecycleOwner) { colorString ->
            if (!colorString.isNullOrEmpty() && !colorString.contains("trans")) {
                // Only "#" strings reach Color.parseColor, which accepts #RRGGBB or #AARRGGBB and
                // throws IllegalArgumentException on anything else.
                if (colorString.startsWith("#")) {
                    barColor = colorString
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.setColor(Color.parseColor(colorString))
                    val button = requireView().findViewById<AppCompatButton>(R.id.btn_code_invite)
                    // Only the code button is colored here, matching the code panel being the one
                    // shown by default.
                    button.background = drawable
                }
            }
        }
    }

    /**
     * Styles the chosen button as filled (accent background, white text) and the other as outlined
     * (white background, accent text). Both arguments may be null.
     */
    private fun viewSelected(viewSelected: AppCompatButton?, viewDiscard: AppCompatButton?) {
        if (barColor.isNullOrEmpty()) {

            viewSelected?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorSecondary
                )
            )
            viewSelected?.setTextColor(resources.getColor(R.color.white))
            viewDiscard?.setBackgroundColor(resources.getColor(R.color.white))
            viewDiscard?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorSecondary
                )
            )

        } else {
            // Reads the LiveData's current value rather than the barColor field. The two match
            // once the observer has stored a color.
            viewSelected?.setBackgroundColor(Color.parseColor(invitationViewModel.barColor.value.toString()))
            viewSelected?.setTextColor(resources.getColor(R.color.white))
            viewDiscard?.setBackgroundColor(resources.getColor(R.color.white))
            viewDiscard?.setTextColor(Color.parseColor(invitationViewModel.barColor.value ?: null.toString()))

        }

    }

}

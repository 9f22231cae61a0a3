/*
 * Shows an invitation message supplied by InvitationViewModel and lets the user copy it to the
 * clipboard or share it, with a personal invite link appended. onCreateView builds a repository
 * over the app database and gets the view model through a ViewModelProvider. onViewCreated
 * subscribes to the inviteText and barColor LiveData and asks the view model to fetch both. Both
 * buttons read the message TextView when clicked, so they send whatever text the observer last put
 * there.
 */
package org.welvoria.school.mvvm.ui.fragment.invitation

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory

class InviteCodeFragment : BaseFragment() {

    lateinit var invitationViewModel: InvitationViewModel
    private var barColor: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The database is asserted non-null, so a null from getDatabase throws a
        // NullPointerException here before any view is inflated.
        val db = MApp.getDatabase()!!
        val invitationRepository = InvitationRepository(db)
        val factory = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            invitationRepository
        )
        // Going through ViewModelProvider ties the instance to this fragment's ViewModelStore, so
        // a recreated view gets the same view model and its current LiveData values.
        invitationViewModel = ViewModelProvider(this, factory).get(InvitationViewModel::class.java)
        return inflater.inflate(R.layout.fragment_invite_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so updates stop when the view is destroyed and no
        // stale view is touched.
        observeInviteText()
        invitationViewModel.fetchInviteText()

        invitationViewModel.fetchBarColor()
        observebarColor()


        requireView().findViewById<ImageButton>(R.id.iv_copy_text).setOnClickListener {

            // The link is the base URL plus the stored mobile and app id, with a trailing space; a
            // message "Join" becomes "Join\n<base>invite?mobile=<mobile>&appid=<id> ".
            var copyingText =
                (ApiService.getBaseUrl() + "invite?mobile=" +
                        getMobile(requireContext()) + "&appid=" +
                        AppSchema.getInstance().appId + " ")
            val views = requireView().findViewById<TextView>(R.id.tv_invite_message)
            val contentInviteMessage = views.text.toString()
            copyingText = "$contentInviteMessage\n$copyingText"
            // The label "copyInviteText" only names the clip entry; the copied content is the
            // combined message and link.
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("copyInviteText", copyingText)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(requireContext(), "متن کپی شد !", Toast.LENGTH_SHORT).show()
        }

        requireView().findViewById<ImageButton>(R.id.iv_share_text).setOnClickListener {

            var sharingText =
                (ApiService.getBaseUrl() + "invite?mobile=" +
                        getMobile(requireContext()) + "&appid=" +
                        AppSchema.getInstance().appId + " ")
            val views = requireView().findViewById<TextView>(R.id.tv_invite_message)
            val contentInviteMessage = views.text.toString()
            sharingText = "$contentInviteMessage\n$sharingText"

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_TEXT, sharingText)
            shareIntent.type = "text/plain"
            // An empty chooser title leaves the system chooser heading to the platform.
            val chooser = Intent.createChooser(shareIntent, "")
            requireActivity().startActivity(chooser)
        }
    }

    /**
     * A colour reaches Color.parseColor only if it is non-empty, does not contain "trans" and
     * starts with "#"; a malformed value such as "#12" would make parseColor throw.
     */
    private fun observebarColor() {
        invitationViewModel.barColor.observe(viewLifecycleOwner, { msg ->
            if (!msg.isNullOrEmpty()) {
                // only real hex colours are applied, transparent markers are skipped
                if (!msg.contains("trans")) {

                    if (msg.startsWith("#")) {
                        requireView().findViewById<ImageButton>(R.id.iv_share_text)
                            .setColorFilter(Color.parseColor(msg))
                        requireView().findViewById<ImageButton>(R.id.iv_copy_text)
                            .setColorFilter(Color.parseColor(msg))
                    }
                }
            }
        })
    }

    /**
     * Each emitted string replaces the message text outright, and the copy and share handlers read
     * it back from the view.
     */
    private fun observeInviteText() {
        invitationViewModel.inviteText.observe(viewLifecycleOwner, { msg ->
                requireView().findViewById<TextView>(R.id.tv_invite_message).text = msg
        })
    }
}

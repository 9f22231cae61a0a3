/*
 * Fetches an HTML text from the server by key and renders it in a text view. onViewCreated starts
 * getData, which sends the request asynchronously with this fragment as the Retrofit callback.
 * onResponse hides the progress view and fills the text, while onFailure, also reached for
 * unusable replies, shows a server-error dialog.
 */
package org.welvoria.school.view.fragment.content

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import ir.mivaTo.lib.view.MTextView
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.showMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HtmlFragment : BaseFragment(), Callback<JsonObject> {

    companion object {
        var data: String = ""
        /**
         * The HTML key is also stored in the arguments Bundle, so each instance requests its own
         * key, including after recreation.
         */
        fun newInstance(instance: String): HtmlFragment {
            val args = Bundle()
            data = instance
            args.putString("data", instance)
            val fragment = HtmlFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? =
        inflater.inflate(R.layout.frg_html, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getData()
    }

    private fun getData() {
        // The token comes from the stored mobile number and the app key. The method string is the
        // schema's HTML prefix followed by the key from the arguments, and it falls back to the
        // companion field only when the arguments lack it.
        ApiService.apiInterface.getData(
            Utils.getInstance()
                .getuserToken(getMobile(requireContext()), MApp.dataParser.appKey),
            Utils.getInstance()
                .getMethode(MApp.dataParser.appKey, AppSchema.getInstance().getHtmlText + (arguments?.getString("data") ?: data))
        ).enqueue(this)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // A non-2xx reply or a null body is reported like a network failure.
        if (response.isSuccessful && response.body() != null) {
            // Any exception here, such as a body without a "data" string or a view already
            // destroyed, is caught and the screen is left unchanged.
            try {

                isShow(false, requireView().findViewById<View>(R.id.pv_html_load))
                requireView().findViewById<MTextView>(R.id.tv_html_content).text =
                    Html.fromHtml(response.body()!!["data"].asString)

            } catch (e: Exception) {
            }
        } else {
            onFailure(call, Throwable())
        }

    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // A detached fragment has no context, so the dialog is skipped rather than crashing.
        val ctx = context ?: return
        ctx.showMessage(null, getString(R.string.server_error), getString(R.string.yes), null, null)
    }
}

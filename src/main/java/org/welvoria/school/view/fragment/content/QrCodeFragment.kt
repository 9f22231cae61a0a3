/*
 * Scans a QR code with the camera, asks the user to confirm the decoded text, then sends that text
 * with the tile id to the server through ApiService. The companion object holds tileId, qr_text
 * and check as shared state, so newInstance must run before checkQr builds its query. On a submit
 * status, the remaining balance goes into shared preferences, the returned transactions are
 * written to the local database off the main thread, and the fragment pops itself. On an error
 * status, the camera restarts for another scan.
 */
package org.welvoria.school.view.fragment.content

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.gson.Gson
import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils

import kotlinx.android.synthetic.main.frg_qrcode.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.model.Transactions
import org.greenrobot.eventbus.EventBus
import org.welvoria.school.model.eventBus.PushEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QrCodeFragment : BaseFragment(), QRCodeReaderView.OnQRCodeReadListener {

    /**
     * These fields live in the companion, so every instance shares them, and opening another
     * QrCodeFragment overwrites tileId for all of them.
     */
    companion object {
        var tileId: String = ""
        var qr_text: String = ""
        var check: Boolean = false
        /**
         * The id is kept in the companion field rather than in args, which is attached to the
         * fragment empty.
         */
        fun newInstance(Id: String): QrCodeFragment {
            val args = Bundle()
            tileId = Id
            val fragment = QrCodeFragment()
             fragment.arguments = args

            return fragment
        }
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before startCamera so that the first decoded frame already
        // reaches onQRCodeRead.
        qrdecoderview.setOnQRCodeReadListener(this)

        // Use this function to enable/disable decoding
        qrdecoderview.setQRDecodingEnabled(true)

        // Use this function to change the autofocus interval
        qrdecoderview.setAutofocusInterval(2000L)

        // Use this function to enable/disable Torch
        qrdecoderview.setTorchEnabled(true)

        // Use this function to set back camera preview
        qrdecoderview.setBackCamera()

        qrdecoderview.startCamera()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frg_qrcode, container, false)
    }

    override fun onQRCodeRead(text: String, points: Array<PointF>) {
        tv_qr_code_result.text = text
        // The text is kept in the companion so that checkQr can read it later when the dialog is
        // confirmed.
        qr_text = text
        // Stopping the camera here keeps further frames from opening more dialogs while this one
        // is on screen.
        qrdecoderview.stopCamera()
        tv_qr_code_result.visibility = View.GONE
        showMessage(requireActivity(), null, qr_text.toString(), getString(R.string.yes)
            , null
            , {
                // Confirming the dialog sends the code to the server, which answers with the credit
                // (and the screen closes) or a refusal (and the camera scans again).
                checkQr()
            }
        )
    }

    override fun onPause() {
        super.onPause()
        qrdecoderview.stopCamera()
    }

    /**
     * The view lookup for qrdecoderview can fail once the view is gone, so any exception from
     * stopCamera is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            qrdecoderview.stopCamera()
        } catch (e: Exception) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Resetting the shared flag keeps a stale true from reaching the next instance.
            check = false
            hideLoading(pv_qrcode, anim_loading)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    /**
     * The method string carries the scanned text and tile id as query parameters inserted as they
     * are, for example qr "abc" and tileId "7" give "check_qr_2&qr=abc&id=7".
     */
    private fun checkQr(){
        try {
            ApiService.apiInterface.getData(
                Utils.instance.getuserToken(
                    requireActivity().getMobile(),
                    MApp.dataParser.appKey
                ),
                Utils.instance.getMethode(
                    MApp.dataParser.appKey,
                    "check_qr_2&qr=$qr_text&id=$tileId"

                )
            ).enqueue(object : Callback<JsonObject?> {
                override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                    try {
                        // An unsuccessful response or an empty body does nothing at all: no toast
                        // is shown and the camera stays stopped.
                        if (response.isSuccessful && response.body() != null) {
                            qrdecoderview.stopCamera()
                            check = true
                            val status = response.body()!!.getStatus()
                            // A status matching neither statusSubmit nor statusError falls through
                            // with check left true and the camera stopped.
                            if (status.result == (AppSchema.instance.statusSubmit)) {
                                // If "data" or "Remaining" is missing, the lookup throws, and the
                                // catch below skips every later step, including the pop.
                                MSharePk.putLong(
                                    requireActivity(),
                                    AppSchema.instance.remain,
                                    response.body()!!["data"].asJsonObject["Remaining"].asLong
                                )
                                val gson = Gson()
                                val transactions: Array<Transactions> = gson.fromJson(
                                    response.body()!!["data"].asJsonObject["Transactions"].getAsJsonArray(),
                                    Array<Transactions>::class.java
                                )
                                val transArrayList = transactions.toList()
                                val size = transArrayList.size
                                // The insert runs on the IO dispatcher in GlobalScope, so it is
                                // not tied to this fragment and keeps running after popFragment
                                // below.
                                GlobalScope.launch(Dispatchers.Main) {
                                    withContext(Dispatchers.IO) {
                                        MApp.database!!.getAppDao().insertAndUpdateTranaction(transArrayList)
                                    }
                                }
                                hideLoading(pv_qrcode,anim_loading)
                                // tileId is stored in AppSchema before the pop, so it outlives
                                // this fragment.
                                AppSchema.instance.homeId = tileId
                                Toast.makeText(activity, status.msg, Toast.LENGTH_LONG)
                                    .show()
                                mFragmentNavigation.popFragment()

                            } else if (status.result == (AppSchema.instance.statusError)) {
                                hideLoading(pv_qrcode,anim_loading)
                                Toast.makeText(activity, status.msg, Toast.LENGTH_LONG)
                                    .show()
                                check = false
                                qrdecoderview.startCamera()
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The isAdded check comes first because requireActivity throws once the fragment
                // is detached.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    // A network failure while attached shows only the generic server error dialog
                    // and leaves the camera stopped.
                    if (!isAdded) return
                    showMessage(requireActivity(), null, getString(R.string.server_error), getString(R.string.yes), null, null)
                }
            })

        }catch (e: Exception) {

        }

    }
}

/*
 * Shows an app update's changelog, then downloads and installs the new APK. newInstance stores the
 * Update in the companion instead of the argument Bundle, so onViewCreated and every download
 * callback read whichever Update was stored last. The storage permission dialog opens as soon as
 * the view is created. When the user grants it, downloadVersion fetches the APK with PRDownloader,
 * drives the progress bar, installs the file and finishes the activity. downloadId1 holds the id
 * of that request so that onDestroy can cancel it.
 */
package org.welvoria.school.view.fragment.authentication

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.MButton
import ir.mivaTo.lib.view.MTextView
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem
import org.welvoria.school.R
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.certificate
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.installApk
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.setHtmlText
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Update
import org.welvoria.school.model.eventBus.PushEvent
import org.greenrobot.eventbus.EventBus

class UpdateFragment : BaseFragment() {
    companion object {
        /**
         * Stays zero until a download starts. After that it holds the id returned by start, which
         * onDestroy passes to PRDownloader.cancel.
         */
        var downloadId1 = 0
        /**
         * Holds an empty Update until newInstance replaces it. Each instance reads this shared
         * value rather than a copy of its own.
         */
        var updateDetails: Update = Update()
        fun newInstance(app: Update): UpdateFragment {
            val args = Bundle()
            updateDetails = app
            val fragment = UpdateFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frg_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        initSendLogWorker(0, LogType.Action, LogPosition.Update, "")
        val update = requireView().findViewById<MTextView>(R.id.tv_update_changelog)
        // Newlines become <br/> so that line breaks survive HTML rendering. For example,
        // "Fixes\nSpeed" shows on two lines.
        update.setHtmlText(updateDetails.changeLog.replace("\n", "<br/>"))
        // The permission dialog opens straight away, so the download can begin without any button
        // being pressed.
        checkPermission()
        // Cancel only pops this fragment, through a PushEvent that carries AppSchema's
        // popFragment. A running download is left for onDestroy to cancel.
        requireView().findViewById<MButton>(R.id.btn_update_download_cancel).setOnClickListener { EventBus.getDefault().post(PushEvent(AppSchema.instance.popFragment))
        }
        requireView().findViewById<MButton>(R.id.btn_update_download_now).setOnClickListener(object : View.OnClickListener{
            override fun onClick( v: View?) {
                // Install an already downloaded apk, otherwise ask for storage permission and download it
                if (AppSchema.instance.getDownloadAppFolderPath(updateDetails.appName).exists()) {
                    // On exactly Android 8.0 the one-argument installApk is used; every other
                    // version also passes the activity. In both cases the activity finishes right
                    // after the call.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                        installApk(AppSchema.instance.getDownloadAppFolderPath(updateDetails.appName).toString())
                    } else {
                        installApk(AppSchema.instance.getDownloadAppFolderPath(updateDetails.appName).toString(), requireActivity())
                    }
                    requireActivity().finish()
                } else {
                    // When no file exists at the app-name path, the dialog runs again, and
                    // granting the permission starts a fresh download.
                    checkPermission()
                } }})}
    private fun checkPermission() {
        val permissionItems:MutableList<PermissionItem> = ArrayList()
        permissionItems.add(
            PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,getString(R.string.update_msg), R.drawable.permission_ic_storage)
        )
        // Closing the dialog finishes the whole activity, and only onFinish starts the download.
        // The per-permission deny and grant callbacks do nothing.
        MPermission.create(requireActivity())
            .title(getString(R.string.login_permission_title)) .
                permissions(permissionItems)
            .msg(getString(R.string.update_permission_msg))
            .animStyle(R.style.PermissionAnimFade).
                checkMutiPermission(object: PermissionCallback{
                    override fun onClose() {
                        requireActivity().finish()
                    }

                    override fun onFinish() {
                        downloadVersion()
                    }

                    override fun onDeny(permission: String, position: Int) {
                    }

                    override fun onGuarantee(permission: String, position: Int) {
                    }

                })
    }

    private fun downloadVersion() {
        try {
            // The file name joins the app id with the version code. For example, id app and code
            // 42 give app42.apk in the download folder. Completion installs from
            // getDownloadAppFolderPath(apkName).
            val apkName = AppSchema.instance.appId + updateDetails.versionCode
            certificate()
            // The progress bar becomes visible before the request is built. Only onError hides it
            // again.
            isShow(true, requireView().findViewById(R.id.pb_update))
            downloadId1 = PRDownloader.download(updateDetails.apkUrl, AppSchema.instance.
            getDownloadAppFolderPath().toString(), "$apkName.apk")
                .build()
                .setOnStartOrResumeListener {
                    try {
                        // Only a forced upgrade switches the bar to determinate when the download
                        // starts. Otherwise the bar keeps whatever mode the layout gave it.
                        if (updateDetails.forceUpgrade) {
                            requireView().findViewById<ProgressBar>(R.id.pb_update).isIndeterminate = false
                        } } catch (e: Exception) {
                    }
                }
                .setOnPauseListener {
                }
                .setOnCancelListener {
                }
                .setOnProgressListener { progress ->
                    try {
                        // Multiplying before dividing stops Long division from truncating the
                        // result to zero. For example, 2,500,000 of 10,000,000 bytes gives
                        // 250,000,000 / 10,000,000 = 25 percent. An exception here, such as
                        // requireView on a detached fragment, is swallowed, and only that one
                        // update is lost.
                        val per = progress!!.currentBytes * 100 / progress.totalBytes
                        requireView().findViewById<ProgressBar>(R.id.pb_update).setProgress(per.toInt())
                    } catch (e: Exception) {
                    }
                }
                .start(object : OnDownloadListener {
                    // Logs the finished download, installs the saved APK with the one-argument
                    // installApk and closes the activity.
                    override fun onDownloadComplete() {
                        initSendLogWorker(0, LogType.Action, LogPosition.UpdateDownloaded, "")
                        installApk(AppSchema.instance.
                        getDownloadAppFolderPath(apkName).toString())
                        requireActivity().finish()
                    }

                    override fun onError(error: com.downloader.Error?) {
                        // Uses the nullable view because the error can arrive after the view is
                        // gone. In that case nothing is hidden.
                        view?.let { isShow(false, it.findViewById(R.id.pb_update)) }
                    }
                })
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the fragment cancels the request whose id is stored in the companion, so a
        // download still in progress stops here.
        PRDownloader.cancel(downloadId1)
    }
}

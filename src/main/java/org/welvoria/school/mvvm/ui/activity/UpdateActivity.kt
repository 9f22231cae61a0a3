/*
 * Shows an app update screen. It reads an Update passed in the intent, shows its change log, asks
 * for storage write permission, then downloads the APK with PRDownloader while updating a progress
 * bar, and passes the finished file to installApk. Control runs onCreate, then checkPermission,
 * then downloadVersion, then onDownloadComplete or onError, and both of those end the activity.
 * The download id is kept in a field so onDestroy can cancel a download that has not finished.
 */
package org.welvoria.school.mvvm.ui.activity

import android.Manifest
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.MTextView
import ir.mivaTo.lib.view.MTextViewBold
import ir.mivaTo.lib.view.Permission.MPermission
import ir.mivaTo.lib.view.Permission.PermissionCallback
import ir.mivaTo.lib.view.Permission.PermissionItem

import java.util.ArrayList

import org.welvoria.school.R
import org.welvoria.school.controller.extention.certificate
import org.welvoria.school.controller.extention.initSendLogWorker
import org.welvoria.school.controller.extention.installApk
import org.welvoria.school.controller.extention.isShow
import org.welvoria.school.controller.extention.setHtmlText
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogType
import org.welvoria.school.model.Update

class UpdateActivity : AppCompatActivity() {

    /**
     * Holds the id returned by start so onDestroy can cancel it; it stays 0 if the download never
     * began.
     */
    var downloadId1: Int = 0

    var updateDetails: Update = Update()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frg_update)
        // The cast throws if the extra is missing or not an Update, so whatever launches this
        // screen must put one under "updateData".
        this.updateDetails = intent.getSerializableExtra("updateData") as Update

        initSendLogWorker(detailId = 0, actionType = LogType.Action, position = LogPosition.Update)
        // With no change log, the title shows the downloading text instead; otherwise each newline
        // becomes <br/> so the HTML text keeps its line breaks.
        if (this.updateDetails.changeLog.isNullOrEmpty()) {
            findViewById<MTextViewBold>(R.id.tv_changes_title_log).text = getString(R.string.downloading)
        } else this.findViewById<MTextView>(R.id.tv_update_changelog).setHtmlText(this.updateDetails.changeLog.replace("\n", "<br/>"))
        checkPermission()
    }

    private fun checkPermission() {
        val permissions = ArrayList<PermissionItem>()
        permissions.add(PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.update_msg), R.drawable.permission_ic_storage))

        // Only onFinish starts the download; closing the dialog ends the activity, and onDeny and
        // onGuarantee do nothing.
        MPermission.create(this)
            .title(getString(R.string.login_permission_title))
            .permissions(permissions)
            .msg(getString(R.string.update_permission_msg))
            .animStyle(R.style.PermissionAnimFade)
            .checkMutiPermission(object : PermissionCallback {
                override fun onClose() {
                    finish()
                }

                override fun onFinish() {
                    downloadVersion()
                }

                override fun onDeny(permission: String, position: Int) {}

                override fun onGuarantee(permission: String, position: Int) {}
            })
    }

    private fun downloadVersion() {
        try {
            // The base name is the app id followed by the version code, so version 42 gives the
            // app id with "42" appended; ".apk" is added for the download target.
            val nameApk: String = AppSchema.instance.appId + updateDetails.versionCode
            certificate()


            isShow(status = true, view = findViewById(R.id.pb_update))

            downloadId1 = PRDownloader
                .download(updateDetails.apkUrl, AppSchema.instance.getDownloadAppFolderPath().toString(), nameApk + ".apk")
                .build()
                .setOnStartOrResumeListener {
                    try {
                        // The bar is made determinate only for forced upgrades; otherwise it keeps
                        // whatever mode the layout gives it.
                        if (updateDetails.forceUpgrade)
                            findViewById<ProgressBar>(R.id.pb_update).isIndeterminate = false
                    } catch (e: java.lang.Exception) {
                    }
                }.setOnPauseListener {
                }
                .setOnCancelListener { }
                .setOnProgressListener { progress ->
                    try {
                        // Multiplying before dividing keeps whole-number precision: 2,500 of
                        // 10,000 bytes gives 25. A zero total throws, the catch swallows it, and
                        // the bar stays unchanged.
                        val progressPercent: Long = progress!!.currentBytes * 100 / progress.totalBytes
                        findViewById<ProgressBar>(R.id.pb_update).progress = progressPercent.toInt()

                    } catch (e: java.lang.Exception) {
                    }
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        initSendLogWorker(detailId = 0, actionType = LogType.Action, position = LogPosition.UpdateDownloaded)
                        // The path is built from nameApk, the same base name given to the download
                        // above.
                        val apkPath: String = AppSchema.instance.getDownloadAppFolderPath(nameApk).toString()
                        installApk(apkPath)
                        finish()
                    }

                    override fun onError(error: com.downloader.Error?) {
                        Toast.makeText(this@UpdateActivity, "Download failed", Toast.LENGTH_LONG).show()
                        finish()
                    }
                })

        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs whenever the screen closes, including after completion or error, since both of
        // those call finish.
        PRDownloader.cancel(downloadId1)
    }
}

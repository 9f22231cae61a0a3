/*
 * Builds the chat row for one file message and wires its open, download and resend actions.
 * Everything happens in the constructor. It reads the context, message, view model and lifecycle
 * owner from the ChatElementInterface and inflates the send or receive layout. It then tints the
 * views with the view model's base bar color and picks which of the show button, download button
 * and spinner is visible, based on whether the file exists on disk. Next it applies the send
 * status, attaches click listeners and puts the row into parentView as its only child. Later
 * download callbacks change the same three views, so their visibility is state shared between
 * setup and those callbacks.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.chatelements

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner

import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader

import ir.mivaTo.lib.AppSchema

import java.io.File

import kotlinx.android.synthetic.main.row_chat_file_receive.view.imv_message_avatar
import kotlinx.android.synthetic.main.row_chat_file_receive.view.iv_file_download_receive
import kotlinx.android.synthetic.main.row_chat_file_receive.view.pb_loading_download_receive
import kotlinx.android.synthetic.main.row_chat_file_receive.view.text_message_time_receive
import kotlinx.android.synthetic.main.row_chat_file_receive.view.tv_user_name
import kotlinx.android.synthetic.main.row_chat_file_send.view.*

import org.welvoria.school.BuildConfig
import org.welvoria.school.R
import org.welvoria.school.controller.extention.dip2px
import org.welvoria.school.controller.extention.getFullUrl
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.utils.getTimeFormDateTime
import org.welvoria.school.mvvm.data.models.db.chat.VChatMessages
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.other.enums.MessageType
import org.welvoria.school.mvvm.ui.fragment.masterchat.ChatElementInterface
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatMessageViewModel

/**
 * own is true only when messageType equals ChatElementType.SEND_FILE.value; any other value,
 * including unknown ones, produces the receive layout.
 */
class FileChatElement(
    chatElementInterface: ChatElementInterface,
    messageType: Int = 1
) : ChatElement(chatElementInterface) {
    /**
     * These are copied once from chatElementInterface in init and are not refreshed afterwards.
     */
    var context: Context
    var vChatMessages: VChatMessages
    var viewModel: MChatMessageViewModel
    var lifeCycleOwner: LifecycleOwner
    /**
     * Selects the layout and decides which of the nullable send-only views get bound.
     */
    var own = false

    /**
     * Root of the inflated row; it is attached to parentView manually at the end of init.
     */
    val imageLayout: View
    /**
     * pbPendingSend, btnReUpload and imvSendingFailed are bound only in the send layout and stay
     * null for received rows, which is why the status block reaches them with ?.
     */
    var pbPendingSend: ProgressBar? = null

    /** File Element */
    lateinit var messageBody: TextView
    lateinit var btnFileShow: ImageButton
    var btnReUpload: ImageView? = null
    var imvSendingFailed: ImageView? = null
    lateinit var btnFileDownload: ImageButton

    /** Time */
    lateinit var textMessageTime: TextView

    lateinit var pbLoadingDownload: ProgressBar

    /** Receive */
    var tvUserName: TextView? = null
    /**
     * Assigned only in the receive branch; reading it on a sent row throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView

    init {
        context = chatElementInterface.context
        vChatMessages = chatElementInterface.vChatMessage
        viewModel = chatElementInterface.viewModel
        lifeCycleOwner = chatElementInterface.lifecycleOwner
        // When this is null, no tint is applied and the layout's default colors remain; a non-null
        // value must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
        val themBaseColor = viewModel.getBaseBarColor()
        val inflater = LayoutInflater.from(chatElementInterface.context)

        own = messageType == ChatElementType.SEND_FILE.value

        // Both layouts are inflated with attachToRoot false, so parentView supplies layout params
        // without the row being added yet.
        if (own) {
            // code to inflate the layout for Send messages
            imageLayout = inflater.inflate(R.layout.row_chat_file_send, chatElementInterface.parentView, false)

            /** Set message body */
            pbPendingSend = imageLayout.pb_pending_send
            messageBody = imageLayout.text_message_body
            btnFileShow = imageLayout.iv_file_show
            btnReUpload = imageLayout.btn_re_upload
            imvSendingFailed = imageLayout.iv_sending_failed
            btnFileDownload = imageLayout.iv_file_download_send
            /** Set message time */
            textMessageTime = imageLayout.text_message_time_send
            pbLoadingDownload = imageLayout.pb_loading_download_send

            if (themBaseColor != null) {
                // cornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left; here every corner is 15dp except bottom-right, which is square.
                val shapeDrawable = GradientDrawable()
                // specify the shape of drawable
                shapeDrawable.shape = GradientDrawable.RECTANGLE
                // specify the border radius of drawable for each corner
                shapeDrawable.cornerRadii = floatArrayOf(
                    context.dip2px(15f),
                    context.dip2px(15f),
                    context.dip2px(15f),
                    context.dip2px(15f),
                    context.dip2px(0f),
                    context.dip2px(0f),
                    context.dip2px(15f),
                    context.dip2px(15f)
                )
                shapeDrawable.setColor(Color.parseColor(themBaseColor))

                // The bubble background is replaced only inside this branch, so without a theme
                // color the layout's own background stays.
                val mainLayout = imageLayout.chatMessageView
                mainLayout.background = shapeDrawable
            }

        } else {
            // code to inflate the layout for Receive messages
            imageLayout = inflater.inflate(R.layout.row_chat_file_receive, chatElementInterface.parentView, false)
            // The !! on these drawables assumes the resources always resolve; all three are tinted
            // only when a theme color exists.
            val defaultAvatar = ContextCompat.getDrawable(context, R.drawable.ic_avatar_circle_filled_color_blue)
            val downloadDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_circle_down_vector)
            val showFileDrawable = ContextCompat.getDrawable(context, R.drawable.ic_file_filled)
            tvUserName = imageLayout.tv_user_name
            /** Set message time */
            textMessageTime = imageLayout.text_message_time_receive
            messageBody = imageLayout.text_message_body
            btnFileDownload = imageLayout.iv_file_download_receive
            btnFileShow = imageLayout.iv_file_show
            imageView = imageLayout.imv_message_avatar
            pbLoadingDownload = imageLayout.pb_loading_download_receive

            tvUserName?.text = vChatMessages.senderName

            if (themBaseColor != null) {
                tvUserName!!.setTextColor(Color.parseColor(themBaseColor))
                defaultAvatar!!.setColorFilter(
                    Color.parseColor(themBaseColor),
                    PorterDuff.Mode.SRC_IN
                )
                downloadDrawable!!.setColorFilter(
                    Color.parseColor(themBaseColor),
                    PorterDuff.Mode.SRC_IN
                )
                showFileDrawable!!.setColorFilter(
                    Color.parseColor(themBaseColor),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // The icons are set whether or not they were tinted above.
            btnFileDownload.setImageDrawable(downloadDrawable)
            btnFileShow.setImageDrawable(showFileDrawable)
            // The default avatar is passed with senderPic and isCircle = true, after any tint has
            // been applied to it.
            imageView.loadImage(
                context,
                vChatMessages.senderPic,
                defaultAvatar,
                isCircle = true
            )
        }

        // set file downloaded
        if (own) {
            // For sent rows with a null or empty localPath, none of the three visibilities is set
            // here, so they keep the layout defaults. Otherwise localPath is checked first, then
            // the download folder.
            if (!vChatMessages.localPath.isNullOrEmpty()) {
                if (File(vChatMessages.localPath).exists()) {
                    btnFileShow.visibility = View.VISIBLE
                    btnFileDownload.visibility = View.GONE
                    pbLoadingDownload.visibility = View.GONE
                } else {
                    // Example: content "a.pdf" gives the path of downloadDoc's public directory
                    // plus "/a.pdf".
                    val path =
                        Environment.getExternalStoragePublicDirectory(AppSchema.instance.downloadDoc).path + File.separator + vChatMessages.content
                    if (File(path).exists()) {
                        btnFileShow.visibility = View.VISIBLE
                        btnFileDownload.visibility = View.GONE
                        pbLoadingDownload.visibility = View.GONE
                    } else {
                        btnFileShow.visibility = View.GONE
                        btnFileDownload.visibility = View.VISIBLE
                        pbLoadingDownload.visibility = View.GONE
                    }
                }
            }
        } else {
            // Received rows check only the download folder, using content as the file name.
            val path =
                Environment.getExternalStoragePublicDirectory(AppSchema.instance.downloadDoc).path + File.separator + vChatMessages.content
            if (File(path).exists()) {
                btnFileShow.visibility = View.VISIBLE
                btnFileDownload.visibility = View.GONE
                pbLoadingDownload.visibility = View.GONE
            } else {
                btnFileShow.visibility = View.GONE
                btnFileDownload.visibility = View.VISIBLE
                pbLoadingDownload.visibility = View.GONE
            }
        }


        /** Set message status */
        messageBody.text = vChatMessages.content
        // Runs after the existence check, so "failed" overrides it and hides both the show and
        // download buttons. The strings are compared exactly, and null or any other value falls to
        // the last branch. On received rows the ?. views are null, so only the two button changes
        // in the failed branch have an effect.
        if (vChatMessages.sendStatus == "pending" || vChatMessages.sendStatus == "uploading") {
            imvSendingFailed?.visibility = View.GONE
            btnReUpload?.visibility = View.GONE
            pbPendingSend?.visibility = View.VISIBLE
        } else if (vChatMessages.sendStatus == "failed") {
            pbPendingSend?.visibility = View.GONE
            imvSendingFailed?.visibility = View.VISIBLE
            btnFileShow.visibility = View.GONE
            btnFileDownload.visibility = View.GONE
            btnReUpload?.visibility = View.VISIBLE
        } else {
            pbPendingSend?.visibility = View.GONE
            imvSendingFailed?.visibility = View.GONE
            btnReUpload?.visibility = View.GONE
        }

        /** Onclick Show File */
        btnFileShow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This resolves against the public DIRECTORY_DOWNLOADS folder, with content as the
                // file name.
                val file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
                            + File.separator + vChatMessages.content
                )

                val intent = Intent(Intent.ACTION_VIEW)
                var uri: Uri? = null
                // for SDK >= 24 a FileProvider uri is required
                uri = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    true ->
                        FileProvider.getUriForFile(
                            this@FileChatElement.context,
                            BuildConfig.APPLICATION_ID + ".provider",
                            file
                        )
                    else ->
                        Uri.fromFile(file)
                }

                // Assigning flags replaces any earlier ones, and addFlags then adds NEW_TASK. The
                // read grant lets the chosen app open the content URI, and NEW_TASK allows
                // starting from a non-Activity context.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                // The chooser is given an empty title.
                val chooser = Intent.createChooser(intent, "")
                context.startActivity(chooser)
            }
        })

        /** ReUpload Message */
        btnReUpload?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // resend message

                val msg = SendChatMessage();
                // Rebuilds the request from the stored message; localKey!! throws
                // NullPointerException if the message has no local key.
                msg.chatId = vChatMessages.chatId
                msg.content = vChatMessages.content
                msg.type = MessageType.FILE.value
                msg.localKey = vChatMessages.localKey!!
                // content is used here as a file path, while elsewhere it serves as the display
                // text and download name.
                viewModel.resendUploadFile(msg, File(vChatMessages.content))
            }
        })

        /** Download File onClick*/
        btnFileDownload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // content serves as both the relative URL and the saved file name; when
                // isInsideDir rejects the name, the click does nothing.
                val url = vChatMessages.content.getFullUrl()
                val dirPath =
                    Environment.getExternalStoragePublicDirectory(AppSchema.instance.downloadDoc).path
                val fileName = vChatMessages.content
                if (!isInsideDir(dirPath, fileName)) {
                    return
                }

                // Each callback only toggles the three views; pausing leaves them unchanged.
                PRDownloader.download(url, dirPath, fileName)
                    .build()
                    .setOnStartOrResumeListener(OnStartOrResumeListener {
                        // While downloading, only the spinner is shown.
                        pbLoadingDownload.visibility = View.VISIBLE
                        btnFileDownload.visibility = View.GONE
                        btnFileShow.visibility = View.GONE
                    })
                    .setOnPauseListener(OnPauseListener {

                    })
                    .setOnCancelListener(OnCancelListener {
                        // A cancel restores the download button so the user can retry.
                        pbLoadingDownload.visibility = View.GONE
                        btnFileDownload.visibility = View.VISIBLE
                        btnFileShow.visibility = View.GONE
                    })
                    .setOnProgressListener(OnProgressListener { progress ->
                        try {
                            // Example: 512 of 2048 bytes gives 25. A totalBytes of 0 throws
                            // ArithmeticException, which the catch swallows. Progress is only
                            // logged and never shown in the UI.
                            val progressPercent: Long = progress.currentBytes * 100 / progress.totalBytes
                            Log.d("Downlaod",progressPercent.toString())
                        } catch (_: Exception) {
                        }
                    })
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            // On success the show button replaces the spinner.
                            pbLoadingDownload.visibility = View.GONE
                            btnFileDownload.visibility = View.GONE
                            btnFileShow.visibility = View.VISIBLE
                        }

                        override fun onError(error: com.downloader.Error?) {
                            // On error the download button returns so the user can retry.
                            pbLoadingDownload.visibility = View.GONE
                            btnFileDownload.visibility = View.VISIBLE
                            btnFileShow.visibility = View.GONE
                        }
                    })
            }
        })

        /** Set message time */
        textMessageTime.text = getTimeFormDateTime(vChatMessages.sendDate)

        /** Add chat to parent */
        chatElementInterface.parentView.removeAllViews()
        // removeAllViews above leaves this row as parentView's only child; invalidate and
        // requestLayout then ask for a redraw and a new layout pass.
        chatElementInterface.parentView.addView(imageLayout)
        chatElementInterface.parentView.invalidate()
        chatElementInterface.parentView.requestLayout()
    }

    /**
     * Canonical paths resolve "." and "..", and symlinks too. Example: base /x/Docs with name
     * "../a.pdf" resolves to /x/a.pdf and returns false, while "a.pdf" gives /x/Docs/a.pdf and
     * returns true. The appended separator keeps a sibling such as /x/DocsOld from matching. A
     * null or empty name returns false, and an IOException from canonicalFile propagates to the
     * click handler.
     */
    private fun isInsideDir(dirPath: String, fileName: String?): Boolean {
        if (fileName.isNullOrEmpty()) return false
        val base = File(dirPath).canonicalFile
        val target = File(base, fileName).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }
}

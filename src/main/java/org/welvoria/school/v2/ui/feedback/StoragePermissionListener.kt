/*
 * Reacts to a multi-permission check by offering a chooser for photos, videos or arbitrary files
 * once enough permissions are granted. The dialog takes the view model's allowSendVideo,
 * allowSendFile and allowSendPhoto flags, which decide the types offered. Each choice first
 * compares the fragment's fileListPath size with maximumUploadFileCount and shows the limit
 * message instead of a picker once the limit is reached. Photos and videos go through Matisse with
 * request codes 1000 and 2000, and files through a system content intent with 3000. Results return
 * to the fragment under those codes.
 */
package org.welvoria.school.v2.ui.feedback

import android.content.Intent
import android.os.Build

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import org.welvoria.school.controller.myclasses.MyGlideEngine

/**
 * Holds the feedback fragment so the picker callbacks can read its view model flags, file list and
 * limit, and can start pickers on it.
 */
class StoragePermissionListener(private val fragment: FeedbackFragment) : MultiplePermissionsListener {

    override fun onPermissionsChecked(multiPermissions: MultiplePermissionsReport?) {
        try {
            when {
                // A missing report or no granted responses throws here, and the empty catch below
                // swallows it, so nothing is shown.
                multiPermissions?.grantedPermissionResponses.isNullOrEmpty() -> throw NullPointerException()
                // The dialog needs at least two granted permissions; exactly one granted matches
                // no branch and does nothing.
                multiPermissions?.grantedPermissionResponses!!.size >= 2 -> {
                    fragment.apply {
                        val dialog = FileTypeDialog.newInstance(
                            viewModel.allowSendVideo,
                            viewModel.allowSendFile,
                            viewModel.allowSendPhoto,
                            object : FileTypeDialog.OnClickListener {
                                override fun onPhotoClicked() {
                                    if (fileListPath.size < maximumUploadFileCount)
                                        // this@apply is the fragment, so Matisse opens from it and
                                        // allows up to 5 JPEG or PNG images, with camera capture
                                        // using the given provider authority.
                                        Matisse.from(this@apply).choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                            .countable(true)
                                            .maxSelectable(5)
                                            .capture(true)
                                            .captureStrategy(
                                                CaptureStrategy(
                                                    false,
                                                    "com.taavonsystem.tvn1124.provider"
                                                )
                                            )
                                            .imageEngine(MyGlideEngine())
                                            .forResult(1000)
                                    else showMaximumLimitMsg()
                                }

                                override fun onVideoClicked() {
                                    if (fileListPath.size < maximumUploadFileCount)
                                        // The video picker also allows up to 5 selections, shows
                                        // only video, and returns its result under request code
                                        // 2000.
                                        Matisse.from(this@apply).choose(
                                            MimeType.ofVideo(),
                                            true
                                        ) //don't allow show Photos in video active
                                            .showSingleMediaType(true)
                                            .countable(true)
                                            .maxSelectable(5)
                                            .showSingleMediaType(true)
                                            .imageEngine(MyGlideEngine())
                                            .forResult(2000)
                                    else showMaximumLimitMsg()
                                }

                                override fun onFileClicked() {
                                    if (fileListPath.size < maximumUploadFileCount) {
                                        val intent = Intent(Intent.ACTION_GET_CONTENT)

                                        // EXTRA_ALLOW_MULTIPLE exists only from API 18, so older
                                        // devices get a single-selection picker.
                                        if (Build.VERSION.SDK_INT >= 18) {
                                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                        }
                                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                                        // The openable category plus any MIME type lets the user
                                        // pick any file that can be opened as a stream.
                                        intent.type = "*/*"
                                        // The intent is started from the fragment, so the fragment
                                        // receives the chosen files with request code 3000.
                                        startActivityForResult(intent, 3000)
                                    } else
                                        showMaximumLimitMsg()
                                }
                            })
                        // Using the child fragment manager ties the dialog to this fragment.
                        dialog.show(childFragmentManager)

                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * No rationale is shown, and the token is neither continued nor cancelled.
     */
    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {

    }

}
